/*
 * Holds public final references to four views: a GifImageView, a Toolbar, a title TextView and a
 * VideoView. A subclass finds them and passes them in, and the constructor stores them after
 * giving ViewDataBinding the local field count.
 */
package quaridor.connectlybase.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import pl.droidsonroids.gif.GifImageView;

public abstract class GifVideoBaseBinding extends ViewDataBinding {

    // views
    public final GifImageView gifImage;

    public final Toolbar toolbar;

    public final TextView title;

    public final VideoView video;

    protected GifVideoBaseBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, GifImageView gifImage, Toolbar toolbar, TextView title,
            VideoView video) {
        super(bindingComponent, root, localFieldCount);
        this.gifImage = gifImage;
        this.toolbar = toolbar;
        this.title = title;
        this.video = video;
    }
}
