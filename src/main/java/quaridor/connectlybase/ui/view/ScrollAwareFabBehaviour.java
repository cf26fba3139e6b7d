/*
 * A CoordinatorLayout behaviour for a floating action button that hides the button during vertical
 * nested scrolls and brings it back 600 ms later. onStartNestedScroll accepts vertical scrolls,
 * and each pre-scroll adds dy to a running distance. Once that distance is beyond 20 pixels in
 * either direction, the button is hidden, a delayed show is posted and the distance starts again
 * from zero.
 */
package quaridor.connectlybase.ui.view;

import android.content.Context;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class ScrollAwareFabBehaviour extends FloatingActionButton.Behavior {
    /**
     * Running sum of dy since the last trigger; it is reset to 0 when it passes 20 in either
     * direction.
     */
    private int scrollDistance = 0;

    public ScrollAwareFabBehaviour(Context context) {
        super();
    }

    public ScrollAwareFabBehaviour(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        return shouldStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dx, int dy, int[] consumed, int type) {
        handleNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    public boolean shouldStartNestedScroll(CoordinatorLayout coordinatorLayout, final FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Accepts the vertical axis only when it equals SCROLL_AXIS_VERTICAL exactly; otherwise
        // the parent decides. The type argument is not passed on.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
                || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    // Hides the button while scrolling and shows it again shortly after
    public void handleNestedPreScroll(CoordinatorLayout coordinatorLayout, final FloatingActionButton child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // The check runs before the current dy is added, so the trigger fires on the call after
        // the sum passes 20. For example, dy of 8 per step gives sums 8, 16 and 24, and the fourth
        // call hides the button.
        if (scrollDistance > 20 || scrollDistance < -20) {
            if(child.getVisibility() == View.VISIBLE) {
                child.hide();
            }

            // new Handler() binds to the calling thread's looper, which is the UI thread because
            // nested scroll callbacks run there. Each trigger posts another show, and each one
            // shows the button only if it is still hidden.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (child.getVisibility() != View.VISIBLE) {
                        child.show();
                    }
                }
            }, 600);
            // Reset before the add below, so the dy of the triggering step starts the new sum.
            scrollDistance = 0;
        }
        scrollDistance += dy;
    }
}
