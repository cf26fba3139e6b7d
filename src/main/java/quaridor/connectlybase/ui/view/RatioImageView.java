/*
 * An ImageView whose height follows its width by a fixed ratio. The ratio comes from the ratio
 * attribute of the RatioView styleable or from setRatio, and defaults to 1.0, a square.
 */
package quaridor.connectlybase.ui.view;

import quaridor.connectlybase.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RatioImageView extends ImageView {
    private float ratio = 1.0F;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(context, attributeSet);
    }

    public RatioImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        readAttributes(context, attributeSet);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.RatioView, 0, 0);
        try {
            // The field's current value, 1.0, is the fallback when the attribute is absent.
            ratio = a.getFloat(R.styleable.RatioView_ratio, this.ratio);
        } finally {
            a.recycle();
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        // Keeps the width that ImageView measured and replaces the height; for example, width 400
        // with ratio 0.75 gives height 300, with any fraction cut off. The parent's height limit
        // is not applied again.
        setMeasuredDimension(w, (int) (ratio * w));
    }

    /**
     * Does not request a new layout, so the new ratio takes effect at the next measure pass.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
