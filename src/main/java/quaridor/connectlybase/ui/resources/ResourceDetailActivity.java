/*
 * Shows one shared resource and what it holds, first from the Parceler copy in the intent and then
 * from the server's copy. showResource and showContent rebuild the whole screen from the resource
 * field, and they run again after each load or like. A tap on the picture or file opens it locally
 * or starts a download through AttachmentManager, which reports back on the event bus through
 * onDownloadResourceEvent. Likes go to the resource's message, and each change is written back as
 * the activity result for the caller.
 */
package quaridor.connectlybase.ui.resources;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.MessageLikeEvent;
import quaridor.connectlybase.data.api.model.Resource;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.event.DownloadResourceEvent;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.LinkMessage;
import quaridor.connectlybase.data.api.model.message.PostMessage;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.handler.RealtimeEventHandler;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.PersonalResourceProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.PostDetailBinding2;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.GifViewActivity;
import quaridor.connectlybase.ui.ImageViewActivity;
import quaridor.connectlybase.ui.personalResources.AddPersonalResourceActivity;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.ImageBindings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;

import org.parceler.Parcels;

import java.io.File;

import javax.inject.Inject;

/**
 * One shared resource (extra_resource): its post, refreshed with GET resources/{id}; like and
 * unlike through its message, save to favourites. Returns result_likes_count/result_is_liked.
 */
public class ResourceDetailActivity extends BaseActivity {
    @Inject ConnectlyApi apiService;
    @Inject User currentUser;
    @Inject AttachmentManager attachmentManager;
    @Inject MainThreadBus eventBus;
    @Inject GroupProvider groupProvider;
    @Inject MessageRepository messageProvider;
    @Inject PersonalResourceProvider personalResourceProvider;
    @Inject RealtimeEventHandler resourceHandler;
    @Inject UserProvider userProvider;
    @Inject AppSettingPermissionProvider settingsProvider;
    private PostDetailBinding2 binding;
    /**
     * The resource starts as the intent's copy, is replaced by the server copy and is changed in
     * place by likes.
     */
    private Resource resource;
    // The picture or file the resource holds (a file of its message, or the post's attachment it stands for).
    private AttachmentMessage.File file;
    /**
     * The post attachment for POST_MEDIA resources, and null for every other type.
     */
    private PostMessage.Attachment attachment;
    /**
     * Parsed only for LINK resources. It is read by the bottom container's click handler.
     */
    private LinkMessage link;

    public static Intent newIntent(Context context, Resource resource) {
        return new Intent(context, ResourceDetailActivity.class).putExtra("extra_resource", Parcels.wrap(resource));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_resource_detail);
        // Injection follows setContentView, and both come before any field is read.
        DaggerResourcesComponent.builder().dataComponent(getDataComponent()).build().injectResourceDetailActivity(this);
        resource = Parcels.unwrap(getIntent().getParcelableExtra("extra_resource"));
        if (resource == null) {
            // Finishing before registering with the bus is why onDestroy unregisters only when
            // resource is non-null.
            finish();
            return;
        }
        setSupportActionBar(binding.toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The intent's copy is shown right away, and the fetch below replaces it when it arrives.
        showResource();
        binding.likeCountText.setOnClickListener(view -> toggleLike());
        binding.shareText.setOnClickListener(view ->
                startActivity(AddPersonalResourceActivity.createIntentForResource(this, resource)));
        binding.image.setOnClickListener(view -> openHeldFile());
        binding.fileLayout.setOnClickListener(view -> openHeldFile());
        binding.bottomContainer.setOnClickListener(view -> openUrl(link != null ? link.getUrl() : null));
        // The bus is registered before any tap can start a download, so the completion event is
        // not missed.
        eventBus.register(this);
        disposables.add(apiService.getResource(resource.getId())
                .compose(new RetrofitTransformer<>())
                .subscribe(this::onResourceLoaded, throwable -> showSnackbar(ErrorMessages.getErrorMessage(throwable))));
    }

    private void onResourceLoaded(RestResponse<Resource> response) {
        // A failed or empty response is ignored silently. On success the result is set at once, so
        // the caller gets the fresh like state even without a tap.
        if (response.isSuccess() && response.getData() != null) {
            resource = response.getData();
            showResource();
            setLikeResult();
        }
    }

