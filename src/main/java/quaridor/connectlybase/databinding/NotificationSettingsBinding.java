/*
 * Binds a settings layout with a toolbar, a custom-notifications checkbox row, a ringtone row, a
 * vibrate switch row and six tagged text views. The constructor maps thirteen slots through
 * mapBindings, passes ten views to SettingsBindingBase and keeps the root and two labels locally.
 * invalidateAll sets bit 0x1 and requests a rebind. executeBindings then passes OpenSans to five
 * text views and Lato to statusText. dirtyFlags is the shared state between those calls and is
 * touched only under the object's lock.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class NotificationSettingsBinding extends SettingsBindingBase  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdIndexes = new SparseIntArray();
    /**
     * All bits start set, so hasPendingBindings is true until the first pass clears them.
     */
    private long dirtyFlags = -1;
    private final android.support.design.widget.CoordinatorLayout rootView;
    /**
     * These two labels come from tagged slots 2 and 3, and have no counterpart in the base.
     */
    private final TextView customNotificationsLabel;
    private final TextView ringtoneLabel;
    static {
        // Slots 1 to 6 are tagged text views, so the id-mapped views take 7 to 12.
        viewIdIndexes.put(R.id.toolbar, 7);
        viewIdIndexes.put(R.id.layoutEnableCustomNotifications, 8);
        viewIdIndexes.put(R.id.checkboxCustomNotifications, 9);
        viewIdIndexes.put(R.id.notificationRingtone, 10);
        viewIdIndexes.put(R.id.vibrateItem, 11);
        viewIdIndexes.put(R.id.vibrateSwitch, 12);
    }
    public NotificationSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots, 0 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewIdIndexes));
    }
    private NotificationSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The checkbox at slot 9 is first and the SwitchCompat at slot 12 is last. The tagged text
        // views at slots 5, 4, 6 and 1 also go to the base; a swap among those four keeps every
        // cast valid but moves text to the wrong view.
        super(bindingComponent, root, 0
                , (android.widget.CheckBox) bindings[9]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[6]
                , (android.support.v7.widget.Toolbar) bindings[7]
                , (android.widget.TextView) bindings[1]
                , (android.widget.LinearLayout) bindings[11]
                , (android.support.v7.widget.SwitchCompat) bindings[12]
        );
        this.rootView = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.rootView.setTag(null);
        this.customNotificationsLabel = (android.widget.TextView) bindings[2];
        this.customNotificationsLabel.setTag(null);
        this.ringtoneLabel = (android.widget.TextView) bindings[3];
        this.ringtoneLabel.setTag(null);
        // Clears the tags on the four tagged text views the base holds, now that mapping no longer
        // needs them.
        this.nameText.setTag(null);
        this.emailText.setTag(null);
        this.phoneText.setTag(null);
        this.statusText.setTag(null);
        // Ties this binding to its root so DataBindingUtil.getBinding(root) can return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable) {
        // Always reports success, whatever the id, and ignores the value.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never prompt a rebind.
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset share one lock, so an invalidation arriving mid-pass triggers
            // another pass rather than vanishing.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Six fonts are set per invalidation: OpenSans for five views, and Lato for statusText
        // only.
        if ((dirtyFlags & 0x1L) != 0) {
                FontBindings.setFont(this.customNotificationsLabel, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.ringtoneLabel, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.nameText, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.emailText, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.phoneText, "OpenSans-Regular.ttf");
                FontBindings.setFont(this.statusText, "Lato-Regular.ttf");
        }
    }

}
