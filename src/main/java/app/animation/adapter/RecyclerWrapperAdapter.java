/*
 * Wraps another RecyclerView adapter and supplies, for each item view, the single animator that
 * AnimationAdapter asks for through getItemAnimators.
 */
package app.animation.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Animation adapter whose items slide up from below their place while fading in.
 */
public class RecyclerWrapperAdapter<T extends RecyclerView.ViewHolder> extends AnimationAdapter<T> {

    public RecyclerWrapperAdapter(RecyclerView.Adapter<T> wrappedAdapter, RecyclerView recyclerView) {
        super(wrappedAdapter, recyclerView);
    }

    @Override
    public Animator[] getItemAnimators(View view) {
        // The start offset is half the list's measured height: an 800 px tall list starts each
        // item 400 px below its place. The offset is 0 if the list has not been measured yet.
        return new Animator[]{ObjectAnimator.ofFloat(view, "translationY", recyclerView.getMeasuredHeight() / 2f, 0f)};
    }
}
