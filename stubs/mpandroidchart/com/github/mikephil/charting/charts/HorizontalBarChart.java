// Stand-in for MPAndroidChart 2.x (not served): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * The double-tap zoom, pinch zoom, drag and scale setters ignore their argument here, since this
 * view has no touch handling; in the library they switch those gestures on or off.
 */
public class HorizontalBarChart extends Chart<BarData> {
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;
    private boolean mDrawGridBackground = true;
    private int mMaxVisibleCount = 100;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();

    public HorizontalBarChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; }
    public void setDrawValueAboveBar(boolean enabled) { mDrawValueAboveBar = enabled; }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
    public void setMaxVisibleValueCount(int count) { mMaxVisibleCount = count; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }
    public void setDragEnabled(boolean enabled) { }
    public void setScaleEnabled(boolean enabled) { }
    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }

    @Override
    protected void drawData(Canvas c) {
        float text = dp(10);
        RectF r = new RectF(mViewPortHandler.getContentRect());
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        boolean xRight = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        // Label room is fixed here, 60dp for the x labels and 1.5 text heights for each y axis,
        // rather than measured from the label text as the library does.
        if (xLabels && xRight) r.right -= dp(60);
        if (xLabels && !xRight) r.left += dp(60);
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) r.top += text * 1.5f;
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()) r.bottom -= text * 1.5f;
        List<String> xVals = mData.getXVals();
        float max = 0;
        int n = xVals.size();
        for (IBarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getYVals()) {
                max = Math.max(max, e.getVal());
                n = Math.max(n, e.getXIndex() + 1);
            }
        }
        if (max <= 0) max = 1;
        mPaint.setStyle(Paint.Style.FILL);
        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            c.drawRect(r, mPaint);
        }
        float slot = r.height() / n;
        int sets = mData.getDataSets().size();
        boolean drawValues = mData.getYValCount() < mMaxVisibleCount;
        for (int s = 0; s < sets; s++) {
            IBarDataSet set = mData.getDataSets().get(s);
            float space = slot * set.getBarSpace();
            float w = (slot - space) / sets;
            for (int i = 0; i < set.getYVals().size(); i++) {
                BarEntry e = set.getYVals().get(i);
                float top = r.top + e.getXIndex() * slot + space / 2 + s * w;
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    c.drawRect(r.left, top, r.right, top + w, mPaint);
                }
                mPaint.setColor(set.getColor(i));
                float right = r.left + e.getVal() / max * mPhaseX * r.width();
                c.drawRect(r.left, top, right, top + w, mPaint);
                if (drawValues && set.getValueTextSize() > 0) {
                    mPaint.setTextSize(dp(set.getValueTextSize()));
                    mPaint.setColor(Color.DKGRAY);
                    mPaint.setTextAlign(mDrawValueAboveBar ? Paint.Align.LEFT : Paint.Align.RIGHT);
                    c.drawText(formatValue(set.getValueFormatter(), e.getVal(), e, s),
                            right + (mDrawValueAboveBar ? dp(3) : -dp(3)), top + w / 2 + text / 3, mPaint);
                }
            }
        }
        mPaint.setTextSize(text);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setStrokeWidth(dp(1));
        if (mXAxis.isEnabled()) {
            float x = xRight ? r.right : r.left;
            for (int i = 0; i < n; i++) {
                if (mXAxis.isDrawGridLinesEnabled()) c.drawLine(r.left, r.top + i * slot, r.right, r.top + i * slot, mPaint);
                if (xLabels && i < xVals.size()) {
                    mPaint.setTextAlign(xRight ? Paint.Align.LEFT : Paint.Align.RIGHT);
                    c.drawText(xVals.get(i), x + (xRight ? dp(4) : -dp(4)), r.top + (i + 0.5f) * slot + text / 3, mPaint);
                }
            }
            if (mXAxis.isDrawAxisLineEnabled()) c.drawLine(x, r.top, x, r.bottom, mPaint);
        }
        drawYAxis(c, r, mAxisLeft, r.top, -dp(4), max);
        drawYAxis(c, r, mAxisRight, r.bottom, dp(12), max);
    }

    private void drawYAxis(Canvas c, RectF r, YAxis axis, float y, float labelOffset, float max) {
        if (!axis.isEnabled()) return;
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Each y axis always gets five evenly spaced labels from 0 up to the largest value, unlike
        // the library, which picks rounded intervals and its own minimum and maximum.
        for (int k = 0; k <= 4; k++) {
            float x = r.left + k / 4f * r.width();
            if (axis.isDrawGridLinesEnabled()) c.drawLine(x, r.top, x, r.bottom, mPaint);
            if (axis.isDrawLabelsEnabled()) c.drawText(axis.getFormattedLabel(max * k / 4f), x, y + labelOffset, mPaint);
        }
        if (axis.isDrawAxisLineEnabled()) c.drawLine(r.left, y, r.right, y, mPaint);
    }
}
