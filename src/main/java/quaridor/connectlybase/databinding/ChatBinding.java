/*
 * Binds a chat screen layout to Java fields and sets fonts on its title and subtitle. The
 * constructor walks the inflated view tree once with mapBindings, hands the views it finds to
 * ChatBindingBase, and calls invalidateAll. That call sets bit 0x1 and asks for a rebind, which
 * ends in executeBindings passing font file names to FontBindings. dirtyFlags is the only state
 * shared between invalidation and the rebind pass, so it is read and written only under this
 * object's lock.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ChatBinding extends ChatBindingBase  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdIndexes = new SparseIntArray();
    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first pass;
     * invalidateAll narrows it to 0x1, the only bit executeBindings tests.
     */
    private long dirtyFlags = -1;
    static {
        viewIdIndexes.put(R.id.chatBackground, 3);
        viewIdIndexes.put(R.id.toolbarContainer, 4);
        viewIdIndexes.put(R.id.toolbar, 5);
        viewIdIndexes.put(R.id.titleContainer, 6);
        viewIdIndexes.put(R.id.container, 7);
    }
    public ChatBinding(DataBindingComponent bindingComponent, View root) {
        // The count 8 is the highest slot, 7, plus one. An id mapped to a higher slot needs this
        // raised, or mapBindings would index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIdIndexes));
    }
    private ChatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order; for example,
        // slot 5 goes in as the Toolbar. A wrong slot fails its cast with ClassCastException. The
        // 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
                , (quaridor.connectlybase.ui.view.TopAlignedImageView) bindings[3]
                , (android.widget.FrameLayout) bindings[7]
                , (quaridor.connectlybase.ui.group.GroupDrawerLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[6]
                , (android.support.v7.widget.Toolbar) bindings[5]
                , (quaridor.connectlybase.ui.view.TouchInterceptorLayout) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        // Clears the layout tags mapBindings used to locate these views.
        this.drawerLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding(root) can find it
        // later.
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
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means an invalidateAll that lands while fonts are
        // being set leaves a fresh bit and a further pass, instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                FontBindings.setFont(this.titleText, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.subtitleText, "Lato-Regular.ttf");
        }
    }

}