    private void showResource() {
        binding.setResource(resource);
        binding.setText(getString(R.string.menu_add_favourite));
        binding.titleText.setText(resource.getTitle());
        binding.subtitleText.setText(resource.getDescription());
        binding.likeCountText.setText(String.valueOf(resource.getLikesCount()));
        showContent();
    }

    /**
     * What the resource holds: a picture, a file with its name and size, a contact with its numbers, a link's
     * preview, or a post's text with the attachment it stands for (its attachmentId, else its first).
     */
    private void showContent() {
        int type = resource.getType();
        // The fields are cleared first so a value from an earlier render of another type does not
        // survive.
        file = null;
        attachment = null;
        link = type == Resource.Type.LINK ? resource.parseMessageAs(LinkMessage.class) : null;
        AttachmentMessage.Contact contact = null;
        if (type == Resource.Type.CONTACT) {
            contact = resource.parseMessage(new TypeToken<AttachmentMessage<AttachmentMessage.Contact>>() {
            }).getAttachment();
        } else if (type == Resource.Type.POST_MEDIA) {
            PostMessage post = resource.parseMessageAs(PostMessage.class);
            // For example, with no attachmentId and attachments [a, b], a is shown. With an empty
            // or null list, attachment stays null.
            attachment = resource.getAttachmentId() != null ? post.findAttachmentById(resource.getAttachmentId())
                    : post.getAttachments() != null && !post.getAttachments().isEmpty() ? post.getAttachments().get(0) : null;
            binding.subtitleText.setText(post.getText());
        } else if (type == Resource.Type.LINK) {
            binding.subtitleText.setText(link != null ? link.getMessage() : null); // its title and description show in the preview
        } else if (type != Resource.Type.TEXT) {
            file = resource.parseMessage(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
            }).getAttachment();
        }
        binding.setLink(link);
        binding.setAttachment(attachment);
        int icon = type == Resource.Type.POST_MEDIA ? R.drawable.ic_post_grey_600_24dp : resource.getIconResId();
        binding.iconImage.setImageResource(icon);
        // The subtitle is hidden when whichever text was set above is empty.
        binding.subtitleText.setVisibility(TextUtils.isEmpty(binding.subtitleText.getText()) ? View.GONE : View.VISIBLE);

        String name = file != null ? file.getName() : attachment != null ? attachment.getName() : null;
        String url = file != null ? file.getUrl() : attachment != null ? attachment.getUrl() : null;
        // A picture is an IMAGE or GIF resource, or a post attachment of image type. The url is
        // taken from the file first, then from the attachment.
        boolean picture = type == Resource.Type.IMAGE || type == Resource.Type.GIF
                || attachment != null && attachment.getType() == PostMessage.Attachment.TYPE_IMAGE;
        binding.image.setVisibility(picture ? View.VISIBLE : View.GONE);
        if (picture) {
            Glide.with(this).load(ImageBindings.applySizeToUrl(url))
                    .apply(new RequestOptions().placeholder(R.drawable.ic_photo_grey_600_24dp)).into(binding.image);
        }
        // The file row shows only for a non-picture with a url, so a resource that holds a picture
        // shows the image view instead.
        binding.fileLayout.setVisibility(url != null && !picture ? View.VISIBLE : View.GONE);
        // Without a name the url is shown.
        binding.placeholderText.setText(name != null ? name : url);
        // The binding's position gets the length of the file or attachment, or 0 when the resource
        // holds neither.
        binding.setPosition(file != null ? file.getLength() : attachment != null ? attachment.getLength() : 0);
        binding.thumbnailImage.setImageResource(attachment != null ? attachment.getIconResource() : icon);

