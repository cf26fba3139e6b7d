/*
 * Binds an inflated verification screen by mapping sixteen view ids to array slots and passing the
 * cast views to ActivityVerificationBinding, keeping the root LinearLayout from slot 0. The four
 * code digit views arrive as EditText in slots 1 to 4. There are no variables: setVariable accepts
 * no id and onFieldChange reports nothing. executeBindings only clears the dirty mask that
 * invalidateAll set during construction.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Binds the activity_verification layout: maps its views by id and keeps the variables set on it.
 */
public class OtpVerifyBinding extends ActivityVerificationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The digit fields take slots 1 to 4 in order, so codeDigit1 becomes the first view
        // argument.
        sViewsWithIds.put(R.id.codeDigit1, 1);
        sViewsWithIds.put(R.id.codeDigit2, 2);
        sViewsWithIds.put(R.id.codeDigit3, 3);
        sViewsWithIds.put(R.id.codeDigit4, 4);
        sViewsWithIds.put(R.id.mobileNumberText, 5);
        sViewsWithIds.put(R.id.verifyButton, 6);
        sViewsWithIds.put(R.id.resendButton, 7);
        sViewsWithIds.put(R.id.backButton, 8);
        sViewsWithIds.put(R.id.timerProgress, 9);
        sViewsWithIds.put(R.id.timerText, 10);
        sViewsWithIds.put(R.id.timerLayout, 11);
        sViewsWithIds.put(R.id.codeLayout, 12);
        sViewsWithIds.put(R.id.resendLayout, 13);
        // insetView in slot 14 is cast to TextView, not to a plain View, so the layout must use a
        // TextView at that id.
        sViewsWithIds.put(R.id.insetView, 14);
        sViewsWithIds.put(R.id.verifyProgress, 15);
        sViewsWithIds.put(R.id.resendProgress, 16);
    }

    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public OtpVerifyBinding(DataBindingComponent bindingComponent, View root) {
        // 17 is the root slot 0 plus the sixteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private OtpVerifyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three Buttons, three ProgressBars and three LinearLayouts share types, so slot order
        // alone keeps each in its field. For example, slot 9 from R.id.timerProgress is the first
        // ProgressBar argument.
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[1]
                , (android.widget.EditText) bindings[2]
                , (android.widget.EditText) bindings[3]
                , (android.widget.EditText) bindings[4]
                , (TextView) bindings[5]
                , (Button) bindings[6]
                , (Button) bindings[7]
                , (Button) bindings[8]
                , (ProgressBar) bindings[9]
                , (TextView) bindings[10]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[13]
                , (TextView) bindings[14]
                , (ProgressBar) bindings[15]
                , (ProgressBar) bindings[16]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is set, so the first rebind sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because this is the only flag bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // The dirty-flag read is done under the lock that invalidateAll and
                // executeBindings also use.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // No variable id is recognised, so every call returns false and the value is ignored.
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the mask so hasPendingBindings reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
