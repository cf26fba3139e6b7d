/*
 * Defines the callback contracts and nested view helpers that a chat message list uses to draw
 * messages and route taps. The outer adapter holds shared state: the current user, the settings
 * provider, the attachment download tracker, the listener fields and a running byte counter. Its
 * inner adapters, PostAttachmentAdapter for post attachments and FileAdapter for a multi-image
 * grid, read that state on every bind. Each bind picks its image source from the
 * isSecondPermissionEnabled setting, whether the current user sent the message, and whether the
 * file is available locally or remotely. Taps either go back to the outer adapter through g() and
 * e() or go out to a listener.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.CustomFormMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.PostMessage;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.databinding.ListItemCustomFormBinding;
import quaridor.connectlybase.databinding.MultiImageMessageBinding;
import quaridor.connectlybase.databinding.PostAttachmentBinding;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.DrawableStyler;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import java.util.ArrayList;
import java.util.List;

/**
 * The nested listener interfaces mostly carry an EMPTY or NO_OP constant, so a caller can hold a
 * do-nothing listener instead of null.
 */
public class MessageAdapter extends com.b.a.a_2<RecyclerView.ViewHolder> {
    public interface MessageCallback {

    }

    /**
     * Receives a tapped attachment together with its message, and separately reports an attachment
     * position as a plain int.
     */
    public interface AttachmentListener {
        void onAttachmentClick(Message message, AttachmentMessage<AttachmentMessage.File> attachment);
        void onAttachmentPosition(int pos);

        /**
         * Anonymous no-op implementation of both methods, for screens that ignore attachment
         * events.
         */
        AttachmentListener EMPTY = new AttachmentListener() {
            @Override
            public void onAttachmentClick(Message message, AttachmentMessage<AttachmentMessage.File> attachment) {}

            @Override
            public void onAttachmentPosition(int pos) {}
        };
    }

    public interface CustomFormResponseListener {
        void onCustomFormResponseClick(Message message);

        /**
         * The lambda forwards to the static no-op below, so calling EMPTY never has an effect.
         */
        CustomFormResponseListener EMPTY = message -> ignoreReplyClick(message);

        static void ignoreReplyClick(Message message) { /* no-op */ }
    }

    public interface TaskResponseListener {
        void onTaskResponseClick(String uuid);

        /**
         * Same pattern as EMPTY elsewhere: the lambda delegates to a static method whose body is
         * empty.
         */
        TaskResponseListener NO_OP = s1 -> ignoreLinkClick(s1);

        static void ignoreLinkClick(String uuid) { /* no-op */ }
    }

    public interface AggregationResponseListener {
        void onAggregationResponseClick(Message message);

        AggregationResponseListener EMPTY = message -> ignoreReplyClick(message);

        static void ignoreReplyClick(Message message) { /* no-op */ }
    }


    public interface LinkClickListener {
        void onLinkClick(String link);

        /**
         * No-op default that routes the link string into ignoreLinkClick, which discards it.
         */
        LinkClickListener EMPTY = s1 -> ignoreLinkClick(s1);

        static void ignoreLinkClick(String link) { /* no-op */ }
    }

    public interface ImageClickListener {
        void onImageViewClick(String url, String previewUrl, boolean gif);

        /**
         * Matches the three-argument onImageViewClick shape (url, preview url, gif flag) and
         * discards all three.
         */
        ImageClickListener EMPTY = (s1, s2, z) -> ignore(s1, s2, z);

        static void ignore(String s1, String s2, boolean z) {}
    }

    public interface ContactClickListener {
        void onContactClicked(AttachmentMessage.Contact contact);

        ContactClickListener EMPTY = contact -> ignoreContactClick(contact);

        static void ignoreContactClick(AttachmentMessage.Contact contact) { /* no-op */ }
    }

    /**
     * The only listener interface here without a built-in default, so a holder of this type must
     * null-check it, as CustomFormViewHolder does.
     */
    public interface MessageClickListener {
        void onMessageClick(Message message);
    }

    public interface MessageMenuListener {
        void onMessageRetry(Message message);
        void onMessageOpen(Message message);

        /**
         * Both retry and open are empty, so NO_OP can stand in wherever a menu listener is
         * required.
         */
        MessageMenuListener NO_OP = new MessageMenuListener() {
            @Override
            public void onMessageRetry(Message message) {

            }

            @Override
            public void onMessageOpen(Message message) {

            }
        };
    }

