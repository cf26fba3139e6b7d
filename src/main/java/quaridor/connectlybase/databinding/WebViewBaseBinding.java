/*
 * Holds public final references to a web screen's action Button, Toolbar, title TextView and
 * WebView. A subclass passes the views in, and the constructor stores them after giving
 * ViewDataBinding the local field count.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

public abstract class WebViewBaseBinding extends ViewDataBinding {

    // views
    public final Button actionButton;

    public final Toolbar toolbar;

    public final TextView title;

    public final WebView webView;

    protected WebViewBaseBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, Button actionButton, Toolbar toolbar, TextView title,
            WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.toolbar = toolbar;
        this.title = title;
        this.webView = webView;
    }
}
