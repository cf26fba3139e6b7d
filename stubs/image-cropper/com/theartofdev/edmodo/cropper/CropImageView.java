// Stand-in for Android-Image-Cropper (not served): only the members this app calls.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Only the four corners resize the window here and the inside moves it; the library can also
 * resize from the edges and offers aspect-ratio, guideline, shape and rotation settings, none of
 * which exist here.
 */
public class CropImageView extends ImageView {
    private final RectF mWindow = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBitmap;
    private int mCorner = -1;
    private float mLastX, mLastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mWindow.setEmpty();
        super.setImageBitmap(bitmap);
    }

    private RectF imageRect() {
        RectF r = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        getImageMatrix().mapRect(r);
        r.offset(getPaddingLeft(), getPaddingTop());
        return r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) return;
        RectF image = imageRect();
        if (mWindow.isEmpty()) {
            mWindow.set(image);
            mWindow.inset(image.width() / 10, image.height() / 10);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x99000000);
        canvas.drawRect(image.left, image.top, image.right, mWindow.top, mPaint);
        canvas.drawRect(image.left, mWindow.bottom, image.right, image.bottom, mPaint);
        canvas.drawRect(image.left, mWindow.top, mWindow.left, mWindow.bottom, mPaint);
        canvas.drawRect(mWindow.right, mWindow.top, image.right, mWindow.bottom, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        canvas.drawRect(mWindow, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null || mWindow.isEmpty()) return false;
        float x = event.getX(), y = event.getY();
        float touch = 24 * getResources().getDisplayMetrics().density;
        float min = 2 * touch;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mCorner = -1;
                float[][] corners = {{mWindow.left, mWindow.top}, {mWindow.right, mWindow.top},
                        {mWindow.left, mWindow.bottom}, {mWindow.right, mWindow.bottom}};
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(x - corners[i][0]) < touch && Math.abs(y - corners[i][1]) < touch) mCorner = i;
                }
                if (mCorner < 0 && !mWindow.contains(x, y)) return false;
                break;
            case MotionEvent.ACTION_MOVE:
                RectF image = imageRect();
                float dx = x - mLastX, dy = y - mLastY;
                if (mCorner < 0) {
                    dx = Math.max(image.left - mWindow.left, Math.min(image.right - mWindow.right, dx));
                    dy = Math.max(image.top - mWindow.top, Math.min(image.bottom - mWindow.bottom, dy));
                    mWindow.offset(dx, dy);
                } else {
                    if (mCorner % 2 == 0) mWindow.left = Math.max(image.left, Math.min(mWindow.right - min, x));
                    else mWindow.right = Math.min(image.right, Math.max(mWindow.left + min, x));
                    if (mCorner < 2) mWindow.top = Math.max(image.top, Math.min(mWindow.bottom - min, y));
                    else mWindow.bottom = Math.min(image.bottom, Math.max(mWindow.top + min, y));
                }
                invalidate();
                break;
        }
        mLastX = x;
        mLastY = y;
        return true;
    }

    public Bitmap getCroppedImage() {
        if (mWindow.isEmpty()) return mBitmap;
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        RectF window = new RectF(mWindow);
        window.offset(-getPaddingLeft(), -getPaddingTop());
        inverse.mapRect(window);
        Rect r = new Rect();
        window.round(r);
        if (!r.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight())) return mBitmap;
        return Bitmap.createBitmap(mBitmap, r.left, r.top, r.width(), r.height());
    }
}
