/*
 * Abstract binding for a poll results row that only exposes its located views: the question,
 * option, vote count, percentage and total labels, plus the enclosing layout. It declares no
 * bindable variables, so any content is set by callers directly on these fields.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PollAggregationBinding extends ViewDataBinding {
    public final TextView questionText;
    public final TextView votesText;
    public final TextView percentText;
    public final LinearLayout pollAndAggregationLayout;
    public final TextView optionText;
    public final TextView totalText;

    protected PollAggregationBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView questionText, TextView votesText, TextView percentText, LinearLayout pollAndAggregationLayout, TextView optionText, TextView totalText) {
        super(bindingComponent, root, localFieldCount);
        this.questionText = questionText;
        this.votesText = votesText;
        this.percentText = percentText;
        this.pollAndAggregationLayout = pollAndAggregationLayout;
        this.optionText = optionText;
        this.totalText = totalText;
    }
}
