/*
 * Fills an external-contact invite row from two strings. The title's first letter, upper-cased,
 * goes to titleView, the full title to a name TextView, and the subtitle to a description
 * TextView. Each setter stores its value, sets its own dirty bit under the lock, notifies
 * listeners and requests a rebind. executeBindings later takes and clears the bits and updates
 * only the views those bits cover. Bit 0x1 is the title, 0x2 the subtitle and 0x4 a full refresh,
 * which also applies the OpenSans-Regular font to the button, name and description.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import quaridor.connectlybase.util.FontBindings;

public class ExternalContactInviteBindingImpl extends ExternalContactInviteBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // ==============================================================================================
    // databinding Methods
    // ==============================================================================================

    private static final SparseIntArray viewIds = null;
    private final LinearLayout rootLayout;
    /**
     * nameView and descriptionView exist only in this subclass, because the base exposes just
     * titleView and inviteButton.
     */
    private final TextView nameView;
    private final TextView descriptionView;
    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x4.
     */
    private long dirtyFlags = -1;

    public ExternalContactInviteBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Five slots: 0 root layout, 1 title, 2 name, 3 description, 4 invite button. Because
        // viewIds is null, every slot is found by its binding tag.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5,
                sIncludes, viewIds));
    }

    private ExternalContactInviteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],

                (Button) bindings[4]
        );
        // Each mapped view's tag is cleared once mapping is done, so the tags used to locate views
        // are not left on them.
        this.titleView.setTag(null);
        this.inviteButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        this.descriptionView = (TextView) bindings[3];
        this.descriptionView.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-refresh bit. Both text masks, 0x5 and 0x6, include it, so one pass
            // rewrites all three texts as well as the fonts.
            dirtyFlags = 0x4L;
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

        // Returns false for ids this binding does not own, so a caller can tell an unknown
        // variable from one that was set.
        if (BR.title == variableId) {

            setTitle((String) variable);
        } else if (BR.subtitle == variableId) {

            setSubtitle((String) variable);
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
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(BR.subtitle);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String title = this.title;
        String subTitle = this.subtitle;
        java.lang.String txtInitial = null;

        // Mask 0x5 is the title bit or the full-refresh bit. Example: title "ana" gives substring
        // "a" and initial "A"; a null or empty title leaves the initial null, so substring never
        // runs on an empty string.
        if ((dirtyFlags & 0x5L) != 0) {
            // read (title.substring(0, 1))
            java.lang.String txtName = title != null && title.length() > 0 ? title.substring(0, 1) : null;
            // read (title.substring(0, 1)).toUpperCase()
            txtInitial = txtName != null ? txtName.toUpperCase() : null;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, txtInitial);
            TextViewBindingAdapter.setText(this.nameView, title);
        }
        // A subtitle-only change (flags 0x2) skips the title block, since 0x2 & 0x5 is 0, so the
        // initial and name are not rewritten.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionView, subTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Fonts depend on no bound value, so they are set only on a full refresh.
            FontBindings.setFont(this.inviteButton, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.nameView, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.descriptionView, "OpenSans-Regular.ttf");
        }
    }
}
