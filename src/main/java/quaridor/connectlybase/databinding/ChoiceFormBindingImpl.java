/*
 * Binds a form rooted in a CoordinatorLayout. The public constructor maps the view tree into 25
 * slots. The private constructor passes 22 of them to AttachSingleMultiChoiceBinding and keeps the
 * root, an ImageView and a title TextView as its own fields. invalidateAll marks bit 0x1, and the
 * executeBindings pass it schedules sets OpenSans fonts on eight text views and white tints on two
 * images. No layout variables or observable fields are bound, so nothing else ever triggers that
 * pass.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * View fields such as addValueButton and questionInput are declared in
 * AttachSingleMultiChoiceBinding. The super call below must follow that class's constructor
 * parameter order.
 */
public class ChoiceFormBindingImpl extends AttachSingleMultiChoiceBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    // view ids mapped to their index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        // Fourteen views found by id occupy slots 11 to 24. Slots 1 to 10 are filled from binding
        // tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.image, 11);
        sViewsWithIds.put(R.id.attachImage, 12);
        sViewsWithIds.put(R.id.imageProgress, 13);
        sViewsWithIds.put(R.id.layoutQuestion, 14);
        sViewsWithIds.put(R.id.listValueLayout, 15);
        sViewsWithIds.put(R.id.llAddList, 16);
        sViewsWithIds.put(R.id.addListImage, 17);
        sViewsWithIds.put(R.id.addListImage1, 18);
        sViewsWithIds.put(R.id.layoutDate, 19);
        sViewsWithIds.put(R.id.viewResponseSetting, 20);
        sViewsWithIds.put(R.id.toolbar, 21);
        sViewsWithIds.put(R.id.toolbarTitle, 22);
        sViewsWithIds.put(R.id.progressView, 23);
        sViewsWithIds.put(R.id.questionInputLayout, 24);
    }

    // views
    private final android.support.design.widget.CoordinatorLayout rootLayout;
    /**
     * The root, this image and the title text have no base-class field, so only this class clears
     * their tags and styles them.
     */
    private final android.widget.ImageView imageOne;
    private final android.widget.TextView titleText;

    /**
     * -1 sets every bit, so the binding reads as pending until the first executeBindings. Only bit
     * 0x1 is ever tested.
     */
    private long mDirtyFlags = -1L;

    public ChoiceFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 25 slots covers the highest index, 24 for questionInputLayout, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private ChoiceFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Every slot from 3 to 24 is handed to the base class exactly once. For example,
        // R.id.addListImage maps to slot 17, which becomes the third constructor argument as an
        // ImageView. A slot whose view class differs from its cast throws ClassCastException here.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[7]
                , (android.widget.EditText) bindings[6]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.Button) bindings[10]
                , (android.widget.EditText) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ProgressBar) bindings[13]
                , (android.support.design.widget.TextInputLayout) bindings[19]
                , (android.support.design.widget.TextInputLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.EditText) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.support.v7.widget.Toolbar) bindings[21]
                , (quaridor.connectlybase.ui.view.CustomSpinner) bindings[20]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[23]
                , (android.support.design.widget.TextInputLayout) bindings[24]);
        // Clears the binding tags on the eleven views found through tags (slots 0 to 10), now that
        // mapBindings has located them.
        this.addValueButton.setTag(null);
        this.addValueText.setTag(null);
        this.sendButton.setTag(null);
        this.dueDateButton.setTag(null);
        this.questionText.setTag(null);
        this.optionImage.setTag(null);
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageOne = (android.widget.ImageView) bindings[1];
        this.imageOne.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        this.questionInput.setTag(null);
        this.dueDateText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Must come after every field is assigned, because the pass it schedules reads all of
        // them.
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
            // Stays true until executeBindings clears the flags.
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
        // With no observed fields, a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The copy and clear happen under the lock, so an invalidateAll during the rest of
            // this pass sets the bit again and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // These calls run on every pass where bit 0x1 is set, not only the first. Every text
            // view gets OpenSans Regular except dueDateText, which gets the light weight.
            quaridor.connectlybase.util.FontBindings.setFont(this.addValueButton, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.addValueText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.sendButton, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.dueDateButton, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.questionText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.titleText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.questionInput, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.dueDateText, "OpenSans-Light.ttf");
            // On SDK levels below 8 both tints are skipped while the fonts above still apply.
            if (getBuildSdkInt() >= 8) {
                // optionImage and imageOne use two different colour resources, md_white and white,
                // each resolved against its own view.
                this.optionImage.setColorFilter(getColorFromResource(this.optionImage, R.color.md_white));
                this.imageOne.setColorFilter(getColorFromResource(this.imageOne, R.color.white));
            }
        }
    }
}
