/*
 * Abstract data-binding holder for the resources screen, with no bindable variables. It stores
 * final references to the toolbar, the title and subtitle texts, the resource list with its
 * swipe-to-refresh wrapper, and the empty-state text. A subclass finds these views and passes them
 * to the constructor.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.ui.view.RecyclerViewEmptySupport;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ResourcesBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyText;

  /**
   * The list uses the project's own RecyclerViewEmptySupport type; the subclass fills it with the
   * view mapped under the resources id.
   */
  @NonNull
  public final RecyclerViewEmptySupport resourceList;

  @NonNull
  public final FrameLayout resourcesLayout;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarRootLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Parameters arrive in the subclass's slot order, not the field order above; two LinearLayouts
   * and three TextViews share types, so only their position tells them apart.
   */
  protected ResourcesBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView emptyText, TextView subtitleText,
      RecyclerViewEmptySupport resourceList, FrameLayout resourcesLayout, LinearLayout rootLayout,
      SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar, LinearLayout toolbarRootLayout,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyText = emptyText;
    this.subtitleText = subtitleText;
    this.resourceList = resourceList;
    this.resourcesLayout = resourcesLayout;
    this.rootLayout = rootLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.toolbarRootLayout = toolbarRootLayout;
    this.titleText = titleText;
  }
}
