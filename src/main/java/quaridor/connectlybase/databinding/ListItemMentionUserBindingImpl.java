/*
 * Concrete binding for the mention-user row, which shows a user's profile status, the avatar and,
 * when the avatar URL is empty, the uppercased first letter of the display name. setUser, also
 * reached through setVariable with BR.user, stores the user, sets bit 0x1 and requests a rebind.
 * invalidateAll, which the constructor also runs, sets bit 0x2 instead. executeBindings takes and
 * clears the flags under the object lock and recomputes every user-derived value when either bit
 * is set. It applies the title font only when bit 0x2 is set.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.ImageBindings;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ListItemMentionUserBindingImpl extends ListItemMentionUserBinding {

    @Nullable
    private static final  ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final  SparseIntArray viewIds = null;

    private final LinearLayout container;
    private final TextView title;

    // dirty flag
    private  long dirtyFlags = -1L;
    public ListItemMentionUserBindingImpl(
            @Nullable final android.databinding.DataBindingComponent bindingComponent,
            @NonNull final android.view.View root
    ) {
        // Both tables are null, so all four slots are filled from binding tags in the layout: 0 is
        // the container, 1 the avatar, 2 the name and 3 the title, as the private constructor
        // casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }
    private ListItemMentionUserBindingImpl(
            final android.databinding.DataBindingComponent bindingComponent,
            final android.view.View root,
            final Object[] bindings
    ) {
        super(bindingComponent, root, 0
                ,(android.widget.TextView) bindings[2]
                ,(android.widget.ImageView) bindings[1]
        );
        // Clears the tags the layout set for mapping, now that each view is held in a field.
        this.name.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.title = (android.widget.TextView) bindings[3];
        this.title.setTag(null);
        this.avatar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with 0x2. Because 0x2 lies in mask 0x3, a full pass also
            // rebinds the user views.
            dirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.user is handled, and any other id returns false. A value that is not a BasicUser
        // makes the cast throw ClassCastException.
        if (BR.user == variableId) {
            setUser((BasicUser) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUser(@Nullable BasicUser User) {
        this.mUser = User;
        synchronized(this) {
            // The OR keeps a pending 0x2, so the following pass still sets the font.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and then zeroing under the lock means that a setter running during this pass
        // sets fresh bits for the next pass instead of having them lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String userProfile = null;
        quaridor.connectlybase.data.api.model.BasicUser user = mUser;
        java.lang.String userAvatar = null;
        java.lang.String userNameNameAsString = null;
        int nameVisibility = 0;
        java.lang.String userName = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null user leaves all three strings null, so the views get null text and a null
            // avatar URL. An empty name, too, gives a null initial.
            if (user != null) {
                // read user.avatarUrl
                userAvatar = user.getImageUrl();
                // read user.name
                userName = user.getDisplayName();
                // read user.profile
                userProfile = user.getProfileStatus();
            }

            // read userAvatar.isEmpty()
            boolean userAvatarEmpty = false;
            if (userAvatar != null) {
                userAvatarEmpty = userAvatar.isEmpty();
            }

            if((dirtyFlags & 0x3L) != 0) {
                if(userAvatarEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

            // read userName.substring(0, 1)
            java.lang.String userNameSubstring = ((userName) != null && !userName.isEmpty() ? (userName.substring(0, 1)) : (null));
            // the initial is shown only when there is no avatar
            if (!userAvatarEmpty) {
                // View.GONE hides the initial unless the URL is an empty string. For example, a
                // URL of "" leaves it VISIBLE (0), while a null URL counts as not empty and hides
                // the initial too.
                nameVisibility = View.GONE;
            }
            // read userName.substring(0, 1).toUpperCase()
            if (userNameSubstring != null) {
                // For example, the display name "ann" gives the substring "a" and then "A".
                userNameNameAsString = userNameSubstring.toUpperCase();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.name, userNameNameAsString);
            this.name.setVisibility(nameVisibility);
            TextViewBindingAdapter.setText(this.title, userProfile);
            ImageBindings.loadCircleImageUrl(this.avatar, userAvatar);
        }
        // Only a full invalidation sets the title font, so setUser alone never reapplies it.
        if ((dirtyFlags & 0x2L) != 0) {
            FontBindings.setFont(this.title, "OpenSans-Regular.ttf");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
