/*
 * Binds the invites screen layout, which declares no variables. It locates the root, app bar,
 * toolbar, tab bar, pager and title views, and on a full refresh it sets one font on the title.
 * invalidateAll sets the only dirty bit; executeBindings clears it and applies the font when it
 * was set.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.ViewDataBinding;

public class InvitesBinding extends InvitesBindingBase {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    /**
     * Only bit 0x1 is used; the starting value is replaced by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private final android.support.design.widget.CoordinatorLayout rootLayout;

    static {
        // Slots 2 to 5 are found by id; slot 0 is the root and slot 1 the title, which is found by
        // its binding tag.
        viewIds.put(R.id.app_bar_layout, 2);
        viewIds.put(R.id.toolbar, 3);
        viewIds.put(R.id.tablayout, 4);
        viewIds.put(R.id.viewPager, 5);
    }

    public InvitesBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Six slots in total: the root, the title and the four id-mapped views.
        this(bindingComponent, root, android.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIds));
    }
    private InvitesBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.design.widget.AppBarLayout) bindings[2]
            , (quaridor.connectlybase.ui.view.CustomTabLayout) bindings[4]
            , (android.support.v7.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.support.v4.view.ViewPager) bindings[5]
            );
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The title is the only tagged child, so it is the only child whose tag is cleared.
        this.titleView.setTag(null);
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
            // No variables are declared, so nothing is stored for any id.
            return variableSet;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits under the lock lets a later invalidateAll schedule
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x1L) != 0) {
            // Runs only when invalidateAll marked the full refresh.
            FontBindings.setFont(this.titleView, "Lato-Regular.ttf");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change requests a rebind.
        return false;
    }
}
