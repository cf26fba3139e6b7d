/*
 * Binds an event header layout with a background image, a toolbar, title and response containers,
 * an empty view and two text views. The constructor maps the eight views with mapBindings, passes
 * seven to EventHeaderBindingBase and keeps the root locally. The only bound work is font
 * assignment: invalidateAll sets bit 0x1 and requests a rebind, and executeBindings then hands
 * title and subtitleText to FontBindings. Both methods touch dirtyFlags only under this object's
 * lock.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class EventHeaderBinding extends EventHeaderBindingBase  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdIndexes = new SparseIntArray();
    /**
     * Every bit is set at construction, which makes the binding read as pending until the first
     * executeBindings clears it.
     */
    private long dirtyFlags = -1;
    private final android.widget.LinearLayout rootView;
    static {
        viewIdIndexes.put(R.id.bgToolbarImage, 3);
        viewIdIndexes.put(R.id.toolbar, 4);
        viewIdIndexes.put(R.id.titleContainer, 5);
        viewIdIndexes.put(R.id.peopleResponse, 6);
        viewIdIndexes.put(R.id.emptyView, 7);
    }
    public EventHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots cover indexes 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIdIndexes));
    }
    private EventHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order matches the base constructor's parameters; for example, slot 7, the empty
        // view, is the second argument. A misplaced LinearLayout slot would still cast cleanly but
        // wire the wrong container.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[5]
                , (android.support.v7.widget.Toolbar) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        // title comes from slot 2 and subtitleText from slot 1. Their tags are cleared now that
        // mapBindings has used them.
        this.title.setTag(null);
        this.subtitleText.setTag(null);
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
        return true;
    }
    /**
     * With zero local fields nothing is observed, so no field change can trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags atomically lets a concurrent invalidateAll schedule its own
        // pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                FontBindings.setFont(this.title, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.subtitleText, "Lato-Regular.ttf");
        }
    }

}