        binding.contactLayout.setVisibility(contact != null ? View.VISIBLE : View.GONE);
        if (contact != null) {
            binding.dateText.setText(contact.getName());
            // Only the keys of the mobiles map are listed, one per line.
            binding.moreText.setText(contact.getMobiles() != null ? TextUtils.join("\n", contact.getMobiles().keySet()) : null);
        }
    }

    /**
     * A tap on the picture or file: opened once it is on the device, else downloaded through the attachment
     * store and opened when it arrives (onDownloadResourceEvent). A YouTube attachment opens its page.
     */
    private void openHeldFile() {
        if (attachment != null && attachment.getType() == PostMessage.Attachment.TYPE_YOUTUBE_VIDEO) {
            openUrl(attachment.getUrl());
            return;
        }
        String name = file != null ? file.getName() : attachment.getName();
        String id = file != null ? file.getId() : attachment.getId();
        // The local path is built from the name alone. Whether a file exists there decides between
        // opening it and downloading it.
        String path = attachmentManager.buildUploadPath(name);
        if (new File(path).exists()) {
            openFile(path);
        } else if (!attachmentManager.isAttachmentDownloading(id)) {
            // When the resource has no message id, its own id is used in its place.
            String messageId = TextUtils.isEmpty(resource.getMessageId()) ? resource.getId() : resource.getMessageId();
            binding.progressLayout.setVisibility(View.VISIBLE);
            if (file != null) attachmentManager.downloadFileTo(file, messageId, resource.getId());
            else attachmentManager.downloadPostAttachmentTo(attachment, messageId, resource.getId());
        }
    }

    @Subscribe
    public void onDownloadResourceEvent(DownloadResourceEvent event) {
        // The bus carries download events for other resources too, so only this resource's id is
        // handled.
        if (resource.getId().equals(event.getResourceId())) {
            binding.progressLayout.setVisibility(View.GONE);
            openFile(event.getOfflinePath());
        }
    }

    private void openFile(String path) {
        int type = resource.getType();
        // Images and image attachments open in the image viewer, GIFs in the GIF viewer, and
        // everything else through an open-file intent. A format no app can open shows a snackbar.
        if (type == Resource.Type.IMAGE || attachment != null && attachment.getType() == PostMessage.Attachment.TYPE_IMAGE) {
            startActivity(new Intent(this, ImageViewActivity.class).putExtra("extra_image_offline_path", path)
                    .putExtra("extra_title", resource.getTitle()));
        } else if (type == Resource.Type.GIF) {
            startActivity(new Intent(this, GifViewActivity.class).putExtra("extra_gif_offline_path", path));
        } else {
            try {
                startActivity(FileUtils.getOpenFileIntent(this, path));
            } catch (ActivityNotFoundException e) {
                showSnackbarRes(R.string.msg_file_format_not_supported);
            }
        }
    }

    private void openUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        try {
            startActivity(FileUtils.getOpenUrlIntent(this, url));
        } catch (ActivityNotFoundException e) {
            showSnackbarRes(R.string.msg_no_activity_found);
        }
    }

    private void toggleLike() {
        // The request goes the opposite way from the current state, and the like is sent against
        // the resource's message id.
        boolean like = !resource.isLikedByUser();
        disposables.add((like ? apiService.likeMessage(resource.getMessageId()) : apiService.unlikeMessage(resource.getMessageId()))
                .compose(new RetrofitTransformer<>())
                .subscribe(response -> onLikeResponse(like, response), throwable -> showSnackbar(ErrorMessages.getErrorMessage(throwable))));
    }

    private void onLikeResponse(boolean liked, RestResponse<MessageLikeEvent> response) {
        if (!response.isSuccess()) {
            showSnackbar(response.getMessage());
            return;
        }
        resource.setLikedByUser(liked);
        // The server's count is used when it is returned. Otherwise the count is adjusted locally,
        // for example 4 with a new like becomes 5 and 4 with an unlike becomes 3.
        resource.setLikesCount(response.getData() != null ? response.getData().getLikesCount()
                : resource.getLikesCount() + (liked ? 1 : -1));
        showResource();
        setLikeResult();
    }

    private void setLikeResult() {
        // The result is overwritten on each change, so the caller reads the latest count and state
        // when the screen closes.
        setResult(RESULT_OK, new Intent()
                .putExtra("result_likes_count", resource.getLikesCount())
                .putExtra("result_is_liked", resource.isLikedByUser()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard matches onCreate, which registers only after a resource was found.
        if (resource != null) eventBus.unregister(this);
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbar};
    }

    @Override
    protected boolean trackScreen() {
        EventTracker.logScreenWithId(getClass().getSimpleName(), resource.getId());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
