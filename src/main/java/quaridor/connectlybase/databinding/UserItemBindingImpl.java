/*
 * Binds a BasicUser and two boolean switches to the user list row. Each setter stores its value,
 * ORs one bit into mDirtyFlags under the lock, notifies observers and requests a rebind.
 * executeBindings later takes the accumulated bits, computes the initial letter, texts, image url
 * and icon and badge visibilities only for the parts whose bits are set, and then writes them to
 * the views. invalidateAll sets bit 0x8, which every mask tests, so the pass after construction
 * fills every view, including the color filters and fonts that no setter reapplies.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.ImageBindings;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;

public class UserItemBindingImpl extends UserItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no id map, mapBindings finds every view only through the tags the layout gives it.
        sViewsWithIds = null;
    }
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;

    public UserItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 is the root LinearLayout, 1 initialText, 2 avatarView, 3 badgeView, 4 and
        // 5 the two text views kept privately, and 6 iconView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private UserItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        // Each bound view's layout tag is cleared once its reference is held.
        this.initialText.setTag(null);
        this.iconView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.badgeView.setTag(null);
        this.avatarView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside every mask executeBindings tests (0xb, 0xa, 0xc and 0x8 itself),
                // so this one bit recomputes and rewrites every view. It replaces rather than adds
                // to any bits already set.
                mDirtyFlags = 0x8L;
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
        // Any id other than these three returns false, so a caller can tell the variable does not
        // belong to this layout.
        if (BR.showIcon == variableId) {
            // The (boolean) cast unboxes, so a null or non-Boolean value throws here.
            setShowIcon((boolean) variable);
        }
        else if (BR.user == variableId) {
            setUser((BasicUser) variable);
        }
        else if (BR.showBadge == variableId) {
            setShowBadge((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setShowIcon(boolean ShowIcon) {
        // Only the flag change is synchronized; the field itself is written outside the lock,
        // before observers of BR.showIcon are notified and the rebind is requested.
        this.mShowIcon = ShowIcon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showIcon);
        super.requestRebind();
    }
    @Override
    public void setUser(BasicUser User) {
        this.mUser = User;
        synchronized(this) {
            // Bit 0x2 lies inside masks 0xa and 0xb, so a new user refreshes the texts and image
            // and also recomputes the icon visibility, which depends on user.isFavourite().
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    @Override
    public void setShowBadge(boolean ShowBadge) {
        this.mShowBadge = ShowBadge;
        synchronized(this) {
            // Bit 0x4 falls only in mask 0xc, so a badge change rewrites the badge visibility and
            // nothing else.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showBadge);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the bits and clearing them in one locked step means a setter running during
            // this pass leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so every use below in this pass sees the same
        // value.
        boolean showIcon = mShowIcon;
        BasicUser user = mUser;
        boolean showBadge = mShowBadge;
        boolean userIsFavourite = false;
        java.lang.String userImageUrl = null;
        java.lang.String userFirstName = null;
        java.lang.String userFirstNameSubstring0 = null;
        java.lang.String userFirstNameSubstring0ToUpperCase = null;
        int showIconViewVISIBLEViewGONE = 0;
        int showBadgeViewVISIBLEViewGONE = 0;
        java.lang.String userDisplayName = null;
        java.lang.String userProfileStatus = null;

        // 0x20 or 0x10 records which branch of the showIcon condition applies; only 0x20 is tested
        // later, to decide whether isFavourite() is read.
        if ((dirtyFlags & 0xbL) != 0) {
            if (showIcon) {
                dirtyFlags |= 0x20L;
            } else {
                dirtyFlags |= 0x10L;
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // A null user leaves all four values null, so the three texts are set to null and a
            // null url is passed to the image loader.
            if (user != null) {
                userImageUrl = user.getImageUrl();
                userFirstName = user.getFirstName();
                userDisplayName = user.getDisplayName();
                userProfileStatus = user.getProfileStatus();
            }
            // The initial is the first char upper-cased: "anna" gives "A". A null or empty first
            // name leaves the initial null.
            if (userFirstName != null && !userFirstName.isEmpty()) {
                userFirstNameSubstring0 = userFirstName.substring(0, 1);
            }
            if (userFirstNameSubstring0 != null) {
                userFirstNameSubstring0ToUpperCase = userFirstNameSubstring0.toUpperCase();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            if (showBadge) {
                dirtyFlags |= 0x200L;
            } else {
                dirtyFlags |= 0x100L;
            }
            showBadgeViewVISIBLEViewGONE = showBadge ? View.VISIBLE : View.GONE;
        }
        // isFavourite() is called only when showIcon picked bit 0x20 and a user exists; with
        // showIcon false it is never read.
        if ((dirtyFlags & 0x20L) != 0 && user != null) {
            userIsFavourite = user.isFavourite();
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // the icon is only shown for a favourite user when showIcon is set
            if (!showIcon) {
                userIsFavourite = false;
            }
            // Example: showIcon true and a favourite user gives VISIBLE; showIcon true with a null
            // or non-favourite user gives GONE; showIcon false gives GONE.
            if (userIsFavourite) {
                dirtyFlags |= 0x80L;
            } else {
                dirtyFlags |= 0x40L;
            }
            showIconViewVISIBLEViewGONE = userIsFavourite ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            // Texts and image are written only when the user bit or the initial bit is set, so a
            // showIcon or showBadge change leaves them untouched.
            TextViewBindingAdapter.setText(this.initialText, userFirstNameSubstring0ToUpperCase);
            TextViewBindingAdapter.setText(this.mboundView4, userDisplayName);
            TextViewBindingAdapter.setText(this.mboundView5, userProfileStatus);
            ImageBindings.loadCircleImageUrl(this.avatarView, userImageUrl);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The SDK check limits setColorFilter to API level 8 and above; each tint color is
            // resolved through the view it is applied to.
            if (getBuildSdkInt() >= 8) {

                this.iconView.setColorFilter(getColorFromResource(iconView, R.color.accent_color));
                this.badgeView.setColorFilter(getColorFromResource(badgeView, android.R.color.white));
            }
            // Fonts are set only under 0x8, so they are applied on the first pass and after
            // invalidateAll, never on a variable change.
            FontBindings.setFont(this.mboundView4, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.mboundView5, "OpenSans-Regular.ttf");
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // The same mask guards the computation above, so the local's default 0 is never what
            // gets written here.
            this.iconView.setVisibility(showIconViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.badgeView.setVisibility(showBadgeViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

/* flag mapping
    flag 0 (0x1L): showIcon
    flag 1 (0x2L): user
    flag 2 (0x4L): showBadge
    flag 3 (0x8L): null
    flag 4 (0x10L): showIcon ? user.isFavourite() : false
    flag 5 (0x20L): showIcon ? user.isFavourite() : false
    flag 6 (0x40L): showIcon && user.isFavourite() ? View.VISIBLE : View.GONE
    flag 7 (0x80L): showIcon && user.isFavourite() ? View.VISIBLE : View.GONE
    flag 8 (0x100L): showBadge ? View.VISIBLE : View.GONE
    flag 9 (0x200L): showBadge ? View.VISIBLE : View.GONE
flag mapping end*/
}
