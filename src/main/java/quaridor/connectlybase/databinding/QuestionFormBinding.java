/*
 * Finishes setting up a question form screen that has no data variables. It locates 23 views,
 * clears the tags on the ones it touches, and in its binding pass applies fonts to ten text views
 * and white tints to two icons. The constructor ends with invalidateAll, which sets the only bit,
 * 0x1, so the first executeBindings does all the work. Later passes do nothing until invalidateAll
 * is called again. Slots 0 to 4 stay private here, and the other eighteen go to
 * AttachAggregationBinding's constructor.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class QuestionFormBinding extends AttachAggregationBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Ten views are located by id into slots 13 to 22, and mapBindings fills the remaining slots
     * of the 23.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.image, 13);
        viewIds.put(R.id.attachImage, 14);
        viewIds.put(R.id.imageProgress, 15);
        viewIds.put(R.id.layoutQuestion, 16);
        viewIds.put(R.id.layoutUnit, 17);
        viewIds.put(R.id.layoutDueDate, 18);
        viewIds.put(R.id.aggregationType, 19);
        viewIds.put(R.id.viewResponseSetting, 20);
        viewIds.put(R.id.toolbar, 21);
        viewIds.put(R.id.aggregationImage, 22);
    }
    private final CoordinatorLayout rootLayout;
    private final ImageView toolbarIcon;
    private final TextView titleText;
    private final ImageView imageIcon;
    private final TextView unitText;

    /**
     * Only bit 0x1 is used. The starting -1L is replaced by 0x1 when the constructor calls
     * invalidateAll.
     */
    private long dirtyFlags = -1L;
    public QuestionFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, includedLayouts, viewIds));
    }
    private QuestionFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match AttachAggregationBinding's constructor, and every slot
        // from 5 to 22 is passed there.
        super(bindingComponent, root, 0
            , (android.widget.Spinner) bindings[19]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.Button) bindings[12]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ProgressBar) bindings[15]
            , (android.support.design.widget.TextInputLayout) bindings[18]
            , (android.support.design.widget.TextInputLayout) bindings[16]
            , (android.support.design.widget.TextInputLayout) bindings[17]
            , (android.widget.EditText) bindings[6]
            , (android.support.v7.widget.Toolbar) bindings[21]
            , (android.widget.EditText) bindings[8]
            , (quaridor.connectlybase.ui.view.CustomSpinner) bindings[20]
                , (android.widget.ImageView) bindings[22]);
        // Tags are cleared on exactly the twelve views executeBindings touches, plus the root
        // layout.
        this.saveButton.setTag(null);
        this.dueDateButton.setTag(null);
        this.aggregationLabel.setTag(null);
        this.dueDateText.setTag(null);
        this.unitLabel.setTag(null);
        this.responseSettingLabel.setTag(null);
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbarIcon = (android.widget.ImageView) bindings[1];
        this.toolbarIcon.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        this.imageIcon = (android.widget.ImageView) bindings[3];
        this.imageIcon.setTag(null);
        this.unitText = (android.widget.TextView) bindings[4];
        this.unitText.setTag(null);
        this.questionInput.setTag(null);
        this.unitInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is both the refresh bit and the only bit, so this reruns the whole setup.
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
        // this layout has no variables
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // This block runs only when 0x1 was set. unitText gets OpenSans-Light, and the other nine
        // text views get OpenSans-Regular.
        if ((dirtyFlags & 0x1L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.saveButton, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.dueDateButton, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.aggregationLabel, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.dueDateText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.unitLabel, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.responseSettingLabel, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.titleText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.unitText, "OpenSans-Light.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.questionInput, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.unitInput, "OpenSans-Regular.ttf");
                // Both tints require getBuildSdkInt() to be at least 8.
                if (getBuildSdkInt() >= 8) {
                    this.toolbarIcon.setColorFilter(getColorFromResource(this.toolbarIcon, R.color.white));
                    this.imageIcon.setColorFilter(getColorFromResource(this.imageIcon, R.color.md_white));
                }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
