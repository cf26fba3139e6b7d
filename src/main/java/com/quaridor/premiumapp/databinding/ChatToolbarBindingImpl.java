/*
 * Concrete binding for activity_feed with no variables. Its constructor maps the root and ten
 * views with ids into an 11-slot array and stores them. The rebind cycle only sets and clears one
 * dirty bit: setVariable rejects every id, and executeBindings changes no view.
 */
package com.quaridor.premiumapp.databinding;

import in.bizbrain.monarchcare.R;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binds the activity_feed layout: maps its views by id and keeps the variables set on it.
 */
public class ChatToolbarBindingImpl extends ChatToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 10 here are the array indices that the private constructor casts. The root takes
     * slot 0, which gives the 11 passed to mapBindings. Adding a view with an id means extending
     * this table, the count and the constructor together.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.titleContainer, 2);
        sViewsWithIds.put(R.id.toolbarContainer, 3);
        sViewsWithIds.put(R.id.searchToolbar, 4);
        sViewsWithIds.put(R.id.searchInput, 5);
        sViewsWithIds.put(R.id.searchBackward, 6);
        sViewsWithIds.put(R.id.searchForward, 7);
        sViewsWithIds.put(R.id.chatBackground, 8);
        sViewsWithIds.put(R.id.titleText, 9);
        sViewsWithIds.put(R.id.subtitleText, 10);
    }

    private final android.widget.LinearLayout mboundView0;

    /**
     * Only bit 0x1 is used, and invalidateAll sets it. The -1 value is replaced during
     * construction.
     */
    private long mDirtyFlags = -1L;

    public ChatToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ChatToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Toolbar) bindings[1]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[3]
                , (Toolbar) bindings[4]
                , (EditText) bindings[5]
                , (View) bindings[6]
                , (View) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (TextView) bindings[9]
                , (android.widget.TextView) bindings[10]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's binding tag after mapping. setRootTag then stores this binding on the
        // root, so it can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        // Returns false for every id, since this binding has no variables.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is all a rebind does, and it ends hasPendingBindings returning true.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
