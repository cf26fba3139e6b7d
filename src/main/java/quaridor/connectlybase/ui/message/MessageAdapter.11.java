/*
 * A RecyclerView adapter for chat messages, built on com.b.a.a_2, whose view holders each wrap a
 * data-binding layout for one kind of message content: voice and audio players, contact, location,
 * GIF, video, file, image, multi-image, custom form, post and aggregation cards. Each holder
 * applies chatTheme colours in its constructor, when a theme is set. Taps go one of two ways. If
 * g() holds, the holder calls e(position); otherwise it looks up the Message at its adapter
 * position with getMessageAt and hands it, or its typed content read through a Gson TypeToken, to
 * one of the adapter's listener fields. Long presses on inner views are passed on to the root
 * view's long-click handler.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.AggregationMessage;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.CustomFormMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.databinding.AggregationMessageBinding;
import quaridor.connectlybase.databinding.AttachmentGifBinding;
import quaridor.connectlybase.databinding.AudioAttachmentItemBinding;
import quaridor.connectlybase.databinding.ListItemCustomFormBinding;
import quaridor.connectlybase.databinding.ListItemMessageAttachmentVideoBinding;
import quaridor.connectlybase.databinding.MessageAttachmentContactBinding;
import quaridor.connectlybase.databinding.MessageAttachmentFileBinding;
import quaridor.connectlybase.databinding.MessageAttachmentImageBinding;
import quaridor.connectlybase.databinding.MessageAttachmentLocationBinding;
import quaridor.connectlybase.databinding.MessageAttachmentMultipleImageBinding;
import quaridor.connectlybase.databinding.MessageAttachmentVoiceBinding;
import quaridor.connectlybase.databinding.MessagePostBinding;
import quaridor.connectlybase.util.DrawableStyler;
import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.List;

/**
 * Every holder reads the shared adapter fields below (theme, listeners, currentUser, selectable)
 * through the enclosing instance, so their values at holder creation or tap time decide behaviour.
 */
public class MessageAdapter extends com.b.a.a_2<RecyclerView.ViewHolder> {

  /**
   * Gets onMessageClick from the custom-form, post and aggregation holders; each call site checks
   * for null, so leaving it unset just drops those clicks.
   */
  private MessageEventHandler actionListener3;
  /**
   * Read only inside holder constructors, so a holder keeps whatever theme was set when
   * RecyclerView created it; a later change does not restyle holders that already exist, and
   * holders made while it is null keep the layout's own colours.
   */
  private ChatTheme chatTheme;
  public int selectedPosition;
  private final List<Object> items = new ArrayList<>();
  public int selectedPosition2 = 0;
  private final Context context;
  private final LayoutInflater inflater;
  private final User currentUser;
  private final GroupProvider groupProvider;
  /**
   * Starts null and none of these four listeners is assigned in the constructor; the holders call
   * them with no null check, so each must be set before its views can be tapped or dragged.
   */
  private FileClickListener fileClickListener;
  private LocationClickListener locationListener;
  private ContactClickListener contactListener;
  private DownloadListener downloadListener;
  /**
   * Copied into each post binding's highlighted flag when a ContactViewHolder is built; flipping
   * it later reaches only holders created afterwards.
   */
  private boolean selectable;

