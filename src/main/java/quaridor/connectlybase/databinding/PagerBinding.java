package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import quaridor.connectlybase.data.api.model.User;

/**
 * Binding for the activity_preview_image layout: the views and variables its screen uses.
 */
public abstract class PagerBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final ViewPager pager;
    public final TextView titleText;
    public final ImageView photoView;
    public final LinearLayout captionLayout;
    @Bindable
    protected Object mCaption;
    @Bindable
    protected boolean mSelf;
    @Bindable
    protected User mUser;
    @Bindable
    protected Object mTimestamp;
    @Bindable
    protected int mMediaType;

    protected PagerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , ViewPager pager
            , TextView titleText
            , ImageView photoView
            , LinearLayout captionLayout) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.pager = pager;
        this.titleText = titleText;
        this.photoView = photoView;
        this.captionLayout = captionLayout;
    }

    public abstract void setCaption(Object caption);

    public Object getCaption() {
        return mCaption;
    }

    public abstract void setSelf(boolean self);

    public boolean getSelf() {
        return mSelf;
    }

    public abstract void setUser(User user);

    public User getUser() {
        return mUser;
    }

    public abstract void setTimestamp(Object timestamp);

    public Object getTimestamp() {
        return mTimestamp;
    }

    public abstract void setMediaType(int mediaType);

    public int getMediaType() {
        return mMediaType;
    }

    public static PagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PagerBinding>inflate(inflater, R.layout.activity_preview_image, root, attachToRoot, bindingComponent);
    }

    public static PagerBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<PagerBinding>inflate(inflater, R.layout.activity_preview_image, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static PagerBinding bind(View view) {
        return DataBindingUtil.<PagerBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