    public interface MessageDeleteListener {
        void onMessageEdit(Message message);

        /**
         * Default implementation whose onMessageEdit does nothing.
         */
        MessageDeleteListener NO_OP = new MessageDeleteListener() {
            @Override
            public void onMessageEdit(Message message) {

            }
        };
    }

    public interface MessageCopyListener {
        void onMessageCopy(Message message);
        void onMessageForward(Message message);

        /**
         * Default whose copy and forward callbacks are both empty.
         */
        MessageCopyListener NO_OP = new MessageCopyListener() {
            @Override
            public void onMessageCopy(Message message) {

            }

            @Override
            public void onMessageForward(Message message) {

            }
        };
    }

    public interface MessageActionListener {
        void onMessageResend(Message message);
        void onMessageDelete(Message message);

        /**
         * Default whose resend and delete callbacks are both empty.
         */
        MessageActionListener NO_OP = new MessageActionListener() {
            @Override
            public void onMessageResend(Message message) {

            }

            @Override
            public void onMessageDelete(Message message) {

            }
        };
    }

    public interface AppUpdateListener {
        void onAppUpdateClick();

        /**
         * The lambda calls consumeBackPress, which has an empty body, so an update click is
         * dropped.
         */
        AppUpdateListener NO_OP = () -> consumeBackPress();

        static void consumeBackPress() { /* no-op */ }
    }

    /**
     * Typed as Object, so entries of any kind can sit in the same list; the inner adapters find a
     * message's row with indexOfItem on the message object.
     */
    private final List<Object> items = new ArrayList<>();
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Both inner adapters compare this user's id with each message's sender to set isSender, which
     * selects upload versus download icons and local versus remote image sources.
     */
    private final User currentUser;

    /**
     * Mutable listener fields; FileAdapter calls fileListener and PostAttachmentAdapter calls
     * postAttachmentListener without a null check, so each must be set before a tap reaches it.
     */
    private MessageEventHandler actionListener3;
    private AttachmentActionListener fileListener;
    private PostAttachmentListener postAttachmentListener;

    private final GroupProvider groupProvider;
    /**
     * Asked by attachment id whether a transfer is running, which decides between showing the
     * progress layout and the action icon.
     */
    private final AttachmentManager attachmentDownloader;
    /**
     * Its isSecondPermissionEnabled flag splits both inner adapters' binding logic into two
     * separate rendering paths.
     */
    private final AppSettingPermissionProvider appSettings;

    /**
     * Summed from file.getProgress() in FileAdapter.getView for files without a URL (sender side)
     * or without a usable source; it grows on each such getView call.
     */
    private int totalBytes = 0;
    public int selectedPosition2 = 0;
    public int selectedPosition;


    /**
     * View holder for a custom form message that tints the body bubble and opens the form only
     * when the current user may respond.
     */
    class CustomFormViewHolder extends BindingViewHolder<ListItemCustomFormBinding> {

        private BasicUser user;
        private ListItemCustomFormBinding binding;

        public CustomFormViewHolder(ListItemCustomFormBinding binding) {
            super(binding);
            this.binding = binding;
            // The tint is applied once at construction and only when chatTheme is set; with no
            // theme the layout's own background stays.
            if (chatTheme != null)
                DrawableStyler.setBackgroundColor(binding.bodyText, chatTheme.getBubbleColor(context));
        }

        public BasicUser getUser() {
            return user;
        }

        /**
         * Writes the user into the binding as well as the field, so the layout's data-bound views
         * update together with getUser().
         */
        public void setUser(BasicUser user) {
            this.user = user;
            binding.setUser(user);
        }

        @Override
        public void onItemClick(int adapterPosition, Message message) {
            // The current response is read first because canRespond takes whether one already
            // exists as its third argument.
            CustomFormMessage customFormMessage = message.getContentAs(CustomFormMessage.class);
            // nothing to do if the current user can't respond to this form
            if (!message.getOptions().canRespond(currentUser.getId(), message.getSender(), customFormMessage.getCurrentResponse() != null))
                return;

            // The message handed on is looked up again via getAdapterPosition(), not taken from
            // the message parameter.
            if (messageClickListener != null) {
                messageClickListener.onMessageClick(getMessageAt(getAdapterPosition()));
            }
        }
    }

    /**
     * Holds a PostAttachmentBinding for one post attachment cell.
     */
    class AttachmentViewHolder2 extends RecyclerView.ViewHolder {
        PostAttachmentBinding binding;
        final ViewGroup.LayoutParams layoutParams;
        final ImageView.ScaleType layoutScaleType;

