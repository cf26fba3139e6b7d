/*
 * Binds a form rooted in a CoordinatorLayout. The public constructor maps the view tree into 26
 * slots. The private constructor passes 21 of them, the root among them, to
 * ActivityAttachEventBinding and keeps five more (two ImageViews and three TextViews) as its own
 * fields. invalidateAll sets bit 0x1, and the executeBindings pass it schedules applies OpenSans
 * fonts to the text fields and white tints to the two private images. No layout variables or
 * observable fields are bound.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Fields such as agendaInput, nameInput and rootLayout are declared in ActivityAttachEventBinding,
 * so the super call below must follow that class's parameter order.
 */
public class EventFormBindingImpl extends ActivityAttachEventBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    // view ids mapped to their index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by id take slots 14 to 25. Views found through binding tags take slots 1 to
        // 13, and the root is slot 0.
        sViewsWithIds.put(R.id.image, 14);
        sViewsWithIds.put(R.id.attachImage, 15);
        sViewsWithIds.put(R.id.imageProgress, 16);
        sViewsWithIds.put(R.id.layoutQuestion, 17);
        sViewsWithIds.put(R.id.layoutVenue, 18);
        sViewsWithIds.put(R.id.layoutDate, 19);
        sViewsWithIds.put(R.id.layoutTime, 20);
        sViewsWithIds.put(R.id.selectedLocation, 21);
        sViewsWithIds.put(R.id.layoutAgenda, 22);
        sViewsWithIds.put(R.id.viewResponseSetting, 23);
        sViewsWithIds.put(R.id.toolbar, 24);
        sViewsWithIds.put(R.id.nameInputLayout, 25);
    }

    // views
    private final android.widget.ImageView attachIcon;
    private final android.widget.ImageView coverImage;
    private final android.widget.TextView dateText;
    private final android.widget.TextView questionText;
    private final android.widget.TextView venueText;

    /**
     * -1 sets every bit, so the binding reads as pending until the first executeBindings. Only bit
     * 0x1 is ever tested.
     */
    private long mDirtyFlags = -1L;

    public EventFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 26 slots covers the highest index, 25 for nameInputLayout, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private EventFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the CoordinatorLayout root, goes to the base class here, which is why rootLayout
        // is never assigned in this class. For example, R.id.selectedLocation maps to slot 21 and
        // becomes the sixteenth argument, cast to ImageView.
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[11]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.Button) bindings[13]
                , (android.widget.EditText) bindings[7]
                , (android.widget.TextView) bindings[12]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ProgressBar) bindings[16]
                , (android.support.design.widget.TextInputLayout) bindings[22]
                , (android.support.design.widget.TextInputLayout) bindings[19]
                , (android.support.design.widget.TextInputLayout) bindings[17]
                , (android.support.design.widget.TextInputLayout) bindings[20]
                , (android.support.design.widget.TextInputLayout) bindings[18]
                , (android.widget.EditText) bindings[5]
                , (android.support.design.widget.CoordinatorLayout) bindings[0]
                , (android.widget.TextView) bindings[10]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.EditText) bindings[8]
                , (android.support.v7.widget.Toolbar) bindings[24]
                , (android.widget.EditText) bindings[6]
                , (quaridor.connectlybase.ui.view.CustomSpinner) bindings[23]
        
                , (android.support.design.widget.TextInputLayout) bindings[25]);
        // Clears the binding tags on views that were located through tags, once mapBindings has
        // used them.
        this.agendaInput.setTag(null);
        this.doneButton.setTag(null);
        this.timeText.setTag(null);
        // The private views come from slots 1 to 4 and 9, the slots not passed to the base class.
        this.coverImage = (android.widget.ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.questionText = (android.widget.TextView) bindings[2];
        this.questionText.setTag(null);
        this.attachIcon = (android.widget.ImageView) bindings[3];
        this.attachIcon.setTag(null);
        this.venueText = (android.widget.TextView) bindings[4];
        this.venueText.setTag(null);
        this.dateText = (android.widget.TextView) bindings[9];
        this.dateText.setTag(null);
        this.descriptionInput.setTag(null);
        this.rootLayout.setTag(null);
        this.responseText.setTag(null);
        this.nameInput.setTag(null);
        this.venueInput.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Comes last because the pass it schedules reads every field assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 exists; setting it marks the whole layout for rebinding.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The swap under the lock means an invalidateAll that arrives mid-pass sets the bit
            // again and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // Every text field except venueText gets OpenSans Regular; venueText gets the light
            // weight.
            quaridor.connectlybase.util.FontBindings.setFont(this.agendaInput, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.doneButton, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.dateText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.timeText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.questionText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.venueText, "OpenSans-Light.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.dateText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.descriptionInput, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.responseText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.nameInput, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.venueInput, "OpenSans-Regular.ttf");
            // Below SDK 8 the two tints are skipped while the fonts above still apply.
            if (getBuildSdkInt() >= 8) {
                // coverImage and attachIcon use white and md_white respectively, each resolved
                // from its own view's context.
                this.coverImage.setColorFilter(getColorFromResource(this.coverImage, R.color.white));
                this.attachIcon.setColorFilter(getColorFromResource(this.attachIcon, R.color.md_white));
            }
        }
    }
}
