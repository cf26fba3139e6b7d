/*
 * Declares the views of the activity_message_info layout as final fields, plus six bindable int
 * variables whose setters are left abstract. A subclass therefore decides how each new value
 * reaches the views. The getters only read the protected fields, which change only when a subclass
 * setter assigns them. All static factories go through DataBindingUtil with
 * R.layout.activity_message_info, and those without a component argument use the default
 * component. A caller inflates or binds, then sets the variables, and reaches the views through
 * the public fields.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the activity_message_info binding: its views and variables; MessageStatusBindingImpl does the binding.
 */
public abstract class ListLayoutBinding extends ViewDataBinding {
    /**
     * The constructor assigns these fields in a different order from their declaration. Because
     * they are final, each is still set exactly once.
     */
    public final android.widget.LinearLayout contentContainer;
    public final android.widget.ProgressBar secondProgress;
    public final android.view.View spacer;
    public final android.widget.ProgressBar thirdProgress;
    public final android.widget.Button btnLoadMoreDelivered;
    public final android.widget.Button btnLoadMoreSeen;
    public final android.support.v7.widget.CardView summaryCard;
    public final quaridor.connectlybase.ui.view.NestedRecyclerView firstList;
    public final android.widget.LinearLayout headerContainer;
    public final android.widget.TextView cancelButton;
    public final android.widget.LinearLayout layoutMessageStatus;
    public final android.widget.LinearLayout footerContainer;
    public final android.widget.TextView confirmButton;
    public final quaridor.connectlybase.ui.view.NestedRecyclerView secondList;
    public final android.widget.ProgressBar firstProgress;
    public final android.widget.ProgressBar progressLoadMoreDelivered;
    public final android.widget.ProgressBar progressLoadMoreSeen;
    public final android.support.v7.widget.CardView secondCard;
    public final quaridor.connectlybase.ui.view.NestedRecyclerView thirdList;
    public final android.support.v4.widget.Space spaceSeenLayout;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView bottomText;
    /**
     * Each of these ints is 0 until its abstract setter runs, since Java default-initialises int
     * fields. The getters below return that 0 before any set.
     */
    @Bindable
    protected int spacing;
    @Bindable
    protected int maxLength;
    @Bindable
    protected int columns;
    @Bindable
    protected int selectedIndex;
    @Bindable
    protected int rows;
    @Bindable
    protected int itemCount;

    /**
     * The parameter order here differs from the field declaration order: contentContainer,
     * secondProgress, spacer and thirdProgress come last. A subclass must pass the views in
     * exactly this order. Several arguments share a type, so swapping two of the five ProgressBars
     * or the three NestedRecyclerViews would compile but attach the wrong view to a field.
     */
    protected ListLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.Button btnLoadMoreDelivered
            , android.widget.Button btnLoadMoreSeen
            , android.support.v7.widget.CardView summaryCard
            , quaridor.connectlybase.ui.view.NestedRecyclerView firstList
            , android.widget.LinearLayout headerContainer
            , android.widget.TextView cancelButton
            , android.widget.LinearLayout layoutMessageStatus
            , android.widget.LinearLayout footerContainer
            , android.widget.TextView confirmButton
            , quaridor.connectlybase.ui.view.NestedRecyclerView secondList
            , android.widget.ProgressBar firstProgress
            , android.widget.ProgressBar progressLoadMoreDelivered
            , android.widget.ProgressBar progressLoadMoreSeen
            , android.support.v7.widget.CardView secondCard
            , quaridor.connectlybase.ui.view.NestedRecyclerView thirdList
            , android.support.v4.widget.Space spaceSeenLayout
            , android.support.v7.widget.Toolbar toolbar
            , android.widget.TextView bottomText
            , android.widget.LinearLayout contentContainer
            , android.widget.ProgressBar secondProgress
            , android.view.View spacer
            , android.widget.ProgressBar thirdProgress) {
        // The base constructor must run first, and the view fields are assigned only after it
        // returns.
        super(bindingComponent, root, localFieldCount);
        this.btnLoadMoreDelivered = btnLoadMoreDelivered;
        this.btnLoadMoreSeen = btnLoadMoreSeen;
        this.summaryCard = summaryCard;
        this.firstList = firstList;
        this.headerContainer = headerContainer;
        this.cancelButton = cancelButton;
        this.layoutMessageStatus = layoutMessageStatus;
        this.footerContainer = footerContainer;
        this.confirmButton = confirmButton;
        this.secondList = secondList;
        this.firstProgress = firstProgress;
        this.progressLoadMoreDelivered = progressLoadMoreDelivered;
        this.progressLoadMoreSeen = progressLoadMoreSeen;
        this.secondCard = secondCard;
        this.thirdList = thirdList;
        this.spaceSeenLayout = spaceSeenLayout;
        this.toolbar = toolbar;
        this.bottomText = bottomText;
        this.contentContainer = contentContainer;
        this.secondProgress = secondProgress;
        this.spacer = spacer;
        this.thirdProgress = thirdProgress;
    }

    /**
     * Each setter is abstract, so storing the value and pushing it to the views is entirely the
     * subclass's job.
     */
    public abstract void setSpacing(int Spacing);

    public abstract void setMaxLength(int MaxLength);

    public abstract void setColumns(int Columns);

    public abstract void setSelectedIndex(int SelectedIndex);

    public abstract void setRows(int Rows);

    public abstract void setItemCount(int ItemCount);

    /**
     * Reads the field directly, so it returns whatever the last setter stored, or 0 before any
     * setter has run.
     */
    public int getSpacing() {
        return spacing;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public int getColumns() {
        return columns;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getRows() {
        return rows;
    }

    public int getItemCount() {
        return itemCount;
    }

    public static ListLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Every inflation route ends here with the activity_message_info layout id, so the
        // returned binding's views always come from that layout.
        return DataBindingUtil.<ListLayoutBinding>inflate(inflater, R.layout.activity_message_info, root, attachToRoot, bindingComponent);
    }

    public static ListLayoutBinding inflate(LayoutInflater inflater) {
        // Builds the view with no parent and without attaching it, for callers that add the root
        // themselves, for example by passing getRoot() to setContentView.
        return DataBindingUtil.<ListLayoutBinding>inflate(inflater, R.layout.activity_message_info, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ListLayoutBinding bind(View view) {
        // Binds to a view tree already inflated from this layout instead of inflating again.
        return DataBindingUtil.<ListLayoutBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
