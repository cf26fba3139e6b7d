/*
 * Runs a press-and-slide voice recording control. A touch that starts on the voice icon shows a
 * floating button and tells the listener that recording has started. dispatchTouchEvent sees every
 * event first: it slides the button with the finger and hides the cancel text once the finger
 * reaches it. On release, onTouchEvent finishes the recording, accepted only if the cancel text is
 * still shown, and shrinks the button away. The layout must contain child views with the ids that
 * onFinishInflate looks up, and onLayout computes the slide bounds from their positions.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.R;
import quaridor.connectlybase.util.MathUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChatBottomLayout extends FrameLayout {

    /**
     * These child views are found in onFinishInflate and are used by every touch method below.
     */
    ImageView voiceButtonFab;

    TextView swipeCancelText;

    LinearLayout voiceMessageLayout;

    ImageView voiceIcon;

    private GestureDetector gestureDetector;

    private float fabSize;

    /**
     * The button's centre in this layout's coordinates, taken from getLeft so translation is
     * ignored. It is the right limit of the slide.
     */
    private float fabCenterX;

    /**
     * The cancel text's x plus half the button size. It is the left limit of the slide.
     */
    private float cancelTextX;

    private VoiceMessageListener listener;

    public ChatBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        gestureDetector = new GestureDetector(context, new GestureListener());
        // Long press is turned off so that a held finger does not trigger onLongPress.
        gestureDetector.setIsLongpressEnabled(false);

        fabSize = getResources().getDimension(R.dimen.voice_message_fab_size);
    }

    public void setVoiceMessageEventListener(VoiceMessageListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        voiceButtonFab = (ImageView) findViewById(R.id.voiceButtonFAB);
        swipeCancelText = (TextView) findViewById(R.id.swipeCancelText);
        voiceIcon = (ImageView) findViewById(R.id.voice);
        voiceMessageLayout = (LinearLayout) findViewById(R.id.voiceMessageLayout);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Read after super.onLayout so the children already have their final positions.
        fabCenterX = voiceButtonFab.getLeft() + fabSize / 2f;
        cancelTextX = swipeCancelText.getX() + fabSize / 2f;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isFABVisible = voiceButtonFab.getVisibility() == VISIBLE;
        // Translate FAB only if we're recording voice
        if (isFABVisible) {
            // With fabSize 56, fabCenterX 300 and cancelTextX 50, a touch at 400 clamps to 300 and
            // sets x to 272, and a touch at 20 clamps to 50 and sets x to 22.
            voiceButtonFab.setX(computeFabX(ev.getX()));
        }
        // The view test uses the raw screen x because isInsideView compares screen coordinates,
        // while the threshold uses x in this layout's coordinates.
        boolean overCancel = isOverCancel(ev);
        // This visibility is read again on release. resetVoiceButton gets false when the text is
        // hidden, meaning the finger was over it or to its left.
        swipeCancelText.setVisibility(overCancel ? INVISIBLE : VISIBLE);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isSwiping = gestureDetector.onTouchEvent(event);
        if (!isSwiping && event.getAction() == MotionEvent.ACTION_UP) {
            resetVoiceButton(swipeCancelText.getVisibility() == VISIBLE);
            return true;
        }
        // A false result for a down event means this view gets no further events of that gesture.
        // So a press outside the icon never reaches the release branch.
        return isSwiping;
    }

    // Keeps the FAB between the cancel text and its original position
    private float computeFabX(float touchX) {
        return MathUtils.clamp(touchX, cancelTextX, fabCenterX) - fabSize / 2f;
    }

    private boolean isOverCancel(MotionEvent ev) {
        return isInsideView(swipeCancelText, ev.getRawX()) || ev.getX() < cancelTextX;
    }

    private void showVoiceFab() {
        if (listener != null) listener.onRecordingStarted();

        voiceMessageLayout.setVisibility(View.VISIBLE);
        voiceButtonFab.setVisibility(VISIBLE);
        // The button grows from the zero scale left by resetVoiceButton.
        voiceButtonFab.animate().setDuration(200).scaleX(1).scaleY(1).start();

        voiceIcon.setVisibility(INVISIBLE);
    }

    private void resetVoiceButton(boolean accepted) {
        // The listener hears only about a recording that was shown, not about a release after a
        // blocked or ignored press.
        if (listener != null && voiceButtonFab.getVisibility() == VISIBLE) listener.onRecordingFinished(accepted);

        voiceMessageLayout.setVisibility(View.GONE);
        voiceButtonFab.animate().setDuration(200)
                .scaleX(0)
                .scaleY(0)
                .withEndAction(() -> resetFabPosition())
                .start();
        voiceIcon.setVisibility(VISIBLE);
    }

    private void resetFabPosition() {
        voiceButtonFab.setTranslationX(0);
        voiceButtonFab.setVisibility(GONE);
    }

    public boolean isOverVoiceButton(float x) {
        return isInsideView(voiceIcon, x);
    }

    /**
     * Checks only the horizontal span in screen coordinates. Both edges count as inside.
     */
    private static boolean isInsideView(View v, float x) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int viewX = location[0];
        int width = v.getWidth();
        return x >= viewX && x <= viewX + width;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent event) {
            // A blocked recording still claims the gesture, but the button is never shown.
            if (listener != null && !listener.isRecordingAllowed()) {
                return true;
            }
            boolean isOverVoiceButton = isOverVoiceButton(event.getRawX());
            if (isOverVoiceButton) showVoiceFab();
            return isOverVoiceButton;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }
    }

    /**
     * Host callbacks. isRecordingAllowed is asked on each press, before any button is shown.
     */
    public interface VoiceMessageListener {
        void onRecordingFinished(boolean accepted);

        boolean isRecordingAllowed();

        void onRecordingStarted();
    }

}
