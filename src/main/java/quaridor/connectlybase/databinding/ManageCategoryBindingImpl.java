/*
 * Resolves the manage-category row's views and does no binding work. All three child views are
 * found by id, and the outer root is kept privately. executeBindings only consumes the dirty
 * flags, so a requested rebind changes no view.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ManageCategoryBindingImpl extends ManageCategoryBinding  {

  private static final IncludedLayouts sIncludes = null;
  /**
   * The ids map to slots 1 to 3; slot 0, the root container, is found by its tag.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rootLayout, 1);
    sViewsWithIds.put(R.id.category, 2);
    sViewsWithIds.put(R.id.delete, 3);
  }
  // views
  @NonNull
  private final LinearLayout containerLayout;
  // dirty flag
  private  long dirtyFlags = -1;
  public ManageCategoryBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ManageCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (ImageView) bindings[3]
        , (LinearLayout) bindings[1]
        );
    this.containerLayout = (LinearLayout) bindings[0];
    // Only the root's tag is cleared, because the child views were located by id rather than by
    // tag.
    this.containerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Returns true for any id even though nothing is stored, because this binding has no
      // variables.
      return true;
  }

  @Override
  protected void executeBindings() {
    // Zeroing the flags is the whole pass; it makes hasPendingBindings report false afterwards.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
