/*
 * Declares the view fields and bindable variables of a hierarchical resource list row and leaves
 * the setters to a subclass. Callers inflate through the static methods, which hand
 * R.layout.list_item_hirerachical_resource to DataBindingUtil and get back the binding it creates
 * for that layout. They then push values through the abstract setters. In
 * HierarchicalResourceBindingImpl, each setter marks a dirty bit and requests a rebind.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class HierarchicalResourceBinding extends ViewDataBinding {
  // views
  @NonNull
  public final ImageView avatar;
  @NonNull
  public final LinearLayout parentLayout;
  @NonNull
  public final TextView nameText;
  @NonNull
  public final TextView usernameText;
  @NonNull
  public final TextView descriptionText;
  @NonNull
  public final ImageView videoImage;

  // variables
  @Bindable
  protected String title;
  @Bindable
  protected String description;
  @Bindable
  protected Integer type;
  /**
   * As a primitive, amount starts at 0 rather than null, so the implementation formats 0 until a
   * value is set.
   */
  @Bindable
  protected long amount;
  @Bindable
  protected boolean selected;

  @NonNull
  public final FrameLayout frameVideo;

  /**
   * localFieldCount is the number of observable fields the subclass watches;
   * HierarchicalResourceBindingImpl passes 0.
   */
  protected HierarchicalResourceBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, FrameLayout frameVideo,
      ImageView avatar, LinearLayout parentLayout,
      TextView nameText, TextView usernameText,
      TextView descriptionText, ImageView videoImage) {
    super(bindingComponent, root, localFieldCount);
    this.frameVideo = frameVideo;
    this.avatar = avatar;
    this.parentLayout = parentLayout;
    this.nameText = nameText;
    this.usernameText = usernameText;
    this.descriptionText = descriptionText;
    this.videoImage = videoImage;
  }

  @NonNull
  public static HierarchicalResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default component set through DataBindingUtil, which is null when
    // none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HierarchicalResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot has LayoutInflater's meaning: when true, the inflated row is added to root at
    // once.
    return DataBindingUtil.<HierarchicalResourceBinding>inflate(inflater, R.layout.list_item_hirerachical_resource, root,
        attachToRoot, component);
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setDescription(@Nullable String description);

  public abstract void setType(@Nullable Integer type);

  public abstract void setAmount(long amount);

  public abstract void setSelected(boolean selected);
}
