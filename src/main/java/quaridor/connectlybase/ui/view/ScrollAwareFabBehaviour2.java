/*
 * A floating action button behaviour that, for vertical nested scrolls, hides the button while the
 * content moves toward its end and shows it when the content moves back. setAutoHide(false) turns
 * off both the hiding and the showing, so the button stays as it is.
 */
package quaridor.connectlybase.ui.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class ScrollAwareFabBehaviour2 extends FloatingActionButton.Behavior {
    /**
     * On by default, so the behaviour hides and shows the button unless setAutoHide(false) is
     * called.
     */
    private boolean autoHide = true;

    public ScrollAwareFabBehaviour2(Context context, AttributeSet attrs) {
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
        // The same acceptance rule as ScrollAwareFabBehaviour, except that the type argument is
        // passed on to the parent's check.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
    }

    public void handleNestedPreScroll(CoordinatorLayout coordinatorLayout, final FloatingActionButton child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        if (autoHide) {
            // A positive dy means the content scrolls toward its end; a dy of 0 changes nothing.
            if (dy > 0 && child.getVisibility() == View.VISIBLE) {
                // After the hide, the listener sets INVISIBLE instead of the GONE that hide()
                // leaves. CoordinatorLayout skips GONE children when it sends nested scroll
                // callbacks, so a GONE button would never receive the upward scroll that shows it
                // again.
                child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                    @Override
                    public void onHidden(FloatingActionButton fab) {
                        super.onHidden(fab);
                        fab.setVisibility(View.INVISIBLE);
                    }
                });
            } else if (dy < 0 && child.getVisibility() != View.VISIBLE) {
                child.show();
            }
        }
    }

    /**
     * Takes effect on the next pre-scroll; a button that is already hidden stays hidden.
     */
    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }
}
