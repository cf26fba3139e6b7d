// Stand-in for the multi-choice RecyclerView adapter (not served): only the members this app calls.
package com.multichoice.adapter;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;

public abstract class MultiChoiceAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final SparseBooleanArray mSelected = new SparseBooleanArray();
    private AppCompatActivity mActivity;
    private ActionModeCallback mCallback;
    private ActionMode mActionMode;

    private final ActionMode.Callback mModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return mCallback.createActionMode(mode, mode.getMenuInflater(), menu);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) { return false; }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return mCallback.onActionItemClicked(mode, item);
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            mActionMode = null;
            mSelected.clear();
            notifyDataSetChanged();
            mCallback.onDestroyActionMode();
        }
    };

    public void setActionModeCallback(AppCompatActivity activity, ActionModeCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    public void toggleSelection(int position) {
        if (position < 0) return;
        boolean checked = !mSelected.get(position);
        if (checked) mSelected.put(position, true);
        else mSelected.delete(position);
        notifyItemChanged(position);
        onSelectionChanged(position, checked);
    }

    public void selectAll() {
        for (int i = 0; i < getItemCount(); i++) mSelected.put(i, true);
        notifyDataSetChanged();
        onSelectionChanged(-1, true);
    }

    private void onSelectionChanged(int position, boolean checked) {
        if (mSelected.size() == 0) {
            finishActionMode();
            return;
        }
        if (mCallback == null) return;
        if (mActionMode == null) mActionMode = mActivity.startSupportActionMode(mModeCallback);
        if (mActionMode != null) mCallback.prepareActionMode(mActionMode, position, checked);
    }

    public void finishActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
        } else if (mSelected.size() > 0) { mSelected.clear(); notifyDataSetChanged(); }
    }

    public boolean isActionModeActive() { return mActionMode != null; }
    public boolean isSelected(int position) { return mSelected.get(position); }
    public int getSelectedItemCount() { return mSelected.size(); }
    public SparseBooleanArray getSelectedPositions() { return mSelected.clone(); }
}
