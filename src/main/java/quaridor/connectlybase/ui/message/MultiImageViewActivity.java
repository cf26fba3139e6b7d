/*
 * Lists every image of a multi-image attachment message in a vertical RecyclerView, showing each
 * as a full image, a blurred preview with an upload or download icon, or a progress bar. onCreate
 * unwraps the message, resolves the chat id and the sender title, then applyWindowInsets copies
 * the message's file list into attachments, which AttachmentListAdapter renders. A row click goes
 * to onAttachmentClicked, which reloads the message from MessageRepository and then cancels a
 * transfer, starts one through AttachmentManager, or opens MultiImagePreviewActivity. While
 * resumed the activity is registered on MainThreadBus, and its two subscribers refresh the list
 * from message and progress events.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.event.UpdateAttachmentImageEvent;
import quaridor.connectlybase.data.api.model.event.UpdateMessageEvent;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.MultiImageViewBinding;
import quaridor.connectlybase.databinding.RecyclerScreenBaseBinding;
import quaridor.connectlybase.R;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.ui.BaseActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import com.bumptech.glide.request.RequestOptions;

public class MultiImageViewActivity extends BaseActivity {

    RecyclerScreenBaseBinding binding;
    @Inject
    protected User currentUser;

    private Message message;
    @Inject
    UserProvider userRepository;
    @Inject
    AttachmentManager transferManager;
    @Inject
    MainThreadBus eventBus;

    private int selectedPosition;
    @Inject
    MessageRepository messageRepository;

    private String chatId;
    /**
     * Computed once in onCreate from the opening message; row binding and the progress subscriber
     * both use it to choose between upload and download.
     */
    boolean isSender;

    @Inject
    AppSettingPermissionProvider appSettings;

    AttachmentListAdapter attachmentAdapter;
    /**
     * Rebuilt from message without filtering, so a row position is also the index into the
     * message's attachment list that onAttachmentClicked reads.
     */
    private List<AttachmentMessage.File> attachments = new ArrayList<>();

    private boolean offlineMode;

    /**
     * Carries no chat id extra, so onCreate takes the chat id from the message's other party.
     */
    public static Intent createIntent(Context context, Message message, int selectedPosition) {
        Intent intent = new Intent(context, MultiImageViewActivity.class);
        intent.putExtra("extra_message", Parcels.wrap(message));
        intent.putExtra("extra_selected_position", selectedPosition);
        return intent;
    }

    @Override
    protected void preCreate() {
        DaggerMessageComponent.builder().dataComponent(getDataComponent()).build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_view_multi_image);
        // The message must be present: bindSenderName and the isSentBy call below dereference it.
        message = Parcels.unwrap(getIntent().getParcelableExtra("extra_message"));

        chatId = getIntent().getStringExtra("extra_chat_id");
        if (TextUtils.isEmpty(chatId) && message != null) {
            this.chatId = message.getOtherParty(currentUser.getId());
        }
        setSupportActionBar(binding.toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bindSenderName();

        binding.toolbar.setBackground(ContextCompat.getDrawable(MultiImageViewActivity.this, R.drawable.bg_toolbar_image));

        offlineMode = appSettings.isSaveOfflineMediaEnabled();
        isSender = message.isSentBy(currentUser.getId());
        selectedPosition = getIntent().getIntExtra("extra_selected_position", 0);
        attachmentAdapter = new AttachmentListAdapter(this);
        // The item animator's change animations are turned off just below, so the frequent
        // notifyItemChanged calls from progress events redraw rows in place instead of
        // cross-fading them.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.recyclerView.setAdapter(attachmentAdapter);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.scrollToPosition(selectedPosition);
        // Fills attachments after the adapter is attached; the list renders once it is filled.
        applyWindowInsets();
    }

    /**
     * Appends to attachments, so a caller that rebuilds must clear it first; a null or
     * non-attachment message adds nothing.
     */
    public void applyWindowInsets() {
        if (message != null && message.getMessageType() == Message.Type.ATTACHMENT) {
            List<AttachmentMessage.File> files = message.getContentByType(new TypeToken<AttachmentMessage<List<AttachmentMessage.File>>>() {
            }).getAttachment();

            for (AttachmentMessage.File file : files) {
                attachments.add(file);
            }
        }
    }

    public void bindSenderName() {
        // The title reads "You" when the sender id matches the current user ignoring case;
        // otherwise the cached display name is used, and with no cached user the title is left
        // unchanged.
        if (currentUser.getId().equalsIgnoreCase(message.getSender())) {
            binding.titleText.setText("You");
        } else {
            BasicUser user = userRepository.getCachedUser(message.getSender());
            if (user != null) binding.titleText.setText(user.getDisplayName());
        }
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbar};
    }


    /**
     * Reloads the message by id so the decision uses its latest transfer state. Offline: an
     * available source opens the preview if the file exists, or shows a missing-file dialog;
     * without a source the sender uploads when there is no URL and the receiver downloads when
     * there is no offline path. Online: a sender without URL uploads, any other click opens the
     * preview. The row is refreshed afterwards.
     */
    public void onAttachmentClicked(int selectedPosition) {
        message = messageRepository.getMessageById(message.getId());
        this.selectedPosition = selectedPosition;
        AttachmentMessage.File file = message.getContentByType(new TypeToken<AttachmentMessage<List<AttachmentMessage.File>>>() {
        }).getAttachment().get(selectedPosition);

        // A click on a running transfer cancels it.
        if (transferManager.isAttachmentDownloading(file.getId())) {
            transferManager.cancelUpload(file.getId());
            attachmentAdapter.notifyItemChanged(selectedPosition);
            return;
        }

        boolean sender = message.isSentBy(currentUser.getId());
        // What counts as a source depends on whether the current user sent the message.
        boolean sourceAvailable = file.hasSource(sender);

        if (offlineMode) {
            if (sourceAvailable) {
                if (file.isOfflineFileExisting()) {
                    startActivity(MultiImagePreviewActivity.createIntentForMessage(this, message, selectedPosition));
                } else {
                    String msg = getString(R.string.msg_media_file_not_exist);
                    // Pressing OK only closes the dialog.
                    new AlertDialog.Builder(MultiImageViewActivity.this).setMessage(msg).setPositiveButton(R.string.ok, (dialogInterface, i) -> onMissingFileDismissed(dialogInterface, i)).show();
                }
            } else if (sender) {
                if (!file.hasUrl())
                    transferManager.uploadIfNeededFile(file, message.getId());
            } else {
                if (!file.hasOfflinePath())
                    transferManager.downloadFile(file, message.getId());
            }
        } else {
            if (sender) {
                if (!file.hasUrl())
                    transferManager.uploadIfNeededFile(file, message.getId());
                else
                    startActivity(MultiImagePreviewActivity.createIntentForMessage(this, message, selectedPosition));
            } else {
                startActivity(MultiImagePreviewActivity.createIntentForMessage(this, message, selectedPosition));
            }
        }
        attachmentAdapter.notifyItemChanged(selectedPosition);
    }

    @com.squareup.otto.Subscribe
    public void onUpdateMessage(UpdateMessageEvent event) {
        timber.log.Timber.d("onUpdateMessage : " + JsonUtils.toJson(event.message));
        messageRepository.updateMessage(event.message);
        message = event.message;
        attachments.clear();
        applyWindowInsets();
        attachmentAdapter.notifyDataSetChanged();
    }

    /**
     * Empty on purpose; the dialog closes itself when its button is pressed.
     */
    private static void onMissingFileDismissed(DialogInterface dialogInterface, int i) {
    }

    @com.squareup.otto.Subscribe
    public void onUpdateAttachmentImage(UpdateAttachmentImageEvent event) {
        AttachmentMessage.File file = event.attachment;
        if (attachments.get(selectedPosition).getId().equalsIgnoreCase(file.getId())) {
            attachments.get(selectedPosition).setProgress(event.progress);
            if (isSender)
                attachments.get(selectedPosition).setUrl(file.getUrl());
            else
                attachments.get(selectedPosition).setOfflinePath(file.getOfflinePath());
            attachmentAdapter.notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        // Registered only between onResume and onPause, so events posted while the activity is
        // paused are not delivered to it.
        eventBus.register(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        eventBus.unregister(this);
        super.onPause();
    }

    ////Adapter
    class AttachmentListAdapter extends com.multichoice.adapter.MultiChoiceAdapter {

        Context context;

        public AttachmentListAdapter(Context context) {
            this.context = context;
        }

        public AttachmentViewHolder createHolder(ViewGroup parent, int viewType) {
            return new AttachmentViewHolder(MultiImageViewBinding.inflate(getLayoutInflater(), parent, false));
        }

        /**
         * Chooses the row look from offlineMode, the sender role and the file's transfer state,
         * loading images through Glide with resource disk caching.
         */
        public void bindHolder(AttachmentViewHolder holder, int position) {
            AttachmentMessage.File file = attachments.get(position);
            holder.binding.setFile(file);

            if (offlineMode) {
                // With a source, the overlays are hidden: an existing local file shows sharply,
                // otherwise a blurred copy of the URL image is shown.
                if (file.hasSource(isSender)) {
                    holder.binding.progressLayout.setVisibility(View.INVISIBLE);
                    holder.binding.actionLayout.setVisibility(View.INVISIBLE);
                    timber.log.Timber.d("file ------>" + file.isOfflineFileExisting());
                    if (file.isOfflineFileExisting()) {
                        holder.binding.image.setVisibility(View.VISIBLE);
                        Glide.with(context).load(file.getOfflinePath()).apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)).into(holder.binding.image);
                    } else {
                        holder.binding.blurImage.setVisibility(View.VISIBLE);
                        Glide.with(context).load(AppUtils.replaceImageSizeFirst(file.getUrl())).thumbnail(0.5f)
                                .apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).transform(new jp.wasabeef.glide.transformations.BlurTransformation())).into(holder.binding.blurImage);
                    }
                } else {
                    // No source yet: a running transfer shows the progress bar, indeterminate at 0
                    // and determinate otherwise, so 0 shows a spinner and 40 shows a bar at 40.
                    holder.binding.progressBar.setProgress(file.getProgress());
                    if (transferManager.isAttachmentDownloading(file.getId())) {
                        holder.binding.progressBar.setIndeterminate(file.getProgress() != 0 ? false : true);
                        holder.binding.actionLayout.setVisibility(View.INVISIBLE);
                        holder.binding.progressLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.binding.progressLayout.setVisibility(View.INVISIBLE);
                        // Upload icon for the sender, download icon for the receiver.
                        int iconId = isSender ? R.drawable.ic_file_upload_grey_600_24dp : R.drawable.ic_file_download_grey_600_24dp;
                        holder.binding.actionIconRight.setImageResource(iconId);
                        holder.binding.actionLayout.setVisibility(View.VISIBLE);
                    }
                    holder.binding.blurImage.setVisibility(View.VISIBLE);
                    // The sender's preview comes from the local file, the receiver's from the
                    // resized URL.
                    if(isSender){
                        Glide.with(context).load(file.getOfflinePath()).thumbnail(0.5f)
                                .apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)).into(holder.binding.blurImage);
                    }else{
                        Glide.with(context).load(AppUtils.replaceImageSizeFirst(file.getUrl()))
                                .apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)).into(holder.binding.blurImage);
                    }
                }
            } else {
                // Online the overlays start hidden; only a sender's file without URL can bring the
                // progress bar or the upload action back.
                holder.binding.progressLayout.setVisibility(View.INVISIBLE);
                holder.binding.actionLayout.setVisibility(View.INVISIBLE);
                if (isSender) {
                    if (!file.hasUrl()) {
                        holder.binding.progressBar.setProgress(file.getProgress());
                        if (transferManager.isAttachmentDownloading(file.getId())) {
                            holder.binding.progressBar.setIndeterminate(file.getProgress() != 0 ? false : true);
                            holder.binding.actionLayout.setVisibility(View.INVISIBLE);
                            holder.binding.progressLayout.setVisibility(View.VISIBLE);
                        } else {
                            holder.binding.progressLayout.setVisibility(View.INVISIBLE);
                            int iconId = isSender ? R.drawable.ic_file_upload_grey_600_24dp : R.drawable.ic_file_download_grey_600_24dp;
                            holder.binding.actionIconRight.setImageResource(iconId);
                            holder.binding.actionLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    holder.binding.image.setVisibility(View.VISIBLE);
                    // A local copy, when present, is loaded instead of the URL.
                    if (file.getOfflinePath() != null) {
                        Glide.with(context).load(file.getOfflinePath()).apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)).into(holder.binding.image);
                    } else {
                        Glide.with(context).load(AppUtils.replaceImageSizeLast(file.getUrl())).
                                apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)).into(holder.binding.image);
                    }
                } else {
                    holder.binding.image.setVisibility(View.VISIBLE);
                    Glide.with(context).load(AppUtils.replaceImageSizeLast(file.getUrl()))
                            .apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)).into(holder.binding.image);
                }
            }
            holder.binding.executePendingBindings();
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((AttachmentViewHolder) holder, position);
        }

        /**
         * Ids and view types below are the row position itself.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getItemViewType(int i) {
            // One view type per position means a holder is only ever reused for the same row,
            // never for another file.
            return i;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }

        @Override
        public int getItemCount() {
            return attachments.size();
        }
    }

    ////Holder
    class AttachmentViewHolder extends RecyclerView.ViewHolder {
        MultiImageViewBinding binding;

        public AttachmentViewHolder(MultiImageViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Clicks are routed through the adapter position rather than a captured index.
            binding.getRoot().setOnClickListener(v -> onItemClicked(v));
        }

        private void onItemClicked(View view) {
            int position = getAdapterPosition();
            // NO_POSITION occurs while the row is being removed or laid out again; such clicks are
            // dropped.
            if (position != RecyclerView.NO_POSITION) {
                onAttachmentClicked(position);
            }
        }
    }

}
