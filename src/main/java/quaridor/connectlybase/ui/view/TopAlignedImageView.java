/*
 * Image view that scales its drawable to cover the whole view, keeping the image's top edge at the
 * top and centering it horizontally. It forces MATRIX scale type and rebuilds one reusable matrix
 * when setFrame reports a size change. It rebuilds the matrix again when a new image is set
 * through any of the three setters, using the current width and height.
 */
package quaridor.connectlybase.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TopAlignedImageView extends ImageView {
    private boolean hasFrame = false;
    private Matrix imageMatrix = new Matrix();

    public TopAlignedImageView(Context context) {
        this(context, null);
    }

    public TopAlignedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopAlignedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b)
    {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            hasFrame = true;
            fitTopCenter(r - l, b - t);
        }
        return changed;
    }

    private void fitTopCenter(int frameWidth, int frameHeight)
    {
        // hasFrame is false until the first layout, so a drawable set while the superclass
        // constructor runs returns here, before imageMatrix is used; its initializer only runs
        // after that constructor.
        if (!hasFrame) {
            return;
        }
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }

        Matrix matrix = imageMatrix;

        int dwidth = d.getIntrinsicWidth();
        int dheight = d.getIntrinsicHeight();

        // The larger ratio makes both sides cover the frame; e.g. a 200x100 drawable in a 400x400
        // frame gets scale max(4, 2) = 4, is shifted by -100, spans -400..400 once scaled, then
        // moves right by 200 to -200..600, cropped equally on both sides with its top at y 0.
        float scale = Math.max((float) frameHeight / dheight, (float) frameWidth / dwidth);
        matrix.setTranslate(-dwidth / 2f, 0);
        matrix.postScale(scale, scale, 0, 0);
        matrix.postTranslate((float) frameWidth / 2, 0);

        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // recompute image for new image size
        fitTopCenter(getWidth(), getHeight());
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitTopCenter(getWidth(), getHeight());
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fitTopCenter(getWidth(), getHeight());
    }

}
