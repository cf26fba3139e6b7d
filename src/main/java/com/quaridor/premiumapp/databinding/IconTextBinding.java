/*
 * Binds a home menu item row: a title shown in the subtitle text, and a numeric position shown as
 * header text only while it is positive, plus fixed fonts applied on a full bind. Each setter
 * stores its value, ORs a dirty bit into dirtyFlags under the object lock and asks for a rebind.
 * executeBindings later takes and clears those bits and touches only the views whose bits are set.
 * The bits are 0x1 for title, 0x2 for position and 0x4 for a full rebind, and 0x4 falls inside
 * both view masks.
 */
package com.quaridor.premiumapp.databinding;

import quaridor.connectlybase.ui.view.SquareImageView;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.bizbrain.monarchcare.R;

public class IconTextBinding extends MenuItemHomeBinding   {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the icon view's id to slot 3 so mapBindings finds it by id; the other views are found
     * through their tags.
     */
    private static final SparseIntArray iconIndexes = new SparseIntArray();
    static {
        iconIndexes.put(R.id.icon, 3);
    }
    // views
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public IconTextBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a four-slot array: 0 is the root layout, 1 the header text, 2 the
        // subtitle text and 3 the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, iconIndexes));
    }
    private IconTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, so onFieldChange is
        // never expected to report a change.
        super(bindingComponent, root, 0
            , (SquareImageView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Tags used only for view lookup are cleared after mapping.
        this.rootLayout.setTag(null);
        this.headerText.setTag(null);
        this.subtitleText.setTag(null);

        setRootTag(root);
        // Marks the view for a full first bind so fonts and texts are set before the row is first
        // shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, but 0x4 matches both view masks, so every view is
                // rebound anyway.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the dirty bits under the same lock the setters use, so it sees the latest
            // value they wrote.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids this layout does not own, so the caller knows the variable was not
        // applied.
        boolean variableSet = true;
        // 92 is the id of the position variable
        if (quaridor.connectlybase.BR.title == variableId) {
            setTitle((String) variable);
        }
        else if (92 == variableId) {
            // The position must arrive as a non-null Long; a null or an Integer fails on this
            // cast.
            setPosition(((Long) variable).longValue());
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(String Title) {
        this.title = Title;
        synchronized(this) {
            // Bit 0x1 triggers only the subtitle text update, through mask 0x5.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.title);
        super.requestRebind();
    }
    @Override
    public void setPosition(long Position) {
        this.position = Position;
        synchronized(this) {
            // Bit 0x2 triggers only the header text and its visibility, through mask 0x6.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits under the lock means a setter that runs during this pass
        // marks work for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String positionString = null;

        int positionApplepieViewVISIBLEViewGONE = 0;

        // Values are read after the bits are cleared, so a concurrent setter's value is either
        // bound now or flagged again for the next pass.
        java.lang.String title = this.title;
        long position = this.position;
    if((dirtyFlags & 0x6L) != 0) {
            positionString = java.lang.String.valueOf(position);


            if((dirtyFlags & 0x6L) != 0) {
                // read position > 0
                boolean positionJavaLangLong0Boolean = (position) > (0);
            if((dirtyFlags & 0x6L) != 0) {
                if(positionJavaLangLong0Boolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // read position > 0 ? View.VISIBLE : View.GONE
            positionApplepieViewVISIBLEViewGONE = ((positionJavaLangLong0Boolean) ? (View.VISIBLE) : (View.GONE));
            }
    }
        if ((dirtyFlags & 0x6L) != 0) {
            // The text is set even when the header is hidden, so it is already current if the
            // position later becomes positive.
            TextViewBindingAdapter.setText(this.headerText, positionString);
            this.headerText.setVisibility(positionApplepieViewVISIBLEViewGONE);
        }
        // Fonts depend on no variable, so only a full rebind applies them.
        if ((dirtyFlags & 0x4L) != 0) {
            FontBindings.setFont(this.headerText, "OpenSans-Semibold.ttf");
            FontBindings.setFont(this.subtitleText, "OpenSans-Regular.ttf");
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, title);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever calls for a rebind.
        return false;
    }
}
