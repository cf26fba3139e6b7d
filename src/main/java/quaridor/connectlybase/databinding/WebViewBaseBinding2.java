package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

/**
 * Binding for the activity_web_url layout: the views and variables its screen uses.
 */
public abstract class WebViewBaseBinding2 extends ViewDataBinding {
    public final WebView webView;
    public final Button backButton;

    protected WebViewBaseBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
            , WebView webView
            , Button backButton) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
        this.backButton = backButton;
    }

    public static WebViewBaseBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static WebViewBaseBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<WebViewBaseBinding2>inflate(inflater, R.layout.activity_web_url, root, attachToRoot, bindingComponent);
    }

    public static WebViewBaseBinding2 inflate(LayoutInflater inflater) {
        return DataBindingUtil.<WebViewBaseBinding2>inflate(inflater, R.layout.activity_web_url, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static WebViewBaseBinding2 bind(View view) {
        return DataBindingUtil.<WebViewBaseBinding2>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