  /**
   * Creates the inflater once from the given context; the theme, listeners and selectable flag are
   * all left for later assignment.
   */
  public MessageAdapter(Context context, User currentUser, GroupProvider groupProvider) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.currentUser = currentUser;
    this.groupProvider = groupProvider;
  }

  /**
   * Every listener interface here carries an EMPTY instance whose methods do nothing, so callers
   * can pass a non-null default instead of null.
   */
  public interface LinkClickListener {
    LinkClickListener EMPTY = url -> {
    };

    void onLinkClick(String url);
  }

  public interface AggregationResponseClickListener {
    AggregationResponseClickListener EMPTY = message -> {
    };

    void onAggregationResponseClick(Message message);
  }

  /**
   * Hooks both click and long-click on the root view; a subclass that calls setOnLongClickListener
   * on the root again replaces this handler, as the voice and audio holders do.
   */
  class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    T binding;

    public BindingViewHolder(T binding) {
      super(binding.getRoot());
      this.binding = binding;
      binding.getRoot().setOnLongClickListener(this::handleLongClick);
      binding.getRoot().setOnClickListener(this::handleClick);
    }

    /**
     * Returning true consumes the long press, so Android does not also deliver a click for the
     * same touch.
     */
    private boolean handleLongClick(View view) {
      e(getAdapterPosition());
      return true;
    }

    // While g() reports selection mode, a click toggles the item's selection through e(int).
    private void handleClick(View view) {
      int position = getAdapterPosition();
      // getAdapterPosition returns NO_POSITION while the item is being removed or a layout is
      // pending; such taps are ignored rather than indexing with -1.
      if (position != RecyclerView.NO_POSITION) {
        if (g()) {
          e(position);
        } else {
          Message message = getMessageAt(position);
          // A position with no Message behind it produces no onItemClick call.
          if (message != null) {
            onItemClick(position, message);
          }
        }
      }
    }

    /**
     * No-op by default; only the custom-form, post and aggregation holders override it, so plain
     * root taps on the other holders do nothing outside the g() path.
     */
    public void onItemClick(int position, Message message) {
      // Subclasses can override this to handle specific click events
    }
  }

  // List entry wrapping a plain string; two entries are equal when their strings match.
  static class TextItem {
    final String text;

    public TextItem(String text) {
      this.text = text;
    }

    @Override
    public int hashCode() {
      // text.hashCode() * 31 is int arithmetic and may wrap before being widened; Long.hashCode
      // then folds the two halves. For "a", 97 * 31 = 3007 and the result is 3007; for a negative
      // product p the upper 32 bits are all ones, so the result is ~p. Equal strings still hash
      // equally, which matches equals, and a null text throws here.
      return Long.valueOf(text.hashCode() * 31).hashCode();
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      // instanceof is false for null, so equals(null) returns false; only the wrapped strings are
      // compared.
      if (other instanceof TextItem) {
        TextItem item = (TextItem) other;
        return text.equals(item.text);
      }
      return false;
    }
  }

  public interface OpinionPollResponseClickListener {
    OpinionPollResponseClickListener EMPTY = (message, agreed) -> {
    };

    void onOpinionPollResponseClick(Message message, boolean agreed);
  }

  public interface EventResponseListener {
    EventResponseListener EMPTY = (message, response) -> {
    };

    void onEventResponse(Message message, int response);
  }

  public interface LikeDislikePollResponseListener {
    LikeDislikePollResponseListener EMPTY = (message, liked) -> {
    };

    void onLikeDislikePollResponse(Message message, boolean liked);
  }

  public interface ProfileClickListener {
    ProfileClickListener EMPTY = user -> {
    };

    void onProfileClick(BasicUser user);
  }

  public interface DownloadListener {
    /**
     * Two abstract methods rule out a lambda, hence the anonymous class for the no-op default.
     */
    DownloadListener EMPTY = new DownloadListener() {
      @Override
      public void onAttachmentClick(Message message, AttachmentMessage<AttachmentMessage.File> attachment) {
      }

      @Override
      public void onAttachmentPosition(int position) {
      }
    };

    void onAttachmentClick(Message message, AttachmentMessage<AttachmentMessage.File> attachment);

    /**
     * Receives the seek bar progress value when the user drags a voice or audio player's bar.
     */
    void onAttachmentPosition(int position);
  }

  public interface ContactClickListener {
    ContactClickListener EMPTY = contact -> {
    };

    void onContactClicked(AttachmentMessage.Contact contact);
  }

  public interface LocationClickListener {
    LocationClickListener EMPTY = (latitude, longitude) -> {
    };

    void onLocationClicked(double latitude, double longitude);
  }

  public interface OpenDiscussionListener {
    OpenDiscussionListener EMPTY = message -> {
    };

    void openDiscussion(Message message);
  }

  public interface ShareClickListener {
    ShareClickListener EMPTY = message -> {
    };

    void onShareClicked(Message message);
  }

  public interface PostAttachmentClickListener {
    PostAttachmentClickListener EMPTY = (message, index) -> {
    };

    void onPostAttachmentClicked(Message message, int index);
  }

  public interface MessageActionListener {
    /**
     * Three abstract methods, so the no-op default is an anonymous class rather than a lambda.
     */
    MessageActionListener EMPTY = new MessageActionListener() {
      @Override
      public void onPrimaryAction(Message message, int position) {
      }

      @Override
      public void onSecondaryAction(Message message, int position) {
      }

      @Override
      public void onMessageAction(Message message) {
      }
    };

    void onPrimaryAction(Message message, int position);

    void onSecondaryAction(Message message, int position);

    void onMessageAction(Message message);
  }

  public interface FileClickListener {
    FileClickListener EMPTY = (message, attachment) -> {
    };

    void onFileClicked(Message message, AttachmentMessage<AttachmentMessage.File> attachment);
  }

  public interface ReplyClickListener {
    ReplyClickListener EMPTY = message -> {
    };

    void onReplyClicked(Message message);
  }


  /**
   * Binds the voice attachment layout. The action button's click runs handleLongClick, the root's
   * long press runs handleClick, and user drags on the seek bar are sent to downloadListener.
   */
  class FileProgressHolder extends BindingViewHolder<MessageAttachmentVoiceBinding> {

    private BasicUser user;
    private boolean downloading;
    private MessageAttachmentVoiceBinding binding13;

    public FileProgressHolder(MessageAttachmentVoiceBinding binding) {
      super(binding);
      binding13 = binding;

      binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
          // The fromUser filter keeps progress set from code, such as playback updates, from being
          // echoed back to the listener as a seek.
          if (fromUser) {
            downloadListener.onAttachmentPosition(progress);
          }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
      });
      // The button's plain click is routed to the method named handleLongClick, which either calls
      // e(position) or reports the file to fileClickListener.
      binding.actionButton.setOnClickListener(this::handleLongClick);
      // Forwarding to the root makes a long press on the button run the root long-click handler
      // set just below.
      binding.actionButton.setOnLongClickListener(v -> {
        binding.getRoot().performLongClick();
        return true;
      });
      // Replaces the long-click handler installed by BindingViewHolder, so a root long press here
      // runs this class's handleClick instead of calling e directly.
      binding.getRoot().setOnLongClickListener(this::handleClick);
      if (chatTheme != null){
        // SRC_ATOP keeps each drawable's shape and alpha and paints it in the accent colour; both
        // the indeterminate and progress drawables are tinted so either mode shows the theme.
        binding.progressBar.getIndeterminateDrawable().setColorFilter(chatTheme.getAccentColor(context), PorterDuff.Mode.SRC_ATOP);
        binding.progressBar.getProgressDrawable().setColorFilter(chatTheme.getAccentColor(context), PorterDuff.Mode.SRC_ATOP);
        binding.seekBar.getIndeterminateDrawable().setColorFilter(chatTheme.getAccentColor(context), PorterDuff.Mode.SRC_ATOP);
        binding.seekBar.getProgressDrawable().setColorFilter(chatTheme.getAccentColor(context), PorterDuff.Mode.SRC_ATOP);
        DrawableStyler.setBackgroundColor(binding.bubbleView, chatTheme.getBackgroundColor(context));
      }
    }

    private void handleLongClick(View view) {
      if (g()) {
        e(getAdapterPosition());
      } else {
        Message message = getMessageAt(getAdapterPosition());
        // The anonymous TypeToken subclass captures the full generic type AttachmentMessage<File>,
        // which a plain class literal cannot express.
        AttachmentMessage<AttachmentMessage.File> attachment = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
        });
        fileClickListener.onFileClicked(message, attachment);
      }
    }

    /**
     * With g() false and downloading true, the attachment goes to downloadListener first; in every
     * case e(position) is then called and the event consumed. Example: g() false, downloading
     * false gives only the e call.
     */
    private boolean handleClick(View view) {
      if (!g()) {
        if (downloading) {
          Message message = getMessageAt(getAdapterPosition());
          AttachmentMessage<AttachmentMessage.File> attachment = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
          });
          downloadListener.onAttachmentClick(message, attachment);
        }
      }
      e(getAdapterPosition());
      return true;
    }

    /**
     * The stored flag is what handleClick checks before calling downloadListener; the same value
     * is also pushed into the layout.
     */
    public void setDownloading(boolean downloading) {
      binding13.setOutgoing(downloading);
      this.downloading = downloading;
    }

    public void setUser(BasicUser user) {
      this.user = user;
      binding13.setUser(user);
    }

    public BasicUser getUser() {
      return user;
    }
  }


  /**
   * Same wiring as the voice holder, but for the audio item layout: the long press is forwarded
   * from contentView rather than the action button, the user is bound as sender, and the flag is
   * bound as downloading.
   */
  class MediaProgressHolder extends BindingViewHolder<AudioAttachmentItemBinding> {

    private BasicUser user;
    private boolean downloading;
    private AudioAttachmentItemBinding binding15;

    public MediaProgressHolder(AudioAttachmentItemBinding binding) {
      super(binding);
      binding15 = binding;

      binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
          if (fromUser) {
            downloadListener.onAttachmentPosition(progress);
          }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
      });
      binding.actionButton.setOnClickListener(this::handleLongClick);
      // Forwarding from contentView means a long press anywhere on the audio content reaches the
      // root handler set on the next line.
      binding.contentView.setOnLongClickListener(v -> {
        binding.getRoot().performLongClick();
        return true;
      });
      binding.getRoot().setOnLongClickListener(this::handleClick);
      if (chatTheme != null) {

        binding.progressBar.getIndeterminateDrawable().setColorFilter(chatTheme.getAccentColor(context), PorterDuff.Mode.SRC_ATOP);
        binding.progressBar.getProgressDrawable().setColorFilter(chatTheme.getAccentColor(context), PorterDuff.Mode.SRC_ATOP);
        binding.seekBar.getIndeterminateDrawable().setColorFilter(chatTheme.getAccentColor(context), PorterDuff.Mode.SRC_ATOP);
        binding.seekBar.getProgressDrawable().setColorFilter(chatTheme.getAccentColor(context), PorterDuff.Mode.SRC_ATOP);
        DrawableStyler.setBackgroundColor(binding.bubbleView, chatTheme.getBackgroundColor(context));
      }
    }

    private void handleLongClick(View view) {
      if (g()) {
        e(getAdapterPosition());
      } else {
        Message message = getMessageAt(getAdapterPosition());
        AttachmentMessage<AttachmentMessage.File> attachment = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
        });
        fileClickListener.onFileClicked(message, attachment);
      }
    }

    private boolean handleClick(View view) {
      if (!g()) {
        if (downloading) {
          Message message = getMessageAt(getAdapterPosition());
          AttachmentMessage<AttachmentMessage.File> attachment = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
          });
          downloadListener.onAttachmentClick(message, attachment);
        }
      }
      e(getAdapterPosition());
      return true;
    }

    public BasicUser getUser() {
      return user;
    }

    public void setUser(BasicUser user) {
      this.user = user;
      binding15.setSender(user);
    }

    public void setDownloading(boolean downloading) {
      binding15.setDownloading(downloading);
      this.downloading = downloading;
    }
  }


  /**
   * Binds the contact attachment layout; a tap on contactView either calls e(position) or passes
   * the message's Contact attachment to contactListener.
   */
  class ContactHolder extends BindingViewHolder<MessageAttachmentContactBinding> {

    private BasicUser user;
    private MessageAttachmentContactBinding binding16;

    public ContactHolder(MessageAttachmentContactBinding binding) {
      super(binding);
      binding16 = binding;
      if (chatTheme != null) {
        DrawableStyler.setBackgroundColor(binding.bubbleView, chatTheme.getBackgroundColor(context));
      }
      binding.contactView.setOnClickListener(this::handleClick);
      binding.contactView.setOnLongClickListener(v -> {
        binding.getRoot().performLongClick();
        return true;
      });
    }

    private void handleClick(View view) {
      if (g()) {
        e(getAdapterPosition());
      } else {
        sendContact(getMessageAt(getAdapterPosition()));
      }
    }

    public BasicUser getUser() {
      return user;
    }

    public void setUser(BasicUser user) {
      this.user = user;
      binding16.setUser(user);
    }

    /**
     * Unwraps the typed content to the Contact itself, so contactListener never sees the
     * surrounding message.
     */
    private void sendContact(Message message) {
      AttachmentMessage.Contact contact = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.Contact>>() {
      }).getAttachment();
      contactListener.onContactClicked(contact);
    }
  }


  /**
   * Binds the location attachment layout; a tap on locationView either calls e(position) or
   * reports the message's coordinates.
   */
  class AudioMessageHolder extends BindingViewHolder<MessageAttachmentLocationBinding> {

    private BasicUser user;
    private MessageAttachmentLocationBinding binding4;

    public AudioMessageHolder(MessageAttachmentLocationBinding binding) {
      super(binding);
      this.binding4 = binding;
      if (chatTheme != null) {
        DrawableStyler.setBackgroundColor(binding.bubbleView, chatTheme.getBackgroundColor(context));
      }
      binding.locationView.setOnClickListener(this::handleClick);
      binding.locationView.setOnLongClickListener(v -> {
        binding.getRoot().performLongClick();
        return true;
      });
    }

    private void handleClick(View view) {
      if (g()) {
        e(getAdapterPosition());
      } else {
        sendLocation(getMessageAt(getAdapterPosition()));
      }
    }

    public BasicUser getUser() {
      return user;
    }

    public void setUser(BasicUser user) {
      this.user = user;
      binding4.setUser(user);
    }

    /**
     * The Location is split into latitude and longitude doubles, matching LocationClickListener's
     * two-argument form.
     */
    private void sendLocation(Message message) {
      AttachmentMessage.Location location = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.Location>>() {
      }).getAttachment();
      locationListener.onLocationClicked(location.getLat(), location.getLng());
    }
  }


  /**
   * Binds the GIF attachment layout; a tap on mediaView either calls e(position) or reports the
   * file and may show a loading state.
   */
  class DocumentHolder extends BindingViewHolder<AttachmentGifBinding> {

    private BasicUser user;
    private AttachmentGifBinding binding20;

    public DocumentHolder(AttachmentGifBinding binding) {
      super(binding);
      this.binding20 = binding;

      if (chatTheme != null) {
        binding.progressBar.getIndeterminateDrawable().setColorFilter(chatTheme.getAccentColor(context), PorterDuff.Mode.SRC_ATOP);
        binding.progressBar.getProgressDrawable().setColorFilter(chatTheme.getAccentColor(context), PorterDuff.Mode.SRC_ATOP);
        DrawableStyler.setBackgroundColor(binding.bubbleView, chatTheme.getBackgroundColor(context));
      }
      // The lambda hands the concrete binding to onDocumentClick so it can change the overlay
      // views.
      binding.mediaView.setOnClickListener(v -> onDocumentClick(binding, v));
      binding.mediaView.setOnLongClickListener(v -> {
        binding.getRoot().performLongClick();
        return true;
      });
    }

    private void onDocumentClick(AttachmentGifBinding binding, View view) {
      if (g()) {
        e(getAdapterPosition());
      } else {
        Message message = getMessageAt(getAdapterPosition());
        AttachmentMessage<AttachmentMessage.File> attachment = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
        });
        fileClickListener.onFileClicked(message, attachment);
        // The overlay and spinner are switched on only if the download button is visible at tap
        // time, after the listener call; nothing in this holder hides them again.
        if (binding.downloadButton.getVisibility() == View.VISIBLE) {
          binding.overlay.setVisibility(View.VISIBLE);
          binding.loadingView.setVisibility(View.VISIBLE);
        }
      }
    }

    public BasicUser getUser() {
      return user;
    }

    public void setUser(BasicUser user) {
      this.user = user;
      binding20.setUser(user);
    }
  }

  /**
   * Binds the video attachment layout; a tap on videoView either calls e(position) or hands the
   * File attachment to fileClickListener.
   */
  class EventMessageHolder extends BindingViewHolder<ListItemMessageAttachmentVideoBinding> {

    private BasicUser user;
    private ListItemMessageAttachmentVideoBinding binding12;

    public EventMessageHolder(ListItemMessageAttachmentVideoBinding binding) {
      super(binding);
      this.binding12 = binding;
      if (chatTheme != null) {
        binding.progressBar.getIndeterminateDrawable().setColorFilter(chatTheme.getAccentColor(context), PorterDuff.Mode.SRC_ATOP);
        binding.progressBar.getProgressDrawable().setColorFilter(chatTheme.getAccentColor(context), PorterDuff.Mode.SRC_ATOP);
        DrawableStyler.setBackgroundColor(binding.bubbleView, chatTheme.getBackgroundColor(context));
      }
      binding.videoView.setOnClickListener(this::handleClick);
      binding.videoView.setOnLongClickListener(v -> {
        binding.getRoot().performLongClick();
        return true;
      });
    }

    private void handleClick(View view) {
      if (g()) {
        e(getAdapterPosition());
      } else {
        Message message = getMessageAt(getAdapterPosition());
        AttachmentMessage<AttachmentMessage.File> attachment = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
        });
        fileClickListener.onFileClicked(message, attachment);
      }
    }

    public BasicUser getUser() {
      return user;
    }

    public void setUser(BasicUser user) {
      this.user = user;
      binding12.setUser(user);
    }
  }


  /**
   * Binds the file attachment layout; a tap on fileView follows the same e-or-fileClickListener
   * rule as the video holder.
   */
  class ImageFileHolder extends BindingViewHolder<MessageAttachmentFileBinding> {

    private BasicUser user;
    private MessageAttachmentFileBinding binding19;

    public ImageFileHolder(MessageAttachmentFileBinding binding) {
      super(binding);
      this.binding19 = binding;
      if (chatTheme != null) {

        binding.progressBar.getIndeterminateDrawable().setColorFilter(chatTheme.getAccentColor(context), PorterDuff.Mode.SRC_ATOP);
        binding.progressBar.getProgressDrawable().setColorFilter(chatTheme.getAccentColor(context), PorterDuff.Mode.SRC_ATOP);
        DrawableStyler.setBackgroundColor(binding.bubbleView, chatTheme.getBackgroundColor(context));
      }
      binding.fileView.setOnClickListener(this::handleClick);
      binding.fileView.setOnLongClickListener(v -> {
        binding.getRoot().performLongClick();
        return true;
      });
    }

    private void handleClick(View view) {
      if (g()) {
        e(getAdapterPosition());
      } else {
        Message message = getMessageAt(getAdapterPosition());
        AttachmentMessage<AttachmentMessage.File> attachment = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
        });
        fileClickListener.onFileClicked(message, attachment);
      }
    }

    public BasicUser getUser() {
      return user;
    }

    public void setUser(BasicUser user) {
      this.user = user;
      binding19.setUser(user);
    }
  }

  /**
   * Binds the multi-image layout and adds no listeners of its own, so only the base root click and
   * long-click paths apply, and the base onItemClick does nothing.
   */
  class AggregationMessageHolder extends BindingViewHolder<MessageAttachmentMultipleImageBinding> {

    private BasicUser user;
    private MessageAttachmentMultipleImageBinding binding6;

    public AggregationMessageHolder(MessageAttachmentMultipleImageBinding binding) {
      super(binding);
      binding6 = binding;
      if (chatTheme != null) {
        DrawableStyler.setBackgroundColor(binding.bubbleView, chatTheme.getBackgroundColor(context));
      }
    }

    public BasicUser getUser() {
      return user;
    }

    public void setUser(BasicUser user) {
      this.user = user;
      binding6.setUser(user);
    }
  }

  /**
   * Binds the single-image layout; a tap on imageView goes through openFile, which is public so
   * other code can start the same action.
   */
  class ButtonFileHolder extends BindingViewHolder<MessageAttachmentImageBinding> {

    private BasicUser user;
    private MessageAttachmentImageBinding binding21;

    public ButtonFileHolder(MessageAttachmentImageBinding imageBinding) {
      super(imageBinding);
      this.binding21 = imageBinding;
      if (chatTheme != null) {
        DrawableStyler.setBackgroundColor(imageBinding.bubbleView, chatTheme.getBackgroundColor(context));
      }
      imageBinding.imageView.setOnClickListener(this::handleClick);
      imageBinding.imageView.setOnLongClickListener(v -> {
        imageBinding.getRoot().performLongClick();
        return true;
      });
    }

    private void handleClick(View view) {
      openFile();
    }

    public BasicUser getUser() {
      return user;
    }

    public void setUser(BasicUser user) {
      this.user = user;
      binding21.setUser(user);
    }

    public void openFile() {
      if (g()) {
        e(getAdapterPosition());
      } else {
        Message message = getMessageAt(getAdapterPosition());
        AttachmentMessage<AttachmentMessage.File> attachment = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
        });
        fileClickListener.onFileClicked(message, attachment);
      }
    }
  }

  /**
   * Binds the custom form layout; a root tap reaches onItemClick, which forwards the message only
   * if the current user may respond.
   */
  class CustomFormViewHolder extends BindingViewHolder<ListItemCustomFormBinding> {

    private BasicUser user;
    private ListItemCustomFormBinding binding17;

    public CustomFormViewHolder(ListItemCustomFormBinding binding) {
      super(binding);
      this.binding17 = binding;
      if (chatTheme != null) {
        DrawableStyler.setBackgroundColor(binding.bubbleView, chatTheme.getBackgroundColor(context));
      }
    }

    public BasicUser getUser() {
      return user;
    }

    public void setUser(BasicUser user) {
      this.user = user;
      binding17.setUser(user);
    }

    @Override
    public void onItemClick(int position, Message message) {
      CustomFormMessage customFormMessage = message.getContentAs(CustomFormMessage.class);
      // The third argument tells canAccess whether a response is already recorded; a false result
      // ends the click with no callback.
      boolean canRespond = message.getOptions().canAccess(currentUser.getId(), message.getSender(), customFormMessage.getCurrentResponse() != null);
      if (!canRespond) {
        return; // User can't interact with this message
      }
      if (actionListener3 != null) {
        actionListener3.onMessageClick(getMessageAt(getAdapterPosition()));
      }
    }
  }

  /**
   * Binds the post layout; its highlight comes from the adapter's selectable flag when the holder
   * is built.
   */
  class ContactViewHolder extends BindingViewHolder<MessagePostBinding> {

    private BasicUser user;
    private MessagePostBinding binding7;

    public ContactViewHolder(MessagePostBinding binding) {
      super(binding);
      this.binding7 = binding;
      this.binding7.setHighlighted(selectable);

      if (chatTheme != null) {
        DrawableStyler.setBackgroundColor(binding.bubbleView, chatTheme.getBackgroundColor(context));
      }
    }

    @Override
    public void onItemClick(int position, Message message) {
      // The base click path only calls onItemClick with a non-null message, so skipping the access
      // check on null matters only for direct calls; in that case actionListener3 is still
      // notified.
      if (message != null) {
        // Unlike the form and aggregation holders, the third argument is fixed at true rather than
        // taken from a stored response.
        boolean canAccess = message.getOptions().canAccess(currentUser.getId(), message.getSender(), true);
        if (!canAccess) {
          return; // User can't interact with this message
        }
      }
      if (actionListener3 != null) {
        actionListener3.onMessageClick(getMessageAt(getAdapterPosition()));
      }
    }

    public BasicUser getUser() {
      return user;
    }

    public void setUser(BasicUser user) {
      this.user = user;
      binding7.setUser(user);
    }
  }

  /**
   * Binds the aggregation card; the theme sets the header gradient, which starts from a fixed
   * colour resource, the two-colour button, the three-colour gradient view, the title colour and
   * the bubble.
   */
  class AggregationHolder extends BindingViewHolder<AggregationMessageBinding> {

    private BasicUser user;
    private AggregationMessageBinding binding2;

    public AggregationHolder(AggregationMessageBinding binding) {
      super(binding);
      this.binding2 = binding;
      if (chatTheme != null) {

        DrawableStyler.setGradientColors3(binding.header.headerText, ContextCompat.getColor(context, R.color.dialog_top_line_light), chatTheme.getCardGradientStartColor(context), chatTheme.getCardGradientEndColor(context));
        DrawableStyler.setGradientColors(binding.button, chatTheme.getButtonColor(context), chatTheme.getButtonGradientStartColor(context));
        DrawableStyler.setGradientColors3(binding.gradientView, chatTheme.getGradientStartColor(context), chatTheme.getGradientEndColor(context), chatTheme.getGradientThirdColor(context));
        binding.titleText.setTextColor(chatTheme.getTextColor(context));
        DrawableStyler.setBackgroundColor(binding.bubbleView, chatTheme.getBackgroundColor(context));
      }
    }

    public BasicUser getUser() {
      return user;
    }

    public void setUser(BasicUser user) {
      this.user = user;
      binding2.setSender(user);
    }

    @Override
    public void onItemClick(int position, Message message) {
      AggregationMessage aggregationMessage = message.getContentAs(AggregationMessage.class);
      // Access depends on whether a current response exists. Even when it is allowed, a null
      // result stops the click, so an accessible card with no result yet does nothing.
      boolean canRespond = message.getOptions().canAccess(currentUser.getId(), message.getSender(), aggregationMessage.getCurrentResponse() != null);
      if (!canRespond) {
        return; // User can't interact with this message
      }
      if (aggregationMessage.getResult() == null) return;
      if (actionListener3 != null) {
        actionListener3.onMessageClick(getMessageAt(getAdapterPosition()));
      }
    }
  }
}
