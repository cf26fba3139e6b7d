/*
 * Declares the link preview layout's views and the state a subclass binds to them: a link message,
 * progress and error flags, plus three more flags with an m prefix. The constructor stores each
 * located view in a public final field, and the abstract setters are how callers push state so the
 * concrete layout can rebind.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.data.api.model.message.LinkMessage;
import quaridor.connectlybase.ui.view.SquareImageView;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class LinkPreviewBaseBinding extends ViewDataBinding {
    public final android.support.v7.widget.CardView card;
    /**
     * These three flags are set through setEmbedded, setPrimaryFlag and setSecondaryFlag.
     */
    @android.databinding.Bindable
    protected boolean mEmbedded;
    @android.databinding.Bindable
    protected boolean mPrimaryFlag;
    @android.databinding.Bindable
    protected boolean mSecondaryFlag;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView description;
    @NonNull
    public final SquareImageView thumbnail;
    @NonNull
    public final TextView url;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final FrameLayout frame;
    /**
     * Message, progress and error state are protected so a subclass can read them during a rebind.
     */
    @Bindable
    protected LinkMessage message;
    @Bindable
    protected boolean inProgress;
    @Bindable
    protected boolean hasError;

    /**
     * Three arguments are TextViews (title, description, url), so their order matters: a swap
     * still compiles but binds the wrong view.
     */
    protected LinkPreviewBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView icon
        , LinearLayout container
        , TextView title
        , TextView description
        , SquareImageView thumbnail
        , TextView url
        , ProgressBar progress
        , FrameLayout frame
            , android.support.v7.widget.CardView card) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.container = container;
        this.title = title;
        this.description = description;
        this.thumbnail = thumbnail;
        this.url = url;
        this.progress = progress;
        this.frame = frame;
        this.card = card;
    }
    /**
     * Each concrete layout decides how a new message, progress or error value changes its views.
     */
    public abstract void setMessage(@Nullable LinkMessage message);
    public abstract void setInProgress(boolean inProgress);
    public abstract void setHasError(boolean hasError);

    public abstract void setEmbedded(boolean embedded);
    public abstract void setPrimaryFlag(boolean primaryFlag);
    public abstract void setSecondaryFlag(boolean secondaryFlag);

}
