// Stand-in for MPAndroidChart 2.x (not served): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends Chart<PieData> {
    private boolean mHoleTransparent;
    private float mHoleRadiusPercent = 50f;
    private boolean mDrawCenterText = true;
    private boolean mDrawHole = true;
    private float mRotationAngle = 270f;
    private boolean mUsePercentValues;
    private String mCenterText;

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setHoleColorTransparent(boolean enable) { mHoleTransparent = enable; }
    public void setHoleRadius(float percent) { mHoleRadiusPercent = percent; }
    public void setDrawCenterText(boolean enabled) { mDrawCenterText = enabled; }
    public void setDrawHoleEnabled(boolean enabled) { mDrawHole = enabled; }
    public void setRotationAngle(float angle) { mRotationAngle = angle; }
    /**
     * The flag is ignored in this stub, so touch rotation is neither turned on nor off, whereas
     * the library's PieChart uses it to let the user spin the chart by dragging.
     */
    public void setRotationEnabled(boolean enabled) { }
    public void setUsePercentValues(boolean enabled) { mUsePercentValues = enabled; }
    public void setCenterText(String text) { mCenterText = text; invalidate(); }

    @Override
    protected void drawData(Canvas c) {
        RectF content = mViewPortHandler.getContentRect();
        float radius = Math.min(content.width(), content.height()) / 2f;
        float cx = content.centerX(), cy = content.centerY();
        float hole = mDrawHole ? radius * mHoleRadiusPercent / 100f : 0f;
        PieDataSet set = mData.getDataSet();
        float total = 0;
        for (Entry e : set.getYVals()) total += Math.abs(e.getVal());
        if (total == 0) total = 1;
        float ringRadius = (radius + hole) / 2f;
        RectF oval = new RectF(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
        float gap = (float) Math.toDegrees(dp(set.getSliceSpace()) / ringRadius);
        float angle = mRotationAngle;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(radius - hole);
        for (int i = 0; i < set.getYVals().size(); i++) {
            Entry e = set.getYVals().get(i);
            float sweep = Math.abs(e.getVal()) / total * 360f * mPhaseY;
            if (sweep > 0) {
                mPaint.setColor(set.getColor(i));
                c.drawArc(oval, angle + gap / 2, Math.max(sweep - gap, 0.1f), false, mPaint);
            }
            angle += sweep;
        }
        if (mDrawHole && !mHoleTransparent) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.WHITE);
            c.drawCircle(cx, cy, hole, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        if (set.getValueTextSize() > 0) {
            mPaint.setTextSize(dp(set.getValueTextSize()));
            mPaint.setColor(Color.WHITE);
            angle = mRotationAngle;
            for (int i = 0; i < set.getYVals().size(); i++) {
                Entry e = set.getYVals().get(i);
                float sweep = Math.abs(e.getVal()) / total * 360f * mPhaseY;
                double mid = Math.toRadians(angle + sweep / 2);
                float value = mUsePercentValues ? e.getVal() / total * 100f : e.getVal();
                c.drawText(formatValue(set.getValueFormatter(), value, e, 0),
                        cx + (float) Math.cos(mid) * ringRadius, cy + (float) Math.sin(mid) * ringRadius, mPaint);
                angle += sweep;
            }
        }
        if (mDrawCenterText && mCenterText != null) {
            mPaint.setTextSize(dp(12));
            mPaint.setColor(Color.BLACK);
            String[] lines = mCenterText.split("\n");
            float lineHeight = mPaint.getFontSpacing();
            float y = cy - lineHeight * (lines.length - 1) / 2f + lineHeight / 3f;
            for (String line : lines) {
                c.drawText(line, cx, y, mPaint);
                y += lineHeight;
            }
        }
    }
}
