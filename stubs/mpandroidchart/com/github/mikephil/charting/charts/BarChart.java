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

public class BarChart extends Chart<BarData> {
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;
    private boolean mDrawGridBackground = true;
    private int mMaxVisibleCount = 100;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    protected boolean mHorizontal;

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }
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

    private RectF bar(RectF r, float from, float w, float fraction) {
        return mHorizontal ? new RectF(r.left, r.top + from, r.left + fraction * r.width(), r.top + from + w)
                : new RectF(r.left + from, r.bottom - fraction * r.height(), r.left + from + w, r.bottom);
    }

    @Override
    protected void drawData(Canvas c) {
        float text = dp(10);
        RectF r = new RectF(mViewPortHandler.getContentRect());
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        boolean xTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        boolean leftLabels = mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled();
        boolean rightLabels = mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled();
        if (mHorizontal) {
            if (xLabels) r.left += dp(60);
            if (leftLabels) r.top += text * 1.5f;
            if (rightLabels) r.bottom -= text * 1.5f;
        } else {
            if (xLabels && xTop) r.top += text * 1.5f;
            if (xLabels && !xTop) r.bottom -= text * 1.5f;
            if (leftLabels) r.left += dp(30);
            if (rightLabels) r.right -= dp(30);
        }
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
        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            c.drawRect(r, mPaint);
        }
        float slot = (mHorizontal ? r.height() : r.width()) / n;
        int sets = mData.getDataSets().size();
        boolean drawValues = mData.getYValCount() < mMaxVisibleCount;
        for (int s = 0; s < sets; s++) {
            IBarDataSet set = mData.getDataSets().get(s);
            float space = slot * set.getBarSpace();
            float w = (slot - space) / sets;
            for (int i = 0; i < set.getYVals().size(); i++) {
                BarEntry e = set.getYVals().get(i);
                float from = e.getXIndex() * slot + space / 2 + s * w;
                mPaint.setStyle(Paint.Style.FILL);
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    c.drawRect(bar(r, from, w, 1f), mPaint);
                }
                mPaint.setColor(set.getColor(i));
                RectF b = bar(r, from, w, e.getVal() / max * (mHorizontal ? mPhaseX : mPhaseY));
                c.drawRect(b, mPaint);
                if (drawValues && set.getValueTextSize() > 0) {
                    String label = formatValue(set.getValueFormatter(), e.getVal(), e, s);
                    mPaint.setTextSize(dp(set.getValueTextSize()));
                    mPaint.setColor(Color.DKGRAY);
                    if (mHorizontal) {
                        mPaint.setTextAlign(mDrawValueAboveBar ? Paint.Align.LEFT : Paint.Align.RIGHT);
                        c.drawText(label, b.right + (mDrawValueAboveBar ? dp(3) : -dp(3)), b.centerY() + text / 3, mPaint);
                    } else {
                        mPaint.setTextAlign(Paint.Align.CENTER);
                        c.drawText(label, b.centerX(), mDrawValueAboveBar ? b.top - dp(3) : b.top + text + dp(2), mPaint);
                    }
                }
            }
        }
        mPaint.setTextSize(text);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setStrokeWidth(dp(1));
        if (mXAxis.isEnabled()) {
            for (int i = 0; i < n; i++) {
                float mid = (i + 0.5f) * slot;
                if (mXAxis.isDrawGridLinesEnabled()) {
                    if (mHorizontal) c.drawLine(r.left, r.top + i * slot, r.right, r.top + i * slot, mPaint);
                    else c.drawLine(r.left + i * slot, r.top, r.left + i * slot, r.bottom, mPaint);
                }
                if (xLabels && i < xVals.size()) {
                    if (mHorizontal) {
                        mPaint.setTextAlign(Paint.Align.RIGHT);
                        c.drawText(xVals.get(i), r.left - dp(4), r.top + mid + text / 3, mPaint);
                    } else {
                        mPaint.setTextAlign(Paint.Align.CENTER);
                        c.drawText(xVals.get(i), r.left + mid, xTop ? r.top - dp(4) : r.bottom + text + dp(2), mPaint);
                    }
                }
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                if (mHorizontal) c.drawLine(r.left, r.top, r.left, r.bottom, mPaint);
                else c.drawLine(r.left, xTop ? r.top : r.bottom, r.right, xTop ? r.top : r.bottom, mPaint);
            }
        }
        drawYAxis(c, r, mAxisLeft, true, max);
        drawYAxis(c, r, mAxisRight, false, max);
    }

    private void drawYAxis(Canvas c, RectF r, YAxis axis, boolean left, float max) {
        if (!axis.isEnabled()) return;
        for (int k = 0; k <= 4; k++) {
            float v = max * k / 4f;
            float x = r.left + k / 4f * r.width();
            float y = r.bottom - k / 4f * r.height();
            if (axis.isDrawGridLinesEnabled()) {
                if (mHorizontal) c.drawLine(x, r.top, x, r.bottom, mPaint);
                else c.drawLine(r.left, y, r.right, y, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                String label = axis.getFormattedLabel(v);
                if (mHorizontal) {
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    c.drawText(label, x, left ? r.top - dp(4) : r.bottom + dp(12), mPaint);
                } else {
                    mPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    c.drawText(label, left ? r.left - dp(4) : r.right + dp(4), y + dp(3), mPaint);
                }
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            if (mHorizontal) c.drawLine(r.left, left ? r.top : r.bottom, r.right, left ? r.top : r.bottom, mPaint);
            else c.drawLine(left ? r.left : r.right, r.top, left ? r.left : r.right, r.bottom, mPaint);
        }
    }
}
