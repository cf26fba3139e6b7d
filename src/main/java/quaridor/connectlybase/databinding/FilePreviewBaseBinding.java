package quaridor.connectlybase.databinding;

import android.view.View;

import quaridor.connectlybase.R;

/**
 * Binding for the file preview layout, exposing its icon.
 */
public abstract class FilePreviewBaseBinding extends android.databinding.ViewDataBinding {
    public final android.widget.ImageView icon;
    protected FilePreviewBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView icon
        ) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
    }
    /**
     * Uses the default binding component.
     */
    public static FilePreviewBaseBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FilePreviewBaseBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, so the caller must add the root itself.
        return android.databinding.DataBindingUtil.<FilePreviewBaseBinding>inflate(inflater, R.layout.layout_file_preview, null, false, bindingComponent);
    }

}
