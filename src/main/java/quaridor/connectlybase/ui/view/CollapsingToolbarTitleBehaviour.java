package quaridor.connectlybase.ui.view;

import quaridor.connectlybase.R;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Moves and shrinks the title view as the AppBarLayout it depends on collapses.
 */
public class CollapsingToolbarTitleBehaviour extends CoordinatorLayout.Behavior {
    private Context context;
    private int startMarginLeft;
    private int endMarginLeft;
    private int startMarginBottom;
    private int endMarginRight;
    private TextView titleView;
    /**
     * The text is set once at maxTextSize and then only scaled, so the smallest scale is 20/24,
     * about 0.833.
     */
    private int minTextSize = 20;
    private int maxTextSize = 24;
    private boolean titleHidden;

    public CollapsingToolbarTitleBehaviour(Context context, AttributeSet attributeSet) {
        this.context = context;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependsOnAppBar(parent, (CollapsingToolbarTitleView) child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return updateTitle(parent, (CollapsingToolbarTitleView)  child, dependency);
    }

    public boolean dependsOnAppBar(CoordinatorLayout parent, CollapsingToolbarTitleView child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    /**
     * Runs on every app bar movement. collapsedFraction is how far the bar is collapsed, for
     * example y = -150 with a scroll range of 300 gives collapsedFraction = 0.5.
     */
    public boolean updateTitle(CoordinatorLayout parent, CollapsingToolbarTitleView child, View dependency) {
        loadDimensions(child, dependency);
        int appBarTotalScrollRange = ((AppBarLayout) dependency).getTotalScrollRange();
        // Fraction of the app bar that has been collapsed, 0 (expanded) to 1 (collapsed)
        float collapsedFraction = (Math.abs(dependency.getY()) / (float) appBarTotalScrollRange);
        if (titleView == null) {
            titleView = (TextView) child.findViewById(R.id.collapsingToolbarTitle);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, maxTextSize);
            // The left pivot keeps the text anchored at its start while it scales. The pivot is
            // also moved 50 px down.
            titleView.setPivotX(0);
            titleView.setPivotY(titleView.getPivotY() + 50);
        }
        // Scale falls from 1 at collapsedFraction = 0 toward 0.5 at collapsedFraction = 1 and is
        // clamped at 20/24. For example, collapsedFraction = 0.2 gives 0.9, and from
        // collapsedFraction ≈ 0.33 onward the clamp applies.
        float scale = 1.0F - collapsedFraction / 2.0F;
        if (scale < ((float) minTextSize/(float) maxTextSize)) {
            titleView.setScaleX(((float) minTextSize / (float) maxTextSize));
            titleView.setScaleY(((float) minTextSize / (float) maxTextSize));
        } else {
            titleView.setScaleX(scale);
            titleView.setScaleY(scale);
        }
        // The view starts at the bottom of the app bar, less its height and the bottom margin. As
        // collapsedFraction reaches 1 it rises by half the gap between the action bar height and
        // its own height, and the bottom margin fades to zero.
        float childPosition = dependency.getHeight() + dependency.getY() - child.getHeight()
                - (getActionBarHeight() - child.getHeight()) * collapsedFraction / 2.0F
                - startMarginBottom * (1.0F - collapsedFraction);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // The left margin grows linearly from startMarginLeft to startMarginLeft + endMarginLeft.
        params.leftMargin = (int) (endMarginLeft * collapsedFraction) + startMarginLeft;
        params.rightMargin = endMarginRight;
        child.setLayoutParams(params);
        child.setY(childPosition);
        // Below API 21 the title is removed when fully collapsed and shown again as soon as
        // expansion starts. titleHidden avoids repeating the visibility calls.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (titleHidden && (collapsedFraction < 1.0F)) {
                child.setVisibility(View.VISIBLE);
                titleHidden = false;
            } else if (!titleHidden && (collapsedFraction == 1.0F)) {
                child.setVisibility(View.GONE);
                titleHidden = true;
            }
        }
        return true;
    }

    /**
     * Zero means "not loaded yet", so a dimension that resolves to 0 is read again on every
     * update.
     */
    private void loadDimensions(CollapsingToolbarTitleView child, View dependency) {
        if (startMarginLeft == 0) {
            startMarginLeft = context.getResources().getDimensionPixelOffset(R.dimen.collapsing_toolbar_title_start_margin_left);
        }
        if (endMarginLeft == 0) {
            endMarginLeft = context.getResources().getDimensionPixelOffset(R.dimen.collapsing_toolbar_title_end_margin_left);
        }
        if (startMarginBottom == 0) {
            startMarginBottom = context.getResources().getDimensionPixelOffset(R.dimen.collapsing_toolbar_title_start_margin_bottom);
        }
        if (endMarginRight == 0) {
            endMarginRight = context.getResources().getDimensionPixelOffset(R.dimen.collapsing_toolbar_title_end_margin_right);
        }
    }

    /**
     * Returns 0 when the theme defines no actionBarSize.
     */
    public int getActionBarHeight() {
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        } else {
            return 0;
        }
    }
}
