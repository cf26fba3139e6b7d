// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart, not served), for this app's build; only the members the app calls.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
