/*
 * Binding adapters that move a view within its parent based on layout attributes. One sets left or
 * right gravity, and three each set a single margin while keeping the other three.
 */
package quaridor.connectlybase.util;

import android.databinding.BindingAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LayoutBindings {
    @BindingAdapter("bind:align_right")
    public static void setAlignRight(View view, boolean isAlignRight) {
        // Works only when the parent gives FrameLayout params, since other params throw
        // ClassCastException; gravity is replaced outright, so any vertical gravity set earlier is
        // dropped.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.gravity = isAlignRight? Gravity.RIGHT : Gravity.LEFT;
        view.setLayoutParams(layoutParams);
    }

    @BindingAdapter("bind:android:layout_marginLeft")
    public static void setMarginLeft(View view, float leftMargin) {
        final ViewGroup.MarginLayoutParams marginParams =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The float is truncated toward zero, so 12.7 becomes 12; the other three margins are
        // copied from the current params.
        marginParams.setMargins((int) leftMargin,  marginParams.topMargin, marginParams.rightMargin, marginParams.bottomMargin);
        // Setting the params back makes the view lay out again with the new margin.
        view.setLayoutParams(marginParams);
    }

    @BindingAdapter("bind:android:layout_marginTop")
    public static void setMarginTop(View view, float topMargin) {
        final ViewGroup.MarginLayoutParams marginParams =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Same pattern as setMarginLeft applied to the top margin; params must be
        // MarginLayoutParams.
        marginParams.setMargins(marginParams.leftMargin, (int)topMargin, marginParams.rightMargin, marginParams.bottomMargin);
        view.setLayoutParams(marginParams);
    }

    @BindingAdapter("bind:android:layout_marginRight")
    public static void setMarginRight(View view, float rightMargin) {
        final ViewGroup.MarginLayoutParams marginParams =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Same pattern for the right margin, with the same truncation and cast requirement.
        marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin, (int)rightMargin, marginParams.bottomMargin);
        view.setLayoutParams(marginParams);
    }
}
