package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.ui.home.Feed;
import quaridor.connectlybase.ui.message.MessageAdapter;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.ImageBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

public class ListItemChatBindingImpl extends ListItemChatBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * null because all 14 slots come from tagged views. No view is looked up by id alone.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.ImageView mboundView12;
    private final android.widget.ImageView mboundView7;
    private final android.widget.ImageView mboundView9;
    private long mDirtyFlags = -1L;


    public ListItemChatBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ListItemChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from field order: avatarView is slot 12, dateView 9, photoView 11,
        // checkView 3 and statusView 13. The mboundView names do not match their slots either;
        // mboundView12 is slot 5.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[4], (android.widget.ImageView) bindings[12],
                (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[9], (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[3], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[10],
                (android.widget.TextView) bindings[13]);
        this.titleView.setTag(null);
        this.nameView.setTag(null);
        this.avatarView.setTag(null);
        this.iconView.setTag(null);
        this.dateView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[5];
        this.mboundView12.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[8];
        this.mboundView9.setTag(null);
        this.photoView.setTag(null);
        this.checkView.setTag(null);
        this.timeView.setTag(null);
        this.countView.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-rebind bit, above the four variable bits 0x1 to 0x8.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value of the wrong type throws ClassCastException. A null for highlighted or showImage
        // throws NullPointerException when unboxed.
        boolean variableSet = true;
        if (BR.feed == variableId) {
            setFeed((Feed) variable);
        } else if (BR.highlighted == variableId) {
            setHighlighted((boolean) variable);
        } else if (BR.query == variableId) {
            setQuery((String) variable);
        } else if (BR.showImage == variableId) {
            setShowImage((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFeed(Feed feed) {

        // Setters only store the value and flag it. Bits accumulate until the next
        // executeBindings, so several setter calls are applied in one pass.
        this.feed = feed;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.feed);
        super.requestRebind();
    }

    @Override
    public void setHighlighted(boolean highlighted) {

        this.highlighted = highlighted;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.highlighted);
        super.requestRebind();
    }

    @Override
    public void setQuery(String query) {

        this.query = query;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.query);
        super.requestRebind();
    }

    @Override
    public void setShowImage(boolean showImage) {

        this.showImage = showImage;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.showImage);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setter that runs during this pass leaves its
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Local copies, so every branch below sees the same values.
        Feed feed = this.feed;
        boolean highlighted = this.highlighted;
        String query = this.query;
        boolean showImage = this.showImage;

        // Bits 0x1-0x8 mark changed variables and 0x10 a full rebind; higher bits record which branch a condition took.
        long feedDirtyFlags = dirtyFlags & 0x11L;
        Drawable feedLastMessageIcon;
        String feedLastMessageTitle;
        int unreadCountVisibility;
        String feedUnreadCountString;
        int formattedTimeColor;
        int mentionVisibility;
        int favouriteVisibility;
        int muteVisibility;
        int feedLastMessageStatus;
        String feedImageUrl;
        String feedTitleInitial;
        String feedFormattedTime;
        Message feedLastMessage;
        // Feed-derived values are computed only when feed changed or on a full rebind.
        if (feedDirtyFlags != 0L) {
            boolean feedHasUnreadMessages;
            long feedUnreadCount;
            long feedUnreadMentionCount;
            boolean feedIsFavourite;
            boolean feedIsMute;
            String feedTitle;
            // A null feed reads as no unread messages, no mentions, not favourite and not muted.
            // Every badge below then ends up GONE and every text null.
            if (feed != null) {
                feedFormattedTime = feed.getFormattedTime();
                feedHasUnreadMessages = feed.hasUnreadMessages();
                feedUnreadCount = feed.getUnreadCount();
                feedTitle = feed.getTitle();
                feedLastMessage = feed.getLastMessage();
                feedUnreadMentionCount = feed.getUnreadMentionCount();
                feedIsFavourite = feed.isFavourite();
                feedImageUrl = feed.getImageUrl();
                feedIsMute = feed.isMute();
            } else {
                feedUnreadCount = 0L;
                feedUnreadMentionCount = 0L;
                feedTitle = null;
                feedFormattedTime = null;
                feedHasUnreadMessages = false;
                feedIsFavourite = false;
                feedImageUrl = null;
                feedIsMute = false;
                feedLastMessage = null;
            }
            // Branch bits record which way each condition went. Later blocks test these bits
            // instead of evaluating the condition again.
            if (feedDirtyFlags != 0L) {
                if (feedHasUnreadMessages) {
                    dirtyFlags |= 0x4000000L | 0x400000000L;
                } else {
                    dirtyFlags |= 0x2000000L | 0x200000000L;
                }
            }
            if ((dirtyFlags & 0x11L) != 0L) {
                if (feedIsFavourite) {
                    dirtyFlags |= 0x4000000000L;
                } else {
                    dirtyFlags |= 0x2000000000L;
                }
            }
            if ((dirtyFlags & 0x11L) != 0L) {
                if (feedIsMute) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            unreadCountVisibility = feedHasUnreadMessages ? View.VISIBLE : View.GONE;
            // Colours are resolved through countView. Green when there are unread messages, grey
            // otherwise.
            formattedTimeColor = feedHasUnreadMessages
                    ? getColorFromResource(countView, R.color.md_green_500)
                    : getColorFromResource(countView, R.color.md_grey_600);
            // For example, 3 unread gives "3". The text is shown only when hasUnreadMessages is
            // true.
            feedUnreadCountString = String.valueOf(feedUnreadCount);
            boolean feedHasUnreadMentions = feedUnreadMentionCount > 0L;
            favouriteVisibility = feedIsFavourite ? View.VISIBLE : View.GONE;
            muteVisibility = feedIsMute ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 0x11L) != 0L) {
                if (feedHasUnreadMentions) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            // For example, the title "team" gives the initial "T". A null title leaves the text
            // null.
            String feedTitleFirstLetter = (feedTitle != null) ? feedTitle.substring(0, 1) : null;
            if (feedLastMessage != null) {
                // Title and icon need a Context, which is taken from the root view.
                feedLastMessageTitle = feedLastMessage.getTitle(getRoot().getContext());
                feedLastMessageIcon = feedLastMessage.getIcon(getRoot().getContext());
                feedLastMessageStatus = feedLastMessage.getStatus();
            } else {
                feedLastMessageTitle = null;
                feedLastMessageIcon = null;
                feedLastMessageStatus = 0;
            }
            mentionVisibility = feedHasUnreadMentions ? View.VISIBLE : View.GONE;
            feedTitleInitial = (feedTitleFirstLetter != null) ? feedTitleFirstLetter.toUpperCase() : null;
        } else {
            // Placeholders only. The view updates that would use them run under the same 0x11
            // mask, so these zeros are never applied.
            favouriteVisibility = 0;
            feedLastMessage = null;
            feedImageUrl = null;
            muteVisibility = 0;
            feedFormattedTime = null;
            feedTitleInitial = null;
            feedLastMessageIcon = null;
            feedUnreadCountString = null;
            feedLastMessageTitle = null;
            unreadCountVisibility = 0;
            mentionVisibility = 0;
            feedLastMessageStatus = 0;
            formattedTimeColor = 0;
        }

        boolean notHighlighted;
        int lastMessageVisibility;
        int timeColor;
        String timeFont;
        // Highlight-dependent values are needed when feed, highlighted or query changed, or on a
        // full rebind.
        if ((dirtyFlags & 0x17L) != 0L) {
            if ((dirtyFlags & 0x12L) != 0L) {
                if (highlighted) {
                    dirtyFlags |= 0x40L | 0x100000L | 0x100000000L;
                } else {
                    dirtyFlags |= 0x20L | 0x80000L | 0x80000000L;
                }
            }
            if ((dirtyFlags & 0x13L) != 0L) {
                if (highlighted) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
            if ((dirtyFlags & 0x12L) != 0L) {
                timeFont = highlighted ? "OpenSans-Semibold.ttf" : "OpenSans-Regular.ttf";
                timeColor = highlighted
                        ? getColorFromResource(timeView, R.color.md_green_500)
                        : getColorFromResource(timeView, R.color.md_grey_600);
                // The last-message line in dateView is hidden while the item is highlighted.
                lastMessageVisibility = highlighted ? View.GONE : View.VISIBLE;
            } else {
                timeColor = 0;
                lastMessageVisibility = 0;
                timeFont = null;
            }
            // notHighlighted feeds the sent-status chain below.
            notHighlighted = !highlighted;
            if ((dirtyFlags & 0x17L) != 0L) {
                if (notHighlighted) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
        } else {
            timeFont = null;
            timeColor = 0;
            lastMessageVisibility = 0;
            notHighlighted = false;
        }

        // showImage controls only the visibility of checkView.
        long showImageDirtyFlags = dirtyFlags & 0x18L;
        int showImageVisibility;
        if (showImageDirtyFlags != 0L) {
            if (showImageDirtyFlags != 0L) {
                if (showImage) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            showImageVisibility = showImage ? View.VISIBLE : View.GONE;
        } else {
            showImageVisibility = 0;
        }

        boolean highlightedOrType10;
        int messageType;
        boolean showSentStatus;
        // Read again because when only highlighted or query changed, the feed block above was
        // skipped and feedLastMessage is still null.
        if ((dirtyFlags & 0x30000000L) != 0L) {
            if (feed != null) {
                feedLastMessage = feed.getLastMessage();
            }
            if ((dirtyFlags & 0x20000000L) != 0L) {
                // A missing last message counts as type 0.
                messageType = (feedLastMessage != null) ? feedLastMessage.getMessageType() : 0;
                highlightedOrType10 = messageType == 10;
            } else {
                highlightedOrType10 = false;
                messageType = 0;
            }
            // Sent status requires the item not to be highlighted and a last message to exist.
            showSentStatus = (dirtyFlags & 0x10000000L) != 0L && feedLastMessage != null;
        } else {
            highlightedOrType10 = false;
            messageType = 0;
            showSentStatus = false;
        }

        // Status icon chain: the icon is visible only when the item is not highlighted, a last
        // message exists, isSentBy(query) is true and the type is not 9.
        long sentStatusDirtyFlags = dirtyFlags & 0x17L;
        if (sentStatusDirtyFlags != 0L) {
            if (!notHighlighted) {
                showSentStatus = false;
            }
            if (sentStatusDirtyFlags != 0L) {
                if (showSentStatus) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
        } else {
            showSentStatus = false;
        }

        // Message icon chain: the icon is hidden when the item is highlighted or the message type
        // is 9, 10 or 12, and shown otherwise.
        long type10DirtyFlags = dirtyFlags & 0x13L;
        if (type10DirtyFlags != 0L) {
            if (highlighted) {
                highlightedOrType10 = true;
            }
            if (type10DirtyFlags != 0L) {
                if (highlightedOrType10) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
        } else {
            highlightedOrType10 = false;
        }

        boolean highlightedOrType9Or10;
        if ((dirtyFlags & 0x400800L) != 0L) {
            if (feed != null) {
                feedLastMessage = feed.getLastMessage();
            }
            if ((dirtyFlags & 0x800L) != 0L) {
                if (feedLastMessage != null) {
                    messageType = feedLastMessage.getMessageType();
                }
                // When there is no last message, messageType keeps the value from the type-10
                // check, which is 0.
                highlightedOrType9Or10 = messageType == 9;
            } else {
                highlightedOrType9Or10 = false;
            }
        } else {
            highlightedOrType9Or10 = false;
        }

        boolean sentByQuery;
        if ((dirtyFlags & 0x400000L) != 0L && feedLastMessage != null) {
            // query is passed as stored and is null until setQuery is called.
            sentByQuery = feedLastMessage.isSentBy(query);
        } else {
            sentByQuery = false;
        }

        long type9DirtyFlags = dirtyFlags & 0x13L;
        if (type9DirtyFlags != 0L) {
            if (highlightedOrType10) {
                highlightedOrType9Or10 = true;
            }
            if (type9DirtyFlags != 0L) {
                if (highlightedOrType9Or10) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
        } else {
            highlightedOrType9Or10 = false;
        }

        long sentByQueryDirtyFlags = dirtyFlags & 0x17L;
        if (sentByQueryDirtyFlags != 0L) {
            if (!showSentStatus) {
                sentByQuery = false;
            }
            if (sentByQueryDirtyFlags != 0L) {
                if (sentByQuery) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        } else {
            sentByQuery = false;
        }

        boolean showStatusIcon;
        boolean hideMessageIcon;
        if ((dirtyFlags & 0x800400L) != 0L) {
            if (feed != null) {
                feedLastMessage = feed.getLastMessage();
            }
            // Falls back to the earlier messageType when there is no last message, which is 0 in
            // that case.
            int currentMessageType = (feedLastMessage != null) ? feedLastMessage.getMessageType() : messageType;
            showStatusIcon = (dirtyFlags & 0x400L) != 0L && currentMessageType != 9;
            hideMessageIcon = (dirtyFlags & 0x800000L) != 0L && currentMessageType == 12;
        } else {
            hideMessageIcon = false;
            showStatusIcon = false;
        }

        long statusIconDirtyFlags = dirtyFlags & 0x17L;
        int statusIconVisibility;
        if (statusIconDirtyFlags != 0L) {
            if (!sentByQuery) {
                showStatusIcon = false;
            }
            if (statusIconDirtyFlags != 0L) {
                if (showStatusIcon) {
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                }
            }
            statusIconVisibility = showStatusIcon ? View.VISIBLE : View.GONE;
        } else {
            statusIconVisibility = 0;
        }

        long messageIconDirtyFlags = dirtyFlags & 0x13L;
        int messageIconVisibility;
        if (messageIconDirtyFlags != 0L) {
            if (highlightedOrType9Or10) {
                hideMessageIcon = true;
            }
            if (messageIconDirtyFlags != 0L) {
                if (hideMessageIcon) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            messageIconVisibility = hideMessageIcon ? View.GONE : View.VISIBLE;
        } else {
            messageIconVisibility = 0;
        }

        // What each view shows: titleView the title initial, avatarView the favourite mark,
        // dateView the last message title, photoView the mute mark, countView the time and
        // statusView the unread count.
        if ((dirtyFlags & 0x11L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, feedTitleInitial);
            this.avatarView.setVisibility(favouriteVisibility);
            ImageBindings.loadImageUrl(this.iconView, feedImageUrl);
            TextViewBindingAdapter.setText(this.dateView, feedLastMessageTitle);
            this.mboundView12.setVisibility(mentionVisibility);
            MessageAdapter.setMessageStatus(this.mboundView7, feedLastMessageStatus);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView9, feedLastMessageIcon);
            this.photoView.setVisibility(muteVisibility);
            TextViewBindingAdapter.setText(this.countView, feedFormattedTime);
            this.countView.setTextColor(formattedTimeColor);
            TextViewBindingAdapter.setText(this.statusView, feedUnreadCountString);
            this.statusView.setVisibility(unreadCountVisibility);
        }
        // Fonts and tints are constant, so they are applied only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0L) {
            FontBindings.setFont(this.nameView, "OpenSans-Semibold.ttf");
            FontBindings.setFont(this.dateView, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.countView, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.statusView, "OpenSans-Semibold.ttf");
            // Colour filters are applied only from API level 8. Lower builds keep the images
            // untinted.
            if (getBuildSdkInt() >= 8) {
                this.avatarView.setColorFilter(getColorFromResource(this.avatarView, R.color.accent_color));
                this.mboundView12.setColorFilter(getColorFromResource(this.mboundView12, R.color.accent_color));
                this.checkView.setColorFilter(getColorFromResource(this.checkView, android.R.color.white));
            }
        }
        if ((dirtyFlags & 0x12L) != 0L) {
            this.dateView.setVisibility(lastMessageVisibility);
            this.timeView.setTextColor(timeColor);
            // timeFont is never null here, because it is set whenever 0x12 is dirty.
            FontBindings.setFont(this.timeView, timeFont);
        }
        // Status icon visibility depends on feed, highlighted and query, hence the wider mask.
        if ((dirtyFlags & 0x17L) != 0L) {
            this.mboundView7.setVisibility(statusIconVisibility);
        }
        if ((dirtyFlags & 0x13L) != 0L) {
            this.mboundView9.setVisibility(messageIconVisibility);
        }
        if ((dirtyFlags & 0x18L) != 0L) {
            this.checkView.setVisibility(showImageVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
