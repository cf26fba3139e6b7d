// Stand-in for PhotoEditor 0.x (not served): only the members this app calls.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoEditor {
    private final Context mContext;
    private final PhotoEditorView mParent;
    private final BrushDrawingView mBrush;
    private final boolean mPinchTextScalable;
    private final List<View> mHistory = new ArrayList<>();
    private OnPhotoEditorListener mListener;

    private PhotoEditor(Builder builder) {
        mContext = builder.mContext;
        mParent = builder.mParent;
        mPinchTextScalable = builder.mPinchTextScalable;
        mBrush = mParent.mBrushDrawingView;
        mBrush.setOnStrokeListener(() -> {
            mHistory.add(mBrush);
            if (mListener != null) mListener.onAddViewListener(ViewType.BRUSH_DRAWING, mHistory.size());
        });
    }

    public void setOnPhotoEditorListener(OnPhotoEditorListener listener) { mListener = listener; }

    /**
     * Here the text is a bare TextView, while the library's text view also has a border frame and
     * a close button that removes it.
     */
    public void addText(String text, int colorCodeTextView) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextColor(colorCodeTextView);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        addViewToParent(view, ViewType.TEXT);
    }

    /**
     * Empty input text is applied here too, while the library leaves the view unchanged when the
     * text is empty.
     */
    public void editText(View view, String inputText, int colorCode) {
        if (view instanceof TextView && mHistory.contains(view)) {
            ((TextView) view).setText(inputText);
            ((TextView) view).setTextColor(colorCode);
        }
    }

    public void addEmoji(String emojiName) {
        TextView view = new TextView(mContext);
        view.setText(emojiName);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 56);
        addViewToParent(view, ViewType.EMOJI);
    }

    private void addViewToParent(final View view, final ViewType type) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mParent.addView(view, params);
        view.setTag(type);
        final ScaleGestureDetector scale = new ScaleGestureDetector(mContext, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                view.setScaleX(view.getScaleX() * detector.getScaleFactor());
                view.setScaleY(view.getScaleY() * detector.getScaleFactor());
                return true;
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            private float mDownX, mDownY, mLastX, mLastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mPinchTextScalable) scale.onTouchEvent(event);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = mLastX = event.getRawX();
                        mDownY = mLastY = event.getRawY();
                        if (mListener != null) mListener.onStartViewChangeListener(type);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (event.getPointerCount() == 1) {
                            v.setTranslationX(v.getTranslationX() + event.getRawX() - mLastX);
                            v.setTranslationY(v.getTranslationY() + event.getRawY() - mLastY);
                        }
                        mLastX = event.getRawX();
                        mLastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mListener != null) {
                            mListener.onStopViewChangeListener(type);
                            boolean tap = Math.abs(event.getRawX() - mDownX) < 10 && Math.abs(event.getRawY() - mDownY) < 10;
                            if (tap && type == ViewType.TEXT) {
                                TextView text = (TextView) v;
                                mListener.onEditTextChangeListener(v, text.getText().toString(), text.getCurrentTextColor());
                            }
                        }
                        break;
                }
                return true;
            }
        });
        mHistory.add(view);
        if (mListener != null) mListener.onAddViewListener(type, mHistory.size());
    }

    public void setBrushDrawingMode(boolean brushDrawingMode) { mBrush.setBrushDrawingMode(brushDrawingMode); }
    public void setBrushColor(int color) { mBrush.setColor(color); }
    public void setBrushSize(float size) { mBrush.setSize(size); }
    public void setOpacity(int opacity) { mBrush.setOpacity(opacity); }

    public boolean undo() {
        if (mHistory.isEmpty()) return false;
        View last = mHistory.remove(mHistory.size() - 1);
        ViewType type = last == mBrush ? ViewType.BRUSH_DRAWING : (ViewType) last.getTag();
        if (last == mBrush) mBrush.undoStroke();
        else mParent.removeView(last);
        if (mListener != null) {
            mListener.onRemoveViewListener(mHistory.size());
            mListener.onRemoveViewListener(type, mHistory.size());
        }
        return true;
    }

    public void clearAllViews() {
        for (View view : mHistory) {
            if (view != mBrush) mParent.removeView(view);
        }
        mHistory.clear();
        mBrush.clear();
    }

    /**
     * This stub draws and writes the file on the calling thread, whereas the library saves in the
     * background before calling the listener.
     */
    public void saveAsFile(String imagePath, SaveSettings saveSettings, OnSaveListener onSaveListener) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(mParent.getWidth(), mParent.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            if (!saveSettings.isTransparencyEnabled()) canvas.drawColor(Color.WHITE);
            mParent.draw(canvas);
            try (FileOutputStream out = new FileOutputStream(imagePath)) {
                bitmap.compress(saveSettings.isTransparencyEnabled() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            }
            if (saveSettings.isClearViewsEnabled()) clearAllViews();
            onSaveListener.onSuccess(imagePath);
        } catch (Exception e) {
            onSaveListener.onFailure(e);
        }
    }

    public interface OnSaveListener {
        void onSuccess(String imagePath);

        void onFailure(Exception exception);
    }

    public static class Builder {
        private final Context mContext;
        private final PhotoEditorView mParent;
        private boolean mPinchTextScalable = true;

        public Builder(Context context, PhotoEditorView photoEditorView) {
            mContext = context;
            mParent = photoEditorView;
        }

        public Builder setPinchTextScalable(boolean pinchTextScalable) {
            mPinchTextScalable = pinchTextScalable;
            return this;
        }

        public PhotoEditor build() { return new PhotoEditor(this); }
    }
}
