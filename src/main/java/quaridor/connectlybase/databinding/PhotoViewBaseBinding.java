/*
 * Holds the photo view, toolbar and title text of a photo viewer layout as public final fields;
 * the constructor stores them after ViewDataBinding is set up with the root and the observed-field
 * count.
 */
package quaridor.connectlybase.databinding;

import android.view.View;

public abstract class PhotoViewBaseBinding extends android.databinding.ViewDataBinding {

    public final uk.co.senab.photoview.PhotoView photoView;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView titleText;
    protected PhotoViewBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , uk.co.senab.photoview.PhotoView photoView
        , android.support.v7.widget.Toolbar toolbar
        , android.widget.TextView titleText
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.photoView = photoView;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }
}
