/*
 * Binds a post detail screen with nineteen view slots. Slot 0 is the root, slots 1 to 14 are text
 * views found by binding tag, and slots 15 to 18 are found by ID. Eleven of the tagged text views
 * and four ID-found views go to CaseDetailBinding, while three tagged text views are kept
 * privately here. On the first rebind, executeBindings gives every tagged text view a font. The
 * same single dirty bit as the other bindings controls when that happens: invalidateAll sets it
 * and the rebind clears it.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

public class PostDetailBinding extends CaseDetailBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Only the toolbar, location image, media container and media list are located by ID, in slots
     * 15 to 18. Every lower slot except 0 comes from a binding tag.
     */
    private static final android.util.SparseIntArray viewIdIndexes = new android.util.SparseIntArray();

    static {
        viewIdIndexes.put(R.id.toolbar, 15);
        viewIdIndexes.put(R.id.locationImage, 16);
        viewIdIndexes.put(R.id.mediaContainer, 17);
        viewIdIndexes.put(R.id.mediaList, 18);
    }

    private long dirtyFlags = -1;

    /**
     * These four views are not among the views passed to CaseDetailBinding, so this class keeps
     * its own references to them.
     */
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView primaryText;
    private final android.widget.TextView secondaryText;
    private final android.widget.TextView tertiaryText;

    public PostDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {

        // 19 is one more than the highest slot index used, 18, so every index from 0 to 18 fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, includedLayouts, viewIdIndexes));
    }

    private PostDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the slot each view actually fills. A wrong index fails at
        // construction with a ClassCastException, or silently binds a view of the same type in the
        // wrong place.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[14], (android.widget.ImageView) bindings[16]
                , (android.widget.FrameLayout) bindings[17], (android.widget.TextView) bindings[13]
                , (RecyclerView) bindings[18], (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[8], (Toolbar) bindings[15], (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[7]
        );
        // Tags are cleared on the root and all fourteen tagged text views. The four ID-found views
        // in slots 15 to 18 carry no binding tag.
        this.categoryView.setTag(null);
        this.mediaLabel.setTag(null);
        this.toolbarTitle.setTag(null);
        this.descriptionView.setTag(null);
        this.caseNumber.setTag(null);
        this.addressView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slots 5, 9 and 11 are the tagged text views not handed to the base class, so they are
        // read from the array here.
        this.primaryText = (android.widget.TextView) bindings[11];
        this.primaryText.setTag(null);
        this.secondaryText = (android.widget.TextView) bindings[5];
        this.secondaryText.setTag(null);
        this.tertiaryText = (android.widget.TextView) bindings[9];
        this.tertiaryText.setTag(null);
        this.noMediaView.setTag(null);
        this.statusView.setTag(null);
        this.caseTitle.setTag(null);
        this.timeView.setTag(null);
        this.zoneView.setTag(null);
        setRootTag(root);
        // Runs last, after every view field is assigned, because executeBindings uses all fourteen
        // text views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and returns true without storing the value.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a field change never marks this binding dirty.
        return false;
    }


    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. A rebind request arriving during the font
        // calls then starts a fresh pass instead of being erased.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fourteen setFont calls cover exactly the fourteen tagged text views. The toolbar title,
        // case title and time view get the bold face, and the rest get the regular one.
        if ((dirtyFlags & 0x1L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.categoryView,"OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.mediaLabel,"OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.toolbarTitle,"OpenSans-Bold.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.descriptionView,"OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.caseNumber,"OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.addressView,"OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.primaryText,"OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.secondaryText,"OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.tertiaryText,"OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.noMediaView,"OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.statusView,"OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.caseTitle,"OpenSans-Bold.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.timeView,"OpenSans-Bold.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.zoneView,"OpenSans-Regular.ttf");
        }
    }
}
