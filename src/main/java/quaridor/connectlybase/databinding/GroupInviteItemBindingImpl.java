/*
 * Fills a group-invite row from a GroupInvite. The invite's image URL is loaded as a circular
 * image into iconView, and a full refresh also sets the OpenSans-Regular font on dateView.
 * setInvite stores the invite, sets dirty bit 0x1, notifies listeners and requests a rebind;
 * invalidateAll sets 0x2. executeBindings takes and clears both bits under the lock and acts only
 * on the views their masks cover.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.data.api.model.GroupInvite;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.ImageBindings;

public class GroupInviteItemBindingImpl extends GroupInviteItemBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // ==============================================================================================
    // databinding Methods
    // ==============================================================================================

    private static final SparseIntArray viewIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        // These ids place three views into slots 3, 4 and 5, while the remaining slots are found
        // by binding tags.
        viewIds.put(R.id.avatarLayout, 3);
        viewIds.put(R.id.accept, 4);
        viewIds.put(R.id.reject, 5);
    }

    public GroupInviteItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Six slots, 0 through 5, match the highest index used by the constructor below.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6,
                sIncludes, viewIds));
    }

    private GroupInviteItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[4],
                (TextView) bindings[3],
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (ImageView) bindings[5]
        );
        this.iconView.setTag(null);
        this.dateView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit and lies inside mask 0x3, so the first pass loads the
            // icon and sets the font together.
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
        if (BR.invite == variableId) {

            setInvite((GroupInvite) variable);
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

    public void setInvite(GroupInvite invite) {
        // This setter has no @Override because the base declares no abstract setInvite.
        this.invite = invite;
        synchronized (this) {
            // OR-ing keeps a pending full refresh, so a setInvite before the first pass leaves
            // 0x3.
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(BR.invite);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        quaridor.connectlybase.data.api.model.GroupInvite invite = this.invite;
        java.lang.String channelImageUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null invite leaves the URL null, and that null is still passed to
            // loadCircleImageUrl.
            if (invite != null) {
                // read invite.imageUrl
                channelImageUrl = invite.getImageUrl();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindings.loadCircleImageUrl(this.iconView, channelImageUrl);
        }
        // The font depends on no bound data, so it is set only on a full refresh.
        if ((dirtyFlags & 0x2L) != 0) {
            FontBindings.setFont(this.dateView, "OpenSans-Regular.ttf");
        }
    }
}
