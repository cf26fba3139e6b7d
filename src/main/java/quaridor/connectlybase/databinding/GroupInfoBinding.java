/*
 * Binding for the activity_group_overview layout that serves as both the public type and its
 * implementation. It declares fourteen view fields, fills them from the array mapBindings builds,
 * and also provides the static inflate and bind factories. The buttons, progress bar, texts and
 * image are found by id, and the root LinearLayout sits in slot 0. No variables or observed fields
 * are bound, so mDirtyFlags is the only changing state: invalidateAll sets it, hasPendingBindings
 * reports it and executeBindings resets it.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Binds the activity_group_overview layout: maps its views by id and keeps the variables set on it.
 */
public class GroupInfoBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its array slot; R.id.toolbar is 1 and R.id.groupImage is 14. The
     * constructor reads the same numbers, so the two lists must change together.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.joinButton, 2);
        sViewsWithIds.put(R.id.leaveButton, 3);
        sViewsWithIds.put(R.id.openChatButton, 4);
        sViewsWithIds.put(R.id.membersButton, 5);
        sViewsWithIds.put(R.id.inviteButton, 6);
        sViewsWithIds.put(R.id.settingsButton, 7);
        sViewsWithIds.put(R.id.editButton, 8);
        sViewsWithIds.put(R.id.progressBar, 9);
        sViewsWithIds.put(R.id.groupDescription, 10);
        sViewsWithIds.put(R.id.groupName, 11);
        sViewsWithIds.put(R.id.groupType, 12);
        sViewsWithIds.put(R.id.memberCount, 13);
        sViewsWithIds.put(R.id.groupImage, 14);
    }

    public final Toolbar toolbar;
    public final Button joinButton;
    public final Button leaveButton;
    public final Button openChatButton;
    public final Button membersButton;
    public final Button inviteButton;
    public final Button settingsButton;
    public final Button editButton;
    public final ProgressBar progressBar;
    public final TextView groupDescription;
    public final TextView groupName;
    public final TextView groupType;
    public final TextView memberCount;
    public final ImageView groupImage;
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public GroupInfoBinding(DataBindingComponent bindingComponent, View root) {
        // Size 15 is slot 0 for the root plus slots 1 to 14; every index used below must be under
        // this size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private GroupInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because no observable fields are watched.
        super(bindingComponent, root, 0);
        this.toolbar = (Toolbar) bindings[1];
        this.joinButton = (Button) bindings[2];
        this.leaveButton = (Button) bindings[3];
        this.openChatButton = (Button) bindings[4];
        this.membersButton = (Button) bindings[5];
        this.inviteButton = (Button) bindings[6];
        this.settingsButton = (Button) bindings[7];
        this.editButton = (Button) bindings[8];
        this.progressBar = (ProgressBar) bindings[9];
        this.groupDescription = (TextView) bindings[10];
        this.groupName = (TextView) bindings[11];
        this.groupType = (TextView) bindings[12];
        this.memberCount = (TextView) bindings[13];
        this.groupImage = (ImageView) bindings[14];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag mapBindings used to find the root, before setRootTag ties this
        // binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the rebind it schedules finds all the views set.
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
        // Returns false for every id; this binding stores no variable.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags; with no variables there is nothing to write into the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public static GroupInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates R.layout.activity_group_overview and returns the binding built for
     * it, which callers receive as GroupInfoBinding.
     */
    public static GroupInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<GroupInfoBinding>inflate(inflater, R.layout.activity_group_overview, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent and without attaching.
     */
    public static GroupInfoBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<GroupInfoBinding>inflate(inflater, R.layout.activity_group_overview, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static GroupInfoBinding bind(View view) {
        return DataBindingUtil.<GroupInfoBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
