/*
 * Frame layout that can keep touches away from its children: while childTouchEnabled is false it
 * intercepts every touch event itself, otherwise the normal FrameLayout decision applies.
 */
package quaridor.connectlybase.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchInterceptorLayout extends FrameLayout {

    boolean childTouchEnabled = true;

    public TouchInterceptorLayout(Context context) {
        super(context);
    }

    public TouchInterceptorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchInterceptorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !childTouchEnabled || super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setFocusable(boolean accessible) {
        childTouchEnabled = accessible;
    }
}
