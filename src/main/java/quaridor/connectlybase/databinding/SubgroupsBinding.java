/*
 * Declares the abstract binding for a subgroup list screen. It holds final references to the title
 * and subtitle text views, the swipe-refresh layout, the toolbar and the RecyclerViewEmptySupport
 * list, all resolved by a subclass and passed in once through the constructor.
 */
package quaridor.connectlybase.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;

public abstract class SubgroupsBinding extends ViewDataBinding {

  // views
  @NonNull
  public final android.widget.TextView titleView;
  @NonNull
  public final quaridor.connectlybase.ui.view.RecyclerViewEmptySupport subgroupList;
  @NonNull
  public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
  @NonNull
  public final android.support.v7.widget.Toolbar toolbar;
  @NonNull
  public final android.widget.TextView subtitleView;

  /**
   * Stores the views exactly as passed. The argument order must match the subclass call, because
   * the two TextViews could be swapped without any type error.
   */
  protected SubgroupsBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
    , android.widget.TextView titleView
    , quaridor.connectlybase.ui.view.RecyclerViewEmptySupport subgroupList
    , android.support.v4.widget.SwipeRefreshLayout refreshLayout
    , android.support.v7.widget.Toolbar toolbar
    , android.widget.TextView subtitleView
  ) {
    super(bindingComponent, root, localFieldCount);
    this.titleView = titleView;
    this.subgroupList = subgroupList;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.subtitleView = subtitleView;
  }

}
