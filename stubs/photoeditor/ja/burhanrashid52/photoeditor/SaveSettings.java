// Stand-in for PhotoEditor 0.x (not served): only the members this app calls.
package ja.burhanrashid52.photoeditor;

public class SaveSettings {
    private final boolean mTransparencyEnabled;
    private final boolean mClearViewsEnabled;

    private SaveSettings(Builder builder) {
        mTransparencyEnabled = builder.mTransparencyEnabled;
        mClearViewsEnabled = builder.mClearViewsEnabled;
    }

    boolean isTransparencyEnabled() { return mTransparencyEnabled; }

    boolean isClearViewsEnabled() { return mClearViewsEnabled; }

    public static class Builder {
        private boolean mTransparencyEnabled = true;
        private boolean mClearViewsEnabled = true;

        public Builder setTransparencyEnabled(boolean transparencyEnabled) {
            mTransparencyEnabled = transparencyEnabled;
            return this;
        }

        public Builder setClearViewsEnabled(boolean clearViewsEnabled) {
            mClearViewsEnabled = clearViewsEnabled;
            return this;
        }

        public SaveSettings build() { return new SaveSettings(this); }
    }
}
