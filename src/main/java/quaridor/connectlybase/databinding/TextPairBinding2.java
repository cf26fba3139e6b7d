/*
 * Holds a pair of TextViews for a two-text layout and stores them as public final fields for
 * callers. TextPairImplBinding supplies the views and applies the font.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class TextPairBinding2 extends ViewDataBinding {
    public final TextView firstText;
    public final TextView secondText;

    protected TextPairBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView firstText, TextView secondText) {
        super(bindingComponent, root, localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
    }

}
