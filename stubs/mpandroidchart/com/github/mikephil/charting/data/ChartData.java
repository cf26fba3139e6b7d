// Stand-in for MPAndroidChart 2.x (not served): only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T> {
    protected final List<String> mXVals;
    protected final List<T> mDataSets;

    /**
     * Unlike the library's ChartData, this only keeps the lists, computing no y minimum, maximum
     * or sum.
     */
    public ChartData(List<String> xVals, List<T> dataSets) {
        mXVals = xVals != null ? xVals : new ArrayList<String>();
        mDataSets = dataSets != null ? dataSets : new ArrayList<T>();
    }

    public List<String> getXVals() { return mXVals; }
    public List<T> getDataSets() { return mDataSets; }

    public int getYValCount() {
        int count = 0;
        for (T set : mDataSets) count += ((DataSet<?>) set).getYVals().size();
        return count;
    }

    public void setValueFormatter(ValueFormatter f) { for (T set : mDataSets) ((DataSet<?>) set).setValueFormatter(f); }
    public void setValueTextSize(float size) { for (T set : mDataSets) ((DataSet<?>) set).setValueTextSize(size); }
}
