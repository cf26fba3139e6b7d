/*
 * Binds activity_select_chat_theme directly on ViewDataBinding, without an abstract base. The
 * class therefore both holds its four public views and supplies its own inflate and bind
 * factories. Each factory reaches DataBindingUtil with R.layout.activity_select_chat_theme. The
 * constructor maps five slots, stores toolbar, recyclerView, createButton and progressBar, tags
 * the root and requests a first bind. The dirty flag is the only mutable state, and the binding
 * accepts no variables.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

/**
 * Binds the activity_select_chat_theme layout: maps its views by id and keeps the variables set on it.
 */
public class ThemePickerBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids map to slots 1 to 4 in the same order the constructor reads them, and the root stays
        // at slot 0.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.createButton, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
    }

    /**
     * Final and assigned once from the mapped slots; callers configure these views directly, since
     * this binding sets nothing on them.
     */
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final Button createButton;
    public final ProgressBar progressBar;
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ThemePickerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ThemePickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, so nothing observable is registered, which is why onFieldChange
        // can always answer false.
        super(bindingComponent, root, 0);
        this.toolbar = (Toolbar) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        this.createButton = (Button) bindings[3];
        this.progressBar = (ProgressBar) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        variableSet = false;
        // Returning false for every id tells the caller the variable was not applied.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public static ThemePickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ThemePickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ThemePickerBinding>inflate(inflater, R.layout.activity_select_chat_theme, root, attachToRoot, bindingComponent);
    }

    /**
     * Detached inflation with the default component; the caller sets the returned root as content
     * or adds it to a parent.
     */
    public static ThemePickerBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<ThemePickerBinding>inflate(inflater, R.layout.activity_select_chat_theme, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ThemePickerBinding bind(View view) {
        return DataBindingUtil.<ThemePickerBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
