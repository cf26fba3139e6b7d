/*
 * Holds the form layout's views as public final fields that a subclass fills once through the
 * constructor. FormBinding supplies them from its bindings array.
 */
package quaridor.connectlybase.databinding;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class FormBindingBase extends android.databinding.ViewDataBinding {
    public final LinearLayout formLayout;
    public final LinearLayout fieldContainer;
    public final Toolbar toolbar;
    public final TextView subtitleText, titleView;
    /**
     * Takes subtitleText before titleView. FormBinding passes slot 2 as the subtitle and slot 1 as
     * the title.
     */
    protected FormBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout formLayout
            , LinearLayout fieldContainer
            , Toolbar toolbar
            , TextView subtitleText,
              TextView titleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.formLayout = formLayout;
        this.fieldContainer = fieldContainer;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.subtitleText = subtitleText;
    }
}
