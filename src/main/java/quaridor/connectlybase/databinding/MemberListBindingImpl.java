/*
 * Concrete binding for the member list layout: it maps eight view slots, passes seven of them to
 * GroupSubscriberBinding and keeps the root CoordinatorLayout itself. The layout has no variables.
 * Its only binding pass is triggered by invalidateAll setting bit 0x1, and it applies fonts to the
 * title, subscriber-count and footer texts.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MemberListBindingImpl extends GroupSubscriberBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Ids fill slots 4 to 7; slots 1 to 3 are the tagged text views and slot 0 is the root, which
    // gives the array size of 8 used below.
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.recyclerView, 5);
    sViewsWithIds.put(R.id.emptyMember, 6);
    sViewsWithIds.put(R.id.progressBar, 7);
  }

  // views
  @NonNull
  private final CoordinatorLayout mboundView0;

  /**
   * Starts at -1 so every bit reads dirty until the constructor's invalidateAll sets it to 0x1.
   */
  private long mDirtyFlags = -1L;

  public MemberListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private MemberListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0,
        (TextView) bindings[6],
        (TextView) bindings[3],
        (TextView) bindings[2],
        (ProgressBar) bindings[7],
        (RecyclerView) bindings[5],
        (Toolbar) bindings[4],
        (TextView) bindings[1]
        );
    this.mboundView0 = (CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the tags that mapBindings used to find these views.
    this.subscriberCount.setTag(null);
    this.titleText.setTag(null);
    this.footerText.setTag(null);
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
    // The layout declares no variables: any id is answered with true and nothing is stored.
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
    // Bit 0x1 is set only by invalidateAll, so fonts are applied on the first pass after
    // construction and after any later full invalidation.
    if ((dirtyFlags & 0x1L) != 0) {

        FontBindings.setFont(this.footerText, "Lato-Regular.ttf");
        FontBindings.setFont(this.subscriberCount, "OpenSans-Regular.ttf");
        FontBindings.setFont(this.titleText, "OpenSans-Regular.ttf");
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
