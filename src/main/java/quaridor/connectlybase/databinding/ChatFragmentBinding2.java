/*
 * Binds the chat screen's inflated view tree. It finds views and included child bindings, applies
 * constant icons, tints, labels and fonts, and keeps the children in step with this binding. The
 * public constructor has mapBindings fill a 55-slot array using INCLUDES and VIEW_ID_MAP. The
 * private constructor hands those slots to the superclass and keeps six container views. The
 * shared state is the dirtyFlags mask, guarded by synchronizing on this: invalidateAll and the
 * field-change handlers set bits, hasPendingBindings reads them, and executeBindings takes and
 * clears them before writing to views. Lifecycle owner, invalidation, pending checks and execution
 * are each forwarded to the same twenty child bindings.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.ui.message.ChatBottomLayout;
import quaridor.connectlybase.ui.view.RecyclerViewEmptySupport;
import quaridor.connectlybase.ui.view.TopAlignedImageView;
import quaridor.connectlybase.ui.view.TouchInterceptorLayout;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.ImageBindings;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import io.codetail.widget.RevealFrameLayout;

/**
 * Concrete binding for the chat layout; the superclass holds the public views and child bindings
 * it receives from the constructor, while this class adds six private containers and all of the
 * binding logic.
 */
public class ChatFragmentBinding2 extends ChatFragmentBinding {

	/**
	 * Tells mapBindings which included layouts sit inside which views: each setIncludes call names
	 * the parent slot, the include layout names, the slots their bindings fill and their layout
	 * resources.
	 */
	private static final ViewDataBinding.IncludedLayouts INCLUDES;

	/**
	 * Maps resource ids of views that carry no binding tag to fixed slots 32 to 54, so mapBindings
	 * can place them in the array by id.
	 */
	private static final SparseIntArray VIEW_ID_MAP;

