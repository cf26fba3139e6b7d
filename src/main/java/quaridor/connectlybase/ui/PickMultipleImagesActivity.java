/*
 * Lets the user review a set of images and videos in a swipeable pager with a thumbnail strip,
 * then either hands the chosen items back to the caller or turns them into pending attachment
 * messages for one or more chats. The items list is the shared state: both adapters, the menu
 * actions (delete, crop, edit) and onActivityResult all read it or rewrite it, and selectedPaths
 * mirrors it index for index. When the intent brings no paths, the system content picker opens at
 * once and its results are merged into imagePaths and items. In preloaded mode, Done copies each
 * file into attachment storage, classifies it by MIME type, builds one message per attachment per
 * chat, saves them, and then opens the first chat or finishes.
 */
package quaridor.connectlybase.ui;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.R;
import quaridor.connectlybase.ConnectlyBase;
import quaridor.connectlybase.data.DataComponent;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.PersonalResource;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.provider.ImagePathProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.databinding.AddImageCaptionBinding;
import quaridor.connectlybase.databinding.GridItemAddImageBinding;
import quaridor.connectlybase.databinding.PeopleListBinding;
import quaridor.connectlybase.ui.group.GroupDetailActivity;
import quaridor.connectlybase.ui.message.PersonalChatActivity;
import quaridor.connectlybase.util.AppPreferences;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.TimeUtils;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;
import org.solovyev.android.views.llm.LinearLayoutManager;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Listens to its own pager so that a swipe updates the options menu and the highlighted thumbnail.
 */
