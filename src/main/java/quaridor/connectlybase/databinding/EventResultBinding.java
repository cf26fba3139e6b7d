/*
 * Binds an event message and a general message onto an inflated result layout. The constructor
 * resolves the views. Each setter stores its object, sets a dirty bit and asks for a rebind, and
 * executeBindings later reads the stored objects and writes texts, visibilities, icons and tints
 * to the views. Three bits drive the work: 0x1 for the event message, 0x2 for the message and 0x4
 * for a full refresh. Event fields are rewritten under mask 0x5, message fields under 0x6, and
 * fonts plus the fixed grey tint only under 0x4. mDirtyFlags is the state shared between setters
 * and the binding pass, and it is touched only under the instance lock.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.message.EventMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.ImageBindings;

import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Concrete binding for the result layout; the view fields it writes, besides its own private ones,
 * come from ResultEventBinding through the super constructor call.
 */
public class EventResultBinding extends ResultEventBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots 24 to 36 of the binding array, so those views are found by id;
     * the lower slots come from views whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chartContainer, 24);
        sViewsWithIds.put(R.id.layoutMessageCount, 25);
        sViewsWithIds.put(R.id.myResponseLayout, 26);
        sViewsWithIds.put(R.id.myResponse, 27);
        sViewsWithIds.put(R.id.responseName, 28);
        sViewsWithIds.put(R.id.allResponseLayout, 29);
        sViewsWithIds.put(R.id.totalMember, 30);
        sViewsWithIds.put(R.id.topResponseName, 31);
        sViewsWithIds.put(R.id.closeEvent, 32);
        sViewsWithIds.put(R.id.expireTime, 33);
        sViewsWithIds.put(R.id.remindResponse, 34);
        sViewsWithIds.put(R.id.resultError, 35);
        sViewsWithIds.put(R.id.progressView, 36);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // views
    private final android.widget.ScrollView scrollView;
    /**
     * Views held only by this class, taken from fixed slots of the binding array; the other views
     * are inherited and handed up through the super constructor.
     */
    private final android.widget.LinearLayout responseCountLayout;
    private final android.widget.TextView responseNameText;
    private final android.widget.LinearLayout myResponseLayout;
    private final android.widget.TextView expireTimeText;
    private final android.widget.TextView myResponseText;
    private final android.widget.LinearLayout remindLayout;
    private final android.widget.TextView totalMemberText;
    private final android.widget.LinearLayout resultErrorLayout;
    private final android.widget.TextView topResponseNameText;

    /**
     * mapBindings walks the tree under root into a 37-slot array, slots 0 to 36, which the private
     * constructor unpacks by fixed index; the count must be the highest slot plus one.
     */
    public EventResultBinding(android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    /**
     * Hands the inherited views up in the order the super constructor expects, with a local field
     * count of 0 because nothing here is observed, then clears the tag on each bound view.
     */
    private EventResultBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[13]
            , (LinearLayout) bindings[29]
            , (LinearLayout) bindings[24]
            , (LinearLayout) bindings[32]
            , (TextView) bindings[16]
            , (TextView) bindings[4]
            , (TextView) bindings[14]
            , (TextView) bindings[33]
            , (TextView) bindings[17]
            , (LinearLayout) bindings[25]
            , (ImageView) bindings[20]
            , (TextView) bindings[19]
            , (TextView) bindings[27]
            , (LinearLayout) bindings[26]
            , (TextView) bindings[1]
            , (ProgressBar) bindings[36]
            , (LinearLayout) bindings[34]
            , (TextView) bindings[28]
            , (TextView) bindings[35]
            , (TextView) bindings[15]
            , (ImageView) bindings[22]
            , (TextView) bindings[7]
            , (TextView) bindings[31]
            , (TextView) bindings[30]
            , (TextView) bindings[21]
            , (ImageView) bindings[18]
            , (TextView) bindings[10]
            );
        this.remindButton.setTag(null);
        this.createdByText.setTag(null);
        this.responseCountText.setTag(null);
        this.topResponseText.setTag(null);
        this.discussionButton.setTag(null);
        this.addressIcon.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.responseCountLayout = (LinearLayout) bindings[11];
        this.responseCountLayout.setTag(null);
        this.responseNameText = (TextView) bindings[12];
        this.responseNameText.setTag(null);
        this.myResponseLayout = (LinearLayout) bindings[2];
        this.myResponseLayout.setTag(null);
        this.expireTimeText = (TextView) bindings[23];
        this.expireTimeText.setTag(null);
        this.myResponseText = (TextView) bindings[3];
        this.myResponseText.setTag(null);
        this.remindLayout = (LinearLayout) bindings[5];
        this.remindLayout.setTag(null);
        this.totalMemberText = (TextView) bindings[6];
        this.totalMemberText.setTag(null);
        this.resultErrorLayout = (LinearLayout) bindings[8];
        this.resultErrorLayout.setTag(null);
        this.topResponseNameText = (TextView) bindings[9];
        this.topResponseNameText.setTag(null);
        this.myResponseText.setTag(null);
        this.imageText.setTag(null);
        this.agendaLabel.setTag(null);
        this.imageView.setTag(null);
        this.likeButton.setTag(null);
        this.sentOnText.setTag(null);
        this.iconView.setTag(null);
        this.topResponseText.setTag(null);
        // Stores this binding on the root view, which lets the library return the same binding for
        // that view later.
        setRootTag(root);
        // Must stay last: it sets the full-refresh bit and schedules the first executeBindings,
        // which is also the pass that applies the fonts.
        invalidateAll();
    }

    /**
     * Replaces rather than ORs the flags with 0x4; that suffices because both the event mask 0x5
     * and the message mask 0x6 contain 0x4, so a full refresh rewrites every view group.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, that is from a setter or invalidateAll until the next
     * executeBindings zeroes the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter and returns false for any other id; an object of
     * the wrong type for a matched id fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable  Object variable) {
        boolean variableSet = true;
            if (BR.eventMessage == variableId) {
                setEventMessage((quaridor.connectlybase.data.api.model.message.EventMessage) variable);
            }
            else if (BR.message == variableId) {
                setMessage((quaridor.connectlybase.data.api.model.message.Message) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Assigns first and then sets bit 0x1 under the lock, so a pass that snapshots the flags
     * afterward also sees the new object; null is accepted and later clears the event texts and
     * hides the three optional layouts.
     */
    @Override
    public void setEventMessage(@android.support.annotation.Nullable quaridor.connectlybase.data.api.model.message.EventMessage EventMessage) {
        this.eventMessage = EventMessage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.eventMessage);
        super.requestRebind();
    }
    /**
     * Same pattern as setEventMessage with bit 0x2; a null message is bound as zero counts, the
     * outline icon with grey tint and a hidden unread indicator.
     */
    @Override
    public void setMessage(@android.support.annotation.Nullable quaridor.connectlybase.data.api.model.message.Message Message) {
        this.message = Message;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    /**
     * Works in three phases: compute event values if 0x5 is set, compute message values if 0x6 is
     * set, then write only the view groups whose mask is set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset happen together under the lock, so a setter called during this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EventMessage eventMessage = this.eventMessage;
        Message message = this.message;
        long eventMessageDirty = dirtyFlags & 0x5L;
        String dateRangeText;
        String timeRangeText;
        int resultEndDateVisibility;
        String agenda;
        int timeDurationVisibility;
        String venue;
        String eventBody;
        int agendaVisibility;
        // When neither the event bit nor the refresh bit is set, the defaults in the else branch
        // are never written, because the write block below tests the same 0x5 mask.
        if (eventMessageDirty != 0L) {
            if (eventMessage != null) {
                dateRangeText = eventMessage.getDateRangeText();
                timeRangeText = eventMessage.getTimeRangeText();
                venue = eventMessage.getVenue();
                eventBody = eventMessage.getText();
                agenda = eventMessage.getAgenda();
            } else {
                agenda = null;
                dateRangeText = null;
                timeRangeText = null;
                venue = null;
                eventBody = null;
            }
            // TextUtils.isEmpty is true for null and for an empty string, so a missing event and
            // an event with empty fields hide the same sections.
            boolean dateRangeTextIsEmpty = TextUtils.isEmpty(dateRangeText);
            boolean timeRangeTextIsEmpty = TextUtils.isEmpty(timeRangeText);
            boolean agendaIsEmpty = TextUtils.isEmpty(agenda);
            // record which branch of each conditional was taken
            if (eventMessageDirty != 0L) {
                if (dateRangeTextIsEmpty) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0L) {
                if (timeRangeTextIsEmpty) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0L) {
                if (agendaIsEmpty) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            // Each optional section shows only when its text is non-empty; for example an agenda
            // of null gives GONE for responseCountLayout, while any non-empty agenda gives
            // VISIBLE.
            resultEndDateVisibility = dateRangeTextIsEmpty ? View.GONE : View.VISIBLE;
            timeDurationVisibility = timeRangeTextIsEmpty ? View.GONE : View.VISIBLE;
            agendaVisibility = agendaIsEmpty ? View.GONE : View.VISIBLE;
        } else {
            venue = null;
            resultEndDateVisibility = 0;
            eventBody = null;
            agenda = null;
            timeDurationVisibility = 0;
            agendaVisibility = 0;
            dateRangeText = null;
            timeRangeText = null;
        }
        // Mask 0x6 is the message bit or the full-refresh bit.
        long messageDirty = dirtyFlags & 0x6L;
        Drawable likeDrawable;
        String totalResponseCountString;
        int likeTint;
        String yourResponseCountString;
        String likesCountString;
        int unreadVisibility;
        if (messageDirty != 0L) {
            int yourResponseCount;
            boolean liked;
            long totalResponseCount;
            long likesCount;
            long unreadCount;
            boolean liked1;
            // isLiked is read into both liked and liked1; the first picks the icon drawable and
            // the second the tint color.
            if (message != null) {
                yourResponseCount = message.getPersonalResourceCount();
                liked = message.isLiked();
                totalResponseCount = message.getMessageCount();
                likesCount = message.getLikesCount();
                unreadCount = message.getUnreadCount();
                liked1 = message.isLiked();
            } else {
                // With no message every count becomes 0, so the count texts below read "0" rather
                // than being cleared.
                totalResponseCount = 0L;
                likesCount = 0L;
                unreadCount = 0L;
                liked1 = false;
                yourResponseCount = 0;
                liked = false;
            }
            if (messageDirty != 0L) {
                if (liked) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0L) {
                if (liked1) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            yourResponseCountString = String.valueOf(yourResponseCount);
            ImageView likeIconView;
            int likeDrawableId;
            if (liked) {
                // Both branches look the resource up through addressIcon; only the drawable id
                // differs, filled when liked and outline otherwise.
                likeIconView = this.addressIcon;
                likeDrawableId = R.drawable.ic_thumb_up_filled_grey600_24dp;
            } else {
                likeIconView = this.addressIcon;
                likeDrawableId = R.drawable.ic_thumb_up_grey600_24dp;
            }
            likeDrawable = getDrawableFromResource(likeIconView, likeDrawableId);
            // String.valueOf turns a long count such as 12L into the text "12".
            totalResponseCountString = String.valueOf(totalResponseCount);
            likesCountString = String.valueOf(likesCount);
            // Any positive unread count shows the indicator: 3 gives VISIBLE, 0 gives GONE.
            boolean hasUnread = unreadCount > 0L;
            // Resolves blue when liked and grey otherwise against addressIcon's context; the color
            // is applied further down only on API 21 and above.
            likeTint = liked1 ? getColorFromResource(this.addressIcon, R.color.md_blue_600)
                    : getColorFromResource(this.addressIcon, R.color.md_grey_600);
            if ((dirtyFlags & 0x6L) != 0L) {
                if (hasUnread) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            unreadVisibility = hasUnread ? View.VISIBLE : View.GONE;
        } else {
            yourResponseCountString = null;
            likesCountString = null;
            unreadVisibility = 0;
            likeDrawable = null;
            totalResponseCountString = null;
            likeTint = 0;
        }
        // Event group: five texts and four visibilities, where remindLayout and resultErrorLayout
        // both take the time-range visibility.
        if ((dirtyFlags & 0x5L) != 0L) {
            TextViewBindingAdapter.setText(this.remindButton, agenda);
            TextViewBindingAdapter.setText(this.responseCountText, dateRangeText);
            this.responseCountLayout.setVisibility(agendaVisibility);
            this.myResponseLayout.setVisibility(resultEndDateVisibility);
            this.remindLayout.setVisibility(timeDurationVisibility);
            this.resultErrorLayout.setVisibility(timeDurationVisibility);
            TextViewBindingAdapter.setText(this.imageText, eventBody);
            TextViewBindingAdapter.setText(this.likeButton, timeRangeText);
            TextViewBindingAdapter.setText(this.topResponseText, venue);
        }
        // Fonts and the fixed grey_600 tint depend on no variable, so they are applied only on a
        // full refresh, which the constructor triggers once.
        if ((dirtyFlags & 0x4L) != 0L) {
            FontBindings.setFont(this.remindButton, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.createdByText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.responseCountText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.topResponseText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.discussionButton, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.responseNameText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.myResponseText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.totalMemberText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.topResponseNameText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.imageText, "OpenSans-Semibold.ttf");
            FontBindings.setFont(this.agendaLabel, "OpenSans-Semibold.ttf");
            ImageBindings.setTint(this.imageView,
                    getColorFromResource(this.imageView, R.color.grey_600));
            FontBindings.setFont(this.likeButton, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.topResponseText, "OpenSans-Regular.ttf");
        }
        // Message group: like icon, three count texts and the unread indicator's visibility.
        if ((dirtyFlags & 0x6L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.addressIcon, likeDrawable);
            TextViewBindingAdapter.setText(this.expireTimeText, yourResponseCountString);
            TextViewBindingAdapter.setText(this.myResponseText, totalResponseCountString);
            TextViewBindingAdapter.setText(this.sentOnText, likesCountString);
            this.iconView.setVisibility(unreadVisibility);
            // setImageTintList exists only from API 21, so earlier versions get the drawable
            // without this tint.
            if(getBuildSdkInt() >= 21) {
                this.addressIcon.setImageTintList(Converters.convertColorToColorStateList(likeTint));
            }
        }
    }

    /**
     * Returns false because the binding was built with no observed local fields, so a field change
     * never triggers a rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