	static {
		INCLUDES = new ViewDataBinding.IncludedLayouts(53);
		// Slot 3, the date panel container, holds one included date panel whose binding lands in
		// slot 15.
		INCLUDES.setIncludes(3,
				new String[]{"list_item_message_date_panel"},
				new int[]{15},
				new int[]{R.layout.list_item_message_date_panel});
		// Slot 5 holds a single reply preview include, bound into slot 17 and later observed as
		// local field 8.
		INCLUDES.setIncludes(5,
				new String[]{"layout_reply_preview"},
				new int[]{17},
				new int[]{R.layout.layout_reply_preview});
		// Slots 7, 8, 10 and 11 hold four, three, three and four attachment includes, so 4 + 3 + 3
		// + 4 = 14 attachment bindings fill the contiguous slots 18 to 31.
		INCLUDES.setIncludes(7,
				new String[]{"layout_attachment", "layout_attachment", "layout_attachment", "layout_attachment"},
				new int[]{18, 19, 20, 21},
				new int[]{R.layout.layout_attachment, R.layout.layout_attachment, R.layout.layout_attachment, R.layout.layout_attachment});
		INCLUDES.setIncludes(10,
				new String[]{"layout_attachment", "layout_attachment", "layout_attachment"},
				new int[]{25, 26, 27},
				new int[]{R.layout.layout_attachment, R.layout.layout_attachment, R.layout.layout_attachment});
		// Slot 4 holds one link preview include, bound into slot 16 and later observed as local
		// field 0.
		INCLUDES.setIncludes(4,
				new String[]{"layout_link_preview"},
				new int[]{16},
				new int[]{R.layout.layout_link_preview});
		INCLUDES.setIncludes(8,
				new String[]{"layout_attachment", "layout_attachment", "layout_attachment"},
				new int[]{22, 23, 24},
				new int[]{R.layout.layout_attachment, R.layout.layout_attachment, R.layout.layout_attachment});
		INCLUDES.setIncludes(11,
				new String[]{"layout_attachment", "layout_attachment", "layout_attachment", "layout_attachment"},
				new int[]{28, 29, 30, 31},
				new int[]{R.layout.layout_attachment, R.layout.layout_attachment, R.layout.layout_attachment, R.layout.layout_attachment});
		// Slot 2 holds three different detail layouts, bound into slots 12, 13 and 14.
		INCLUDES.setIncludes(2,
				new String[]{"layout_announcement_message_details", "layout_poll_and_aggregation_details", "layout_event_message_details"},
				new int[]{12, 13, 14},
				new int[]{R.layout.layout_announcement_message_details, R.layout.layout_poll_and_aggregation_details, R.layout.layout_event_message_details});
		VIEW_ID_MAP = new SparseIntArray();
		VIEW_ID_MAP.put(R.id.chatMsgContainer, 32);
		VIEW_ID_MAP.put(R.id.messagesContainer, 33);
		VIEW_ID_MAP.put(R.id.messages, 34);
		VIEW_ID_MAP.put(R.id.pageUp, 35);
		VIEW_ID_MAP.put(R.id.pageDown, 36);
		VIEW_ID_MAP.put(R.id.bottom, 37);
		VIEW_ID_MAP.put(R.id.mentionedUsers, 38);
		VIEW_ID_MAP.put(R.id.bottomLayout, 39);
		VIEW_ID_MAP.put(R.id.messageSendLayout, 40);
		VIEW_ID_MAP.put(R.id.attachCustom, 41);
		VIEW_ID_MAP.put(R.id.sendViewAnimator, 42);
		VIEW_ID_MAP.put(R.id.voice, 43);
		VIEW_ID_MAP.put(R.id.send, 44);
		VIEW_ID_MAP.put(R.id.voiceMessageLayout, 45);
		VIEW_ID_MAP.put(R.id.voiceDuration, 46);
		VIEW_ID_MAP.put(R.id.swipeCancelText, 47);
		VIEW_ID_MAP.put(R.id.voiceButtonFAB, 48);
		VIEW_ID_MAP.put(R.id.attachmentLayout, 49);
		VIEW_ID_MAP.put(R.id.attachCustomMessageLayout1, 50);
		VIEW_ID_MAP.put(R.id.customMessageType, 51);
		VIEW_ID_MAP.put(R.id.attachCustomMessageLayout, 52);
        // The last two ids take slots 53 and 54, the top of the 55-slot array that the public
        // constructor requests from mapBindings.
        VIEW_ID_MAP.put(R.id.bottomPanel, 53);
        VIEW_ID_MAP.put(R.id.messageContainer, 54);
    }

	// views
	private final RevealFrameLayout revealContainer;

	/**
	 * Slot 3; the parent view of the included date panel binding in slot 15.
	 */
	private final FrameLayout datePanelContainer;

	/**
	 * Slot 10; the parent view of the three attachment bindings in slots 25 to 27.
	 */
	private final LinearLayout attachmentGroupTop;

	/**
	 * Slot 11; the parent view of the four attachment bindings in slots 28 to 31.
	 */
	private final LinearLayout attachmentGroupBottom;

	/**
	 * Slot 7; the parent view of the four attachment bindings in slots 18 to 21.
	 */
	private final LinearLayout attachmentGroupLeft;

	/**
	 * Slot 8; the parent view of the three attachment bindings in slots 22 to 24.
	 */
	private final LinearLayout attachmentGroupRight;

	// state
	private long dirtyFlags = -1L;

	/**
	 * Entry point after inflation; the binding array must be built before this object exists, so
	 * it is computed in the delegating call rather than stored first.
	 */
	public ChatFragmentBinding2(DataBindingComponent bindingComponent, View root) {
		// mapBindings walks the root's view tree and returns a 55-entry array, filled by view
		// tags, by VIEW_ID_MAP ids and by the include table, which the private constructor then
		// unpacks.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 55, INCLUDES, VIEW_ID_MAP));
	}

