/*
 * Concrete binding for a frame layout that holds only a header TextView. It has no variables and
 * watches no fields, so its only work is applying the semibold font to the header on a full bind.
 * The usual dirty-flag pattern is kept: invalidateAll sets bit 0x1 and asks for a rebind, and
 * executeBindings takes and clears the bits under the lock.
 */
package com.quaridor.premiumapp.databinding;

import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TextFrameBinding extends MenuItemHomeHeaderBinding   {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * With no id-indexed views, mapBindings finds the two views only through their tags.
     */
    private static final SparseIntArray includedIndexes = null;
    // views
    private final FrameLayout rootLayout;

    private long dirtyFlags = -1L;

    public TextFrameBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 is the root frame and 1 is the header text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, includedIndexes));
    }
    private TextFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses, and it means apply the font.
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
        // Reports every variable as set while storing nothing, so setVariable never returns false
        // for this binding.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the bits here makes hasPendingBindings false until invalidateAll runs
            // again.
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            FontBindings.setFont(this.headerText, "OpenSans-Semibold.ttf");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
