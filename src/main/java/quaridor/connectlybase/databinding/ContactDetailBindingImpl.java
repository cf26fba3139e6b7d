/*
 * Binds a User to the contact detail layout through the UserProfileBinding base, which holds mUser
 * and the shared view handles. setUser stores the user, sets dirty bit 0x1 and requests a rebind,
 * while invalidateAll sets 0x2. executeBindings reads the email, mobile and profile status. It
 * puts the email in nameView, the status in contactNumberText and the mobile in infoView, and it
 * hides views with View.GONE when the email or the status is empty. Fonts for six views are set
 * only on a full rebind.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ContactDetailBindingImpl extends UserProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 10 to 13 come from view ids and slots 0 to 9 are found by binding tag, giving the
        // 14 slots requested below.
        sViewsWithIds.put(R.id.layoutContact, 10);
        sViewsWithIds.put(R.id.phoneLayout, 11);
        sViewsWithIds.put(R.id.contactNumberLayout, 12);
        sViewsWithIds.put(R.id.addContact, 13);
    }// views

    // 0x1: user changed, 0x2: full rebind
    private long mDirtyFlags = -1L;
    /**
     * Slots 0, 1, 2, 3 and 6 are kept as private fields; the other nine slots go to the base
     * constructor.
     */
    @NonNull
    private final LinearLayout contactLayout;
    @NonNull
    private final LinearLayout phoneLayout;
    @NonNull
    private final TextView phoneText;
    @NonNull
    private final TextView contactNumberText;
    @NonNull
    private final View divider;

    /**
     * mapBindings walks the inflated tree once and returns the 14-slot array unpacked by the
     * private constructor.
     */
    public ContactDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }// constructor

    /**
     * The base constructor's parameter order decides which slot becomes which inherited field, so
     * this super call and UserProfileBinding must change together.
     */
    private ContactDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[13]
                , (LinearLayout) bindings[12]
                , (TextView) bindings[9]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[5]
                , (LinearLayout) bindings[11]
                , (TextView) bindings[4]
        );
        // Clears the binding tags on the inherited views that executeBindings fills, shows or
        // hides, or styles.
        this.nameView.setTag(null);
        this.statusLayout.setTag(null);
        this.statusView.setTag(null);
        // Each private view's tag is cleared as soon as the view is held.
        this.contactLayout = (LinearLayout) bindings[0];
        this.contactLayout.setTag(null);
        this.phoneLayout = (LinearLayout) bindings[1];
        this.phoneLayout.setTag(null);
        this.phoneText = (TextView) bindings[2];
        this.phoneText.setTag(null);
        this.contactNumberText = (TextView) bindings[3];
        this.contactNumberText.setTag(null);
        this.divider = (View) bindings[6];
        this.divider.setTag(null);
        this.infoView.setTag(null);
        this.actionView.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then replaces the all-ones
        // initial flags with 0x2, so the first pass binds everything.
        setRootTag(root);
        invalidateAll();
    }// constructor

    @Override
    public void invalidateAll() {
        // 0x2 passes both the 0x3 and the 0x2 tests below, so overwriting a pending 0x1 loses
        // nothing.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }// function

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }// if
        }
        return false;
    }// function

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.user == variableId) {
            setUser((User) variable);
        } else {
            variableSet = false;
        }// if
        return variableSet;
    }// function

    @Override
    public void setUser(@Nullable User User) {
        // mUser is declared in the base. It is written before the dirty bit is set, so the next
        // pass reads this user.
        this.mUser = User;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }// setter

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and zeroed under the lock, which keeps a concurrent setUser's bit
        // for the following pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        User mUser = this.mUser;
        String emailObj = null;
        boolean emailEmpty = false;
        boolean statusEmpty = false;
        String mobileObj = null;
        int emailStatusView = 0;
        String userProfileStatus = null;
        int dividerView = 0;

        // Runs for a new user or a full rebind. With a null user every value stays null, and
        // TextUtils.isEmpty treats null as empty. So both the email-driven and the status-driven
        // views go GONE, and the three texts are set to null.
        if ((dirtyFlags & 0x3L) != 0) {


            if (mUser != null) {
                // read user.email
                emailObj = mUser.getEmail();
                // read user.mobile
                mobileObj = mUser.getMobile();
                // read user.profileStatus
                userProfileStatus = mUser.getProfileStatus();
            }


            // read TextUtils.isEmpty(user.email)
            emailEmpty = TextUtils.isEmpty(emailObj);
            // read TextUtils.isEmpty(user.profileStatus)
            statusEmpty = TextUtils.isEmpty(userProfileStatus);
            // Bits 0x4, 0x8, 0x10 and 0x20 record the branch taken, but nothing in this method
            // reads them again.
            if ((dirtyFlags & 0x3L) != 0) {
                if (emailEmpty) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (statusEmpty) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }


            // read TextUtils.isEmpty(user.email) ? View.GONE : View.VISIBLE
            emailStatusView = emailEmpty ? View.GONE : View.VISIBLE;
            // read TextUtils.isEmpty(user.profileStatus) ? View.GONE : View.VISIBLE
            dividerView = statusEmpty ? View.GONE : View.VISIBLE;
        }
        // Example: an email of "" and a status of "Away" hide statusLayout and divider, show
        // phoneLayout and put "Away" in contactNumberText.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.nameView, emailObj);
            // emailStatusView, from the email check, sets both statusLayout and divider;
            // dividerView, from the status check, sets phoneLayout.
            this.statusLayout.setVisibility(emailStatusView);
            this.phoneLayout.setVisibility(dividerView);
            TextViewBindingAdapter.setText(this.contactNumberText, userProfileStatus);
            this.divider.setVisibility(emailStatusView);
            TextViewBindingAdapter.setText(this.infoView, mobileObj);
        }
        // Fonts depend on no variable, so they are set only on a full rebind and not on each
        // setUser.
        if ((dirtyFlags & 0x2L) != 0) {

            FontBindings.setFont(this.nameView, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.statusView, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.phoneText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.contactNumberText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.infoView, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.actionView, "OpenSans-Regular.ttf");

        }
    }// function

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No observable fields are registered, so change callbacks never mark anything dirty.
        switch (localFieldId) {
        }// switch
        return false;
    }// function

}// class
