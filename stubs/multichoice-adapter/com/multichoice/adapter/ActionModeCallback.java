// Stand-in for the multi-choice RecyclerView adapter (not served): only the members this app calls.
package com.multichoice.adapter;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public interface ActionModeCallback {
    void prepareActionMode(ActionMode mode, int position, boolean checked);

    boolean createActionMode(ActionMode mode, MenuInflater inflater, Menu menu);

    boolean onActionItemClicked(ActionMode mode, MenuItem item);

    default void onDestroyActionMode() {
    }
}
