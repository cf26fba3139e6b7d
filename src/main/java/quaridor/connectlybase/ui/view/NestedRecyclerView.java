/*
 * A RecyclerView that refuses every touch event by returning false from dispatchTouchEvent without
 * calling super, so its items get no taps and it does not scroll by touch.
 */
package quaridor.connectlybase.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NestedRecyclerView extends RecyclerView {
    public NestedRecyclerView(Context context) {
        super(context);
    }

    public NestedRecyclerView(final Context context,
                        final AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRecyclerView(final Context context,
                        final AttributeSet attrs,
                        final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Never handles touches itself, so they are left to the enclosing view
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}
