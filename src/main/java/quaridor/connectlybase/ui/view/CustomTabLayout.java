/*
 * A TabLayout that draws each tab's text in the bold Open Sans typeface from the app's assets.
 * Every constructor loads the typeface, and addTab finds the view of the newly added tab and
 * applies the typeface to each of its TextView children.
 */
package quaridor.connectlybase.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CustomTabLayout extends TabLayout {
    private Typeface typeface;

    public CustomTabLayout(Context context) {
        super(context);
        loadTypeface();
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTypeface();
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadTypeface();
    }

    private void loadTypeface() {
        // Loaded by asset file name; createFromAsset throws if that file is not among the app's
        // assets.
        typeface = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Bold.ttf");
    }

    @Override
    public void addTab(Tab tab) {
        super.addTab(tab);
        // The tab strip is taken to be this layout's first child, and the new tab's view is the
        // strip child at the tab's position, which matches the view structure TabLayout builds.
        ViewGroup mainView = (ViewGroup) getChildAt(0);
        ViewGroup tabView = (ViewGroup) mainView.getChildAt(tab.getPosition());
        int size = tabView.getChildCount();
        for (int i = 0; i < size; i++) {
            View childAt = tabView.getChildAt(i);
            if (childAt instanceof TextView) {
                ((TextView) childAt).setTypeface(typeface, Typeface.NORMAL);
            }
        }
    }
}
