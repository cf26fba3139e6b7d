/*
 * Renders a group's blocked user from one BasicUser. The upper-cased first letter of the first
 * name goes to nameView, the display name to a status TextView, and the image URL to the avatar as
 * a circular image. setUser stores the user, sets dirty bit 0x1, notifies listeners and requests a
 * rebind; invalidateAll sets 0x2 instead, which also applies the OpenSans-Regular font to the
 * status text. executeBindings takes and clears the bits under the lock, reads the user once, and
 * binds nulls when the user is null.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.data.api.model.BasicUser;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.ImageBindings;

public class GroupBlockedUserItemBindingImpl extends GroupBlockedUserItemBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // ==============================================================================================
    // databinding Methods
    // ==============================================================================================

    private static final SparseIntArray viewIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    private final TextView statusView;
    private long dirtyFlags = -1;

    static {
        // The remove button is located by its id into slot 4, while the other slots are located by
        // binding tags.
        viewIds.put(R.id.remove, 4);
    }

    public GroupBlockedUserItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Five slots: 0 root, 1 name, 2 avatar, 3 status, 4 remove button.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5,
                sIncludes, viewIds));
    }

    private GroupBlockedUserItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],

                (ImageButton) bindings[4],
                (ImageView) bindings[2]
        );
        this.nameView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusView = (TextView) bindings[3];
        this.statusView.setTag(null);
        this.avatarView.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit. Mask 0x3 covers it and the user bit, so the first pass
            // binds text and avatar together with the font.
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

        // Any other id returns false, marking the variable as not handled by this binding.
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
            // OR-ing keeps a pending full refresh, so a setUser before the first pass leaves 0x3
            // and everything binds.
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taking and zeroing the flags in one locked step means a setUser arriving after this
            // point sets a fresh bit for the next pass.
            this.dirtyFlags = 0;
        }
        quaridor.connectlybase.data.api.model.BasicUser user = this.user;
        java.lang.String txtPrivate = null;
        java.lang.String userImageUrl = null;
        java.lang.String userFirstName = null;
        java.lang.String userDisplayName = null;

        // Example: first name "maria" yields "m" and then "M"; a null or empty first name yields
        // null, so substring never runs on an empty string.
        if ((dirtyFlags & 0x3L) != 0) {


            // A null user leaves all three values null, so the row gets no initial, no display
            // name and a null image URL.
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
            TextViewBindingAdapter.setText(this.statusView, userDisplayName);
            ImageBindings.loadCircleImageUrl(this.avatarView, userImageUrl);
        }
        // The font depends on no bound data, so it is applied only on a full refresh, never on a
        // plain setUser.
        if ((dirtyFlags & 0x2L) != 0) {
            FontBindings.setFont(this.statusView, "OpenSans-Regular.ttf");
        }
    }
}
