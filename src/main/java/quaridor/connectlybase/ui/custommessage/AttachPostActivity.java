/*
 * Lets the user compose a post from optional text and any number of attachments, then returns it
 * to the caller as JSON with result code 19. Five buttons start a photo capture, a multi-image
 * gallery pick (request 11), an audio pick, a video capture or a file pick. Each chosen file
 * reaches onFileSelected, which copies it into the attachment store, classifies it by MIME type,
 * appends it to the shared attachments list and notifies the adapter. The inner adapter and view
 * holder show that same list in a two-column grid, open previews and remove items. sendPost
 * requires text or at least one attachment.
 */
package quaridor.connectlybase.ui.custommessage;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.PostMessage;
import quaridor.connectlybase.data.api.model.message.PostMessage.Attachment;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.databinding.AttachmentsBinding;
import quaridor.connectlybase.databinding.PostAttachmentBinding2;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.PickMultipleImagesActivity;
import quaridor.connectlybase.ui.message.PostAttachmentPreviewActivity;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.ImageCompressor;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.MediaPicker;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.parceler.Parcels;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AttachPostActivity extends BaseActivity implements MediaPicker.PickListener {

    /**
     * Read from the launching intent each time a preview opens and passed on to the preview
     * screen.
     */
    String groupBookmarkTitle;
    /**
     * Supplies the path where each picked file is copied, keyed by the file name and the
     * attachment's id.
     */
    @Inject AttachmentManager attachmentStore;
    @Inject ConnectlyApi apiService;
    private AttachmentsBinding binding;
    private String chatId;
    private MediaPicker imagePicker;

    private PostAttachmentAdapter adapter;
    /**
     * Single list shared by onFileSelected, the adapter, the view holder and sendPost; adapter
     * positions are indexes into it, so every change must be followed by the matching notify call.
     */
    private ArrayList<PostMessage.Attachment> attachments = new ArrayList<>();

    public static Intent createIntent(Context context, String chatId) {
        Intent intent = new Intent(context, AttachPostActivity.class);
        intent.putExtra("chat_id", chatId);
        return intent;
    }

    @Override protected void preCreate() {
        super.preCreate();
        CustomMessageComponent2.builder()
                .dataComponent(getDataComponent())
                .build()
                .injectAttachPost(this);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_attach_post);
        chatId = getIntent().getStringExtra("chat_id");
        setSupportActionBar(binding.toolbar);
        setTitle("");
        binding.emptyText.setText(R.string.title_new_post);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        applyStatusBarPadding(binding.toolbar);

        adapter = new PostAttachmentAdapter(this);
        // Two columns; fixed size is declared because adding or removing items does not change the
        // RecyclerView's own dimensions.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);
        imagePicker = new MediaPicker(this);
        imagePicker.setListener(this);

        binding.imageTwo.setOnClickListener(this::onTakePhotoClicked);
        binding.imageFour.setOnClickListener(this::onGalleryClicked);
        binding.imageOne.setOnClickListener(this::onRecordAudioClicked);
        binding.imageFive.setOnClickListener(this::onCaptureVideoClicked);
        binding.imageThree.setOnClickListener(this::onPickFileClicked);
    }

    private void onTakePhotoClicked(View view) {
        imagePicker.captureImage();
    }

    private void onGalleryClicked(View view) {
        Intent intent = PickMultipleImagesActivity.createIntent(this, getString(R.string.title_select_image), null, false);
        // Request code 11 is matched in onActivityResult to read the picked image list.
        startActivityForResult(intent, 11);
    }

    private void onRecordAudioClicked(View view) {
        imagePicker.pickAudio();
    }

    private void onCaptureVideoClicked(View view) {
        imagePicker.captureVideo();
    }

    private void onPickFileClicked(View view) {
        imagePicker.pickFiles();
    }

    @Override protected View[] getInsetViews() {
        return new View[]
                {
                        binding.toolbar
                };
    }

    @Override protected boolean trackScreen() {
        if (chatId != null) {
            EventTracker.logScreenWithId(this.getClass().getSimpleName(), chatId);
            return true;
        }
        return false;
    }

    /**
     * A content URI is first resolved to a file path, so the MIME type is always taken from a
     * path. The file is copied into the attachment store and the attachment points at the copy.
     * Any exception, from resolving, copying or compressing, is only logged, and nothing is added
     * to the list.
     */
    @Override public void onFileSelected(String filePath) {
        try {
            String type;
            if (filePath.startsWith("content")) {
                Uri uri = Uri.parse(filePath);
                filePath = FileUtils.getPathFromUri(this, uri);
                type = FileUtils.getMimeType(filePath);
            } else {
                type = FileUtils.getMimeType(filePath);
            }
            File originalFile = new File(filePath);
            Attachment attachment = new Attachment();
            File copyFile = new File(attachmentStore.buildFilePath(originalFile.getName(), attachment.getId()));
            FileUtils.copyFile(originalFile, copyFile);
            filePath = copyFile.getAbsolutePath();
            attachment.setOfflinePath(filePath);
            attachment.setName(FileUtils.getFileName(new File(filePath)));
            // Length starts as the original file's size. Images replace it with the compressed
            // size, and audio replaces it with the media duration, so its meaning depends on the
            // type.
            attachment.setLength(originalFile.length());
            // 1 image, 2 video, 3 document, 4 audio
            int attachmentType = Attachment.TYPE_FILE;
            // A null or unmatched MIME type leaves the attachment as a plain file;
            // "application/ogg" counts as audio because its MIME type does not start with "audio".
            if (type != null) {
                if (type.startsWith("image")) {
                    attachmentType = Attachment.TYPE_IMAGE;
                    // Images are compressed in place over the copy, never over the user's
                    // original.
                    ImageCompressor.compress(filePath, filePath, 1280);
                    attachment.setLength(new File(filePath).length());
                } else if (type.startsWith("video")) {
                    attachmentType = Attachment.TYPE_VIDEO;
                } else if (type.startsWith("audio") || type.equals("application/ogg")) {
                    attachmentType = Attachment.TYPE_AUDIO;
                    attachment.setLength(FileUtils.getMediaDuration(filePath));
                }
            }
            attachment.setType(attachmentType);

            attachments.add(attachment);
            // The new item is always last, so only that position is announced to the grid.
            adapter.notifyItemInserted(attachments.size() - 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the picker's state in the activity bundle so that onRestoreInstanceState can restore
     * it when the activity is recreated.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        imagePicker.saveState(outState);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        imagePicker.restoreState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker gets every result first and handles its own requests; the multi-image result
        // is handled below.
        imagePicker.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == RESULT_OK) { // Images
            if (data != null) {
                // Each picked image goes through onFileSelected one by one, so gallery images get
                // the same copy, compression and classification as single picks.
                final List<PickMultipleImagesActivity.ImageItem> listImageItems = (List<PickMultipleImagesActivity.ImageItem>) data.getSerializableExtra("result_picked_images");
                if (listImageItems != null && !listImageItems.isEmpty()) {
                    for (PickMultipleImagesActivity.ImageItem image : listImageItems) {
                        onFileSelected(image.getPath());
                    }
                }
            }
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_post, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up navigation hides the keyboard before acting as back; the post action builds and
        // returns the message.
        if (id == android.R.id.home) {
            AppUtils.hideKeyboard(this);
            onBackPressed();
            return true;
        } else if (id == R.id.action_post) {
            sendPost();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Text is trimmed, and an empty body is allowed as long as at least one attachment exists.
     */
    private void sendPost() {
        AppUtils.hideKeyboard(this);
        String body = binding.searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(body) && attachments.isEmpty()) {
            showSnackbarRes(R.string.msg_empty_post_message);
            return;
        }
        PostMessage postMessage = new PostMessage(body, attachments);
        // Uses the same result code and extra keys as the poll screen, so the caller reads both
        // kinds of message the same way.
        setResult(19,
                new Intent().putExtra("custom_message", JsonUtils.toJson(postMessage))
                        .putExtra("custom_message_type", Message.Type.POST)
                        .putExtra("custom_message_options", Parcels.wrap(new Message.Options(1)))
        );
        finish();
    }

    /**
     * Reads the activity's attachments list directly instead of keeping its own copy.
     */
    class PostAttachmentAdapter extends RecyclerView.Adapter<AttachmentViewHolder> {

        private Context context;

        public PostAttachmentAdapter(Context context) {
            this.context = context;
        }

        @Override public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createAttachmentViewHolder(parent, viewType);
        }

        @Override public void onBindViewHolder(AttachmentViewHolder holder, int position) {
            bindAttachment(holder, position);
        }

        public AttachmentViewHolder createAttachmentViewHolder(ViewGroup parent, int viewType) {
            return new AttachmentViewHolder(PostAttachmentBinding2.inflate(AttachPostActivity.this.getLayoutInflater(), parent, false));
        }

        /**
         * Sets the type icon as the background first. Images then load their local copy through
         * Glide, center-cropped. Videos get a micro thumbnail made from the file, the background
         * is cleared and the video icon is shown. Any other type clears the media image.
         */
        public void bindAttachment(AttachmentViewHolder holder, int position) {
            PostMessage.Attachment attachment = attachments.get(position);
            holder.binding.setViewType(attachment.getType());
            holder.binding.backgroundImage.setImageDrawable(ContextCompat.getDrawable(context, attachment.getIconResource()));
            if (attachment.getType() == Attachment.TYPE_IMAGE) {
                Glide.with(context)
                        .load(attachment.getOfflinePath())
                        .apply(new RequestOptions().centerCrop())
                        .into(holder.binding.mediaImage);
            } else if (attachment.getType() == Attachment.TYPE_VIDEO) {
                Bitmap bMap = ThumbnailUtils.createVideoThumbnail(attachment.getOfflinePath(), MediaStore.Images.Thumbnails.MICRO_KIND);
                holder.binding.mediaImage.setImageBitmap(bMap);
                holder.binding.backgroundImage.setImageDrawable(null);
                holder.binding.videoIcon.setVisibility(View.VISIBLE);
            } else {
                holder.binding.mediaImage.setImageDrawable(null);
            }

            holder.binding.nameText.setText(attachment.getName());
            // The position is read at click time rather than captured at bind time, because
            // removals shift items; NO_POSITION means the item is no longer in the list.
            holder.binding.getRoot().setOnClickListener(view -> {
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    openPreview(current, view);
                }
            });
        }

        /**
         * Passes the whole list with the tapped index, so the preview screen can move through all
         * the attachments.
         */
        private void openPreview(int position, View view) {
            groupBookmarkTitle =  getIntent().getStringExtra("extra_group_bookmark_title");
            Intent intent = PostAttachmentPreviewActivity.createIntentForAttachmentsAt(context, attachments, position,
                    chatId, groupBookmarkTitle);
            context.startActivity(intent);
        }


        @Override public int getItemCount() {
            return attachments.size();
        }
    }

    class AttachmentViewHolder extends RecyclerView.ViewHolder {

        PostAttachmentBinding2 binding;

        public AttachmentViewHolder(PostAttachmentBinding2 binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.deleteButton.setOnClickListener(this::onRemoveClicked);
        }

        /**
         * The bounds check skips clicks on a holder whose item is already gone; the item is
         * removed from the shared list and the grid animates the removal.
         */
        private void onRemoveClicked(View view) {
            int index = getAdapterPosition();
            if (index >= 0 && index < adapter.getItemCount()) {
                attachments.remove(index);
                adapter.notifyItemRemoved(index);
            }
        }
    }
}
