// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart, not served), for this app's build; only the members the app calls.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
