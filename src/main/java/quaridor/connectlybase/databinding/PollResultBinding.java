/*
 * Binds a poll result layout with a toolbar over a background image, a PieChart from the charting
 * library, yes, no and maybe response rows with counts, rows for not-responded people and for
 * viewing responses, and a share row. The constructor maps 21 slots through mapBindings, passes
 * twenty views to EventResponseChartBinding and keeps the root. No chart data or count text is set
 * here. The only bound work is fonts: invalidateAll sets bit 0x1 and requests a rebind, and
 * executeBindings then hands toolbarTitle and subtitleText to FontBindings. dirtyFlags, guarded by
 * the lock, links those two calls.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class PollResultBinding extends EventResponseChartBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdIndexes = new SparseIntArray();
    /**
     * Starting at every bit set makes the binding count as pending until the first
     * executeBindings.
     */
    private long dirtyFlags = -1;
    /**
     * Kept only so its layout tag can be cleared in the constructor.
     */
    private final android.support.constraint.ConstraintLayout rootView;
    static {
        // Only slots 1 and 2 are tagged, so the eighteen id-mapped views fill slots 3 to 20.
        viewIdIndexes.put(R.id.bgToolbarImage, 3);
        viewIdIndexes.put(R.id.toolbar, 4);
        viewIdIndexes.put(R.id.titleContainer, 5);
        viewIdIndexes.put(R.id.chartContain, 6);
        viewIdIndexes.put(R.id.pieChart, 7);
        viewIdIndexes.put(R.id.responseYesLayout, 8);
        viewIdIndexes.put(R.id.responseYes, 9);
        viewIdIndexes.put(R.id.yesCount, 10);
        viewIdIndexes.put(R.id.responseNoLayout, 11);
        viewIdIndexes.put(R.id.responseNo, 12);
        viewIdIndexes.put(R.id.noCount, 13);
        viewIdIndexes.put(R.id.responseMaybeLayout, 14);
        viewIdIndexes.put(R.id.responseMaybe, 15);
        viewIdIndexes.put(R.id.maybeCount, 16);
        viewIdIndexes.put(R.id.viewNotResponededPeople, 17);
        viewIdIndexes.put(R.id.noResponededPeopleCount, 18);
        viewIdIndexes.put(R.id.viewResponse, 19);
        viewIdIndexes.put(R.id.layoutShareResult, 20);
    }
    public PollResultBinding(DataBindingComponent bindingComponent, View root) {
        // 21 is the top slot, 20, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, includes, viewIdIndexes));
    }
    private PollResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The PieChart at slot 7 is the seventh argument, and the count view at slot 10 is the
        // last. Several TextView slots, such as 9, 10, 12, 13, 15, 16 and 18, share one type, so a
        // swap among them casts without error but shows a response or count in the wrong place.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[18]
                , (com.github.mikephil.charting.charts.PieChart) bindings[7]
                , (android.widget.TextView) bindings[15]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.TextView) bindings[12]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.TextView) bindings[9]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[5]
                , (android.support.v7.widget.Toolbar) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.TextView) bindings[10]
        );
        this.rootView = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        // Their tags are cleared after mapBindings has used them to find slots 2 and 1.
        this.toolbarTitle.setTag(null);
        this.subtitleText.setTag(null);
        // Records this binding on the root so DataBindingUtil.getBinding(root) returns it.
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
        // Claims every variable id as set while storing nothing, so outside values never reach the
        // view.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so nothing here can request a rebind.
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen together, so an invalidateAll racing this pass sets a fresh
        // bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 0x1 comes only from invalidateAll, so both fonts are reapplied once per
        // invalidation.
        if ((dirtyFlags & 0x1L) != 0) {
                FontBindings.setFont(this.toolbarTitle, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.subtitleText, "Lato-Regular.ttf");
        }
    }

}
