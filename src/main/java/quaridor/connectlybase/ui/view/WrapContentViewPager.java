/*
 * ViewPager whose height follows one chosen view: once a measure view is set, it measures that
 * view with unbounded height and then measures the pager at exactly the tallest height seen so
 * far.
 */
package quaridor.connectlybase.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class WrapContentViewPager extends ViewPager {

    private View measureView;
    private int maxHeight = 0;

    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measureView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        measureView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int h = measureView.getMeasuredHeight();
        // maxHeight only grows, so the pager does not shrink when the view later measures shorter;
        // without a measure view the normal ViewPager measuring applies.
        if (h > maxHeight) {
            maxHeight = h;
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
    }


    public void setMeasureView(View view) {
        measureView = view;
        requestLayout();
    }
}
