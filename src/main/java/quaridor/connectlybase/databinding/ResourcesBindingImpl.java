/*
 * Concrete binding for the resources layout: it maps ten view slots, hands nine of them to
 * ResourcesBinding and keeps the root CoordinatorLayout. With no variables, its binding work is
 * font setup. invalidateAll sets bit 0x1 and requestRebind schedules a pass. executeBindings then
 * applies Lato to the title and OpenSans to the subtitle and empty text.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.ui.view.RecyclerViewEmptySupport;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ResourcesBindingImpl extends ResourcesBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Ids fill slots 4 to 9; slots 1 to 3 are the tagged text views and slot 0 is the root, so
    // mapBindings is given a size of 10.
    sViewsWithIds.put(R.id.rootLayout, 4);
    sViewsWithIds.put(R.id.toolbarRootLayout, 5);
    sViewsWithIds.put(R.id.toolbar, 6);
    sViewsWithIds.put(R.id.resourcesLayout, 7);
    sViewsWithIds.put(R.id.swipeRefreshLayout, 8);
    sViewsWithIds.put(R.id.resources, 9);
  }

  // views
  @NonNull
  private final CoordinatorLayout mboundView0;

  /**
   * Starts at -1 so every bit reads dirty until the constructor's invalidateAll sets it to 0x1.
   */
  private long mDirtyFlags = -1L;

  public ResourcesBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ResourcesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {    super(bindingComponent, root, 0, (TextView) bindings[3],
        (TextView) bindings[2],
        (RecyclerViewEmptySupport) bindings[9],
        (FrameLayout) bindings[7],
        (LinearLayout) bindings[4],
        (SwipeRefreshLayout) bindings[8],
        (Toolbar) bindings[6],
        (LinearLayout) bindings[5],
        (TextView) bindings[1]
        );
    // Clears the tags mapBindings used to locate these views; the views found by id keep their
    // ids.
    this.emptyText.setTag(null);
    this.subtitleText.setTag(null);
    this.mboundView0 = (CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables exist: every id returns true and nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }


  @Override
  @SuppressWarnings("unchecked")
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and reset under the lock, so an invalidateAll that arrives during the pass sets
      // the bit again for a later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only the full-invalidation bit exists here, so fonts are applied on the first pass after
    // construction and again after each invalidateAll.
    if ((dirtyFlags & 0x1L) != 0) {

        FontBindings.setFont(this.emptyText, "OpenSans-Regular.ttf");
        FontBindings.setFont(this.subtitleText, "OpenSans-Regular.ttf");
        FontBindings.setFont(this.titleText, "Lato-Regular.ttf");
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