        public AttachmentViewHolder2(PostAttachmentBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
            // The inflated icon's layout params and scale type are captured here so
            // onBindViewHolder can restore them when a recycled holder that was shrunk for a
            // multi-attachment post is reused for a single attachment.
            layoutParams = itemView.iconAccent.getLayoutParams();
            layoutScaleType = itemView.iconAccent.getScaleType();
        }
    }

    /**
     * Nested RecyclerView adapter that shows one post message's attachments.
     */
    class PostAttachmentAdapter extends RecyclerView.Adapter<AttachmentViewHolder2> {
        private Context context;
        private List<PostMessage.Attachment> attachments;
        Message message;
        boolean isSender;

        public PostAttachmentAdapter(Context context, List<PostMessage.Attachment> files, Message message) {
            this.attachments = files;
            // isSender is worked out once here and again in updateAttachments; binding reads the
            // stored value rather than asking the message each time.
            isSender = message.isSentBy(currentUser.getId());
            this.message = message;
            this.context = context;
        }

        public void updateAttachments(List<PostMessage.Attachment> attachments, Message message) {
            // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
            if (attachments != null) this.attachments = attachments;
            else this.attachments = new ArrayList<>();

            isSender = message.isSentBy(currentUser.getId());
            this.message = message;
            // The whole list is rebound because isSender and message may have changed for every
            // row.
            notifyDataSetChanged();
        }

        @Override
        public AttachmentViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AttachmentViewHolder2(
                    PostAttachmentBinding.inflate(LayoutInflater.from(context), parent, false)
            );
        }

