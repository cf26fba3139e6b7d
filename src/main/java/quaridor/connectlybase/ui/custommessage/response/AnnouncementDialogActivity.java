/*
 * Shows one announcement message in a dialog screen and reports the response when the screen
 * stops. onCreate unwraps the message from the intent and binds it with its sender, its group for
 * non-P2P chats, the announcement content and a header that counts attachments by kind. The sender
 * comes from the user cache when present; otherwise an asynchronous lookup rebinds it on the main
 * thread and is disposed in onDestroy. The acknowledge button just closes, while tapping the
 * announcement closes and opens the message result screen with the same message.
 */
package quaridor.connectlybase.ui.custommessage.response;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.AnnouncementMessage;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.handler.RealtimeEventHandler;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.AnnouncementItemBinding2;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.custommessage.CustomMessageComponent2;
import quaridor.connectlybase.ui.custommessage.results.MessageResultActivity;
import quaridor.connectlybase.util.EventTracker;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import org.parceler.Parcels;

public class AnnouncementDialogActivity extends BaseActivity {
    AnnouncementItemBinding2 binding;
    @Inject
    UserProvider userProvider;
    @Inject
    GroupProvider groupProvider;
    @Inject
    RealtimeEventHandler messageHandler;
    @Inject
    User currentUser;
    /**
     * Null when the intent had no message; bindMessage and trackScreen check for that.
     */
    private Message message;
    private Disposable userDisposable;

    /**
     * Filled by bindMessage, which onCreate calls once; the lists are not cleared, so their sizes
     * are the counts shown in the header.
     */
    private List<AnnouncementMessage.Attachment> images = new ArrayList<>();
    private List<AnnouncementMessage.Attachment> audios = new ArrayList<>();
    private List<AnnouncementMessage.Attachment> files = new ArrayList<>();


    @Override
    protected void preCreate() {
        // bindMessage reads userProvider and groupProvider from onCreate, so injection has
        // to be done before then.
        CustomMessageComponent2.builder().dataComponent(getDataComponent()).build().injectAnnouncementDialog(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        binding = DataBindingUtil.setContentView(this, R.layout.activity_announcement_dialog);

        // Must run before bindMessage. If the extra is missing, message stays null and the
        // layout is left unbound.
        loadMessage(getIntent());

        bindMessage();
    }

    private void loadMessage(Intent intent) {
        message = Parcels.unwrap(intent.getParcelableExtra("announcement_message"));
    }

    private void bindMessage() {
        if (message == null) {
            return;
        }

        binding.setMessage(message);

        BasicUser user = userProvider.getCachedUser(message.getSender());
        // With no cached user, the binding below gets null first, and bindUser fills in the sender
        // when the lookup emits. A failed lookup only prints its stack trace and leaves the sender
        // unset.
        if (user == null) {
            userDisposable = userProvider.getUser(message.getSender())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(AnnouncementDialogActivity.this::bindUser, Throwable::printStackTrace);
        }
        binding.setUser(user);

        // A P2P chat gets no group binding. For every other type the receiver is looked up as a
        // group id.
        if (message.getChatType() != Chat.TYPE_P2P) {
            BasicGroup group = groupProvider.getGroupById(message.getReceiver());
            binding.setGroup(group);
        }

        AnnouncementMessage msgData = message.getContentAs(AnnouncementMessage.class);
        binding.setAnnouncement(msgData);

        // Example: two images, one file and three audio attachments give "2 Images, 1 File, 3
        // Audio". Audio has no plural form, and with no attachments the header is empty.
        String summary = "";
        if (msgData.getAttachmentList() != null && !msgData.getAttachmentList().isEmpty()) {
            // type 1 is an image, type 3 a file, anything else audio
            for (AnnouncementMessage.Attachment attachment : msgData.getAttachmentList()) {
                if (attachment.getType() == AnnouncementMessage.Attachment.TYPE_IMAGE) {
                    images.add(attachment);
                } else if (attachment.getType() == AnnouncementMessage.Attachment.TYPE_FILE) {
                    files.add(attachment);
                } else {
                    audios.add(attachment);
                }
            }
        }
        if (images != null && !images.isEmpty()) {
            summary = images.size() + " Image";
            if (images.size() != 1)
                summary = images.size() + " Images";
        }
        if (files != null && !files.isEmpty()) {
            // summary is still the same interned "" literal object when nothing came before, so
            // the reference check tells whether a separating comma is needed.
            if (summary != null && summary != "") {
                summary = summary + ", ";
            }
            if (files.size() != 1)
                summary = summary + files.size() + " Files";
            else
                summary = summary + files.size() + " File";
        }

        if (audios != null && !audios.isEmpty()) {
            if (summary != null && summary != "") {
                summary = summary + ", ";
            }
            summary = summary + audios.size() + " Audio";
        }
        binding.headerText.setText(summary);
        // Applies the bindings now rather than on the next frame, so the views are filled before
        // the screen is drawn.
        binding.executePendingBindings();
        binding.ackButton.setOnClickListener(this::onCloseClicked);
        binding.announcementLayout.setOnClickListener(this::onViewResultClicked);
    }

    private void bindUser(BasicUser user) throws Exception {
        if (user != null) {
            binding.setUser(user);
            binding.executePendingBindings();
        }
    }

    private void onCloseClicked(View v) {
        finish();
    }

    private void onViewResultClicked(View v) {
        finish();
        // The result screen is handed the message under the "extra_message" extra.
        startActivity(new Intent(this, MessageResultActivity.class).putExtra("extra_message", Parcels.wrap(message)));
    }

    @Override
    protected boolean trackScreen() {
        // Screen logging is keyed by the other party relative to the current user's id; without a
        // message nothing is logged and false is returned.
        if (message != null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(), message.getOtherParty(currentUser.getId()));
            return true;
        }
        return false;
    }

    @Override
    protected void onStop() {
        // Runs on every stop, so closing by either button, or leaving the app, sends the response.
        // A stop followed by a restart sends it again.
        messageHandler.sendAnnouncementResponse(message);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Only set when the sender was not found in the cache.
        if (userDisposable != null) {
            userDisposable.dispose();
        }
        super.onDestroy();
    }
}
