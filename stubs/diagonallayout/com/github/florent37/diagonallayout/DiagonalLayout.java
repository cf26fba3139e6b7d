// Stand-in for DiagonalLayout (not served): only the members this app calls.
package com.github.florent37.diagonallayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Attributes are read only as literal values written on this view's own tag, so styles, themes and
 * resource references are ignored; the library reads them as styled attributes.
 */
public class DiagonalLayout extends FrameLayout {
    private final Path mClip = new Path();
    private float mAngle = 15f;
    private boolean mTop;
    private boolean mRight;

    public DiagonalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("diagonal_angle".equals(name)) mAngle = attrs.getAttributeFloatValue(i, mAngle);
            else if ("diagonal_position".equals(name)) mTop = attrs.getAttributeIntValue(i, 0) == 1;
            else if ("diagonal_direction".equals(name)) mRight = attrs.getAttributeIntValue(i, 0) == 1;
        }
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float drop = (float) (w * Math.tan(Math.toRadians(mAngle)));
        float left = mRight ? 0 : drop, right = mRight ? drop : 0;
        mClip.reset();
        if (mTop) {
            mClip.moveTo(0, left);
            mClip.lineTo(w, right);
            mClip.lineTo(w, h);
            mClip.lineTo(0, h);
        } else {
            mClip.moveTo(0, 0);
            mClip.lineTo(w, 0);
            mClip.lineTo(w, h - right);
            mClip.lineTo(0, h - left);
        }
        mClip.close();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(mClip);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
