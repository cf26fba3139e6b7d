/*
 * Binds a stats layout of six text views inside a root linear layout and sets one font on all six.
 * The public constructor maps the root into seven slots. The private one hands slots 1 to 6 to the
 * parent in its own order and keeps slot 0 as the root. The font work runs when bit 0x1 is dirty;
 * invalidateAll sets that bit and the constructor calls it. Dirty flags are read and cleared under
 * the object lock before the fonts are applied.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextStatsBinding extends DialogTopicTypeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No views are found by id: every indexed view is located by its tag, and each tag is
        // cleared in the constructor.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // Dirty Flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    public TextStatsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0 and the six texts at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TextStatsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is not slot order: the first argument is slot 3, then slots 1, 5, 4, 2
        // and 6; since all six are TextViews, a reordering compiles but swaps views.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
        );
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        this.fifthText.setTag(null);
        this.sixthText.setTag(null);
        // The root is kept in a private field, as no public field holds it.
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is read, so setting it alone reapplies all the fonts.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The same font goes on all six text views in one pass, and only after an invalidation.
        if ((dirtyFlags & 0x1L) != 0) {

                // api call FontBindings.setFont
                FontBindings.setFont(this.firstText, "OpenSans-Regular.ttf");
                // api call FontBindings.setFont
                FontBindings.setFont(this.secondText, "OpenSans-Regular.ttf");
                // api call FontBindings.setFont
                FontBindings.setFont(this.thirdText, "OpenSans-Regular.ttf");
                // api call FontBindings.setFont
                FontBindings.setFont(this.fourthText, "OpenSans-Regular.ttf");
                // api call FontBindings.setFont
                FontBindings.setFont(this.fifthText, "OpenSans-Regular.ttf");
                // api call FontBindings.setFont
                FontBindings.setFont(this.sixthText, "OpenSans-Regular.ttf");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no fields are observed, matching the local field count of 0 passed
        // to the parent.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // unhandled
        return true;
    }

}
