// Stand-in for the multi-choice RecyclerView adapter library (com.multichoice.adapter, no coordinates found), for this app's build; only the members the app calls.
package com.multichoice.adapter;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public interface ActionModeCallback {
    /** Called after each change of the selection; position is -1 after selectAll. */
    void prepareActionMode(ActionMode mode, int position, boolean checked);

    boolean createActionMode(ActionMode mode, MenuInflater inflater, Menu menu);

    boolean onActionItemClicked(ActionMode mode, MenuItem item);

    default void onDestroyActionMode() {
    }
}
