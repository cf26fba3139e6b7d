/*
 * Concrete binding for a case-creation form layout whose only work beyond locating views is
 * setting typefaces. The constructor maps 25 views into an array, hands 20 of them to
 * CaseFormBindingBase, keeps five private text views, clears their tags and calls invalidateAll.
 * That sets one dirty bit, and the next executeBindings applies OpenSans Regular to nine text
 * views and Lato Regular to the location text. It then clears the flags, so later passes change
 * nothing until invalidateAll runs again.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.ui.view.CustomSpinner;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NewCaseBinding2 extends CaseFormBindingBase {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots 11 to 24 of the bindings array; slots 0 to 10 hold the root
     * and the views whose tags are cleared with setTag(null) in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.newCaseRelativeLayout, 12);
        sViewsWithIds.put(R.id.titleEditText, 13);
        sViewsWithIds.put(R.id.zoneDropDownLayout, 14);
        sViewsWithIds.put(R.id.zoneSpinner, 15);
        sViewsWithIds.put(R.id.pickLocation, 16);
        sViewsWithIds.put(R.id.layoutAddress, 17);
        sViewsWithIds.put(R.id.categoryDropDownLayout, 18);
        sViewsWithIds.put(R.id.categorySpinner, 19);
        sViewsWithIds.put(R.id.subCategoryDropDownLayout, 20);
        sViewsWithIds.put(R.id.subCategorySpinner, 21);
        sViewsWithIds.put(R.id.mediaContainer, 22);
        sViewsWithIds.put(R.id.media, 23);
        sViewsWithIds.put(R.id.layoutDescriptionEditText, 24);
    }
    // views
    private final LinearLayout rootLayout;
    private final TextView hintText;
    private final TextView captionText;
    private final TextView headerText;
    private final TextView footerText;
    public NewCaseBinding2(DataBindingComponent bindingComponent, View root) {
        // 25 is the total slot count, one more than the highest index used, 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private NewCaseBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the base constructor's parameter order; slot 0, the root
        // LinearLayout, is not passed up and is kept in this class instead.
        super(bindingComponent, root, 0
            , (Button) bindings[9]
            , (EditText) bindings[4]
            , (Button) bindings[10]
            , (EditText) bindings[8]
            , (EditText) bindings[2]
            , (LinearLayout) bindings[18]
            , (CustomSpinner) bindings[19]
            , (TextInputLayout) bindings[17]
            , (TextInputLayout) bindings[24]
            , (RecyclerView) bindings[23]
            , (LinearLayout) bindings[22]
            , (LinearLayout) bindings[12]
            , (ImageView) bindings[16]
            , (LinearLayout) bindings[20]
            , (CustomSpinner) bindings[21]
            , (TextInputLayout) bindings[13]
            , (Toolbar) bindings[11]
            , (TextView) bindings[1]
            , (LinearLayout) bindings[14]
            , (CustomSpinner) bindings[15]
            );
        // Removes the tag mapBindings used to locate each view, so the binding markers do not stay
        // on the views.
        this.cancelButton.setTag(null);
        this.toolbarTitle.setTag(null);
        this.submitButton.setTag(null);
        this.descriptionEditText.setTag(null);
        this.addressInput.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.hintText = (TextView) bindings[3];
        this.hintText.setTag(null);
        this.captionText = (TextView) bindings[5];
        this.captionText.setTag(null);
        this.headerText = (TextView) bindings[6];
        this.headerText.setTag(null);
        this.footerText = (TextView) bindings[7];
        this.footerText.setTag(null);
        this.locationText.setTag(null);
        // Attaches this binding to the root view so DataBindingUtil.getBinding(root) can return it
        // later.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning, not OR-ing, replaces the all-ones initial value of mDirtyFlags; bit
                // 0x1 is the only bit executeBindings checks.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable) {
        // Nothing is stored; every id and value is ignored and true is returned.
        boolean variableSet = true;
        return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the same lock that invalidateAll uses means a
        // request arriving during a pass sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fonts are set only on a pass that follows invalidateAll; a pass with no flags set
        // changes nothing.
        if ((dirtyFlags & 0x1L) != 0) {
                FontBindings.setFont(this.cancelButton, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.toolbarTitle, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.submitButton, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.descriptionEditText, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.addressInput, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.hintText, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.captionText, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.headerText, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.footerText, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.locationText, "Lato-Regular.ttf");
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
