/*
 * Abstract base for a toolbar title binding. It exposes a title TextView, a subtitle TextView and
 * a CollapsingToolbarTitleView, each passed once by a subclass constructor and kept final.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ToolbarBaseBinding extends ViewDataBinding {
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    public final quaridor.connectlybase.ui.view.CollapsingToolbarTitleView titleView;
    /**
     * localFieldCount is forwarded unchanged, and ToolbarTitleBinding2 passes 0 because it
     * observes nothing.
     */
    protected ToolbarBaseBinding(DataBindingComponent bindingComponent, View root,
                int localFieldCount, android.widget.TextView titleText
                , android.widget.TextView subtitleText
                , quaridor.connectlybase.ui.view.CollapsingToolbarTitleView titleView
            ) {
            super(bindingComponent, root, localFieldCount);
            this.titleText = titleText;
            this.subtitleText = subtitleText;
            this.titleView = titleView;
    }
}
