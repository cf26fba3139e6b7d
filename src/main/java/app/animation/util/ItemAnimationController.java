/*
 * Decides which RecyclerView items get an entrance animation and when each one starts. animate
 * runs a set only for positions beyond the highest one already animated, so scrolling back shows
 * no animation; it also records the first animated position and the time of the first start.
 * computeDelay staggers starts: while the first screen fills, each item is offset from that first
 * start time, and once positions run past what fits on screen, a short fixed delay is used
 * instead. Running sets are kept by view hash code so that cancelAnimation can end one when its
 * view is rebound.
 */
package app.animation.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

public class ItemAnimationController {
    private int animationDuration = 300;
    /**
     * Keyed by View.hashCode(), so each view has at most one stored set; entries are removed only
     * by cancelAnimation.
     */
    private final SparseArray<Animator> pendingAnimators = new SparseArray<>();
    private int initialDelay = 150;
    private int itemDelay = 100;

    private long startTime;
    private int firstAnimatedPosition;
    private int lastAnimatedPosition;
    private boolean animationEnabled = true;
    private final RecyclerView recyclerView;

    public ItemAnimationController(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // -1 means nothing has been animated yet: the first call with position 0 passes the
        // position > -1 test and sets firstAnimatedPosition.
        this.startTime = -1;
        this.firstAnimatedPosition = -1;
        this.lastAnimatedPosition = -1;
    }

    /**
     * Cancels an animation on the view
     *
     * @param view View this animation is attached to
     */
    public void cancelAnimation(View view) {
        int hashCode = view.hashCode();
        Animator animator = pendingAnimators.get(hashCode);
        if (animator != null) {
            // end() puts the set at its final values, so a rebound view is left fully visible
            // rather than part-faded.
            animator.end();
            pendingAnimators.remove(hashCode);
        }
    }

    public void animate(int position, View view, Animator[] animators) {
        if (!animationEnabled) {
            return;
        }
        if (position > lastAnimatedPosition) {
            if (firstAnimatedPosition == -1) {
                firstAnimatedPosition = position;
            }
            startAnimation(position, view, animators);
            // This is updated after startAnimation, so computeDelay still sees the previous
            // highest position.
            lastAnimatedPosition = position;
        }
    }

    private void startAnimation(int position, View view, Animator[] animators) {
        if (startTime == -1L) {
            startTime = SystemClock.uptimeMillis();
        }
        ViewCompat.setAlpha(view, 0.0F);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        int delay = computeDelay(position);
        animatorSet.setStartDelay(delay);
        animatorSet.setDuration(animationDuration);
        animatorSet.start();
        this.pendingAnimators.put(view.hashCode(), animatorSet);
    }

    @SuppressLint({"NewApi"})
    private int computeDelay(int position) {
        int boundLastAnimated;
        int itemsInGridRow;
        // The casts need a LinearLayoutManager or a subclass such as GridLayoutManager; any other
        // layout manager throws ClassCastException here.
        int lastVisibleItem = ((LinearLayoutManager) this.recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
        int firstVisibleItem = ((LinearLayoutManager) this.recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            if (this.lastAnimatedPosition > lastVisibleItem) {
                boundLastAnimated = this.lastAnimatedPosition;
            } else {
                boundLastAnimated = lastVisibleItem;
            }
        int currentItemsInAnimationScreen = boundLastAnimated - firstVisibleItem;
        // Example: first animated 0, last animated 4, items 0 to 4 fully visible, position 10.
        // Then 4 + 1 = 5 < 9, so the scrolling branch gives 100 ms; in a grid with span 3 it gives
        // 100 + 100 * (10 % 3) = 200 ms.
        if (currentItemsInAnimationScreen + 1 < (position - 1) - this.firstAnimatedPosition) {
            itemsInGridRow = this.itemDelay;
                if (this.recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    itemsInGridRow += this.itemDelay * (position % ((GridLayoutManager) this.recyclerView.getLayoutManager()).getSpanCount());
                    Log.d("GAB", "Delay[" + position + "]=*" + boundLastAnimated + "|" + firstVisibleItem + "|");
                }
        } else {
            // This is the first-fill case: startTime + initialDelay + (position -
            // firstAnimatedPosition) * itemDelay - now, floored at 0. Example: the first start was
            // at t and position 2 is bound at t + 20, which gives 150 + 200 - 20 = 330 ms.
            itemsInGridRow = Math.max(0, (int) ((-SystemClock.uptimeMillis()) + (((long) this.initialDelay) + (this.startTime + ((long) ((position - this.firstAnimatedPosition) * this.itemDelay))))));
        }
        Log.d("GAB", "Delay[" + position + "]=" + itemsInGridRow + "|" + boundLastAnimated + "|" + firstVisibleItem + "|");
        return itemsInGridRow;
    }
}
