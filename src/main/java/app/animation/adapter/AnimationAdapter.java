/*
 * Wraps another RecyclerView adapter and fades its item views in as they are bound. Every adapter
 * callback is forwarded to the wrapped adapter, so it keeps ownership of view holders, item
 * counts, view types and ids, while this class only adds animation. On each bind the wrapped
 * adapter fills the holder first. Then any still-pending animation on the reused item view is
 * ended, and a new set is handed to ItemAnimationController, which runs it only for positions past
 * the last one it animated.
 */
package app.animation.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.animation.util.AnimatorUtils;
import app.animation.util.ItemAnimationController;

public abstract class AnimationAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private   RecyclerView.Adapter<T> wrappedAdapter;
    private ItemAnimationController animationHelper;
    protected RecyclerView recyclerView;

    public AnimationAdapter(RecyclerView.Adapter<T> wrappedAdapter, RecyclerView recyclerView) {
        this.wrappedAdapter = wrappedAdapter;
        animationHelper = new ItemAnimationController(recyclerView);
        this.recyclerView = recyclerView;
    }



    private void animateItem(View view, int position) {
        assert animationHelper != null;
        assert recyclerView != null;

        // The fade from alpha 0 to 1 is appended after the subclass animators, so every item fades
        // in even when getItemAnimators returns an empty array; with two subclass animators the
        // set holds three.
        Animator[] animators = AnimatorUtils.append(
                getItemAnimators(view),
                ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f)
        );

        animationHelper.animate(position, view, animators);
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        wrappedAdapter.onBindViewHolder(holder, position);
        // Views are recycled, so ending first matters: the old set jumps to its end values and is
        // dropped from the controller's map, and it cannot keep running on a view that now shows
        // another position.
        animationHelper.cancelAnimation(holder.itemView);
        animateItem(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Observers are registered with both adapters so that change notifications raised by the
        // wrapped adapter reach the RecyclerView directly.
        super.registerAdapterDataObserver(observer);
        wrappedAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        wrappedAdapter.unregisterAdapterDataObserver(observer);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // The flag is set on both so this adapter reports the same stable-id mode that the wrapped
        // adapter, which supplies the ids, uses.
        super.setHasStableIds(hasStableIds);
        wrappedAdapter.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        return wrappedAdapter.getItemId(position);
    }

    @Override
    public void onViewRecycled(T holder) {
        wrappedAdapter.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(T holder) {
        return wrappedAdapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(T holder) {
        wrappedAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(T holder) {
        wrappedAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Fetches animations that are applied all by default
     *
     * @param view View that these animations to be bounded
     * @return array of animators we might need
     */

    public abstract Animator[] getItemAnimators(View view);

}