public class PickMultipleImagesActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    PeopleListBinding binding;
    ProgressDialog progressDialog;
    MessageRepository messageProvider;
    AttachmentManager attachmentStorage;
    ImagePathProvider mediaProvider;
    AppPreferences settings;
    User currentUser;
    List<Chat> chats;
    List<Message> messages;
    /**
     * Raw paths or content URI strings as received from the intent or the picker; delete and crop
     * index it with the pager position, the same index they use for items.
     */
    ArrayList<String> imagePaths;
    /**
     * Read from extra_open_chat; on Done in preloaded mode it chooses between opening chats.get(0)
     * and simply finishing.
     */
    boolean openChat;
    private ImagePagerAdapter pagerAdapter;
    private ThumbnailAdapter thumbnailAdapter;
    /**
     * Real path of the last crop output, set in onActivityResult for request 203.
     */
    private String croppedPath;

    /**
     * Target file in AppConfig.storageDirectory, named after the image being cropped; set by
     * startCrop.
     */
    private File cropFile;

    /**
     * Path returned by ImageEditingActivity under extra_image, written into the current item.
     */
    private String editedPath;

    /**
     * Comes only from extra_caption_enabled, so it stays false for intents built by
     * createImagesIntent.
     */
    private boolean captionEnabled;

    /**
     * Paths as first added, kept at the same indexes as items by addItem and removeItem; used to
     * skip duplicates and to match picker results, while an item's own path may later change
     * through crop or edit.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * Ordered list behind both adapters and the Done result.
     */
    private ArrayList<ImageItem> items = new ArrayList<>();


    /**
     * Updated from onPageScrolled and read by onPrepareOptionsMenu to pick the item whose type
     * decides the menu.
     */
    int currentPage = 0;

    /**
     * True only when extra_images is non-empty; it switches Done from returning a result to
     * sending messages, and it removes the trailing add cell from the thumbnail strip.
     */
    boolean fromImageList = false;

    ArrayList<String> draftPaths = new ArrayList<>();

    ArrayList<String> cachePaths = new ArrayList<>();


    /**
     * Picker mode: no extra_images is set, so readExtras returns false and onCreate launches the
     * content picker straight away.
     */
    public static Intent createIntent(Context context, String title, String subtitle, boolean caption) {
        Intent intent = new Intent(context, PickMultipleImagesActivity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_subtitle", subtitle);
        intent.putExtra("extra_caption_enabled", caption);
        return intent;
    }

    /**
     * Preloaded mode: the images are sent to every chat given. When openChat is true the first chat is
     * opened afterwards. Captions stay off in this mode.
     */
    public static Intent createImagesIntent(Context context, ArrayList<String> images, List<Chat> chats, List<Message> messages, boolean openChat) {
        // Chats and messages are wrapped with Parceler here and unwrapped again in readExtras.
        Intent intent = new Intent(context, PickMultipleImagesActivity.class);
        intent.putExtra("extra_images", images);
        intent.putExtra("extra_chat", Parcels.wrap(chats));
        intent.putExtra("extra_message", Parcels.wrap(messages));
        intent.putExtra("extra_open_chat", openChat);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pick_multiple_images);
        // Without a user component onCreate returns right after setting the layout, so no
        // adapters, listeners or picker are set up.
        DataComponent userComponent = ConnectlyBase.getInstance().getUserComponent();
        if (userComponent == null) return;
        settings = ConnectlyBase.getInstance().getComponent().getAppPreferences();
        mediaProvider = ConnectlyBase.getInstance().getComponent().getImagePathProvider();
        attachmentStorage = userComponent.getAttachmentManager();
        messageProvider = userComponent.getMessageRepository();
        currentUser = userComponent.getUser();

        // readExtras has already assigned imagePaths from the intent, possibly null; an empty list
        // is put in its place so picker results can be appended.
        if (!readExtras()) {
            imagePaths = new ArrayList<>();
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Loading..");

        if (imagePaths == null || imagePaths.isEmpty()) {
            //If no images was sent to the activity, let the user choose one
            launchImagePicker();
        } else {
            // Paths already recorded in selectedPaths are skipped, so extras of [a, b, a] give two
            // items.
            for (int i = 0; i < imagePaths.size(); i++) {
                if (!selectedPaths.contains(imagePaths.get(i))) {

                    addItem(imagePaths.get(i), null);

                }

            }

        }

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // The title extra goes into subtitleText, falling back to the default select-image string.
        String title = getIntent().getStringExtra("extra_title");
        if (!TextUtils.isEmpty(title)) {
            binding.subtitleText.setText(title);
        } else {
            binding.subtitleText.setText(R.string.title_select_image);
        }

        // The subtitle extra goes into titleText, which is hidden when the extra is null or empty.
        String subtitle = getIntent().getStringExtra("extra_subtitle");

        if (!TextUtils.isEmpty(subtitle)) {
            binding.titleText.setText(subtitle);
        } else {
            binding.titleText.setVisibility(View.GONE);
        }

        // The adapters are built after items is filled, so the first layout already shows the
        // preloaded pages.
        pagerAdapter = new ImagePagerAdapter(this);

        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(this);

        thumbnailAdapter = new ThumbnailAdapter(this);

        // Horizontal strip, not reversed, using the solovyev LinearLayoutManager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(thumbnailAdapter);

        binding.firstButton.setOnClickListener(this::onCancelClicked);
        binding.secondButton.setOnClickListener(this::onDoneClicked);

    }


    /**
     * Cancel clears mediaProvider before closing, which the toolbar home button does not do.
     */
    private void onCancelClicked(View view) {
        mediaProvider.deleteAll();
        finish();
    }

    /**
     * The spinner is shown first because the preloaded path copies files and builds messages on
     * the main thread before finishing.
     */
    private void onDoneClicked(View view) {
        progressDialog.show();

        if (!fromImageList) {

            // The result carries items, an ArrayList of Serializable ImageItem, so each entry
            // holds the current path after any crop or edit, plus its caption.
            Intent intent = new Intent();
            intent.putExtra("result_picked_images", items);
            setResult(RESULT_OK, intent);
            mediaProvider.deleteAll();
            finish();

        } else {


            // Replaces any messages unwrapped from the intent with the freshly built list.
            messages = buildOutgoingMessages();

            // An empty list means there were no items or copying failed; the dialog is dismissed
            // and the screen stays open.
            if (messages.isEmpty()) {
                progressDialog.dismiss();
                return;
            }

            // Each message is saved before attachmentStorage is asked to save that message's
            // attachments.
            for (Message message : messages) {

                saveMessage(message);
                attachmentStorage.saveMessageAttachments(message);

            }


            // The dialog is not dismissed on this branch; onPause dismisses it once the chat
            // activity takes over.
            if (openChat) {
                mediaProvider.deleteAll();
                openChat(chats.get(0));
            } else {
                progressDialog.dismiss();
                mediaProvider.deleteAll();
                finish();
            }
        }
    }


    /**
     * Reads every extra in both modes and returns true only for a non-empty image list, which is
     * also the only case that sets fromImageList.
     */
    private boolean readExtras() {

        imagePaths = getIntent().getStringArrayListExtra("extra_images");
        chats = Parcels.unwrap(getIntent().getParcelableExtra("extra_chat"));
        messages = Parcels.unwrap(getIntent().getParcelableExtra("extra_message"));

        openChat = getIntent().getBooleanExtra("extra_open_chat", false);

        captionEnabled = getIntent().getBooleanExtra("extra_caption_enabled", false);

        if (imagePaths == null || imagePaths.isEmpty()) {
            return false;
        }

        fromImageList = true;

        return true;

    }

    /**
     * Public entry point that builds messages from the current items without saving them.
     */
    public List<Message> buildOutgoingMessages() {

        return buildMessages();
    }

    /**
     * Collects the current paths in pager order, so cropped or edited paths are sent in place of
     * the originals; with no items it returns an empty list without touching storage.
     */
    private List<Message> buildMessages() {

        List<Message> messages = new ArrayList<>();

        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            paths.add(items.get(i).path);
        }

        if (!paths.isEmpty()) {
            messages = buildMessagesFromPaths(paths);
        }

        return messages;
    }

    /**
     * Example: paths [a.jpg, b.png, c.mp4] with two chats give one TYPE_MULTIPLE_IMAGE attachment
     * for the two images and one attachment for the video, then two messages for each, four in
     * all, group messages first.
     */
    public List<Message> buildMessagesFromPaths(ArrayList<String> uris) {

        ArrayList<AttachmentMessage<AttachmentMessage.File>> fileMessages = new ArrayList<>();
        ArrayList<AttachmentMessage<List<AttachmentMessage.File>>> groupMessages = new ArrayList<>();
        List<AttachmentMessage.File> images = new ArrayList<>();
        List<AttachmentMessage.File> files = new ArrayList<>();

        boolean success = true;

        try {
            for (String path : uris) {

                // copyToAttachment returns null after showing a snackbar when a copy fails, and
                // that path is simply skipped so the rest are still sent.
                AttachmentMessage<AttachmentMessage.File> fileMsg = copyToAttachment(path);

                if (fileMsg != null && fileMsg.getAttachment() != null) {
                    // Only TYPE_IMAGE attachments are grouped; GIF, video, audio and plain files
                    // go into files and are typed again below.
                    if (fileMsg.getAttachmentType() == AttachmentMessage.TYPE_IMAGE) {
                        images.add(fileMsg.getAttachment());
                    } else files.add(fileMsg.getAttachment());
                }

            }

            // several images are sent together as one message
            if (images.size() > 1) {
                groupMessages.add(new AttachmentMessage<>(AttachmentMessage.TYPE_MULTIPLE_IMAGE, images));
            } else if (images.size() == 1) {
                fileMessages.add(new AttachmentMessage<>(AttachmentMessage.TYPE_IMAGE, images.get(0)));
            }

            if (files.size() != 0) {

                for (AttachmentMessage.File file : files) {

                    // The type is taken again from the MIME type of the copied file's offline
                    // path.
                    final String mimeType = FileUtils.getMimeType(file.getOfflinePath());

                    if (mimeType.startsWith("image/gif")) {

                        fileMessages.add(new AttachmentMessage<>(AttachmentMessage.TYPE_GIF, file));

                    } else if (mimeType.startsWith("video")) {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(file.getOfflinePath());
                        // The retriever reports "yes" for this key when the video has an audio
                        // track; a null value counts as silent.
                        String hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
                        retriever.release();
                        boolean withSound = hasAudio != null && hasAudio.equals("yes");

                        // videos without an audio track get the same type as GIFs
                        if (!withSound) {
                            fileMessages.add(new AttachmentMessage<>(AttachmentMessage.TYPE_GIF, file));
                        } else {
                            fileMessages.add(new AttachmentMessage<>(AttachmentMessage.TYPE_VIDEO, file));
                        }

                    } else if (mimeType.startsWith("audio") || mimeType.equals("application/ogg")) {
                        fileMessages.add(new AttachmentMessage<>(AttachmentMessage.TYPE_AUDIO, file));
                    } else {
                        fileMessages.add(new AttachmentMessage<>(AttachmentMessage.TYPE_FILE, file));
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            success = false;
            for (AttachmentMessage.File f : images) new File(f.getOfflinePath()).delete();
            for (AttachmentMessage.File f : files) new File(f.getOfflinePath()).delete();
        }

        List<Message> messages = new ArrayList<>();

        if (success) {
            // Group messages are added before single-file messages, so a multi-image message comes
            // ahead of videos or files in the saved order.
            if (groupMessages.size() != 0) {
                messages.addAll(chatMessagesForGroups(groupMessages));
            }

            if (fileMessages.size() != 0) {
                messages.addAll(chatMessagesForFiles(fileMessages));
            }
        } else {
            showSnackbarRes(R.string.msg_invalid_file);
        }

        return messages;
    }

    /**
     * Attachments form the outer loop and chats the inner one, so attachments [A, B] and chats
     * [c1, c2] give A-c1, A-c2, B-c1, B-c2, each body the same JSON.
     */
    private List<Message> chatMessagesForFiles(ArrayList<AttachmentMessage<AttachmentMessage.File>> files) {

        List<Message> messages = new ArrayList<>();

        if (files.size() > 0) {

            for (AttachmentMessage<AttachmentMessage.File> fileAttachmentMessage : files) {

                for (Chat chat : chats) {
                    Message message = createMessage(chat, JsonUtils.toJson(fileAttachmentMessage), Message.Type.ATTACHMENT);

                    messages.add(message);
                }
            }


        }

        return messages;
    }

    /**
     * Same fan-out as chatMessagesForFiles, for multi-image attachments.
     */
    private List<Message> chatMessagesForGroups(ArrayList<AttachmentMessage<List<AttachmentMessage.File>>> groupMessages) {

        List<Message> messages = new ArrayList<>();

        if (groupMessages.size() > 0) {

            for (AttachmentMessage<List<AttachmentMessage.File>> fileAttachmentMessage : groupMessages) {

                for (Chat chat : chats) {
                    Message message = createMessage(chat, JsonUtils.toJson(fileAttachmentMessage), Message.Type.ATTACHMENT);

                    messages.add(message);
                }
            }


        }

        return messages;
    }

    /**
     * Fills chat id, sender id, current time, message type, chat type and a trailing 0, then marks
     * the message pending.
     */
    private Message createMessage(Chat chat, String value, int type) {

        Message message = new Message(chat.getChatOnId(), currentUser.getId(), TimeUtils.now(), type, chat.getChatType(), 0);
        message.setMessage(value);

        message.setStatus(Message.Status.PENDING);
        // All messages are built before any is saved, so in a chat with no latest message every
        // message of the batch is flagged as first.
        message.setFirstMessage(messageProvider.getLatestMessage(chat.getChatOnId()) == null);

        // Star state is set to off only for message types PersonalResource.Type treats as
        // displayable.
        if (PersonalResource.Type.isDisplayable(message)) {
            message.setStar(Message.Star.Off);
        }

        return message;
    }

    private void saveMessage(Message message) {
        messageProvider.saveMessage(message);
    }

    /**
     * Peer-to-peer chats open PersonalChatActivity with extra_user_id, others open
     * GroupDetailActivity with group_id, both keyed by chatOnId; finishing removes this screen
     * from the back stack.
     */
    private void openChat(Chat chat) {

        Intent intent = chat.isP2p() ?
                new Intent(getApplicationContext(), PersonalChatActivity.class)
                        .putExtra("extra_user_id", chat.getChatOnId()) :
                new Intent(getApplicationContext(), GroupDetailActivity.class)
                        .putExtra("group_id", chat.getChatOnId());

        startActivity(intent);

        finish();
    }

    private void launchImagePicker() {

        Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);

        getContentIntent.setType("image/*");
        getContentIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});

        getContentIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        startActivityForResult(getContentIntent, 2304);

    }

    /**
     * The toolbar is the only view given to the base class for insets.
     */
    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbar};
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_edit_image, menu);

        return true;
    }

    /**
     * Home finishes without calling mediaProvider.deleteAll, unlike the Cancel button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.action_delete) {
            deleteCurrentImage();
            return true;
        }
        if (id == R.id.action_crop) {
            cropCurrentImage();
            return true;
        }
        if (id == R.id.action_edit) {
            editCurrentImage();
            return true;
        }

        return false;
    }

    /**
     * Crop and edit are hidden when the current item is a GIF or a video; with no items the menu
     * is left as inflated.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {


        if (items.size() == 0) return super.onPrepareOptionsMenu(menu);

        String currentPath = items.get(currentPage).getPath();

        // Content URIs are resolved to a file path before the MIME lookup.
        if (currentPath.startsWith("content")) {
            currentPath = FileUtils.getRealPath(this, Uri.parse(currentPath));
        }


        final String mimeType = FileUtils.getMimeType(currentPath);
        boolean notVideo = !mimeType.startsWith("image/gif") && !mimeType.startsWith("video/");

        MenuItem item = menu.findItem(R.id.action_crop);
        item.setVisible(notVideo);

        item = menu.findItem(R.id.action_edit);
        item.setVisible(notVideo);


        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Dismissing here also closes the spinner left showing when Done opens a chat.
     */
    @Override
    public void onPause() {
        super.onPause();


        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    /**
     * The item, its selectedPaths entry, the imagePaths entry and the mediaProvider record at the
     * pager's position are removed together; when the last item goes, the screen closes.
     */
    private void deleteCurrentImage() {
        int imagePosition = binding.viewPager.getCurrentItem();
        removeItem(imagePosition);

        String currentPath = imagePaths.get(imagePosition);

        // Any path containing "content" is treated as a URI and resolved to a file path.
        if (currentPath.startsWith("content") || currentPath.contains("content")) {
            currentPath = FileUtils.getRealPath(this, Uri.parse(currentPath));
        }

        mediaProvider.deleteByPath(currentPath);

        imagePaths.remove(imagePosition);

        // getItemPosition returns POSITION_NONE, so this rebuilds every page and the removed page
        // disappears.
        pagerAdapter.notifyDataSetChanged();
        thumbnailAdapter.notifyDataSetChanged();

        if (items.isEmpty()) {
            PickMultipleImagesActivity.this.finish();
        }

    }

    /**
     * Crops an original known to mediaProvider when one exists; otherwise the current path is
     * first recorded as the original for this position and then cropped.
     */
    private void cropCurrentImage() {
        int imagePosition = binding.viewPager.getCurrentItem();

        String currentPath = imagePaths.get(imagePosition);

        if (currentPath.startsWith("content") || currentPath.contains("content")) {
            currentPath = FileUtils.getRealPath(this, Uri.parse(currentPath));
        }

        String originalImage = mediaProvider.findOriginalImage(currentPath);

        if (originalImage == null) {

            mediaProvider.savePath(imagePosition, currentPath);

            startCrop(currentPath);
        } else {
            startCrop(originalImage);
        }
    }

    /**
     * Makes sure the storage directory exists, sets cropFile, turns the source into a URI with
     * FileUtils.getUriForFile and launches the cropper with request code 203.
     */
    private void startCrop(String path) {

        File folder = new File(AppConfig.storageDirectory);

        if (!folder.exists()) {
            folder.mkdirs();
        }

        String currentPath = path;

        if (currentPath.startsWith("content") || currentPath.contains("content")) {
            currentPath = FileUtils.getRealPath(this, Uri.parse(currentPath));
        }

        File cropFileFrom = new File(currentPath);

        cropFile = new File(folder + File.separator + cropFileFrom.getName());

        Uri source = FileUtils.getUriForFile(this, cropFileFrom);

        FileUtils.getUriForFile(this, cropFile);

        Intent cropInt = com.theartofdev.edmodo.cropper.CropImage
                .activity(source).getIntent(this);

        startActivityForResult(cropInt, 203);
    }

    /**
     * A null path is ignored; otherwise both lists grow by one so their indexes stay aligned.
     */
    private void addItem(String path, String caption) {
        if (path != null) {
            selectedPaths.add(path);
            items.add(new ImageItem(path, caption));
        }
    }

    /**
     * An index past the end of items is ignored; otherwise the same index is removed from both
     * lists.
     */
    private void removeItem(int position) {
        if (position < items.size()) {
            selectedPaths.remove(position);
            items.remove(position);
        }
    }

    private void editCurrentImage() {

        int imagePosition = binding.viewPager.getCurrentItem();

        startImageEditing(imagePosition);

    }

    /**
     * The editor receives a resolved file path and reports back under request code 2305.
     */
    private void startImageEditing(int position) {
        String path = items.get(position).getPath();

        if (path.startsWith("content") || path.contains("content")) {
            path = FileUtils.getRealPath(this, Uri.parse(path));
        }

        File editFileFrom = new File(path);

        Intent intent = ImageEditingActivity.createIntent(this, path);

        startActivityForResult(intent, 2305);

    }


    /**
     * Copies the file into attachment storage under a path built from its name and the new
     * attachment id, then picks a type from the MIME type; an unknown or null MIME type stays
     * TYPE_FILE.
     */
    private AttachmentMessage<AttachmentMessage.File> copyToAttachment(String path) {

        try {
            String mimeType;
            // Content URIs are resolved first so the copy reads from a real file.
            if (path.startsWith("content")) {
                path = FileUtils.getRealPath(this, Uri.parse(path));
                mimeType = FileUtils.getMimeType(path);
            } else {
                mimeType = FileUtils.getMimeType(path);
            }

            File sourceFile = new File(path);
            AttachmentMessage.File attachmentFile = new AttachmentMessage.File();

            final String filePath = attachmentStorage.buildFilePath(sourceFile.getName(), attachmentFile.getId());
            File destFile = new File(filePath);

            FileUtils.copyFile(sourceFile, destFile);

            String offlinePath = destFile.getAbsolutePath();

            attachmentFile.setOfflinePath(offlinePath);
            attachmentFile.setName(destFile.getName());
            // Length starts as the byte size of the copy; for audio it is replaced below by the
            // duration from FileUtils.getDuration.
            attachmentFile.setLength(destFile.length());

            int attachmentType = AttachmentMessage.TYPE_FILE;

            if (mimeType != null) {

                if (mimeType.startsWith("image/gif")) {

                    attachmentType = AttachmentMessage.TYPE_GIF;

                } else if (mimeType.startsWith("image")) {

                    attachmentFile.setLength(new File(offlinePath).length());
                    attachmentType = AttachmentMessage.TYPE_IMAGE;

                } else if (mimeType.startsWith("video")) {

                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(offlinePath);
                    String hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
                    retriever.release();
                    boolean withSound = hasAudio != null && hasAudio.equals("yes");

                    // A video without an audio track is typed as a GIF.
                    if (!withSound) {
                        attachmentType = AttachmentMessage.TYPE_GIF;
                    } else {
                        attachmentType = AttachmentMessage.TYPE_VIDEO;
                    }

                } else if (mimeType.startsWith("audio") || mimeType.equals("application/ogg")) {
                    attachmentType = AttachmentMessage.TYPE_AUDIO;
                    attachmentFile.setLength(FileUtils.getDuration(offlinePath));
                }

            }

            return new AttachmentMessage<>(attachmentType, attachmentFile);

        } catch (Exception e) {
            e.printStackTrace();


            showSnackbarRes(R.string.msg_invalid_file);
        }

        return null;

    }


    /**
     * Handles three request codes: 203 from the cropper, 2304 from the content picker and 2305
     * from the image editor.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 203) {

            // The crop result is read before resultCode is checked, so it is available on both the
            // success and the error branch.
            com.theartofdev.edmodo.cropper.CropImage.ActivityResult result = com.theartofdev.edmodo.cropper.CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {

                Uri croppedUri = result.getUri();
                // The crop output replaces the path of the item at the current pager position;
                // selectedPaths keeps the old path, so later picker merges still match the item.
                croppedPath = FileUtils.getRealPath(this, croppedUri);

                int position = binding.viewPager.getCurrentItem();

                items.get(position).setPath(croppedPath);

                pagerAdapter.notifyDataSetChanged();
                thumbnailAdapter.notifyDataSetChanged();

            } else if (resultCode == com.theartofdev.edmodo.cropper.CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // On a crop error the item keeps its previous path.
                result.getError();
            }
        }


        if (requestCode == 2304 && resultCode == RESULT_OK && data != null) {

            // Multiple selection arrives as ClipData, a single pick as getData; each URI string is
            // added only if imagePaths does not already hold it.
            ClipData clipData = data.getClipData();

            if (clipData != null) {

                clipData = data.getClipData();

                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    Uri uri = item.getUri();
                    String uriString = uri.toString();
                    if (!imagePaths.contains(uriString)) imagePaths.add(uriString);
                }
            } else if (data.getData() != null) {

                String path = String.valueOf(data.getData());
                if (!imagePaths.contains(path)) imagePaths.add(path);

            }
            // Drops items whose recorded path is no longer in imagePaths; i steps back because
            // removeItem shifts later entries left. Example: selected [a, b, c] with imagePaths
            // [a, c] removes b at 1, then checks c again at 1.
            if (!selectedPaths.isEmpty()) {
                for (int i = 0; i < selectedPaths.size(); i++) {
                    boolean found = false;
                    for (int o = 0; o < imagePaths.size(); o++) {
                        if (imagePaths.get(o).equals(selectedPaths.get(i))) {
                            found = true;
                            break;
                        }
                    }

                    if (!found) {

                        removeItem(i);

                        i--;
                    }

                }
            }

            // Appends each path not yet selected, so selected [a, c] with imagePaths [a, c, d]
            // adds d as the last page.
            for (int i = 0; i < imagePaths.size(); i++) {
                if (!selectedPaths.contains(imagePaths.get(i))) {
                    addItem(imagePaths.get(i), null);
                }
            }
            pagerAdapter.notifyDataSetChanged();
            thumbnailAdapter.notifyDataSetChanged();

        } else if (requestCode == 2305 && resultCode == RESULT_OK && data != null) {

            // The edited path replaces the path of the item at the current pager position.
            editedPath = data.getStringExtra("extra_image");

            int position = binding.viewPager.getCurrentItem();
            items.get(position).setPath(editedPath);

            pagerAdapter.notifyDataSetChanged();
            thumbnailAdapter.notifyDataSetChanged();

        }

        // A non-OK result from the picker closes the screen only while no items are selected.
        // Cancelling a picker opened from the thumbnail strip's add cell keeps the items shown.
        if (requestCode == 2304 && resultCode != RESULT_OK && items.isEmpty()) {

            PickMultipleImagesActivity.this.finish();

        }

    }

    /**
     * Called many times during a swipe with the leftmost visible page, so currentPage and the crop
     * and edit visibility follow the drag.
     */
    @Override
    public void onPageScrolled(int i, float v, int i2) {
        currentPage = i;
        invalidateOptionsMenu();
    }

    /**
     * Rebinding every thumbnail moves the accent outline to the new page, and the strip scrolls to
     * keep it in view.
     */
    @Override
    public void onPageSelected(int i) {
        thumbnailAdapter.notifyDataSetChanged();
        binding.recyclerView.smoothScrollToPosition(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }


    /**
     * Reopens the picker; its result goes through the 2304 merge, which keeps existing items and
     * appends new ones.
     */
    private void addMoreImages() {

        launchImagePicker();
    }


    /**
     * Serializable, so the ArrayList of items can be put into the result intent directly.
     */
    public static class ImageItem implements Serializable {
        private String path;
        private String caption;

        public ImageItem(String path, String caption) {
            this.path = path;
            this.caption = caption;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getCaption() {
            return caption;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }
    }


    /**
     * One cell per item, plus a trailing add cell in picker mode.
     */
    private class ThumbnailAdapter extends com.multichoice.adapter.MultiChoiceAdapter<ThumbnailHolder> {

        private Context context;

        public ThumbnailAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ThumbnailHolder(GridItemAddImageBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(ThumbnailHolder item, int position) {

            // Position equal to items.size() is the add cell, which only exists when fromImageList
            // is false.
            item.binding.imageView.setVisibility(position == items.size() ? View.GONE : View.VISIBLE);
            item.binding.addImage.setVisibility(position == items.size() ? View.VISIBLE : View.GONE);

            if (position < items.size()) {

                String path;

                if (items.get(position).getPath().startsWith("content")) {
                    path = FileUtils.getRealPath(PickMultipleImagesActivity.this, Uri.parse(items.get(position).getPath()));
                } else {
                    path = items.get(position).getPath();
                }

                String mimeType = FileUtils.getMimeType(path);

                // GIFs and still images both go through Glide with a signature built from the
                // file's modification time, so a changed file is not served from the old cache
                // entry.
                if (mimeType.startsWith("image/gif")) {

                    com.bumptech.glide.Glide.with(context)
                            .load(path)
                            .apply(new com.bumptech.glide.request.RequestOptions()
                                    .signature(new com.bumptech.glide.signature.ObjectKey(String.valueOf(new File(path).lastModified())))
                                    .centerCrop())
                            .into(item.binding.imageView);

                } else if (path.contains("image") || mimeType.startsWith("image")) {

                    com.bumptech.glide.Glide.with(context)
                            .load(path)
                            .apply(new com.bumptech.glide.request.RequestOptions()
                                    .signature(new com.bumptech.glide.signature.ObjectKey(String.valueOf(new File(path).lastModified())))
                                    .centerCrop())
                            .into(item.binding.imageView);

                } else if (mimeType.startsWith("video/")) {

                    // The video thumbnail is decoded synchronously during binding.
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND);
                    item.binding.imageView.setImageBitmap(bitmap);

                }
            }

            // The cell matching the pager's current item gets the accent outline; all others have
            // their background cleared.
            if (position == binding.viewPager.getCurrentItem()) {
                item.binding.imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_with_outline_accent));
            } else {
                item.binding.imageView.setBackground(null);
            }

        }

        @Override
        public int getItemCount() {
            return fromImageList ? items.size() : items.size() + 1;
        }
    }

    /**
     * Thumbnail taps move the pager; the add cell's button reopens the picker.
     */
    private class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        GridItemAddImageBinding binding;

        public ThumbnailHolder(GridItemAddImageBinding binding) {
            super(binding.getRoot());

            this.binding = binding;

            binding.imageView.setOnClickListener(this);
            binding.addImage.setOnClickListener(this::onAddClicked);
        }

        private void onAddClicked(View view) {
            addMoreImages();
        }

        @Override
        public void onClick(View v) {
            int adapterPosition = getAdapterPosition();

            // Ignores taps whose position is past the last item.
            if (adapterPosition < items.size()) {

                PickMultipleImagesActivity.this.binding.viewPager.setCurrentItem(adapterPosition);

            }
        }

    }


    /**
     * Builds one page per item, showing a GIF, a still image or a video preview, with an optional
     * caption field.
     */
    class ImagePagerAdapter extends PagerAdapter {

        private Context context;

        ImagePagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            AddImageCaptionBinding binding = AddImageCaptionBinding.inflate(LayoutInflater.from(context));

            String path;
            if (items.get(position).getPath().startsWith("content")) {
                path = FileUtils.getRealPath(PickMultipleImagesActivity.this, Uri.parse(items.get(position).getPath()));
            } else {
                path = items.get(position).getPath();
            }

            String mimeType = FileUtils.getMimeType(path);

            // GIFs play through GifDrawable in gifView; if it cannot be opened the view gets a
            // null drawable.
            if (mimeType.startsWith("image/gif")) {

                binding.gifView.setVisibility(View.VISIBLE);
                binding.closeButton.setVisibility(View.GONE);

                GifDrawable gifDrawable = null;
                try {
                    gifDrawable = new GifDrawable(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                binding.gifView.setImageDrawable(gifDrawable);

            } else if (path.contains("image") || mimeType.startsWith("image")) {

                binding.gifView.setVisibility(View.GONE);
                binding.closeButton.setVisibility(View.VISIBLE);
                binding.imageView.setVisibility(View.GONE);

                com.bumptech.glide.Glide.with(context)
                        .load(path)
                        .apply(new com.bumptech.glide.request.RequestOptions()
                                .signature(new com.bumptech.glide.signature.ObjectKey(String.valueOf(new File(path).lastModified())))
                        )
                        .into(binding.closeButton);
            } else if (mimeType.startsWith("video")) {

                binding.gifView.setVisibility(View.GONE);
                binding.closeButton.setVisibility(View.VISIBLE);

                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND);
                binding.closeButton.setImageBitmap(bitmap);

                binding.imageView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_play_normal));
                binding.imageView.setVisibility(View.VISIBLE);

                String videoPath = path;
                binding.closeButton.setOnClickListener(v -> openFile(videoPath, v));

            }

            // The watcher writes the trimmed text into the item at this page's position; since
            // pages are rebuilt on every data change, the captured position matches the current
            // list.
            if (captionEnabled) {
                binding.setCaption(items.get(position).getCaption());
                binding.captionEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        items.get(position).setCaption(binding.captionEdit.getText().toString().trim());

                    }
                });

            }

            binding.setCaptionEnabled(captionEnabled);

            binding.executePendingBindings();

            // The page is added at index 0 of the container, and its root view is the key compared
            // in isViewFromObject.
            container.addView(binding.getRoot(), 0);
            return binding.getRoot();
        }

        private void openFile(String path, View v) {

            Intent intent = FileUtils.getOpenFileIntent(PickMultipleImagesActivity.this, path);
            PickMultipleImagesActivity.this.startActivity(intent);

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view.equals(o);
        }

        /**
         * POSITION_NONE makes the pager destroy and rebuild all pages on each
         * notifyDataSetChanged, which lets removals and changed paths show up.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        /**
         * No pager state is kept; pages are rebuilt from items.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

}
