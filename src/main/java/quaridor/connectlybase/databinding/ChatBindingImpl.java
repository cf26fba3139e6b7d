/*
 * Binds the chat layout. The public constructor has data binding walk the inflated tree once and
 * collect views into an 11-slot array, and the private constructor passes those views to
 * ChatBinding2. With no variables and no observed fields, the only binding work is setting fonts
 * on the search input, the search counter and the empty label. That work runs when the single
 * dirty bit is set.
 */
package quaridor.connectlybase.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

@SuppressWarnings("unchecked")
public class ChatBindingImpl extends ChatBinding2  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 4 through 10 of the bindings array. Slots 0 to 3 are not listed
     * here; they hold the root and the views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(quaridor.connectlybase.R.id.toolbarContainer, 4);
        sViewsWithIds.put(quaridor.connectlybase.R.id.toolbar, 5);
        sViewsWithIds.put(quaridor.connectlybase.R.id.titleContainer, 6);
        sViewsWithIds.put(quaridor.connectlybase.R.id.searchToolbar, 7);
        sViewsWithIds.put(quaridor.connectlybase.R.id.searchBackward, 8);
        sViewsWithIds.put(quaridor.connectlybase.R.id.searchForward, 9);
        sViewsWithIds.put(quaridor.connectlybase.R.id.chatContainer, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ChatBindingImpl(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 11 is one past the highest slot index, 10, used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private ChatBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.support.v7.widget.Toolbar) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.support.v7.widget.Toolbar) bindings[5]
            , (quaridor.connectlybase.ui.view.TouchInterceptorLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Slot 0 is the root RelativeLayout. Its tag and the tags of the three font-bound views
        // are cleared, leaving them null for the app to use.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchInput.setTag(null);
        this.searchCounter.setTag(null);
        this.emptyLabel.setTag(null);
        // Records this binding on the root so it can be looked up from that view later, then marks
        // everything dirty so the first rebind applies the fonts.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, because 0x1 is the only flag this binding has. The assignment
        // also replaces the all-ones starting value of mDirtyFlags.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so an invalidateAll that arrives while fonts
        // are being set is kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(searchInput, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(searchCounter, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(emptyLabel, "Lato-Regular.ttf");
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
        flag 0 (0x1L): null
    flag mapping end*/
}
