/*
 * Binds a task message list item from five variables (task, completed, author, message, priority)
 * and drives two included bindings, customMessageHeader and dialogTopLine. Each setter ORs its own
 * bit into mDirtyFlags (0x4 up to 0x40), invalidateAll sets 0x80 for the first full pass, and
 * changes inside the two included bindings arrive through onFieldChange as bits 0x1 and 0x2.
 * executeBindings copies and clears the flags, computes each group's values only when the group's
 * bits or 0x80 are set, then writes the matching views. It finishes by running the included
 * bindings, so values handed to customMessageHeader are applied in the same pass.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.TaskMessage;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import java.util.List;
import java.util.Set;

public class TaskMessageItemBinding2 extends TaskMessageItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Inside the view in slot 2 (cardFrame) the dialog top line goes to slot 21, and inside
        // slot 4 (footerFrame) the custom header goes to slot 20; those slots therefore hold
        // bindings, not plain views.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(2, 
            new String[] {"layout_dialog_top_line"},
            new int[] {21},
            new int[] {quaridor.connectlybase.R.layout.layout_dialog_top_line});
        sIncludes.setIncludes(4, 
            new String[] {"layout_custom_message_header"},
            new int[] {20},
            new int[] {quaridor.connectlybase.R.layout.layout_custom_message_header});
        // Views found only by their id take slots 22 to 28.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(quaridor.connectlybase.R.id.resultLayout, 22);
        sViewsWithIds.put(quaridor.connectlybase.R.id.layoutMessageCount, 23);
        sViewsWithIds.put(quaridor.connectlybase.R.id.actionButton, 24);
        sViewsWithIds.put(quaridor.connectlybase.R.id.discussionButton, 25);
        sViewsWithIds.put(quaridor.connectlybase.R.id.menuButton, 26);
        sViewsWithIds.put(quaridor.connectlybase.R.id.optionsButton, 27);
        sViewsWithIds.put(quaridor.connectlybase.R.id.thumbnail, 28);
    }
    // views
    private final android.widget.TextView statusText;
    /**
     * The views below have expressions or includes but no field in the base class, so they are
     * kept here as private references.
     */
    private final android.widget.FrameLayout cardFrame;
    private final android.widget.FrameLayout footerFrame;
    private final android.widget.TextView taskTitleText;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x80.
     */
    private long mDirtyFlags = -1L;

    public TaskMessageItemBinding2(DataBindingComponent bindingComponent, View root) {
        // 29 is the size of the bindings array, slots 0 to 28.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private TaskMessageItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 reserves local fields 0 and 1 for the included header and top-line
        // bindings handled in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (quaridor.connectlybase.databinding.CustomMessageHeaderBinding) bindings[20]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[19]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[18]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.ImageView) bindings[14]
            , (android.support.v7.widget.CardView) bindings[1]
            , (quaridor.connectlybase.databinding.ViewBaseBinding) bindings[21]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            
                , (android.widget.TextView) bindings[24]
                , (android.view.View) bindings[25]
                , (android.view.View) bindings[26]
                , (android.view.View) bindings[27]
                , (android.widget.ImageView) bindings[28]);
        // Clears the tags mapBindings used to locate each bound view.
        this.titleText.setTag(null);
        this.dueText.setTag(null);
        this.subtitleText.setTag(null);
        this.checkIcon.setTag(null);
        this.flagIcon.setTag(null);
        this.dueIcon.setTag(null);
        this.statusText = (android.widget.TextView) bindings[15];
        this.statusText.setTag(null);
        this.cardFrame = (android.widget.FrameLayout) bindings[2];
        this.cardFrame.setTag(null);
        this.footerFrame = (android.widget.FrameLayout) bindings[4];
        this.footerFrame.setTag(null);
        this.taskTitleText = (android.widget.TextView) bindings[5];
        this.taskTitleText.setTag(null);
        this.dueDateText.setTag(null);
        this.frame.setTag(null);
        this.statusIcon.setTag(null);
        this.avatar.setTag(null);
        this.progressBar.setTag(null);
        this.countText.setTag(null);
        this.priorityIcon.setTag(null);
        this.card.setTag(null);
        this.dateText.setTag(null);
        this.arrowIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the initial-binding bit; both included bindings are invalidated too, so
                // a full rebind reaches them.
                mDirtyFlags = 0x80L;
        }
        this.customMessageHeader.invalidateAll();
        this.dialogTopLine.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending for this binding.
        if (customMessageHeader.hasPendingBindings()) {
            return true;
        }
        if (dialogTopLine.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Each known id goes to its setter and unknown ids return false; the boolean and int casts
        // unbox, so a null value for completed, priority, self or progress throws
        // NullPointerException.
        if (BR.task == variableId) {
            setTask((quaridor.connectlybase.data.api.model.message.TaskMessage) variable);
        }
        else if (BR.completed == variableId) {
            setCompleted((boolean) variable);
        }
        else if (BR.author == variableId) {
            setAuthor((quaridor.connectlybase.data.api.model.BasicUser) variable);
        }
        else if (BR.message == variableId) {
            setMessage((quaridor.connectlybase.data.api.model.message.Message) variable);
        }
        else if (BR.priority == variableId) {
            setPriority((int) variable);
        }
        else if (BR.self == variableId) {
            setSelf((boolean) variable);
        }
        else if (BR.progress == variableId) {
            setProgress((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTask(quaridor.connectlybase.data.api.model.message.TaskMessage Task) {
        this.mTask = Task;
        synchronized(this) {
            // 0x4 recomputes the title, due text, task image and done/total text on the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.task);
        super.requestRebind();
    }
    @Override
    public void setCompleted(boolean mCompleted) {
        this.mCompleted = mCompleted;
        synchronized(this) {
            // 0x8 recomputes the card colour, status icon visibility and the header's completed
            // state.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.completed);
        super.requestRebind();
    }
    @Override
    public void setAuthor(quaridor.connectlybase.data.api.model.BasicUser mAuthor) {
        this.mAuthor = mAuthor;
        synchronized(this) {
            // 0x10 recomputes the avatar, the initial letter and the header's user.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.author);
        super.requestRebind();
    }
    @Override
    public void setMessage(quaridor.connectlybase.data.api.model.message.Message mMessage) {
        this.mMessage = mMessage;
        synchronized(this) {
            // 0x20 recomputes every count, like and unread value and the header's message.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    @Override
    public void setPriority(int mPriority) {
        this.mPriority = mPriority;
        synchronized(this) {
            // 0x40 recomputes the progress bar and the percentage text.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.priority);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the owner on so the included bindings observe under the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.customMessageHeader.setLifecycleOwner(lifecycleOwner);
        this.dialogTopLine.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the header and 1 the top line; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onHeaderChanged((quaridor.connectlybase.databinding.CustomMessageHeaderBinding) object, fieldId);
            case 1 :
                return onTopLineChanged((quaridor.connectlybase.databinding.ViewBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onHeaderChanged(quaridor.connectlybase.databinding.CustomMessageHeaderBinding Header, int fieldId) {
        // Only a whole-object change (BR._all) marks the header dirty; a true result tells the
        // base class to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTopLineChanged(quaridor.connectlybase.databinding.ViewBaseBinding TopLine, int fieldId) {
        // Same rule as onHeaderChanged, recorded as bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen together under the lock, so a setter call during this pass
            // sets a fresh bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TaskMessage mTask = this.mTask;
        boolean mCompleted = this.mCompleted;
        BasicUser mAuthor = this.mAuthor;
        Message mMessage = this.mMessage;
        int mPriority = this.mPriority;
        String taskCustomImage = null;
        String taskDueText = null;
        String taskTitle = null;
        String taskProgressText = null;

        // 0x84 is the task bit or the initial bit.
        if ((dirtyFlags & 0x84L) != 0) {
            List<TaskMessage.Task> taskTasks = null;
            TaskMessage.Result taskResult = null;
            if (mTask != null) {
                taskCustomImage = mTask.getImageUrl();
                taskTasks = mTask.getTasks();
                taskResult = mTask.getResult();
                taskTitle = mTask.getText();
                // formatDueDate needs a Context, taken from the root view.
                taskDueText = mTask.formatDueDate(getRoot().getContext());
            }
            // Example: a task with 5 entries whose result holds 2 done tasks gives "2/5"; a null
            // task, tasks list or result counts as 0, so a null task gives "0/0".
            int taskCount = taskTasks != null ? taskTasks.size() : 0;
            Set taskDone = null;
            if (taskResult != null) {
                taskDone = taskResult.getDoneTasks();
            }
            // shown as "done/total"
            taskProgressText = ((taskDone != null ? taskDone.size() : 0) + "/") + taskCount;
        }
        int statusIconVisibility = 0;
        int cardBackgroundColor = 0;
        // 0x88: completed gives the bg_message_ours card colour and a VISIBLE status icon;
        // otherwise bg_message_others and GONE.
        if ((dirtyFlags & 0x88L) != 0) {
            if((dirtyFlags & 0x88L) != 0) {
                if(mCompleted) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x10000L;
                }
            }
            if(mCompleted) {
                cardBackgroundColor = getColorFromResource(this.card, quaridor.connectlybase.R.color.bg_message_ours);
            }
            else {
                cardBackgroundColor = getColorFromResource(this.card, quaridor.connectlybase.R.color.bg_message_others);
            }
            statusIconVisibility = mCompleted ? View.VISIBLE : View.GONE;
        }
        String authorInitial = null;
        String authorAvatarUrl = null;
        // 0x90: the initial is the upper-cased first character of the display name, so "qwerty"
        // gives "Q"; a null author or a null or empty name leaves it null, which clears the text.
        if ((dirtyFlags & 0x90L) != 0) {
            String authorUserName = null;
            if (mAuthor != null) {
                authorAvatarUrl = mAuthor.getImageUrl();
                authorUserName = mAuthor.getDisplayName();
            }
            String authorUserNameFirstLetter = null;
            if (authorUserName != null && !authorUserName.isEmpty()) {
                authorUserNameFirstLetter = authorUserName.substring(0, 1);
            }
            if (authorUserNameFirstLetter != null) {
                authorInitial = authorUserNameFirstLetter.toUpperCase();
            }
        }
        Drawable likeIcon = null;
        String messagePersonalResourceCountText = null;
        int likeIconTint = 0;
        String messageCountText = null;
        int messageState = 0;
        String messageLikesText = null;
        int arrowIconVisibility = 0;
        // 0xa0: with a null message every count stays 0 and is shown as "0", the outline thumb
        // icon with grey_600 tint is used, and arrowIcon is GONE.
        if ((dirtyFlags & 0xa0L) != 0) {
            int messagePersonalResourceCount = 0;
            boolean messageLiked = false;
            long messageCount = 0L;
            long messageLikes = 0L;
            long messageUnreadCount = 0L;
            boolean messageLikedTint = false;
            if (mMessage != null) {
                messagePersonalResourceCount = mMessage.getPersonalResourceCount();
                messageLiked = mMessage.isLiked();
                messageCount = mMessage.getMessageCount();
                messageLikes = mMessage.getLikesCount();
                messageUnreadCount = mMessage.getUnreadCount();
                messageState = mMessage.getStatus();
                messageLikedTint = mMessage.isLiked();
            }

            if((dirtyFlags & 0xa0L) != 0) {
                if(messageLiked) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0xa0L) != 0) {
                if(messageLikedTint) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }

            messagePersonalResourceCountText = String.valueOf(messagePersonalResourceCount);
            if(messageLiked) {
                // The like icon is shown in dueIcon: filled when the message is liked, outline
                // otherwise.
                likeIcon = getDrawableFromResource(this.dueIcon, quaridor.connectlybase.R.drawable.ic_thumb_up_filled_grey600_24dp);
            }
            else {
                likeIcon = getDrawableFromResource(this.dueIcon, quaridor.connectlybase.R.drawable.ic_thumb_up_grey600_24dp);
            }
            messageCountText = String.valueOf(messageCount);
            messageLikesText = String.valueOf(messageLikes);
            // Any unread count above 0 makes arrowIcon VISIBLE.
            boolean hasUnread = messageUnreadCount > 0;
            if(messageLikedTint) {
                // Liked messages tint the icon md_blue_600, others md_grey_600.
                likeIconTint = getColorFromResource(this.dueIcon, quaridor.connectlybase.R.color.md_blue_600);
            }
            else {
                likeIconTint = getColorFromResource(this.dueIcon, quaridor.connectlybase.R.color.md_grey_600);
            }
            if((dirtyFlags & 0xa0L) != 0) {
                if(hasUnread) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            arrowIconVisibility = hasUnread ? View.VISIBLE : View.GONE;
        }
        String progressText = null;
        // 0xc0: mPriority is the only format argument of R.string.progress_percentage.
        if ((dirtyFlags & 0xc0L) != 0) {
            progressText = this.countText.getResources().getString(quaridor.connectlybase.R.string.progress_percentage, Integer.valueOf(mPriority));
        }

        // All values are computed before any view is written; each group below writes only when
        // its own bits are set.
        if ((dirtyFlags & 0x90L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, authorInitial);
            // The included header gets the author as well, and it applies it when
            // executeBindingsOn runs at the end.
            this.customMessageHeader.setUser(mAuthor);
            quaridor.connectlybase.util.ImageBindings.loadImageUrl(this.avatar, authorAvatarUrl);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            TextViewBindingAdapter.setText(this.dueText, taskDueText);
            TextViewBindingAdapter.setText(this.subtitleText, taskProgressText);
            // bg_task_default is passed as the error drawable for the task image.
            quaridor.connectlybase.util.ImageBindings.loadImageUrlWithError(this.flagIcon, taskCustomImage, getDrawableFromResource(this.flagIcon, quaridor.connectlybase.R.drawable.bg_task_default));
            TextViewBindingAdapter.setText(this.taskTitleText, taskTitle);
        }
        // Fonts and fixed tints are set only on the initial pass or after invalidateAll.
        if ((dirtyFlags & 0x80L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.subtitleText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.taskTitleText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.ImageBindings.setTint(this.priorityIcon, getColorFromResource(this.priorityIcon, quaridor.connectlybase.R.color.grey_600));
            // setColorFilter(int) exists from API 8, so older builds skip the white check icon
            // tint.
            if (getBuildSdkInt() >= 8) {
                this.checkIcon.setColorFilter(getColorFromResource(this.checkIcon, quaridor.connectlybase.R.color.md_white));
            }
        }
        if ((dirtyFlags & 0x88L) != 0) {
            this.customMessageHeader.setCompleted(mCompleted);
            // statusIcon takes its visibility from completed here and its status from the message
            // further down.
            this.statusIcon.setVisibility(statusIconVisibility);
            this.card.setCardBackgroundColor(cardBackgroundColor);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            this.customMessageHeader.setMessage(mMessage);
            ImageViewBindingAdapter.setImageDrawable(this.dueIcon, likeIcon);
            TextViewBindingAdapter.setText(this.statusText, messagePersonalResourceCountText);
            TextViewBindingAdapter.setText(this.dueDateText, messageCountText);
            quaridor.connectlybase.ui.message.MessageAdapter.setMessageStatus(this.statusIcon, messageState);
            TextViewBindingAdapter.setText(this.dateText, messageLikesText);
            this.arrowIcon.setVisibility(arrowIconVisibility);
            // setImageTintList exists from API 21; below it the like tint is not applied.
            if (getBuildSdkInt() >= 21) {
                this.dueIcon.setImageTintList(Converters.convertColorToColorStateList(likeIconTint));
            }
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // The progress bar takes mPriority as its value directly.
            this.progressBar.setProgress(mPriority);
            TextViewBindingAdapter.setText(this.countText, progressText);
        }
        // Included bindings run last so the values just handed to them are bound in this same
        // pass.
        executeBindingsOn(customMessageHeader);
        executeBindingsOn(dialogTopLine);
    }
    /* flag mapping
        flag 0 (0x1L): customMessageHeader
        flag 1 (0x2L): dialogTopLine
        flag 2 (0x4L): mTask
        flag 3 (0x8L): mCompleted
        flag 4 (0x10L): mAuthor
        flag 5 (0x20L): mMessage
        flag 6 (0x40L): mPriority
        flag 7 (0x80L): initial binding
    flag mapping end*/

    @Override
    public void setSelf(boolean self) {
        this.mSelf = self;
        super.requestRebind();
    }

    @Override
    public void setProgress(int progress) {
        this.mProgress = progress;
        super.requestRebind();
    }
}
