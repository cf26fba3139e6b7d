/*
 * Binds a case-entry form with a title input layout, three CustomSpinner drop-downs, address and
 * description input layouts, a media RecyclerView, a location picker image and two buttons. The
 * constructor fills 25 slots through mapBindings, passes twenty views to ActivityAddCaseBinding
 * and keeps the root and four labels as private fields. The only bound behaviour is fonts.
 * invalidateAll sets bit 0x1 and requests a rebind, then executeBindings gives nine views OpenSans
 * and toolbarTitle Lato. dirtyFlags carries state between those two calls and is guarded by the
 * object's lock.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class NewCaseBinding extends ActivityAddCaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdIndexes = new SparseIntArray();
    /**
     * Starts all ones, so a rebind is pending before the constructor's invalidateAll reduces it to
     * bit 0x1.
     */
    private long dirtyFlags = -1;
    private final android.widget.LinearLayout rootView;
    /**
     * The four labels sit at tagged slots 3, 5, 6 and 7. They are kept only so their tags can be
     * cleared and executeBindings can set their fonts.
     */
    private final TextView zoneLabel;
    private final TextView categoryLabel;
    private final TextView subCategoryLabel;
    private final TextView descriptionLabel;
    static {
        // Slots 1 to 10 are views carrying binding tags, so the id-mapped views run from 11 to 24.
        viewIdIndexes.put(R.id.toolbar, 11);
        viewIdIndexes.put(R.id.newCaseRelativeLayout, 12);
        viewIdIndexes.put(R.id.titleEditText, 13);
        viewIdIndexes.put(R.id.zoneDropDownLayout, 14);
        viewIdIndexes.put(R.id.zoneSpinner, 15);
        viewIdIndexes.put(R.id.pickLocation, 16);
        viewIdIndexes.put(R.id.layoutAddress, 17);
        viewIdIndexes.put(R.id.categoryDropDownLayout, 18);
        viewIdIndexes.put(R.id.categorySpinner, 19);
        viewIdIndexes.put(R.id.subCategoryDropDownLayout, 20);
        viewIdIndexes.put(R.id.subCategorySpinner, 21);
        viewIdIndexes.put(R.id.mediaContainer, 22);
        viewIdIndexes.put(R.id.media, 23);
        viewIdIndexes.put(R.id.layoutDescriptionEditText, 24);
    }
    public NewCaseBinding(DataBindingComponent bindingComponent, View root) {
        // 25 is the highest slot, 24, plus one; adding a view at slot 25 requires raising this
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, includes, viewIdIndexes));
    }
    private NewCaseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first argument is slot 9, cast to Button as backButton, and the last is slot 15, the
        // zone spinner. The three CustomSpinners at slots 15, 19 and 21 share a type, so mixing
        // them up throws nothing and silently hands the base the wrong spinner.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[9]
                , (android.widget.EditText) bindings[4]
                , (android.widget.Button) bindings[10]
                , (android.widget.EditText) bindings[8]
                , (android.widget.EditText) bindings[2]
                , (android.widget.LinearLayout) bindings[18]
                , (quaridor.connectlybase.ui.view.CustomSpinner) bindings[19]
                , (android.support.design.widget.TextInputLayout) bindings[17]
                , (android.support.design.widget.TextInputLayout) bindings[24]
                , (android.support.v7.widget.RecyclerView) bindings[23]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.LinearLayout) bindings[20]
                , (quaridor.connectlybase.ui.view.CustomSpinner) bindings[21]
                , (android.support.design.widget.TextInputLayout) bindings[13]
                , (android.support.v7.widget.Toolbar) bindings[11]
                , (android.widget.TextView) bindings[1]
                , (android.widget.LinearLayout) bindings[14]
                , (quaridor.connectlybase.ui.view.CustomSpinner) bindings[15]
        );
        // The tagged views the base now holds lose their layout tags, just like the labels held
        // locally below.
        this.backButton.setTag(null);
        this.messageInput.setTag(null);
        this.submitButton.setTag(null);
        this.detailsInput.setTag(null);
        this.addressInput.setTag(null);
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.zoneLabel = (android.widget.TextView) bindings[3];
        this.zoneLabel.setTag(null);
        this.categoryLabel = (android.widget.TextView) bindings[5];
        this.categoryLabel.setTag(null);
        this.subCategoryLabel = (android.widget.TextView) bindings[6];
        this.subCategoryLabel.setTag(null);
        this.descriptionLabel = (android.widget.TextView) bindings[7];
        this.descriptionLabel.setTag(null);
        this.toolbarTitle.setTag(null);
        // Lets DataBindingUtil.getBinding(root) recover this binding from its root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is reported as handled, but nothing is stored or bound.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given zero local fields, so there is no observed field whose
        // change could call for a rebind.
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing together under the lock keeps an invalidateAll made mid-pass from
        // being erased.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Ten views get fonts in one block. Adding a bound view means adding both a tagged slot
        // and a call here.
        if ((dirtyFlags & 0x1L) != 0) {
                FontBindings.setFont(this.backButton, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.messageInput, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.submitButton, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.detailsInput, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.addressInput, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.zoneLabel, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.categoryLabel, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.subCategoryLabel, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.descriptionLabel, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.toolbarTitle, "Lato-Regular.ttf");
        }
    }

}
