/*
 * Applies fixed styling to the group edit screen: a white tint on the header icon, a 25-character
 * limit on the group-name field and a font on each text view. Its only dirty bit is 0x1, raised by
 * invalidateAll from the constructor. The first pass clears that bit, and after that
 * executeBindings has nothing to do unless invalidateAll is called again. The view fields come
 * from ActivityUpdateGroupBinding and are filled from a 25-slot array built by mapBindings.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class GroupEditBindingImpl extends ActivityUpdateGroupBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sViewsWithIds;
    static {
        includedLayouts = null;
        // Slots 13 to 24 hold views looked up by these ids; mapBindings fills slots 0 to 12
        // without an entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 13);
        sViewsWithIds.put(R.id.groupProfile, 14);
        sViewsWithIds.put(R.id.gradientTop, 15);
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.layoutDetails, 17);
        sViewsWithIds.put(R.id.layoutGroupName, 18);
        sViewsWithIds.put(R.id.layoutGroupDescription, 19);
        sViewsWithIds.put(R.id.layoutMemberLimit, 20);
        sViewsWithIds.put(R.id.groupTypeInfo, 21);
        sViewsWithIds.put(R.id.layoutCategory, 22);
        sViewsWithIds.put(R.id.checkboxJoinForm, 23);
        sViewsWithIds.put(R.id.joinFormInfo, 24);
    }
    private final android.support.design.widget.CoordinatorLayout boundView0;
    private final TextView boundView10;

    public GroupEditBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 25 slots cover indexes 0 to 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, includedLayouts, sViewsWithIds));
    }
    private GroupEditBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match the superclass constructor's parameter order. A slot holding
        // another view type fails its cast here.
        super(bindingComponent, root, 0
            , (android.support.design.widget.AppBarLayout) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (TextView) bindings[11]
            , (android.widget.CheckBox) bindings[23]
            , (android.widget.Button) bindings[12]
            , (android.view.View) bindings[15]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (quaridor.connectlybase.ui.view.SquareImageView) bindings[14]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[17]
            , (android.support.design.widget.TextInputLayout) bindings[19]
            , (android.support.design.widget.TextInputLayout) bindings[18]
            , (android.support.design.widget.TextInputLayout) bindings[20]
            , (TextView) bindings[6]
            , (android.support.v7.widget.Toolbar) bindings[16]
            , (TextView) bindings[2]
            );
        // Resets the tag on each bound view after mapping, so the views no longer carry the marker
        // they were matched by.
        this.headerIcon.setTag(null);
        this.categoryText.setTag(null);
        this.createButton.setTag(null);
        this.groupDescription.setTag(null);
        this.groupMemberLimit.setTag(null);
        this.groupName.setTag(null);
        this.secondTypeOption.setTag(null);
        this.firstTypeOption.setTag(null);
        this.thirdTypeOption.setTag(null);
        this.boundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView10 = (TextView) bindings[10];
        this.boundView10.setTag(null);
        this.memberLimitText.setTag(null);
        this.toolbarTitle.setTag(null);
        // Lets the binding be found again from its root view; invalidateAll comes last because the
        // pass reads the fields set above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit in use, so setting it marks the whole styling pass as
                // pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the first pass clears the bit.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }


    /**
     * No observable fields are watched, because the constructor passes a count of 0, so field
     * changes never trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }





    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bit under the lock, so a later invalidateAll schedules a fresh
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
        
            // The tint is applied only when the build SDK level is 8 or higher; below that the
            // icon keeps its own color.
            if (getBuildSdkInt() >= 8) {
                    // Resolves md_white through the icon's own context before using it as the
                    // filter color.
                    this.headerIcon.setColorFilter(getColorFromResource(this.headerIcon, R.color.md_white));
            }
            FontBindings.setFont(this.categoryText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.createButton, "OpenSans-Semibold.ttf");
            FontBindings.setFont(this.groupDescription, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.groupMemberLimit, "OpenSans-Regular.ttf");
            // Caps the group name at 25 characters; like the fonts, this is applied only on a pass
            // that carries bit 0x1.
            TextViewBindingAdapter.setMaxLength(this.groupName, 25);
            FontBindings.setFont(this.groupName, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.secondTypeOption, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.firstTypeOption, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.thirdTypeOption, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.boundView10, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.memberLimitText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.toolbarTitle, "Lato-Regular.ttf");
        }
    }
    // dirty flag bit 0x1: static (non-variable) bindings
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
