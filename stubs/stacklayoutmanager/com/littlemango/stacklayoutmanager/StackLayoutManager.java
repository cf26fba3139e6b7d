// Stand-in for StackLayoutManager (not served): only the members this app calls.
package com.littlemango.stacklayoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class StackLayoutManager extends RecyclerView.LayoutManager {
    public enum ScrollOrientation { RIGHT_TO_LEFT }

    public interface ItemChangedListener {
        void onItemChanged(int position);
    }

    private final int mVisibleCount;
    private float mPosition;
    private int mLastPosition = RecyclerView.NO_POSITION;
    private ItemChangedListener mListener;
    private RecyclerView mRecyclerView;

    public StackLayoutManager() { this(ScrollOrientation.RIGHT_TO_LEFT, 3); }

    /**
     * The orientation argument is ignored and the stub always scrolls horizontally, unlike the
     * library, which lays out and scrolls along the given orientation.
     */
    public StackLayoutManager(ScrollOrientation orientation, int visibleCount) {
        mVisibleCount = Math.max(1, visibleCount);
    }

    public void setItemChangedListener(ItemChangedListener listener) { mListener = listener; }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) { super.onAttachedToWindow(view); mRecyclerView = view; }
    private int unit() { return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight()); }

    @Override
    public boolean canScrollHorizontally() { return true; }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        float target = Math.max(0, Math.min(mPosition + dx / (float) unit(), Math.max(0, getItemCount() - 1)));
        int consumed = Math.round((target - mPosition) * unit());
        mPosition = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mPosition = 0;
            return;
        }
        mPosition = Math.min(mPosition, getItemCount() - 1);
        fill(recycler);
        if (Math.abs(mPosition - Math.round(mPosition)) < 0.001f) notifyItemChanged(Math.round(mPosition));
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int unit = unit();
        int first = (int) mPosition;
        float fraction = mPosition - first;
        int last = Math.min(getItemCount() - 1, first + mVisibleCount);
        float step = unit * 0.04f;
        for (int i = last; i >= first; i--) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int left = getPaddingLeft(), top = getPaddingTop();
            layoutDecoratedWithMargins(view, left, top, left + getDecoratedMeasuredWidth(view), top + getDecoratedMeasuredHeight(view));
            float depth = i - first - fraction;
            if (i == first) {
                view.setTranslationX(-fraction * unit);
                depth = 0;
            } else {
                view.setTranslationX(depth * step);
            }
            float scale = 1f - 0.08f * depth;
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setAlpha(Math.max(0f, Math.min(1f, mVisibleCount - depth)));
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || getItemCount() == 0) return;
        int target = Math.round(mPosition);
        int dx = Math.round((target - mPosition) * unit());
        if (dx != 0 && mRecyclerView != null) {
            mRecyclerView.smoothScrollBy(dx, 0);
        } else {
            mPosition = target;
            notifyItemChanged(target);
        }
    }

    private void notifyItemChanged(int position) {
        if (position != mLastPosition) {
            mLastPosition = position;
            if (mListener != null) mListener.onItemChanged(position);
        }
    }
}
