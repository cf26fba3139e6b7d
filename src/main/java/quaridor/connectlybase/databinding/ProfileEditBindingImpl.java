/*
 * Copies one User's email, nickname, display name, profile status and image URL into the profile
 * edit views, and sets fonts. setUser raises bit 0x1 and schedules a rebind; invalidateAll, run by
 * the constructor, raises 0x2. executeBindings takes and clears the bits under the instance lock.
 * Its user mask 0x3 covers both bits, so the first pass fills the user views as well as the fonts,
 * while later setUser calls redo only the user views. A null user leaves every value null, and
 * those nulls are still written to the views.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class ProfileEditBindingImpl extends ProfileEditBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sViewsWithIds;
    static {
        includedLayouts = null;
        // Slots 10 to 21 hold views looked up by these ids; mapBindings fills slots 0 to 9 without
        // an entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerLayout, 10);
        sViewsWithIds.put(R.id.toolbarLayout, 11);
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.layoutName, 13);
        sViewsWithIds.put(R.id.layoutNickName, 14);
        sViewsWithIds.put(R.id.profilePicProgress, 15);
        sViewsWithIds.put(R.id.statusContainer, 16);
        sViewsWithIds.put(R.id.layoutStatus, 17);
        sViewsWithIds.put(R.id.layoutEmail, 18);
        sViewsWithIds.put(R.id.groupProfileLayout, 19);
        sViewsWithIds.put(R.id.editGroupProfile, 20);
        sViewsWithIds.put(R.id.groupProfileContainer, 21);
    }
    /**
     * The root layout and a text view whose only binding is its font.
     */
    private final android.widget.RelativeLayout boundView0;
    private final TextView boundView9;

    public ProfileEditBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 22 slots cover indexes 0 to 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, includedLayouts, sViewsWithIds));
    }
    private ProfileEditBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order exactly; a slot holding a different view
        // class throws here.
        super(bindingComponent, root, 0
            , (com.flaviofaria.kenburnsview.KenBurnsView) bindings[1]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.EditText) bindings[7]
            , (TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[19]
            , (com.github.florent37.diagonallayout.DiagonalLayout) bindings[10]
            , (android.support.design.widget.TextInputLayout) bindings[18]
            , (android.support.design.widget.TextInputLayout) bindings[13]
            , (android.support.design.widget.TextInputLayout) bindings[14]
            , (android.support.design.widget.TextInputLayout) bindings[17]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.EditText) bindings[6]
            , (android.widget.LinearLayout) bindings[16]
            , (android.support.v7.widget.Toolbar) bindings[12]
            , (android.widget.FrameLayout) bindings[11]
            , (TextView) bindings[2]
            );
        // Resets the tag on each bound view after mapping.
        this.cardviewImage.setTag(null);
        this.email.setTag(null);
        this.emailInfo.setTag(null);
        this.boundView0 = (android.widget.RelativeLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView9 = (TextView) bindings[9];
        this.boundView9.setTag(null);
        this.name.setTag(null);
        this.nickName.setTag(null);
        this.profilePic.setTag(null);
        this.status.setTag(null);
        this.toolbarTitle.setTag(null);
        // Lets the binding be found again from its root view, then schedules the first pass once
        // every field is assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the static bit is set, but mask 0x3 in executeBindings also contains it, so
                // the user views refresh on this pass too.
                mDirtyFlags = 0x2L;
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

    /**
     * Only BR.user is accepted. Any other id returns false and leaves the state unchanged, and a
     * non-User value fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.user == variableId) {
            setUser((quaridor.connectlybase.data.api.model.User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(quaridor.connectlybase.data.api.model.User User) {
        // The field is written before the bit is raised, so a pass that sees the bit also reads
        // the new user.
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding, then schedules executeBindings instead of running it
        // immediately.
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    /**
     * No observable fields are watched, because the constructor passes a count of 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The locals start as null, so a null user leaves every value null.
        String userEmail = null;
        String userNickName = null;
        String userName = null;
        String userStatus = null;
        String userImageUrl = null;
        synchronized(this) {
            // Takes and clears the bits in one locked step; a setUser that runs after this gets
            // its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        quaridor.connectlybase.data.api.model.User user = mUser;
        // For example, setUser alone gives 0x1, and 0x1 & 0x3 = 1, so the user values are read.
        // invalidateAll alone gives 0x2, and 0x2 & 0x3 = 2, so they are read as well.
        if ((dirtyFlags & 0x3L) != 0) {

                if (user != null) {
                    // read user.email
                    userEmail = user.getEmail();
                    // read user.nickName
                    userNickName = user.getNickName();
                    // read user.name
                    userName = user.getDisplayName();
                    // read user.status
                    userStatus = user.getProfileStatus();
                    // read user.imageUrl
                    userImageUrl = user.getImageUrl();
                }
        }
        // This uses the same mask as above, so the views are written exactly when the values were
        // read; with a null user, all six calls receive null.
        if ((dirtyFlags & 0x3L) != 0) {
            // One image URL feeds both the header image and the round profile picture.
            quaridor.connectlybase.util.ImageBindings.loadImageUrl(this.cardviewImage, userImageUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.email, userEmail);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, userName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickName, userNickName);
            quaridor.connectlybase.util.ImageBindings.loadCircleImageUrl(this.profilePic, userImageUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.status, userStatus);
        }
        // Fonts are set only on 0x2, which invalidateAll raises and setUser does not, so changing
        // the user never resets them.
        if ((dirtyFlags & 0x2L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.email, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.emailInfo, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.boundView9, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.name, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.nickName, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.status, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.toolbarTitle, "Lato-Light.ttf");
        }
    }
    // dirty flag bits: 0x1 user, 0x2 static (non-variable) bindings
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
