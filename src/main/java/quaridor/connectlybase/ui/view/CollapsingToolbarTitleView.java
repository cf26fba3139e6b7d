/*
 * A LinearLayout that holds a title and a subtitle TextView, found by id once inflation finishes.
 * setTitle and setSubTitle share bindText, which hides a TextView when its text is empty and shows
 * it with the text otherwise. Both setters must be called after onFinishInflate, since the
 * TextView fields are assigned only there.
 */
package quaridor.connectlybase.ui.view;

import quaridor.connectlybase.R;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CollapsingToolbarTitleView extends LinearLayout {
    TextView titleView;
    TextView subTitleView;

    public CollapsingToolbarTitleView(Context context) {
        super(context);
    }

    public CollapsingToolbarTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsingToolbarTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public CollapsingToolbarTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.collapsingToolbarTitle);
        subTitleView = (TextView) findViewById(R.id.collapsingToolbarSubTitle);
    }

    public void setTitle(String text) {
        bindText(titleView, text);
    }

    public void setSubTitle(String text) {
        bindText(subTitleView, text);
    }

    private void bindText(TextView textView, String text) {
        // Both null and "" count as empty; the earlier text stays in the hidden view, because it
        // is not cleared.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }
}