	private ChatFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Passes 20 as the local field count, one listener slot per child binding; onFieldChange
		// later receives those slots as ids 0 to 19. Each cast must match what its slot holds in
		// the inflated layout, or construction fails with a ClassCastException.
		super(bindingComponent, root, 20
				, (AttachmentLayoutBinding) bindings[26]
				, (AttachmentLayoutBinding) bindings[25]
				, (AnnouncementDetailsBinding) bindings[12]
				, (ImageButton) bindings[41]
				, (LinearLayout) bindings[52]
				, (LinearLayout) bindings[50]
				, (LinearLayout) bindings[49]
				, (AttachmentLayoutBinding) bindings[21]
				, (TopAlignedImageView) bindings[1]
				, (LinearLayout) bindings[37]
				, (ChatBottomLayout) bindings[39]
				, (AttachmentLayoutBinding) bindings[18]
				, (TouchInterceptorLayout) bindings[32]
				, (AttachmentLayoutBinding) bindings[23]
				, (AttachmentLayoutBinding) bindings[31]
				, (RecyclerViewEmptySupport) bindings[34]
				, (ListItemMessageDatePanelBinding) bindings[15]
				, (TextView) bindings[9]
				, (AttachmentLayoutBinding) bindings[29]
				, (EventDetailsBinding) bindings[14]
				, (AttachmentLayoutBinding) bindings[20]
				, (AttachmentLayoutBinding) bindings[19]
				, (LinkPreviewBaseBinding) bindings[16]
				, (MessageItemBinding3) bindings[17]
				, (AttachmentLayoutBinding) bindings[24]
				, (LinearLayout) bindings[38]
				, (LinearLayout) bindings[40]
				, (RecyclerViewEmptySupport) bindings[51]
				, (LinearLayout) bindings[33]
				, (EditText) bindings[6]
				, (ImageView) bindings[36]
				, (ImageView) bindings[35]
				, (LinearLayout) bindings[4]
				, (LinearLayout) bindings[5]
				, (PollAggregationBinding) bindings[13]
				, (AttachmentLayoutBinding) bindings[28]
				, (AttachmentLayoutBinding) bindings[30]
				, (ImageView) bindings[44]
				, (ViewAnimator) bindings[42]
				, (TextView) bindings[47]
				, (AttachmentLayoutBinding) bindings[27]
				, (AttachmentLayoutBinding) bindings[22]
				, (LinearLayout) bindings[2]
				, (ImageView) bindings[43]
				, (ImageView) bindings[48]
				, (TextView) bindings[46]
				, (LinearLayout) bindings[45]
                , (android.widget.LinearLayout) bindings[53]
                , (android.widget.LinearLayout) bindings[54]);
		// Clears the tags that mapBindings used to find these views, so the view tag is free once
		// mapping is done.
		this.avatarImage.setTag(null);
		this.titleText.setTag(null);
		// Slot 0 is the root of the mapped tree and is kept only in this class.
		this.revealContainer = (RevealFrameLayout) bindings[0];
		this.revealContainer.setTag(null);
		this.attachmentGroupTop = (LinearLayout) bindings[10];
		this.attachmentGroupTop.setTag(null);
		this.attachmentGroupBottom = (LinearLayout) bindings[11];
		this.attachmentGroupBottom.setTag(null);
		this.datePanelContainer = (FrameLayout) bindings[3];
		this.datePanelContainer.setTag(null);
		this.attachmentGroupLeft = (LinearLayout) bindings[7];
		this.attachmentGroupLeft.setTag(null);
		this.attachmentGroupRight = (LinearLayout) bindings[8];
		this.attachmentGroupRight.setTag(null);
		this.messageInput.setTag(null);
		this.recordLayout.setTag(null);
		this.replyLayout.setTag(null);
		this.selectionLayout.setTag(null);
		// Stores this binding on the root view so the root can later be resolved back to its
		// binding.
		setRootTag(root);
		// Marks the constant bindings dirty and schedules the first pass; without it the icons,
		// labels and fonts below would not be applied until something else invalidated the
		// binding.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assigns the mask rather than OR-ing into it. Only bit 0x100000 (bit 20), which gates
			// the resource setup in executeBindings, is left set, and any pending child bits are
			// dropped. This also replaces the field's starting value of -1L.
			dirtyFlags = 0x100000L;
		}
		// Each child is invalidated too, so its own bindings are redone when executeBindingsOn
		// reaches it.
		bottomBarBinding.invalidateAll();
		previewBinding.invalidateAll();
		menuBinding.invalidateAll();
		progressBinding.invalidateAll();
		recordBinding.invalidateAll();
		stickerBinding.invalidateAll();
		listBinding.invalidateAll();
		attachBinding.invalidateAll();
		quoteBinding.invalidateAll();
		replyBinding.invalidateAll();
		locationBinding.invalidateAll();
		emptyStateBinding.invalidateAll();
		pickerBinding.invalidateAll();
		bindingRoot.invalidateAll();
		toolbarBinding.invalidateAll();
		mediaBinding.invalidateAll();
		linkBinding.invalidateAll();
		dialogBinding.invalidateAll();
		gifBinding.invalidateAll();
		footerBinding.invalidateAll();
		// Schedules a pass that ends in executeBindings rather than binding immediately.
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Own bits are checked under the lock first. The children are then asked one by one,
			// and the first child that reports pending work ends the scan with true.
			if (dirtyFlags != 0) {
				return true;
			}
		}
		if (bottomBarBinding.hasPendingBindings()) {
			return true;
		}
		if (previewBinding.hasPendingBindings()) {
			return true;
		}
		if (menuBinding.hasPendingBindings()) {
			return true;
		}
		if (progressBinding.hasPendingBindings()) {
			return true;
		}
		if (recordBinding.hasPendingBindings()) {
			return true;
		}
		if (stickerBinding.hasPendingBindings()) {
			return true;
		}
		if (listBinding.hasPendingBindings()) {
			return true;
		}
		if (attachBinding.hasPendingBindings()) {
			return true;
		}
		if (quoteBinding.hasPendingBindings()) {
			return true;
		}
		if (replyBinding.hasPendingBindings()) {
			return true;
		}
		if (locationBinding.hasPendingBindings()) {
			return true;
		}
		if (emptyStateBinding.hasPendingBindings()) {
			return true;
		}
		if (pickerBinding.hasPendingBindings()) {
			return true;
		}
		if (bindingRoot.hasPendingBindings()) {
			return true;
		}
		if (toolbarBinding.hasPendingBindings()) {
			return true;
		}
		if (mediaBinding.hasPendingBindings()) {
			return true;
		}
		if (linkBinding.hasPendingBindings()) {
			return true;
		}
		if (dialogBinding.hasPendingBindings()) {
			return true;
		}
		if (gifBinding.hasPendingBindings()) {
			return true;
		}
		if (footerBinding.hasPendingBindings()) {
			return true;
		}
		// Reached only when this binding and all twenty children report no pending work.
		return false;
	}

	@Override
	public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
		// The owner is forwarded to every child so that observed data in included layouts follows
		// the same lifecycle as this binding.
		super.setLifecycleOwner(lifecycleOwner);
		bottomBarBinding.setLifecycleOwner(lifecycleOwner);
		previewBinding.setLifecycleOwner(lifecycleOwner);
		menuBinding.setLifecycleOwner(lifecycleOwner);
		progressBinding.setLifecycleOwner(lifecycleOwner);
		recordBinding.setLifecycleOwner(lifecycleOwner);
		stickerBinding.setLifecycleOwner(lifecycleOwner);
		listBinding.setLifecycleOwner(lifecycleOwner);
		attachBinding.setLifecycleOwner(lifecycleOwner);
		quoteBinding.setLifecycleOwner(lifecycleOwner);
		replyBinding.setLifecycleOwner(lifecycleOwner);
		locationBinding.setLifecycleOwner(lifecycleOwner);
		emptyStateBinding.setLifecycleOwner(lifecycleOwner);
		pickerBinding.setLifecycleOwner(lifecycleOwner);
		bindingRoot.setLifecycleOwner(lifecycleOwner);
		toolbarBinding.setLifecycleOwner(lifecycleOwner);
		mediaBinding.setLifecycleOwner(lifecycleOwner);
		linkBinding.setLifecycleOwner(lifecycleOwner);
		dialogBinding.setLifecycleOwner(lifecycleOwner);
		gifBinding.setLifecycleOwner(lifecycleOwner);
		footerBinding.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Local field ids follow the listener slot order, and the handler for id n sets bit 1L <<
		// n; for example, id 15, the date panel, sets 0x8000. Any id outside 0 to 19 falls through
		// to false.
		switch (localFieldId) {
			case 0:
				return onLinkPreviewChanged((LinkPreviewBaseBinding) object, fieldId);
			case 1:
				return onAttachmentChanged((AttachmentLayoutBinding) object, fieldId);
			case 2:
				return onAttachmentTwoChanged((AttachmentLayoutBinding) object, fieldId);
			case 3:
				return onAttachmentThreeChanged((AttachmentLayoutBinding) object, fieldId);
			case 4:
				return onAttachmentFourChanged((AttachmentLayoutBinding) object, fieldId);
			case 5:
				return onAttachmentFiveChanged((AttachmentLayoutBinding) object, fieldId);
			case 6:
				return onAttachmentSixChanged((AttachmentLayoutBinding) object, fieldId);
			case 7:
				return onAttachmentSevenChanged((AttachmentLayoutBinding) object, fieldId);
			case 8:
				return onReplyPreviewChanged((MessageItemBinding3) object, fieldId);
			case 9:
				return onAttachmentEightChanged((AttachmentLayoutBinding) object, fieldId);
			case 10:
				return onEventDetailsChanged((EventDetailsBinding) object, fieldId);
			case 11:
				return onAttachmentNineChanged((AttachmentLayoutBinding) object, fieldId);
			case 12:
				return onAttachmentTenChanged((AttachmentLayoutBinding) object, fieldId);
			case 13:
				return onPollDetailsChanged((PollAggregationBinding) object, fieldId);
			case 14:
				return onAttachmentElevenChanged((AttachmentLayoutBinding) object, fieldId);
			case 15:
				return onDatePanelChanged((ListItemMessageDatePanelBinding) object, fieldId);
			case 16:
				return onAttachmentTwelveChanged((AttachmentLayoutBinding) object, fieldId);
			case 17:
				return onAttachmentThirteenChanged((AttachmentLayoutBinding) object, fieldId);
			case 18:
				return onAnnouncementDetailsChanged((AnnouncementDetailsBinding) object, fieldId);
			case 19:
				return onAttachmentFourteenChanged((AttachmentLayoutBinding) object, fieldId);
		}
		return false;
	}

	/**
	 * This and each handler below react only to BR._all. They set one dirty bit and
	 * return true; any other field id returns false and sets nothing.
	 */
	private boolean onLinkPreviewChanged(LinkPreviewBaseBinding LinkPreview, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				// OR keeps bits set earlier, so several children that change before one pass are
				// all recorded in the mask.
				dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	private boolean onAttachmentChanged(AttachmentLayoutBinding Attachment, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				dirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	private boolean onAttachmentTwoChanged(AttachmentLayoutBinding AttachmentTwo, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				dirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

	private boolean onAttachmentThreeChanged(AttachmentLayoutBinding AttachmentThree, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				dirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}

	private boolean onAttachmentFourChanged(AttachmentLayoutBinding AttachmentFour, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				dirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}

	private boolean onAttachmentFiveChanged(AttachmentLayoutBinding AttachmentFive, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				dirtyFlags |= 0x20L;
			}
			return true;
		}
		return false;
	}

	private boolean onAttachmentSixChanged(AttachmentLayoutBinding AttachmentSix, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				dirtyFlags |= 0x40L;
			}
			return true;
		}
		return false;
	}

	private boolean onAttachmentSevenChanged(AttachmentLayoutBinding AttachmentSeven, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				dirtyFlags |= 0x80L;
			}
			return true;
		}
		return false;
	}

	private boolean onReplyPreviewChanged(MessageItemBinding3 ReplyPreview, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				// Local field 8 maps to 1L << 8 = 0x100, matching its place in the switch.
				dirtyFlags |= 0x100L;
			}
			return true;
		}
		return false;
	}

	private boolean onAttachmentEightChanged(AttachmentLayoutBinding AttachmentEight, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				dirtyFlags |= 0x200L;
			}
			return true;
		}
		return false;
	}

	private boolean onEventDetailsChanged(EventDetailsBinding EventDetails, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				dirtyFlags |= 0x400L;
			}
			return true;
		}
		return false;
	}

	private boolean onAttachmentNineChanged(AttachmentLayoutBinding AttachmentNine, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				dirtyFlags |= 0x800L;
			}
			return true;
		}
		return false;
	}

	private boolean onAttachmentTenChanged(AttachmentLayoutBinding AttachmentTen, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				dirtyFlags |= 0x1000L;
			}
			return true;
		}
		return false;
	}

	private boolean onPollDetailsChanged(PollAggregationBinding PollDetails, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				dirtyFlags |= 0x2000L;
			}
			return true;
		}
		return false;
	}

	private boolean onAttachmentElevenChanged(AttachmentLayoutBinding AttachmentEleven, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				dirtyFlags |= 0x4000L;
			}
			return true;
		}
		return false;
	}

	private boolean onDatePanelChanged(ListItemMessageDatePanelBinding DatePanel, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				// Local field 15 maps to 1L << 15 = 0x8000.
				dirtyFlags |= 0x8000L;
			}
			return true;
		}
		return false;
	}

	private boolean onAttachmentTwelveChanged(AttachmentLayoutBinding AttachmentTwelve, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				dirtyFlags |= 0x10000L;
			}
			return true;
		}
		return false;
	}

	private boolean onAttachmentThirteenChanged(AttachmentLayoutBinding AttachmentThirteen, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				dirtyFlags |= 0x20000L;
			}
			return true;
		}
		return false;
	}

	private boolean onAnnouncementDetailsChanged(AnnouncementDetailsBinding AnnouncementDetails, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				dirtyFlags |= 0x40000L;
			}
			return true;
		}
		return false;
	}

	/**
	 * The last handler: field 19 sets 0x80000, the highest child bit; bit 20 is set only by
	 * invalidateAll.
	 */
	private boolean onAttachmentFourteenChanged(AttachmentLayoutBinding AttachmentFourteen, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				dirtyFlags |= 0x80000L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		// The local copy shadows the field, so the tests below read the snapshot and not the live
		// mask.
		long dirtyFlags = 0;
		synchronized (this) {
			// Copies and clears the mask in one locked step, so a change that arrives while views
			// are being written sets a fresh bit and triggers another pass instead of being lost.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}

		// Only bit 20 is tested. Because invalidateAll sets it, this block runs on the first pass
		// and after each full invalidation, while passes caused only by child bits 0 to 19 skip
		// it.
		if ((dirtyFlags & 0x100000L) != 0) {
			// Each child set in this block gets a tint color, an icon drawable and a label string,
			// all read through the root view's resources. These values never change, which is why
			// they are written only on full invalidation.
			this.toolbarBinding.setIconTint(getColorFromResource(getRoot(), R.color.md_purple_800));
			this.toolbarBinding.setIcon(getDrawableFromResource(getRoot(), R.drawable.ic_cal_grey600_24dp));
			this.toolbarBinding.setLabelText(getRoot().getResources().getString(R.string.title_aggregation));
			this.bindingRoot.setIconTint(getColorFromResource(getRoot(), R.color.md_red_800));
			this.bindingRoot.setIcon(getDrawableFromResource(getRoot(), R.drawable.ic_announcement_grey600_24dp));
			this.bindingRoot.setLabelText(getRoot().getResources().getString(R.string.title_announcement));
			this.replyBinding.setIconTint(getColorFromResource(getRoot(), R.color.md_orange_800));
			this.replyBinding.setIcon(getDrawableFromResource(getRoot(), R.drawable.ic_audiotrack_grey_24dp));
			this.replyBinding.setLabelText(getRoot().getResources().getString(R.string.audio));
			// The drawable is looked up through the avatar view and passed with that view to
			// ImageBindings.loadDrawable.
			ImageBindings.loadDrawable(this.avatarImage, getDrawableFromResource(this.avatarImage, R.drawable.bg_chat_4));
			this.listBinding.setIconTint(getColorFromResource(getRoot(), R.color.md_purple_800));
			this.listBinding.setIcon(getDrawableFromResource(getRoot(), R.drawable.ic_photo_camera_grey_24dp));
			this.listBinding.setLabelText(getRoot().getResources().getString(R.string.camera));
			this.emptyStateBinding.setIconTint(getColorFromResource(getRoot(), R.color.md_blue_800));
			this.emptyStateBinding.setIcon(getDrawableFromResource(getRoot(), R.drawable.ic_contacts_grey_600_24dp));
			this.emptyStateBinding.setLabelText(getRoot().getResources().getString(R.string.contact));
			this.footerBinding.setIconTint(getColorFromResource(getRoot(), R.color.md_orange_800));
			this.footerBinding.setIcon(getDrawableFromResource(getRoot(), R.drawable.ic_post_grey_600_24dp));
			this.footerBinding.setLabelText(getRoot().getResources().getString(R.string.title_custom_form));
			// Fonts are named by asset file name and applied through FontBindings; the message
			// input below uses the same file.
			FontBindings.setFont(this.titleText, "OpenSans-Regular.ttf");
			this.dialogBinding.setIconTint(getColorFromResource(getRoot(), R.color.md_yellow_800));
			this.dialogBinding.setIcon(getDrawableFromResource(getRoot(), R.drawable.ic_event_note_grey_600_24dp));
			this.dialogBinding.setLabelText(getRoot().getResources().getString(R.string.title_event));
			this.quoteBinding.setIconTint(getColorFromResource(getRoot(), R.color.md_yellow_800));
			this.quoteBinding.setIcon(getDrawableFromResource(getRoot(), R.drawable.ic_insert_drive_file_grey_24dp));
			this.quoteBinding.setLabelText(getRoot().getResources().getString(R.string.file));
			this.attachBinding.setIconTint(getColorFromResource(getRoot(), R.color.md_pink_800));
			this.attachBinding.setIcon(getDrawableFromResource(getRoot(), R.drawable.ic_photo_grey_600_24dp));
			this.attachBinding.setLabelText(getRoot().getResources().getString(R.string.gallery));
			// The record and sticker children take two boolean flags instead of an icon and label,
			// and both flags are set to false here.
			this.recordBinding.setPrimaryFlag(false);
			this.recordBinding.setSecondaryFlag(false);
			this.stickerBinding.setPrimaryFlag(false);
			this.stickerBinding.setSecondaryFlag(false);
			this.pickerBinding.setIconTint(getColorFromResource(getRoot(), R.color.md_green_800));
			this.pickerBinding.setIcon(getDrawableFromResource(getRoot(), R.drawable.ic_my_location_grey_600_24dp));
			this.pickerBinding.setLabelText(getRoot().getResources().getString(R.string.location));
			FontBindings.setFont(this.messageInput, "OpenSans-Regular.ttf");
			this.linkBinding.setIconTint(getColorFromResource(getRoot(), R.color.md_blue_800));
			this.linkBinding.setIcon(getDrawableFromResource(getRoot(), R.drawable.ic_poll_grey_600_24dp));
			this.linkBinding.setLabelText(getRoot().getResources().getString(R.string.poll));
			this.gifBinding.setIconTint(getColorFromResource(getRoot(), R.color.md_orange_800));
			this.gifBinding.setIcon(getDrawableFromResource(getRoot(), R.drawable.ic_post_grey_600_24dp));
			this.gifBinding.setLabelText(getRoot().getResources().getString(R.string.title_post));
			this.mediaBinding.setIconTint(getColorFromResource(getRoot(), R.color.md_green_800));
			this.mediaBinding.setIcon(getDrawableFromResource(getRoot(), R.drawable.ic_task_grey_600_24dp));
			this.mediaBinding.setLabelText(getRoot().getResources().getString(R.string.title_task));
			this.locationBinding.setIconTint(getColorFromResource(getRoot(), R.color.md_red_800));
			this.locationBinding.setIcon(getDrawableFromResource(getRoot(), R.drawable.ic_play_arrow_grey_24dp));
			this.locationBinding.setLabelText(getRoot().getResources().getString(R.string.video));
		}

		// Children are flushed after the setup above, so the values just given to them reach their
		// views in this same pass. These calls run on every pass, whatever bits were set.
		executeBindingsOn(this.bottomBarBinding);
		executeBindingsOn(this.previewBinding);
		executeBindingsOn(this.menuBinding);
		executeBindingsOn(this.progressBinding);
		executeBindingsOn(this.recordBinding);
		executeBindingsOn(this.stickerBinding);
		executeBindingsOn(this.listBinding);
		executeBindingsOn(this.attachBinding);
		executeBindingsOn(this.quoteBinding);
		executeBindingsOn(this.replyBinding);
		executeBindingsOn(this.locationBinding);
		executeBindingsOn(this.emptyStateBinding);
		executeBindingsOn(this.pickerBinding);
		executeBindingsOn(this.bindingRoot);
		executeBindingsOn(this.toolbarBinding);
		executeBindingsOn(this.mediaBinding);
		executeBindingsOn(this.linkBinding);
		executeBindingsOn(this.dialogBinding);
		executeBindingsOn(this.gifBinding);
		executeBindingsOn(this.footerBinding);
	}

	/* flag mapping
        flag 0 (0x1L): linkPreview
        flag 1 (0x2L): attachment
        flag 2 (0x4L): attachmentTwo
        flag 3 (0x8L): attachmentThree
        flag 4 (0x10L): attachmentFour
        flag 5 (0x20L): attachmentFive
        flag 6 (0x40L): attachmentSix
        flag 7 (0x80L): attachmentSeven
        flag 8 (0x100L): replyPreview
        flag 9 (0x200L): attachmentEight
        flag 10 (0x400L): eventDetails
        flag 11 (0x800L): attachmentNine
        flag 12 (0x1000L): attachmentTen
        flag 13 (0x2000L): pollDetails
        flag 14 (0x4000L): attachmentEleven
        flag 15 (0x8000L): datePanel
        flag 16 (0x10000L): attachmentTwelve
        flag 17 (0x20000L): attachmentThirteen
        flag 18 (0x40000L): announcementDetails
        flag 19 (0x80000L): attachmentFourteen
        flag 20 (0x100000L): null
    flag mapping end*/
	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Returns true for any id and stores nothing, so no value passed here changes what
		// executeBindings writes.
		return true;
	}

}
