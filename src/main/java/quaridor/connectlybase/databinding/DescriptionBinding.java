/*
 * Binds a layout holding an EditText, a RecyclerView, a toolbar and two text views. The
 * constructor collects all six views with mapBindings, passes four to DescriptionBindingBase and
 * keeps the root and one label itself. After invalidateAll marks bit 0x1 and requests a rebind,
 * executeBindings passes font file names to FontBindings for titleLabel and titleView. dirtyFlags,
 * guarded by the object's lock, links each invalidation to one rebind pass.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class DescriptionBinding extends DescriptionBindingBase  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdIndexes = new SparseIntArray();
    private long dirtyFlags = -1;
    /**
     * The root and this label are held here because DescriptionBindingBase has no field for them.
     * The root is kept only to clear its tag; titleLabel also gets a font.
     */
    private final android.widget.RelativeLayout rootView;
    private final TextView titleLabel;
    static {
        viewIdIndexes.put(R.id.toolbar, 3);
        viewIdIndexes.put(R.id.description, 4);
        viewIdIndexes.put(R.id.images, 5);
    }
    public DescriptionBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0, the tagged text views at 1 and 2, and the id-mapped views at 3
        // to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIdIndexes));
    }
    private DescriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes the base's titleView and slot 2 stays here as titleLabel. Swapping them
        // would swap which view gets which font.
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[4]
                , (android.support.v7.widget.RecyclerView) bindings[5]
                , (android.support.v7.widget.Toolbar) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        this.titleLabel = (android.widget.TextView) bindings[2];
        this.titleLabel.setTag(null);
        this.titleView.setTag(null);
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
        // Accepts any variable id and stores nothing, so no value set from outside changes what
        // this binding shows.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read-and-clear happens under one lock, so a concurrent invalidateAll is never lost
        // between the read and the reset.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                FontBindings.setFont(this.titleLabel, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.titleView, "Lato-Regular.ttf");
        }
    }

}
