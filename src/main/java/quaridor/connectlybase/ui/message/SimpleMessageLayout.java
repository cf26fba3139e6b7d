/*
 * A LinearLayout for a message bubble that sizes itself to the wider of its header row and its
 * message text. onFinishInflate caches the child views by id. onMeasure then measures once with
 * the spacer hidden to learn the natural widths, fixes the width to the larger one and measures
 * the header again at exactly that width.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SimpleMessageLayout extends LinearLayout {

    private LinearLayout headerLayout;
    private TextView nameView;
    private TextView timeView;
    private TextView messageView;
    private View spaceView;

    public SimpleMessageLayout(Context context) {
        super(context);
    }

    public SimpleMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleMessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SimpleMessageLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        headerLayout = findViewById(R.id.headerLayout);
        nameView = findViewById(R.id.name);
        timeView = findViewById(R.id.messageTime);
        messageView = findViewById(R.id.message);
        spaceView = findViewById(R.id.space);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Hiding the spacer first keeps it from stretching the header, so the name and time report
        // their own widths.
        spaceView.setVisibility(GONE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        LinearLayout.LayoutParams timeParams = (LinearLayout.LayoutParams) timeView.getLayoutParams();
        // The header needs the time plus the name when shown, each with its margins, plus header
        // padding; e.g. time 40, margins 8, name 100 and padding 16 give 164.
        int requiredWidth = timeView.getMeasuredWidth() + timeParams.leftMargin + timeParams.rightMargin;
        if (nameView.getVisibility() != GONE) {
            LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) nameView.getLayoutParams();
            requiredWidth += nameView.getMeasuredWidth() + nameParams.leftMargin + nameParams.rightMargin;
        }

        requiredWidth = requiredWidth + (headerLayout.getPaddingLeft() + headerLayout.getPaddingRight());
        spaceView.setVisibility(VISIBLE);

        // The wider of header and message wins. The header is remeasured exactly at that width
        // with the spacer visible again, so the spacer fills any gap, while the height from the
        // first pass is kept.
        requiredWidth = Math.max(requiredWidth, messageView.getMeasuredWidth());
        headerLayout.measure(MeasureSpec.makeMeasureSpec(requiredWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        setMeasuredDimension(requiredWidth, getMeasuredHeight());
    }
}
