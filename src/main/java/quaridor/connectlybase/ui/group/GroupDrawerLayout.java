package quaridor.connectlybase.ui.group;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * Root of the group chat screens; the group navigation panel slides in from the end.
 */
public class GroupDrawerLayout extends DrawerLayout {
    public GroupDrawerLayout(Context context) {
        super(context);
    }

    public GroupDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