        @Override
        public void onBindViewHolder(final AttachmentViewHolder2 viewHolder, final int position) {
            PostMessage.Attachment attachment = attachments.get(position);

            // setPosition is given the attachment type, not the adapter position.
            viewHolder.binding.setPosition(attachment.getType());
            viewHolder.binding.setAttachment(attachment);

            viewHolder.binding.iconRight.setImageDrawable(ContextCompat.getDrawable(context, attachment.getIconResource()));
            // With more than one attachment each preview is a third of the screen width, cropped
            // to fill; for example a 1080px-wide screen gives 360px tiles, keeping the icon's
            // current height.
            if (attachments.size() > 1) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AppUtils.getScreenWidth(context) / 3, viewHolder.binding.iconAccent.getLayoutParams().height);
                viewHolder.binding.iconAccent.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolder.binding.iconAccent.setLayoutParams(params);
            } else {
                // A single attachment gets back the params and scale type saved in the holder's
                // constructor.
                viewHolder.binding.iconAccent.setScaleType(viewHolder.layoutScaleType);
                viewHolder.binding.iconAccent.setLayoutParams(viewHolder.layoutParams);
            }


            // attachment type 1 is an image, 2 a video
            if (appSettings.isSecondPermissionEnabled()) {
                // Available attachments hide both the progress and action overlays; previews come
                // from the local file when one is present, otherwise from the URL rewritten by
                // replaceImageSizeFirst.
                if (attachment.isAvailable(isSender)) {
                    viewHolder.binding.progressLayout.setVisibility(View.INVISIBLE);
                    viewHolder.binding.actionLayout.setVisibility(View.INVISIBLE);

                    if (attachment.getType() == 1) {
                        // Resource id 0 clears any play icon left on a recycled holder for an
                        // image.
                        viewHolder.binding.imageIcon.setImageResource(0);
                        if (attachment.isOfflineFilePresent()) {
                            com.bumptech.glide.c_2.b(context).a(attachment.getOfflinePath())
                                    .a(viewHolder.binding.iconAccent);
                        } else {
                            com.bumptech.glide.c_2.b(context).a(AppUtils.replaceImageSizeFirst(attachment.getUrl()))
                                    .a(new com.bumptech.glide.f.g().b(new b.a.a.a.b_2()).j()).a(viewHolder.binding.iconAccent);
                        }
                    } else if (attachment.getType() == 2) {
                        viewHolder.binding.imageIcon.setVisibility(View.VISIBLE);
                        if (attachment.isOfflineFilePresent()) {
                            // The video preview is built from the local file as a MICRO_KIND
                            // thumbnail, and iconRight is cleared because the play icon takes its
                            // place.
                            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(attachment.getOfflinePath(),
                                    MediaStore.Images.Thumbnails.MICRO_KIND);
                            viewHolder.binding.iconAccent.setImageBitmap(thumbnail);
                            viewHolder.binding.imageIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_normal));
                            viewHolder.binding.iconRight.setImageResource(0);
                        } else {
                            viewHolder.binding.iconRight.setImageResource(0);
                            viewHolder.binding.imageIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_normal));
                            com.bumptech.glide.c_2.b(context).a(AppUtils.replaceImageSizeFirst(attachment.getUrl()))
                                    .a(new com.bumptech.glide.f.g().b(new b.a.a.a.b_2()).j()).a(viewHolder.binding.iconAccent);
                        }
                    } else {
                        // Types other than 1 and 2 get no preview, and the image view is emptied.
                        viewHolder.binding.imageIcon.setImageResource(0);
                        viewHolder.binding.iconAccent.setImageDrawable(null);
                    }


                } else {
                    // An unavailable attachment shows its recorded progress even before the
                    // download check below.
                    viewHolder.binding.progressBar.setProgress(attachment.getProgress());

                    if (attachmentDownloader.isAttachmentDownloading(attachment.getId())) {
                        // While a transfer runs and progress is still 0 the bar is indeterminate;
                        // once any progress is reported it switches to a determinate bar.
                        viewHolder.binding.progressBar.setIndeterminate(attachment.getProgress() == 0);
                        viewHolder.binding.actionLayout.setVisibility(View.INVISIBLE);
                        viewHolder.binding.progressLayout.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.binding.progressLayout.setVisibility(View.INVISIBLE);
                        // The sender sees an upload icon and everyone else a download icon,
                        // telling which transfer the action starts.
                        int iconRes = isSender ? R.drawable.ic_file_upload_grey_600_24dp :
                                R.drawable.ic_file_download_grey_600_24dp;
                        viewHolder.binding.iconMuted.setImageResource(iconRes);
                        viewHolder.binding.actionLayout.setVisibility(View.VISIBLE);
                    }

                    if (attachment.getType() == 1) {
                        viewHolder.binding.imageIcon.setImageResource(0);
                        // The sender previews an unavailable image from the offline path, as the
                        // upload source is local; a receiver previews it from the URL.
                        if (isSender) {
                            com.bumptech.glide.f.g options = new com.bumptech.glide.f.g().j();
                            com.bumptech.glide.c_2.b(context).a(attachment.getOfflinePath())
                                    .a(options).a(viewHolder.binding.iconAccent);
                        } else {
                            com.bumptech.glide.c_2.b(context).a(AppUtils.replaceImageSizeFirst(attachment.getUrl()))
                                    .a(new com.bumptech.glide.f.g().b(new b.a.a.a.b_2()).j()).a(viewHolder.binding.iconAccent);
                        }
                    } else if (attachment.getType() == 2) {
                        viewHolder.binding.imageIcon.setVisibility(View.VISIBLE);
                        if (isSender) {
                            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(attachment.getOfflinePath(),
                                    MediaStore.Images.Thumbnails.MICRO_KIND);
                            viewHolder.binding.iconAccent.setImageBitmap(thumbnail);
                            viewHolder.binding.imageIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_normal));
                            viewHolder.binding.iconRight.setImageResource(0);
                        } else {
                            viewHolder.binding.iconRight.setImageResource(0);
                            viewHolder.binding.imageIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_normal));
                            com.bumptech.glide.c_2.b(context).a(AppUtils.replaceImageSizeFirst(attachment.getUrl()))
                                    .a(new com.bumptech.glide.f.g().b(new b.a.a.a.b_2()).j()).a(viewHolder.binding.iconAccent);
                        }
                    } else {
                        viewHolder.binding.imageIcon.setImageResource(0);
                        viewHolder.binding.iconAccent.setImageDrawable(null);
                    }
                }
            } else {
                // With the setting off, both overlays start hidden and only the sender branch can
                // make one visible again.
                viewHolder.binding.progressLayout.setVisibility(View.INVISIBLE);
                viewHolder.binding.actionLayout.setVisibility(View.INVISIBLE);
                if (isSender) {
                    // Progress or the action icon is only shown for a sender whose attachment has
                    // no URL yet.
                    if (!attachment.hasUrl()) {
                        viewHolder.binding.progressBar.setProgress(attachment.getProgress());
                        if (attachmentDownloader.isAttachmentDownloading(attachment.getId())) {
                            viewHolder.binding.progressBar.setIndeterminate(attachment.getProgress() == 0);
                            viewHolder.binding.actionLayout.setVisibility(View.INVISIBLE);
                            viewHolder.binding.progressLayout.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.binding.progressLayout.setVisibility(View.INVISIBLE);
                            int iconRes = isSender ? R.drawable.ic_file_upload_grey_600_24dp :
                                    R.drawable.ic_file_download_grey_600_24dp;
                            viewHolder.binding.iconMuted.setImageResource(iconRes);
                            viewHolder.binding.actionLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    // A local copy wins over the URL for the sender.
                    if (attachment.getOfflinePath() != null) {
                        if (attachment.getType() == 1) {
                            final com.bumptech.glide.f.g options = new com.bumptech.glide.f.g().j();
                            com.bumptech.glide.c_2.b(context).a(attachment.getOfflinePath()).a(options)
                                    .a(viewHolder.binding.iconAccent);
                        } else if (attachment.getType() == 2) {
                            viewHolder.binding.imageIcon.setVisibility(View.VISIBLE);
                            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(attachment.getOfflinePath(),
                                    MediaStore.Images.Thumbnails.MICRO_KIND);
                            viewHolder.binding.iconAccent.setImageBitmap(thumbnail);
                            viewHolder.binding.imageIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_normal));
                            viewHolder.binding.iconRight.setImageResource(0);
                        } else {
                            viewHolder.binding.iconAccent.setImageDrawable(null);
                        }
                    } else {
                        // Without a local copy, images use replaceImageSizeLast on the URL while
                        // videos pass the URL unchanged.
                        if (attachment.getType() == 1) {
                            final com.bumptech.glide.f.g options = new com.bumptech.glide.f.g().j();
                            com.bumptech.glide.c_2.b(context).a(AppUtils.replaceImageSizeLast(attachment.getUrl()))
                                    .a(options).a(viewHolder.binding.iconAccent);
                        } else if (attachment.getType() == 2) {
                            final com.bumptech.glide.f.g options = new com.bumptech.glide.f.g().j();
                            com.bumptech.glide.c_2.b(context).a(attachment.getUrl())
                                    .a(options).a(viewHolder.binding.iconAccent);
                        } else {
                            viewHolder.binding.iconAccent.setImageDrawable(null);
                        }
                    }
                } else {
                    // Receivers always load from the URL, images through replaceImageSizeFirst,
                    // and videos get the play icon over the preview.
                    if (attachment.getType() == 1) {
                        viewHolder.binding.imageIcon.setImageResource(0);
                        final com.bumptech.glide.f.g options = new com.bumptech.glide.f.g().j();
                        com.bumptech.glide.c_2.b(context)
                                .a(AppUtils.replaceImageSizeFirst(attachment.getUrl()))
                                .a(options).a(viewHolder.binding.iconAccent);
                    } else if (attachment.getType() == 2) {
                        viewHolder.binding.imageIcon.setVisibility(View.VISIBLE);
                        final com.bumptech.glide.f.g options = new com.bumptech.glide.f.g().j();
                        com.bumptech.glide.c_2.b(context).a(attachment.getUrl())
                                .a(options).a(viewHolder.binding.iconAccent);
                        viewHolder.binding.imageIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_normal));
                        viewHolder.binding.iconRight.setImageResource(0);
                    } else {
                        viewHolder.binding.iconAccent.setImageDrawable(null);
                    }
                }
            }

            // The lambdas capture the bound position, so a click reports the index this holder had
            // when it was last bound.
            viewHolder.binding.getRoot().setOnClickListener(view -> onAttachmentClick(position, view));
            viewHolder.binding.getRoot().setOnLongClickListener(view -> onAttachmentLongClick(view));
        }

        private void onAttachmentClick(int pos, View view) {
            // When g() is true the tap goes to e() with the message's row in the outer list
            // instead of opening the attachment.
            if (MessageAdapter.this.g()) {
                int adapterPosition = indexOfItem((Object) message);
                MessageAdapter.this.e(adapterPosition);
            } else {
                // Otherwise the listener receives the message and the tapped attachment's index
                // within it.
                postAttachmentListener.onPostAttachmentClicked(message, pos);
            }
        }

        /**
         * A long press always goes to e() with the message's row and returns true, so Android
         * treats the event as consumed and raises no click afterwards.
         */
        private boolean onAttachmentLongClick(View view) {
            int adapterPosition = indexOfItem((Object) message);
            MessageAdapter.this.e(adapterPosition);
            return true;
        }

        @Override
        public int getItemCount() {
            return attachments.size();
        }
    }

    /**
     * BaseAdapter for the image grid of a multi-file attachment message; tile height and a "+N"
     * overlay depend on how many files there are.
     */
    class FileAdapter extends BaseAdapter {
        List<AttachmentMessage.File> files;
        boolean isSender;
        Message message;

        public FileAdapter(List<AttachmentMessage.File> files, Message message) {
            this.files = files;
            // isSender is fixed here and recomputed only in updateFiles.
            isSender = message.isSentBy(currentUser.getId());
            this.message = message;
        }

        public void updateFiles(List<AttachmentMessage.File> files, Message message) {
            // Unlike updateAttachments there is no null check, so files must be non-null or
            // getCount throws.
            this.files = files;
            isSender = message.isSentBy(currentUser.getId());
            this.message = message;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new binding is inflated on every call, so each view starts from the layout's
            // defaults.
            MultiImageMessageBinding multiImageMessage = MultiImageMessageBinding.inflate(LayoutInflater.from(context));
            AttachmentMessage.File file = files.get(position);

            multiImageMessage.setFile(file);

            // Two files keep the layout height, as height is assigned its own value.
            if (files.size() == 2) {
                ViewGroup.LayoutParams params = multiImageMessage.image.getLayoutParams();
                params.height = multiImageMessage.image.getLayoutParams().height;
                multiImageMessage.image.setLayoutParams(params);
            } else if (files.size() == 3) {
                ViewGroup.LayoutParams params = multiImageMessage.image.getLayoutParams();
                // With three files the first tile keeps full height and the other two get half, so
                // the two short tiles stack beside the tall one.
                if (position == 0) {
                    params.height = multiImageMessage.image.getLayoutParams().height;
                } else {
                    params.height = multiImageMessage.image.getLayoutParams().height / 2;
                }
                multiImageMessage.image.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = multiImageMessage.image.getLayoutParams();
                params.height = multiImageMessage.image.getLayoutParams().height / 2;
                multiImageMessage.image.setLayoutParams(params);
            }

            // With the setting off, the sender previews from the local file when it exists and
            // otherwise from the URL via replaceImageSizeLast; receivers always use the URL.
            if (!appSettings.isSecondPermissionEnabled()) {
                if (isSender) {
                    // The running total only counts a sender's file while it has no URL.
                    if (!file.hasUrl())
                        totalBytes = totalBytes + file.getProgress();

                    if (file.getOfflinePath() != null) {
                        // Only the fourth tile (index 3) of a message with more than four files
                        // shows the overlay; with 7 files it reads "+ 4", as 3 tiles are shown
                        // plainly and the rest are counted on the fourth.
                        if (files.size() > 4 && position == 3) {
                            com.bumptech.glide.c_2.b(context).a(file.getOfflinePath())
                                    .a(new com.bumptech.glide.f.g().b(com.bumptech.glide.load.engine.i.a).j())
                                    .a(multiImageMessage.image);

                            multiImageMessage.moreText.setVisibility(View.VISIBLE);
                            multiImageMessage.moreText.setText("+ " + (files.size() - 3));
                        } else {
                            com.bumptech.glide.c_2.b(context).a(file.getOfflinePath())
                                    .a(new com.bumptech.glide.f.g().b(com.bumptech.glide.load.engine.i.a).j())
                                    .a(multiImageMessage.image);
                        }
                    } else {
                        if (files.size() > 4 && position == 3) {
                            com.bumptech.glide.c_2.b(context)
                                    .a(AppUtils.replaceImageSizeLast(file.getUrl()))
                                    .a(new com.bumptech.glide.f.g().b(com.bumptech.glide.load.engine.i.a).j())
                                    .a(multiImageMessage.image);

                            multiImageMessage.moreText.setVisibility(View.VISIBLE);
                            multiImageMessage.moreText.setText("+ " + (files.size() - 3));
                        } else {
                            com.bumptech.glide.c_2.b(context)
                                    .a(AppUtils.replaceImageSizeLast(file.getUrl()))
                                    .a(new com.bumptech.glide.f.g().b(com.bumptech.glide.load.engine.i.a).j())
                                    .a(multiImageMessage.image);
                        }
                    }
                } else {
                    // Receivers show the overlay under the same rule; exactly four files show four
                    // plain tiles.
                    if (files.size() > 4 && position == 3) {
                        multiImageMessage.moreText.setVisibility(View.VISIBLE);
                        multiImageMessage.moreText.setText("+ " + (files.size() - 3));

                        com.bumptech.glide.c_2.b(context)
                                .a(AppUtils.replaceImageSizeLast(file.getUrl()))
                                .a(new com.bumptech.glide.f.g().b(com.bumptech.glide.load.engine.i.a).j())
                                .a(multiImageMessage.image);
                    } else {
                        // Explicitly hidden here, while in the sender branches moreText keeps its
                        // inflated default.
                        multiImageMessage.moreText.setVisibility(View.GONE);
                        com.bumptech.glide.c_2.b(context)
                                .a(AppUtils.replaceImageSizeLast(file.getUrl()))
                                .a(new com.bumptech.glide.f.g().b(com.bumptech.glide.load.engine.i.a)
                                        .j()).a(multiImageMessage.image);
                    }
                }
            } else {
                // hasSource decides between a loaded preview with no overlays and the progress
                // path further down.
                if (file.hasSource(isSender)) {
                    multiImageMessage.progressLayout.setVisibility(View.INVISIBLE);
                    multiImageMessage.actionLayout.setVisibility(View.INVISIBLE);
                    // An existing offline file is preferred over the URL; if neither applies,
                    // nothing is loaded into the image.
                    if (file.isOfflineFileExisting()) {
                        if (files.size() > 4 && position == 3) {
                            multiImageMessage.moreText.setVisibility(View.VISIBLE);
                            multiImageMessage.moreText.setText("+ " + (files.size() - 3));

                            com.bumptech.glide.c_2.b(context)
                                    .a(file.getOfflinePath())
                                    .a(new com.bumptech.glide.f.g().b(com.bumptech.glide.load.engine.i.a))
                                    .a(multiImageMessage.image);
                        } else {
                            multiImageMessage.moreText.setVisibility(View.GONE);
                            com.bumptech.glide.c_2.b(context)
                                    .a(file.getOfflinePath())
                                    .a(new com.bumptech.glide.f.g().b(com.bumptech.glide.load.engine.i.a))
                                    .a(multiImageMessage.image);
                        }
                    } else if (file.getUrl() != null) {
                        // Remote previews use replaceImageSizeFirst, the same rewrite
                        // PostAttachmentAdapter uses for receivers.
                        if (files.size() > 4 && position == 3) {
                            multiImageMessage.moreText.setVisibility(View.VISIBLE);
                            multiImageMessage.moreText.setText("+ " + (files.size() - 3));

                            com.bumptech.glide.c_2.b(context)
                                    .a(AppUtils.replaceImageSizeFirst(file.getUrl()))
                                    .a(new com.bumptech.glide.f.g().b(com.bumptech.glide.load.engine.i.a)
                                            .b(new b.a.a.a.b_2())
                                            .j()).a(multiImageMessage.image);
                        } else {
                            multiImageMessage.moreText.setVisibility(View.GONE);
                            com.bumptech.glide.c_2.b(context)
                                    .a(AppUtils.replaceImageSizeFirst(file.getUrl()))
                                    .a(new com.bumptech.glide.f.g().b(com.bumptech.glide.load.engine.i.a)
                                            .b(new b.a.a.a.b_2())
                                            .j()).a(multiImageMessage.image);
                        }
                    }
                } else {
                    // Files without a source always add their progress, whether sent or received.
                    totalBytes = totalBytes + file.getProgress();

                    // The sender without a source previews from the offline path; receivers from
                    // the rewritten URL.
                    if (isSender) {
                        if (files.size() > 4 && position == 3) {
                            com.bumptech.glide.c_2.b(context).a(file.getOfflinePath())
                                    .a(new com.bumptech.glide.f.g().b(com.bumptech.glide.load.engine.i.a)
                                            .j()).a(multiImageMessage.image);

                            multiImageMessage.moreText.setVisibility(View.VISIBLE);
                            multiImageMessage.moreText.setText("+ " + (files.size() - 3));
                        } else {
                            com.bumptech.glide.c_2.b(context).a(file.getOfflinePath())
                                    .a(new com.bumptech.glide.f.g().b(com.bumptech.glide.load.engine.i.a)
                                            .j()).a(multiImageMessage.image);
                        }
                    } else {
                        if (files.size() > 4 && position == 3) {
                            com.bumptech.glide.c_2.b(context)
                                    .a(AppUtils.replaceImageSizeFirst(file.getUrl()))
                                    .a(new com.bumptech.glide.f.g().b(com.bumptech.glide.load.engine.i.a)
                                            .b(new b.a.a.a.b_2()).j()).a(multiImageMessage.image);

                            multiImageMessage.moreText.setVisibility(View.VISIBLE);
                            multiImageMessage.moreText.setText("+ " + (files.size() - 3));
                        } else {
                            com.bumptech.glide.c_2.b(context)
                                    .a(AppUtils.replaceImageSizeFirst(file.getUrl()))
                                    .a(new com.bumptech.glide.f.g().b(com.bumptech.glide.load.engine.i.a)
                                            .b(new b.a.a.a.b_2()).j()).a(multiImageMessage.image);
                        }
                    }
                }
            }

            // Listeners capture the grid position, which onFileClick forwards as the file index.
            multiImageMessage.getRoot().setOnClickListener(view -> onFileClick(position, view));
            multiImageMessage.getRoot().setOnLongClickListener(view -> onFileLongClick(view));

            // Applies the setFile data binding now, before the view is returned to the grid.
            multiImageMessage.executePendingBindings();
            return multiImageMessage.getRoot();
        }

        /**
         * When g() is true the tap goes to e() with the message's row in the outer list; otherwise
         * fileListener gets the message and file index.
         */
        private void onFileClick(int pos, View view) {
            if (MessageAdapter.this.g()) {
                int adapterPosition = indexOfItem((Object) message);
                MessageAdapter.this.e(adapterPosition);
            } else {
                fileListener.onAttachmentSecondary(message, pos);
            }
        }

        /**
         * A long press always goes to e() and returns true to consume the event.
         */
        private boolean onFileLongClick(View view) {
            int adapterPosition = indexOfItem((Object) message);
            MessageAdapter.this.e(adapterPosition);
            return true;
        }
    }

    /**
     * Mutable holder for a caption, an expanded flag, quoted text and two positions; the getter
     * names map onto differently named fields (quoted text in url, anchor in total, cursor in
     * progress).
     */
    public static class ComposeState {
        /**
         * Starts as an empty string, not null, so getCaption returns "" until set.
         */
        private String caption = "";
        private boolean selected;

        private String url;
        private int progress;
        private int total;

        /**
         * A single static instance; calling a setter on DEFAULT changes it for every code path
         * that reads DEFAULT.
         */
        static final ComposeState DEFAULT = new ComposeState();

        public String getQuotedText() {
            return url;
        }

        public void setQuotedText(String quotedText) {
            this.url = quotedText;
        }

        public String getCaption() {
            return caption;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public boolean isExpanded() {
            return selected;
        }

        public void setExpanded(boolean expanded) {
            this.selected = expanded;
        }

        public int getAnchorPosition() {
            return total;
        }

        public void setAnchorPosition(int anchorPosition) {
            this.total = anchorPosition;
        }

        public int getCursorPosition() {
            return progress;
        }

        public void setCursorPosition(int cursorPosition) {
            this.progress = cursorPosition;
        }

        /**
         * Puts every field back to the values a new instance has: empty caption, false, null
         * quoted text and zero positions.
         */
        public void reset() {
            this.caption = "";
            this.selected = false;
            this.url = null;
            this.progress = 0;
            this.total = 0;
        }
    }

    /**
     * Wraps a String so it can be used as a key compared by content; key must be non-null or
     * hashCode and equals throw.
     */
    static class StringKey {
        final String key;

        public StringKey(String key) {
            this.key = key;
        }

        @Override
        public int hashCode() {
            // The product is taken in int arithmetic, wrapping on overflow, then widened to long;
            // for key "a" the string hash 97 times 31 is 3007, and Long's hashCode of 3007 is
            // 3007, while a negative product yields its bitwise complement.
            return Long.valueOf(key.hashCode() * 31).hashCode();
        }

        @Override
        public boolean equals(Object o) {
            // Identity is checked first, then the type, so a null or any non-StringKey returns
            // false.
            if (this == o) return true;
            if (!(o instanceof StringKey)) return false;
            StringKey stringKey = (StringKey) o;
            // Equal keys give equal strings and so equal hashCodes, keeping the equals and
            // hashCode contract.
            return key.equals(stringKey.key);
        }
    }
}
