/*
 * Drives a message status screen whose views the ListLayoutBinding superclass declares, turning
 * six int variables into text and visibility for its cards, lists, labels and buttons. Setters and
 * setVariable store a value, set that variable's dirty bit and request a rebind. executeBindings
 * then snapshots the bits, derives only the results that depend on dirty variables, and updates
 * only the views whose inputs changed. Bit 0x40 stands for a full refresh: invalidateAll sets it
 * and every mask includes it, so a full pass recomputes everything and also applies fonts and
 * status icons.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

@SuppressWarnings("unchecked")
public class MessageStatusBindingImpl extends ListLayoutBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 18 through 30. Slots 0 to 17 are not listed here; the constructor
     * takes them from the same array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(quaridor.connectlybase.R.id.toolbar, 18);
        sViewsWithIds.put(quaridor.connectlybase.R.id.messages, 19);
        sViewsWithIds.put(quaridor.connectlybase.R.id.progressBar, 20);
        sViewsWithIds.put(quaridor.connectlybase.R.id.layoutMessageStatus, 21);
        sViewsWithIds.put(quaridor.connectlybase.R.id.progressLoadMoreSeen, 22);
        sViewsWithIds.put(quaridor.connectlybase.R.id.btnLoadMoreSeen, 23);
        sViewsWithIds.put(quaridor.connectlybase.R.id.spaceSeenLayout, 24);
        sViewsWithIds.put(quaridor.connectlybase.R.id.progressLoadMoreDelivered, 25);
        sViewsWithIds.put(quaridor.connectlybase.R.id.btnLoadMoreDelivered, 26);
        sViewsWithIds.put(quaridor.connectlybase.R.id.contentContainer, 27);
        sViewsWithIds.put(quaridor.connectlybase.R.id.secondProgress, 28);
        sViewsWithIds.put(quaridor.connectlybase.R.id.spacer, 29);
        sViewsWithIds.put(quaridor.connectlybase.R.id.thirdProgress, 30);
    }
    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    private final android.widget.ImageView statusIconFirst;
    @NonNull
    private final android.widget.TextView labelSeen;
    @NonNull
    private final android.view.View dividerSeen;
    @NonNull
    private final android.widget.TextView labelDelivered;
    @NonNull
    private final android.widget.ImageView statusIconSecond;
    @NonNull
    private final android.widget.TextView labelRead;
    @NonNull
    private final android.view.View dividerDelivered;
    @NonNull
    private final android.widget.TextView labelOthers;

    public MessageStatusBindingImpl(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 31 is one past the highest slot index, 30, in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private MessageStatusBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes twenty-two views to ListLayoutBinding in that constructor's parameter order. Each
        // cast must match the view type found at its slot, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[26]
            , (android.widget.Button) bindings[23]
            , (android.support.v7.widget.CardView) bindings[10]
            , (quaridor.connectlybase.ui.view.NestedRecyclerView) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (quaridor.connectlybase.ui.view.NestedRecyclerView) bindings[19]
            , (android.widget.ProgressBar) bindings[20]
            , (android.widget.ProgressBar) bindings[25]
            , (android.widget.ProgressBar) bindings[22]
            , (android.support.v7.widget.CardView) bindings[2]
            , (quaridor.connectlybase.ui.view.NestedRecyclerView) bindings[7]
            , (android.support.v4.widget.Space) bindings[24]
            , (android.support.v7.widget.Toolbar) bindings[18]
            , (android.widget.TextView) bindings[1]
                , (android.widget.LinearLayout) bindings[27]
                , (android.widget.ProgressBar) bindings[28]
                , (android.view.View) bindings[29]
                , (android.widget.ProgressBar) bindings[30]);
        this.summaryCard.setTag(null);
        this.firstList.setTag(null);
        this.headerContainer.setTag(null);
        this.cancelButton.setTag(null);
        this.footerContainer.setTag(null);
        this.confirmButton.setTag(null);
        // Slot 0 is the root CoordinatorLayout. Each private view is cast and its tag cleared
        // before invalidateAll, because executeBindings writes to them on the first pass.
        this.coordinatorLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.statusIconFirst = (android.widget.ImageView) bindings[11];
        this.statusIconFirst.setTag(null);
        this.labelSeen = (android.widget.TextView) bindings[12];
        this.labelSeen.setTag(null);
        this.dividerSeen = (android.view.View) bindings[14];
        this.dividerSeen.setTag(null);
        this.labelDelivered = (android.widget.TextView) bindings[17];
        this.labelDelivered.setTag(null);
        this.statusIconSecond = (android.widget.ImageView) bindings[3];
        this.statusIconSecond.setTag(null);
        this.labelRead = (android.widget.TextView) bindings[4];
        this.labelRead.setTag(null);
        this.dividerDelivered = (android.view.View) bindings[6];
        this.dividerDelivered.setTag(null);
        this.labelOthers = (android.widget.TextView) bindings[9];
        this.labelOthers.setTag(null);
        this.secondCard.setTag(null);
        this.thirdList.setTag(null);
        this.bottomText.setTag(null);
        // Stores the binding on the root, then sets the full-refresh bit so the first pass applies
        // every text, visibility, font and icon.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x40 instead of ORing it in. Every mask in executeBindings includes
                // 0x40, so dropping pending per-variable bits loses nothing, and this also
                // replaces the all-ones starting value.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the BR id to the matching typed setter and returns false for any other id.
        // The (int) cast unboxes an Integer, so a null value throws NullPointerException and any
        // other type throws ClassCastException.
        boolean variableSet = true;
        if (BR.spacing == variableId) {
            setSpacing((int) variable);
        }
        else if (BR.maxLength == variableId) {
            setMaxLength((int) variable);
        }
        else if (BR.columns == variableId) {
            setColumns((int) variable);
        }
        else if (BR.selectedIndex == variableId) {
            setSelectedIndex((int) variable);
        }
        else if (BR.rows == variableId) {
            setRows((int) variable);
        }
        else if (BR.itemCount == variableId) {
            setItemCount((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter keeps the same order: store the field, OR in its bit under the lock, notify
     * property observers, then request a rebind. Several setter calls before the next frame
     * therefore merge into one pass. Spacing uses bit 0x1 and feeds the others label and the
     * footer container.
     */
    @Override
    public void setSpacing(int Spacing) {
        this.spacing = Spacing;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.spacing);
        super.requestRebind();
    }
    /**
     * Uses bit 0x2. It drives the remaining-count text and visibility on cancelButton and,
     * together with selectedIndex, the summary card.
     */
    @Override
    public void setMaxLength(int MaxLength) {
        this.maxLength = MaxLength;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.maxLength);
        super.requestRebind();
    }
    /**
     * Uses bit 0x4. It affects the others label, the footer container, the delivered divider, the
     * third list and the second card.
     */
    @Override
    public void setColumns(int Columns) {
        this.columns = Columns;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.columns);
        super.requestRebind();
    }
    /**
     * Uses bit 0x8. It controls the first list, the seen divider, the delivered label, the header
     * container and the summary card.
     */
    @Override
    public void setSelectedIndex(int SelectedIndex) {
        this.selectedIndex = SelectedIndex;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.selectedIndex);
        super.requestRebind();
    }
    /**
     * Uses bit 0x10. It sets confirmButton text and visibility and, together with columns, the
     * second card.
     */
    @Override
    public void setRows(int Rows) {
        this.rows = Rows;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.rows);
        super.requestRebind();
    }
    /**
     * Uses bit 0x20. It is read only together with selectedIndex, for the delivered label and the
     * header container.
     */
    @Override
    public void setItemCount(int ItemCount) {
        this.itemCount = ItemCount;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.itemCount);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the dirty bits under the lock, so a setter that runs during this pass
        // sets fresh bits and requests another rebind instead of being wiped. The higher bits set
        // below exist only in this local copy and record which side of each comparison was taken.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the variable fields into locals once, so every branch below uses the same values
        // within this pass.
        int spacing = this.spacing;
        int maxLength = this.maxLength;
        int columns = this.columns;
        int selectedIndex = this.selectedIndex;
        int rows = this.rows;
        int itemCount = this.itemCount;

        // Mask 0x45 covers spacing, columns and full refresh. With spacing 5 and columns 3, 5 - 3
        // = 2 > 0, so footerContainer is VISIBLE and labelOthers is formatted with 3 and 5. With
        // spacing 3 and columns 3 the difference is 0 and the footer is GONE.
        long othersDirty = dirtyFlags & 0x45L;
        java.lang.String labelOthersText;
        int footerContainerVisibility;
        boolean columnsGreaterThan0;
        int columnsVisibility;
        if (othersDirty != 0) {
            labelOthersText = labelOthers.getResources().getString(quaridor.connectlybase.R.string.message_status_others_count, columns, spacing);
            boolean spacingColumnsGreaterThan0 = spacing - columns > 0;
            if (othersDirty != 0) {
                if (spacingColumnsGreaterThan0) {
                    dirtyFlags |= 0x100000L;
                }
                else {
                    dirtyFlags |= 0x80000L;
                }
            }
            footerContainerVisibility = spacingColumnsGreaterThan0 ? android.view.View.VISIBLE : android.view.View.GONE;
            // The columns test runs only when columns is dirty or a full refresh is pending. A
            // spacing-only change leaves columnsVisibility at 0, which is never applied because
            // the final 0x44 block is skipped.
            long columnsDirty = dirtyFlags & 0x44L;
            if (columnsDirty != 0) {
                columnsGreaterThan0 = columns > 0;
                if (columnsDirty != 0) {
                    if (columnsGreaterThan0) {
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                columnsVisibility = columnsGreaterThan0 ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            else {
                columnsGreaterThan0 = false;
                columnsVisibility = 0;
            }
        }
        else {
            labelOthersText = null;
            footerContainerVisibility = 0;
            columnsGreaterThan0 = false;
            columnsVisibility = 0;
        }

        boolean maxLengthGreaterThan0;
        int headerTitleVisibility;
        java.lang.String headerTitleText;
        // Mask 0x4a (maxLength, selectedIndex or full refresh) covers the summary card's inputs.
        // The header text and cancelButton visibility need only maxLength (mask 0x42), so a
        // selectedIndex-only change leaves them null and 0, and they are not applied.
        if ((dirtyFlags & 0x4aL) != 0) {
            long maxLengthDirty = dirtyFlags & 0x42L;
            if (maxLengthDirty != 0) {
                headerTitleText = cancelButton.getResources().getString(quaridor.connectlybase.R.string.message_status_remaining_count, maxLength);
            }
            else {
                headerTitleText = null;
            }
            // When maxLength is not positive, bit 0x2000 is set, which tells the summary-card step
            // below that selectedIndex must also be tested. Bit 0x4000 marks the case where
            // maxLength alone decides.
            maxLengthGreaterThan0 = maxLength > 0;
            if (maxLengthDirty != 0) {
                if (maxLengthGreaterThan0) {
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x4aL) != 0) {
                if (maxLengthGreaterThan0) {
                    dirtyFlags |= 0x4000L;
                }
                else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x42L) != 0) {
                headerTitleVisibility = maxLengthGreaterThan0 ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            else {
                headerTitleVisibility = 0;
            }
        }
        else {
            maxLengthGreaterThan0 = false;
            headerTitleVisibility = 0;
            headerTitleText = null;
        }

        java.lang.String labelDeliveredText;
        int headerContainerVisibility;
        int selectedIndexVisibility;
        boolean selectedIndexGreaterThan0;
        // Mask 0x68 covers selectedIndex, itemCount and full refresh. With itemCount 10 and
        // selectedIndex 4, 10 - 4 = 6 > 0, so headerContainer is VISIBLE and labelDelivered is
        // formatted with 4 and 10. With selectedIndex 10 the difference is 0 and the header is
        // GONE.
        if ((dirtyFlags & 0x68L) != 0) {
            // selectedIndex > 0 is computed here only when selectedIndex is dirty, so an
            // itemCount-only change leaves firstList and dividerSeen untouched.
            long selectedIndexDirty = dirtyFlags & 0x48L;
            if (selectedIndexDirty != 0) {
                selectedIndexGreaterThan0 = selectedIndex > 0;
                if (selectedIndexDirty != 0) {
                    if (selectedIndexGreaterThan0) {
                        dirtyFlags |= 0x4000000L;
                    }
                    else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                selectedIndexVisibility = selectedIndexGreaterThan0 ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            else {
                selectedIndexVisibility = 0;
                selectedIndexGreaterThan0 = false;
            }
            int itemCountSelectedIndex = itemCount - selectedIndex;
            labelDeliveredText = labelDelivered.getResources().getString(quaridor.connectlybase.R.string.message_status_others_count, selectedIndex, itemCount);
            boolean itemCountSelectedIndexGreaterThan0 = itemCountSelectedIndex > 0;
            if ((dirtyFlags & 0x68L) != 0) {
                if (itemCountSelectedIndexGreaterThan0) {
                    dirtyFlags |= 0x1000000L;
                }
                else {
                    dirtyFlags |= 0x800000L;
                }
            }
            headerContainerVisibility = itemCountSelectedIndexGreaterThan0 ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        else {
            headerContainerVisibility = 0;
            selectedIndexVisibility = 0;
            labelDeliveredText = null;
            selectedIndexGreaterThan0 = false;
        }

        boolean rowsGreaterThan0;
        // becomes (rows > 0 || columns > 0) below
        boolean showSecondCard;
        java.lang.String footerTextText;
        int footerTextVisibility;
        // Mask 0x54 (rows, columns or full refresh) covers the second card's inputs, while the
        // rows text and confirmButton use mask 0x50. showSecondCard starts as true so that rows >
        // 0 decides alone.
        if ((dirtyFlags & 0x54L) != 0) {
            rowsGreaterThan0 = rows > 0;
            if ((dirtyFlags & 0x50L) != 0) {
                if (rowsGreaterThan0) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }
            // Bit 0x200000 marks that rows is not positive, so the step after this block must
            // evaluate columns > 0 for the second card.
            if ((dirtyFlags & 0x54L) != 0) {
                if (rowsGreaterThan0) {
                    dirtyFlags |= 0x400000L;
                }
                else {
                    dirtyFlags |= 0x200000L;
                }
            }
            // On a columns-only change the VISIBLE default computed here is never applied, because
            // the confirmButton block at the end requires mask 0x50.
            long rowsDirty = dirtyFlags & 0x50L;
            if (rowsDirty != 0 && !rowsGreaterThan0) {
                footerTextVisibility = android.view.View.GONE;
            }
            else {
                footerTextVisibility = android.view.View.VISIBLE;
            }
            if (rowsDirty != 0) {
                showSecondCard = true;
                footerTextText = confirmButton.getResources().getString(quaridor.connectlybase.R.string.message_status_remaining_count, rows);
            }
            else {
                showSecondCard = true;
                footerTextText = null;
            }
        }
        else {
            showSecondCard = true;
            footerTextText = null;
            footerTextVisibility = 0;
            rowsGreaterThan0 = false;
        }

        // Supplies the columns side of the second-card test when it is needed. A rows-only change
        // skipped the columns block above, so columns > 0 is computed here. The flags set inside
        // are not read again.
        if ((dirtyFlags & 0x200000L) != 0) {
            columnsGreaterThan0 = columns > 0;
            if ((dirtyFlags & 0x44L) != 0) {
                if (columnsGreaterThan0) {
                    dirtyFlags |= 0x10000L;
                }
                else {
                    dirtyFlags |= 0x8000L;
                }
            }
        }
        // Does the same for the summary card. Take maxLength 0, selectedIndex 2, with only bit 0x2
        // dirty: 0x2000 was set above, selectedIndex > 0 becomes true here, and the card ends up
        // VISIBLE.
        if ((dirtyFlags & 0x2000L) != 0) {
            selectedIndexGreaterThan0 = selectedIndex > 0;
            if ((dirtyFlags & 0x48L) != 0) {
                if (selectedIndexGreaterThan0) {
                    dirtyFlags |= 0x4000000L;
                }
                else {
                    dirtyFlags |= 0x2000000L;
                }
            }
        }

        // summary card is shown when maxLength > 0 or selectedIndex > 0
        long summaryDirty = dirtyFlags & 0x4aL;
        int summaryCardVisibility;
        if (summaryDirty != 0) {
            // Reuses selectedIndexGreaterThan0 to hold the OR result: once maxLength > 0 it is
            // forced to true. The first list already has its visibility computed, so this reuse
            // does not affect it.
            if (maxLengthGreaterThan0) {
                selectedIndexGreaterThan0 = true;
            }
            if (summaryDirty != 0) {
                dirtyFlags = selectedIndexGreaterThan0 ? dirtyFlags | 0x40000L : dirtyFlags | 0x20000L;
            }
            summaryCardVisibility = selectedIndexGreaterThan0 ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        else {
            summaryCardVisibility = 0;
        }

        long secondCardDirty = dirtyFlags & 0x54L;
        int secondCardVisibility;
        if (secondCardDirty != 0) {
            // showSecondCard is still true when rows > 0; otherwise it takes the columns result.
            // With rows 0 and columns 2 the card is VISIBLE; with rows 0 and columns 0 it is GONE.
            if (!rowsGreaterThan0) {
                showSecondCard = columnsGreaterThan0;
            }
            if (secondCardDirty != 0) {
                dirtyFlags = showSecondCard ? dirtyFlags | 0x100L : dirtyFlags | 0x80L;
            }
            secondCardVisibility = showSecondCard ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        else {
            secondCardVisibility = 0;
        }

        // Each view update is guarded by the same mask that computed its value, so a view is
        // touched only when one of its inputs changed or a full refresh is pending.
        if ((dirtyFlags & 0x4aL) != 0) {
            summaryCard.setVisibility(summaryCardVisibility);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            firstList.setVisibility(selectedIndexVisibility);
            dividerSeen.setVisibility(selectedIndexVisibility);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            headerContainer.setVisibility(headerContainerVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(labelDelivered, labelDeliveredText);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(cancelButton, headerTitleText);
            cancelButton.setVisibility(headerTitleVisibility);
        }
        // Fonts and the two status icons depend on no variable. They are applied only on a full
        // refresh, which happens at construction and after invalidateAll.
        if ((dirtyFlags & 0x40L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(cancelButton, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(confirmButton, "OpenSans-Regular.ttf");
            quaridor.connectlybase.ui.message.MessageAdapter.setMessageStatus(statusIconFirst, 2);
            quaridor.connectlybase.util.FontBindings.setFont(labelSeen, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(labelDelivered, "OpenSans-Regular.ttf");
            quaridor.connectlybase.ui.message.MessageAdapter.setMessageStatus(statusIconSecond, 3);
            quaridor.connectlybase.util.FontBindings.setFont(labelRead, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(labelOthers, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(bottomText, "Lato-Regular.ttf");
        }
        if ((dirtyFlags & 0x45L) != 0) {
            footerContainer.setVisibility(footerContainerVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(labelOthers, labelOthersText);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(confirmButton, footerTextText);
            confirmButton.setVisibility(footerTextVisibility);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            dividerDelivered.setVisibility(columnsVisibility);
            thirdList.setVisibility(columnsVisibility);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            secondCard.setVisibility(secondCardVisibility);
        }
    }

    /**
     * Always false, because the constructor registers 0 observed fields and so there are no field
     * changes to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): spacing
        flag 1 (0x2L): maxLength
        flag 2 (0x4L): columns
        flag 3 (0x8L): selectedIndex
        flag 4 (0x10L): rows
        flag 5 (0x20L): itemCount
        flag 6 (0x40L): null
    flag mapping end*/
}
