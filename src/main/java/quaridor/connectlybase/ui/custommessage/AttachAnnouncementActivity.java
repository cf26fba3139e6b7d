/*
 * Builds an announcement message from text, optional JSON, a response-view choice and image, audio
 * and file attachments, then hands it back to the calling screen as an activity result. Files
 * arrive from MediaPicker callbacks or the gallery result, are copied through AttachmentManager
 * into app storage, and are sorted by MIME type into three per-type lists. The three RecyclerView
 * adapters and their view holders read and edit those same lists, and updateCounts shows or hides
 * each section after every change. On submit the lists are merged into one attachment list, and
 * the message is serialized to JSON and returned with result code 19.
 */
package quaridor.connectlybase.ui.custommessage;

import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.api.model.message.AnnouncementMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.databinding.AnnouncementAttachmentBinding;
import quaridor.connectlybase.databinding.AnnouncementBindingBase;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.menu.MenuAdapter;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.ImageCompressor;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.MediaPicker;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import org.parceler.Parcels;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AttachAnnouncementActivity extends BaseActivity implements MediaPicker.PickListener {

    @Inject AttachmentManager attachmentManager;
    @Inject ConnectlyApi api;


    /**
     * Request code used to recognise the multi-select gallery result in onActivityResult; other
     * request codes are left to the MediaPicker.
     */
    private static final int REQUEST_ALL_IMAGES = 2304;

    private static final String KEY_CHAT_ID = "chat_id";

    AnnouncementBindingBase binding;

    MediaPicker picker;
    ImageAdapter imageAdapter;
    FileAdapter fileAdapter;
    AudioAdapter audioAdapter;
    Disposable disposable;

    /**
     * Filled only in submitAnnouncement, by merging the three per-type lists just before the
     * message is built.
     */
    private List<AnnouncementMessage.Attachment> attachments = new ArrayList<>();
    private List<AnnouncementMessage.Attachment> imageAttachments = new ArrayList<>();
    private List<AnnouncementMessage.Attachment> audioAttachments = new ArrayList<>();
    private List<AnnouncementMessage.Attachment> fileAttachments = new ArrayList<>();
    /**
     * Holds image paths at the same indices as imageAttachments; ImageViewHolder removes by index
     * from both, so every add path here appends to both lists together.
     */
    ArrayList<String> imagePaths = new ArrayList<>();

    private String chatId;
    /**
     * Cover image path: a non-empty value adds the remove option to the image dialog, and it is
     * passed to AnnouncementMessage as is.
     */
    String imagePath;

    /**
     * The chat id travels as an extra, read back in onCreate; trackScreen logs the screen only
     * when that extra was supplied.
     */
    public static Intent createIntent(Context context, String chatId) {
        Intent intent = new Intent(context, AttachAnnouncementActivity.class);
        intent.putExtra(KEY_CHAT_ID, chatId);
        return intent;
    }

    @Override
    protected void preCreate() {
        // Fills the @Inject fields; attachmentManager must be set before any file is picked,
        // because onFileSelected and onActivityResult build copy paths with it.
        super.preCreate();
        CustomMessageComponent2.builder()
                .dataComponent(getDataComponent())
                .build()
                .injectAttachAnnouncement(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_attach_announcement);
        chatId = getIntent().getStringExtra(KEY_CHAT_ID);

        picker = new MediaPicker(this);
        picker.setListener(this);

        setSupportActionBar(binding.toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The spinner's selected value is later parsed with Integer.parseInt, so each entry value
        // must be a decimal integer string; selection starts at "0".
        binding.responseSpinner.setEntryValues(R.array.view_message_response_values);
        binding.responseSpinner.setSelection(String.valueOf(0));

        imageAdapter = new ImageAdapter(this);
        binding.imageList.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.imageList.setHasFixedSize(true);
        binding.imageList.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();

        fileAdapter = new FileAdapter(this);
        binding.fileList.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.fileList.setHasFixedSize(true);
        binding.fileList.setAdapter(fileAdapter);
        fileAdapter.notifyDataSetChanged();

        audioAdapter = new AudioAdapter(this);
        binding.audioList.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.audioList.setHasFixedSize(true);
        binding.audioList.setAdapter(audioAdapter);
        audioAdapter.notifyDataSetChanged();

        binding.addImageButton.setOnClickListener(this::onAddImageClicked);
        binding.addAudioButton.setOnClickListener(this::onAddAudioClicked);
        binding.addFileButton.setOnClickListener(this::onAddFileClicked);

        binding.messageInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent scroll container from taking touch events while the input is
                // touched, so the multi-line input can scroll its own text; the ACTION_UP branch
                // hands control back.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK){
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false leaves the event unconsumed, so the EditText still handles
                // focus, cursor and selection.
                return false;
            }
        });

        binding.submitButton.setOnClickListener(this::onSaveClicked);

    }

    /**
     * The keyboard is hidden first so the options dialog is not drawn over a keyboard that is
     * still open.
     */
    private void onAddImageClicked(View view) {
        hideKeyboard();
        showImageOptions();
        imageAdapter.notifyDataSetChanged();
    }

    private void onAddAudioClicked(View view) {
        picker.pickAudio();
        audioAdapter.notifyDataSetChanged();
    }

    private void onAddFileClicked(View view) {
        picker.pickFiles();
    }

    private void onSaveClicked(View view) {
        submitAnnouncement();
    }

    @Override
    protected View[] getInsetViews() {
        return new View[] {binding.toolbar};
    }

    /**
     * Returns true only after logging with a chat id; with no id nothing is logged and false is
     * returned.
     */
    @Override
    protected boolean trackScreen() {
        if (chatId != null) {
            quaridor.connectlybase.util.EventTracker.logScreenWithId(getClass().getSimpleName(), chatId);
            return true;
        }
        return false;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus moves off the input only while the keyboard is taking text; the messageLayout
        // error is cleared in either case.
        if (imm.isAcceptingText()) {
            binding.getRoot().setFocusable(true);
            binding.getRoot().setFocusableInTouchMode(true);
            binding.messageInput.clearFocus();
            binding.getRoot().setFocusable(true);
            binding.getRoot().setFocusableInTouchMode(true);
            imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        binding.messageLayout.setErrorEnabled(false);
    }

    /**
     * Builds parallel item and icon lists whose indices match the cases in onImageOptionSelected:
     * 0 gallery, 1 camera, 2 remove. With imagePath empty the dialog shows only two rows, so which
     * is 0 or 1.
     */
    private void showImageOptions() {
        List<String> items = new ArrayList<>();
        List<Drawable> icons = new ArrayList<>();
        boolean isImageSelected = !TextUtils.isEmpty(imagePath);
        items.add(getString(R.string.select_from_gallery));
        icons.add(ContextCompat.getDrawable(this,
                R.drawable.ic_photo_grey_600_24dp));
        items.add(getString(R.string.select_from_camera));
        icons.add(ContextCompat.getDrawable(this,
                R.drawable.ic_photo_camera_grey_24dp));
        if (isImageSelected) {
            items.add(getString(R.string.remove_image));
            icons.add(ContextCompat.getDrawable(this,
                    R.drawable.ic_close_grey600_24dp));
        }
        MenuAdapter adapter = new MenuAdapter(this, items, icons);
        new AlertDialog.Builder(this).setTitle(R.string.title_select_image_from)
                .setNegativeButton(
                R.string.cancel,
                null)
                .setAdapter(adapter, this::onImageOptionSelected)
                .show();
    }

    /**
     * which is the row index in the MenuAdapter list built by showImageOptions, so the row order
     * there and these cases must change together.
     */
    private void onImageOptionSelected(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // EXTRA_ALLOW_MULTIPLE lets the gallery return several images as ClipData, which
                // onActivityResult reads before falling back to the single data URI.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(intent, REQUEST_ALL_IMAGES);
                break;
            case 1:
                picker.captureImage();
                break;
            // Clears the cover image and restores the default drawable; the attachment lists are
            // left unchanged.
            case 2:
                imagePath = null;
                binding.defaultImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bg_announcement_default));
                break;
        }
    }

    /**
     * An empty message stops the submit before the JSON field is checked, so only one field shows
     * an error at a time.
     */
    private void submitAnnouncement() {
        String messageText = binding.messageInput.getText().toString().trim();
        String jsonText = binding.jsonInput.getText().toString().trim();

        if(messageText.isEmpty()) {
            binding.messageLayout.setError(getString(R.string.msg_enter_announcement_error));
            binding.messageInput.requestFocus();
            return;
        }

        // Gson parses empty input to JsonNull, sent as no JSON. Text that is not valid JSON is
        // flagged on the field, before any attachment is collected or result is set.
        JsonElement json;
        try {
            json = new JsonParser().parse(jsonText);
        } catch (JsonParseException e) {
            binding.jsonInput.setError("Invalid JSON");
            binding.jsonInput.requestFocus();
            return;
        }

        // Attachments are merged in the order images, files, audio, and that order is the one sent
        // in the message.
        for(AnnouncementMessage.Attachment attachment:imageAttachments) {
            attachments.add(attachment);
        }
        for(AnnouncementMessage.Attachment attachment:fileAttachments) {
            attachments.add(attachment);
        }
        for(AnnouncementMessage.Attachment attachment:audioAttachments) {
            attachments.add(attachment);
        }

        // Only a JSON object is kept; input that parses to an array or primitive, such as [1] or
        // 5, is sent as null.
        AnnouncementMessage message = new AnnouncementMessage(messageText, json.isJsonObject() ? json.getAsJsonObject() : null, imagePath, attachments);
        Message.Options options = new Message.Options(1);
        options.setResponseView(Integer.parseInt(binding.responseSpinner.getSelectedValue()));

        // The caller reads the result by these three extra keys: the message as a JSON string, its
        // type, and the options wrapped with Parceler.
        setResult(19, new Intent()
                .putExtra("custom_message", JsonUtils.toJson(message))
                .putExtra("custom_message_type", Message.Type.ANNOUNCEMENT)
                .putExtra("custom_message_options", Parcels.wrap(options))
        );
        finish();
    }

    /**
     * Receives a file path, copies the file into app storage under a name built from its file name
     * and the new attachment id, then files it as an image, audio or plain file by MIME type. An
     * empty path or a path with no existing file returns without any message.
     */
    @Override
    public void onFileSelected(String path) {
        String mimeType = null;
        if (TextUtils.isEmpty(path) || !(new File(path).exists())) {
            return;
        }
        try {
            mimeType = FileUtils.getMimeType(path);
            File inFile = new File(path);

            final AnnouncementMessage.Attachment attachment = new AnnouncementMessage.Attachment();
            // The Attachment is created before the copy because its id is part of the destination
            // path, so each picked file gets its own copy even when names repeat.
            File outputFile = new File(attachmentManager.buildFilePath(inFile.getName(),attachment.getId()));
            FileUtils.copyFile(inFile, outputFile);
            path = outputFile.getAbsolutePath();
            attachment.setOfflinePath(path);
            attachment.setName(inFile.getName());
            attachment.setLength(inFile.length());

            // Type codes: 1 image, 4 audio, 3 file; whatever is not taken as image or audio is added as a file
            int type = AnnouncementMessage.Attachment.TYPE_FILE;
            // A null MIME type skips both branches and the file is added as a plain file.
            if (mimeType != null) {
                if (mimeType.startsWith("image")) {
                    // The copy is compressed in place, so the original file is untouched. If
                    // compression throws, a toast is shown and type stays TYPE_FILE, so the same
                    // attachment is then added to the file list below.
                    try {
                        ImageCompressor.compress(path, path, 1280);
                        inFile = new File(path);
                        type = AnnouncementMessage.Attachment.TYPE_IMAGE;
                        attachment.setType(type);
                        imagePaths.add(path);
                        imageAttachments.add(attachment);
                        updateCounts();
                        imageAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Toast.makeText(this, R.string.msg_invalid_file, Toast.LENGTH_SHORT)
                                .show();
                    }

                } else if (mimeType.startsWith("audio") || mimeType.equals("application/ogg")) {
                    type = AnnouncementMessage.Attachment.TYPE_AUDIO;
                    attachment.setLength(FileUtils.getDuration(path));
                    attachment.setType(type);
                    // Clearing first keeps at most one audio attachment: picking a second audio
                    // file replaces the first.
                    audioAttachments.clear();
                    audioAdapter.notifyDataSetChanged();
                    audioAttachments.add(attachment);
                    updateCounts();
                    audioAdapter.notifyDataSetChanged();
                }
            }

            // Reached for non-image, non-audio types and for images whose compression failed.
            if (type == AnnouncementMessage.Attachment.TYPE_FILE) {
                attachment.setType(type);
                fileAttachments.add(attachment);
                updateCounts();
                fileAdapter.notifyDataSetChanged();
            }

        }catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.msg_invalid_file, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        picker.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            onFileSelected(String.valueOf(data.getData()));
        }

        // Reads the multi-select ClipData when present, otherwise the single data URI, and appends
        // each URI string to imagePaths.
        if (requestCode == REQUEST_ALL_IMAGES && resultCode == RESULT_OK
                && data != null) {
            List<AnnouncementMessage.Attachment> mAlbumImages = new ArrayList<>();

            if (data.getClipData() != null) {
                ClipData mClipData = data.getClipData();

                for (int i = 0; i < mClipData.getItemCount(); i++) {

                    ClipData.Item item = mClipData.getItemAt(i);
                    Uri uri = item.getUri();
                    String imagePath = uri.toString();
                    imagePaths.add(imagePath);
                }
            }
                else if(data.getData() != null) {
                String imagePath = String.valueOf(data.getData());
                imagePaths.add(imagePath);
            }

            // Walks all of imagePaths, including entries added by earlier picks and by
            // onFileSelected, so the new list is rebuilt from every stored path in order.
            for(int i=0;i<imagePaths.size();i++) {


                imageAttachments.clear();
                String path = imagePaths.get(i);
                // Content URIs are resolved through FileUtils.getFileNameFromUri before a File is
                // built; other strings are used as file paths directly.
                if(imagePaths.get(i).startsWith("content")) {
                    path = FileUtils.getFileNameFromUri(this, Uri.parse(imagePaths.get(i)));
                }
                File inFile = new File(path);
                AnnouncementMessage.Attachment attachment = new AnnouncementMessage.Attachment();
                File outputFile = new File(attachmentManager.buildFilePath(inFile.getName(),attachment.getId()));
                FileUtils.copyFile(inFile, outputFile);
                path = outputFile.getAbsolutePath();
                attachment.setOfflinePath(path);
                attachment.setName(FileUtils.getFileName(new File(path)));
                attachment.setLength(inFile.length());
                attachment.setType(AnnouncementMessage.Attachment.TYPE_IMAGE);
                mAlbumImages.add(attachment);

            }
            // Replacing the list keeps imageAttachments aligned with imagePaths index for index:
            // two stored paths give two attachments, in the same order.
            imageAttachments = mAlbumImages;
            updateCounts();
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one list in the order images, audio, files, and sets pos to the matching attachment's
     * index in it by id. An image at index 2 of the image list therefore stays at 2. If no id
     * matches, the caller's pos is used.
     */
    public void openAttachment(AnnouncementMessage.Attachment attachment, int pos) {
        List<AnnouncementMessage.Attachment> attachments = new ArrayList<>();

        attachments.addAll(imageAttachments);
        attachments.addAll(audioAttachments);
        attachments.addAll(fileAttachments);

        for(AnnouncementMessage.Attachment item : attachments) {
            if(item.getId().equals(attachment.getId())) {
                pos = attachments.indexOf(item);
            }
        }
        Intent intent;
        // Images open in the in-app image viewer with the whole combined list; other types open
        // through an external viewer intent for the offline copy.
        if (attachment.getType() == AnnouncementMessage.Attachment.TYPE_IMAGE) {
            intent = AnnouncementImageViewActivity.createIntentForAttachments(this, attachments, chatId, pos);
        } else {
            intent = FileUtils.getOpenFileIntent(this, attachment.getOfflinePath());
        }
        // When no installed app handles the file, a snackbar is shown instead of letting the
        // exception escape.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showSnackbarRes(R.string.msg_file_format_not_supported);
        }
    }

    /**
     * Shows a section only when its list is non-empty and pluralises the label: 1 image gives "1
     * Image", 3 give "3 Images". Audio always uses "N Audio".
     */
    public void updateCounts() {
        if (imageAttachments.size() != 0) {
            binding.imageCountContainer.setVisibility(View.VISIBLE);
            if (imageAttachments.size() != 1) {
                binding.imageCountLabel.setText(imageAttachments.size() + " Images");
            } else {
                binding.imageCountLabel.setText(imageAttachments.size() + " Image");
            }
        } else {
            binding.imageCountContainer.setVisibility(View.GONE);
        }
        if (fileAttachments.size() != 0) {
            binding.fileContainer.setVisibility(View.VISIBLE);
            if (fileAttachments.size() != 1) {
                binding.fileCountLabel.setText(fileAttachments.size() + " Files");
            } else {
                binding.fileCountLabel.setText(fileAttachments.size() + " File");
            }
        } else {
            binding.fileContainer.setVisibility(View.GONE);
        }
        if (audioAttachments.size() != 0) {
            binding.audioContainer.setVisibility(View.VISIBLE);
            binding.audioCountLabel.setText(audioAttachments.size() + " Audio");
        } else {
            binding.audioContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The keyboard is hidden here and in onStop so it does not stay open over the screen that
     * comes next.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.hideKeyboard(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppUtils.hideKeyboard(this);
    }

    /**
     * Holds one image row; the icon view removes the image and the attachment view opens it.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        AnnouncementAttachmentBinding binding;

        public ImageViewHolder(AnnouncementAttachmentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.icon.setOnClickListener(this::onRemoveClicked);
            this.binding.attachment.setOnClickListener(this::onOpenClicked);
        }

        private void onRemoveClicked(View view) {
            int position = getAdapterPosition();
            // getAdapterPosition can return -1 while layout is pending, so the position is
            // range-checked before removing by index.
            if (position >= 0 && position < imageAdapter.getItemCount()) {
                imagePaths.remove(position);
                imageAttachments.remove(position);
                updateCounts();
                imageAdapter.notifyItemRemoved(position);
            }
        }

        /**
         * Checks the position against the list it indexes, so a stale click cannot read past the
         * end.
         */
        private void onOpenClicked(View view) {
            int position = getAdapterPosition();
            if (position >= 0 && position < imageAttachments.size()) {
                openAttachment(imageAttachments.get(position), position);
            }
        }
    }

    /**
     * Binds rows straight from imageAttachments; callers must call a notify method after changing
     * that list.
     */
    class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {

        private Context context;

        public ImageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(AnnouncementAttachmentBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            AnnouncementMessage.Attachment attachment = imageAttachments.get(position);

            holder.binding.setAttachment(attachment);
            // Image rows hide deleteButton and show a Glide thumbnail of the offline copy instead.
            holder.binding.deleteButton.setVisibility(View.GONE);
            holder.binding.title.setText(attachment.getName());
            Glide.with(context).load(attachment.getOfflinePath()).into(holder.binding.image);
        }

        @Override
        public int getItemCount() {
            return imageAttachments.size();
        }
    }

    /**
     * Holds one file row whose icon view removes the file.
     */
    class FileViewHolder extends RecyclerView.ViewHolder {
        AnnouncementAttachmentBinding binding;

        public FileViewHolder(AnnouncementAttachmentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            this.binding.icon.setOnClickListener(this::onRemoveClicked);
        }

        /**
         * Same -1 and range guard as the image rows; only fileAttachments is changed, since files
         * have no parallel path list.
         */
        private void onRemoveClicked(View view) {
            int position = getAdapterPosition();
            if (position >= 0 && position < fileAdapter.getItemCount()) {
                fileAttachments.remove(position);
                updateCounts();
                fileAdapter.notifyItemRemoved(position);
            }
        }
    }

    /**
     * Binds rows from fileAttachments, in the order the files were added.
     */
    class FileAdapter extends RecyclerView.Adapter<FileViewHolder> {

        private Context context;

        public FileAdapter(Context context) {
            this.context = context;
        }

        @Override
        public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FileViewHolder(AnnouncementAttachmentBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(FileViewHolder holder, int position) {
            AnnouncementMessage.Attachment attachment = fileAttachments.get(position);

            holder.binding.setAttachment(attachment);
            // In file and audio rows deleteButton shows the attachment's type icon rather than
            // acting as a button.
            holder.binding.deleteButton.setImageDrawable(ContextCompat.getDrawable(context, attachment.getIconResId()));
            holder.binding.title.setText(attachment.getName());
        }

        @Override
        public int getItemCount() {
            return fileAttachments.size();
        }
    }

    /**
     * Holds one audio row whose icon view removes the audio attachment.
     */
    class AudioViewHolder extends RecyclerView.ViewHolder {
        AnnouncementAttachmentBinding binding;

        public AudioViewHolder(AnnouncementAttachmentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            this.binding.icon.setOnClickListener(this::onRemoveClicked);
        }

        /**
         * Removing the single audio entry empties the list, and updateCounts then hides the audio
         * section.
         */
        private void onRemoveClicked(View view) {
            int position = getAdapterPosition();
            if (position >= 0 && position < audioAdapter.getItemCount()) {
                audioAttachments.remove(position);
                updateCounts();
                audioAdapter.notifyItemRemoved(position);
            }
        }
    }

    /**
     * Binds rows from audioAttachments, which onFileSelected keeps at zero or one entry.
     */
    class AudioAdapter extends RecyclerView.Adapter<AudioViewHolder> {

        private Context context;

        public AudioAdapter(Context context) {
            this.context = context;
        }

        @Override
        public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AudioViewHolder(AnnouncementAttachmentBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(AudioViewHolder holder, int position) {
            AnnouncementMessage.Attachment attachment = audioAttachments.get(position);

            holder.binding.setAttachment(attachment);
            holder.binding.deleteButton.setImageDrawable(ContextCompat.getDrawable(context, attachment.getIconResId()));
            holder.binding.title.setText(attachment.getName());
        }

        @Override
        public int getItemCount() {
            return audioAttachments.size();
        }
    }

    /**
     * Disposes only a subscription that exists and is still active, so calling it more than once
     * is harmless.
     */
    private void disposeRequests() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        // Pending work is disposed before the activity is torn down by super.onDestroy.
        disposeRequests();
        super.onDestroy();
    }

}
