// Stand-in for PhotoEditor 0.x (not served): only the members this app calls.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class BrushDrawingView extends View {
    private final List<Path> mPaths = new ArrayList<>();
    private final List<Paint> mPaints = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mEnabled;
    private Runnable mOnStroke;

    BrushDrawingView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(25);
    }

    void setOnStrokeListener(Runnable onStroke) { mOnStroke = onStroke; }
    void setBrushDrawingMode(boolean enabled) { mEnabled = enabled; }

    void setColor(int color) {
        int alpha = mPaint.getAlpha();
        mPaint.setColor(color);
        mPaint.setAlpha(alpha);
    }

    void setSize(float size) { mPaint.setStrokeWidth(size); }
    void setOpacity(int opacity) { mPaint.setAlpha((int) (opacity * 2.55f)); }

    /**
     * The removed stroke is discarded, while the library keeps undone strokes so they can be
     * redone.
     */
    void undoStroke() {
        if (mPaths.isEmpty()) return;
        mPaths.remove(mPaths.size() - 1);
        mPaints.remove(mPaints.size() - 1);
        invalidate();
    }

    void clear() {
        mPaths.clear();
        mPaints.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mPaths.size(); i++) canvas.drawPath(mPaths.get(i), mPaints.get(i));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnabled) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Path path = new Path();
                path.moveTo(event.getX(), event.getY());
                mPaths.add(path);
                mPaints.add(new Paint(mPaint));
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move adds a straight segment, while the library smooths strokes with
                // quadratic curves.
                mPaths.get(mPaths.size() - 1).lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (mOnStroke != null) mOnStroke.run();
                break;
        }
        invalidate();
        return true;
    }
}
