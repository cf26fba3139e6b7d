/*
 * Shows a candidate member in an invite row from one BasicUser. The upper-cased first letter of
 * the first name goes to nameView, the image URL to a circular avatar, and the display name to a
 * status TextView. setUser stores the user, sets dirty bit 0x1, notifies listeners and requests a
 * rebind; invalidateAll sets the full-refresh bit 0x2, which also sets the OpenSans-Regular font
 * on the checkbox and status text. executeBindings reads and clears the bits under the lock and
 * binds nulls when the user is null.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.data.api.model.BasicUser;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.ImageBindings;

public class GroupMemberInviteItemBindingImpl extends GroupMemberInviteItemBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is found by id here; all five slots come from binding tags.
     */
    private static final SparseIntArray viewIds = null;
    private final LinearLayout rootLayout;
    /**
     * avatarView and statusView exist only in this subclass, because the base exposes just the
     * name view and the checkbox.
     */
    private final ImageView avatarView;
    private final TextView statusView;

    // ==============================================================================================
    // databinding Methods
    // ==============================================================================================
    private long dirtyFlags = -1;

    public GroupMemberInviteItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Five slots: 0 root, 1 name, 2 avatar, 3 status, 4 checkbox.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5,
                sIncludes, viewIds));
    }

    private GroupMemberInviteItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],

                (CheckBox) bindings[4]
        );
        this.nameView.setTag(null);
        this.checkBox.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarView = (ImageView) bindings[2];
        this.avatarView.setTag(null);
        this.statusView = (TextView) bindings[3];
        this.statusView.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit and lies inside mask 0x3, so the first pass binds text,
            // avatar and fonts.
            dirtyFlags = 0x2L;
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

        // Any other id returns false, marking the variable as not handled here.
        if (BR.user == variableId) {

            setUser((BasicUser) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;

    }

    // getters and setters

    @Override
    public void setUser(BasicUser user) {
        this.user = user;
        synchronized (this) {
            // OR-ing keeps a pending full refresh. A setUser before the first pass leaves 0x3, so
            // text, avatar and fonts all bind in one pass.
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a setUser arriving after this
        // point sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BasicUser user = this.user;
        java.lang.String txtPrivate = null;
        java.lang.String userDisplayName = null;
        java.lang.String userImageUrl = null;
        java.lang.String userFirstName = null;

        // Example: first name "lee" yields "l" and then "L"; a null or empty first name yields
        // null, so substring never runs on an empty string.
        if ((dirtyFlags & 0x3L) != 0) {


            // A null user leaves the image URL, first name and display name null, and those nulls
            // are still bound below.
            if (user != null) {
                // read user.imageUrl
                userImageUrl = user.getImageUrl();
                // read user.firstName
                userFirstName = user.getFirstName();
                // read user.displayName
                userDisplayName = user.getDisplayName();
            }


            // read (user.firstName.substring(0, 1))
            java.lang.String txtName = userFirstName != null && !userFirstName.isEmpty() ? userFirstName.substring(0, 1) : null;
            // read (user.firstName.substring(0, 1)).toUpperCase()
            txtPrivate = txtName != null ? txtName.toUpperCase() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, txtPrivate);
            ImageBindings.loadCircleImageUrl(this.avatarView, userImageUrl);
            TextViewBindingAdapter.setText(this.statusView, userDisplayName);
        }
        // Fonts depend on no bound data, so they are applied only on a full refresh, never on a
        // plain setUser.
        if ((dirtyFlags & 0x2L) != 0) {
            FontBindings.setFont(this.checkBox, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.statusView, "OpenSans-Regular.ttf");
        }
    }
}
