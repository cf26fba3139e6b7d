package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Binds the grid_item_add_media layout: maps its views by id and keeps the variables set on it.
 */
public class GridItemAddMediaBindingImpl extends GridItemAddMediaBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbarTitle, 2);
        sViewsWithIds.put(R.id.mediaRecyclerView, 3);
        sViewsWithIds.put(R.id.cancelButton, 4);
        sViewsWithIds.put(R.id.submitButton, 5);
        sViewsWithIds.put(R.id.categorySpinner, 6);
        sViewsWithIds.put(R.id.pickLocationButton, 7);
        sViewsWithIds.put(R.id.typeSpinner, 8);
        sViewsWithIds.put(R.id.titleEditText, 9);
        sViewsWithIds.put(R.id.subCategorySpinner, 10);
        sViewsWithIds.put(R.id.descriptionEditText, 11);
        sViewsWithIds.put(R.id.locationText, 12);
        sViewsWithIds.put(R.id.backButton, 13);
        sViewsWithIds.put(R.id.locationButton, 14);
        sViewsWithIds.put(R.id.complainTypeSpinner, 15);
        sViewsWithIds.put(R.id.messageInput, 16);
        sViewsWithIds.put(R.id.detailsInput, 17);
        sViewsWithIds.put(R.id.addressInput, 18);
    }

    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public GridItemAddMediaBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private GridItemAddMediaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Toolbar) bindings[1]
                , (TextView) bindings[2]
                , (RecyclerView) bindings[3]
                , (Button) bindings[4]
                , (Button) bindings[5]
                , (Spinner) bindings[6]
                , (Button) bindings[7]
                , (Spinner) bindings[8]
                , (TextView) bindings[9]
                , (Spinner) bindings[10]
                , (EditText) bindings[11]
                , (TextView) bindings[12]
                , (Button) bindings[13]
                , (Button) bindings[14]
                , (Spinner) bindings[15]
                , (EditText) bindings[16]
                , (EditText) bindings[17]
                , (EditText) bindings[18]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
