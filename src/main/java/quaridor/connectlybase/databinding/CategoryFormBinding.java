/*
 * Binds a form screen's views onto the fields of ActivityFormBinding and applies fixed styling to
 * them. The constructor resolves the views from the inflated root, clears their lookup tags and
 * marks everything dirty. executeBindings then tints submitButton and sets three fonts. The class
 * holds no bindable variables, so dirtyFlags only ever carries the full-refresh bit 0x1, and the
 * styling runs again only after invalidateAll.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.ImageBindings;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.apmem.tools.layouts.FlowLayout;

public class CategoryFormBinding extends ActivityFormBinding {
  private static final IncludedLayouts sIncludes = null;
  /**
   * Maps four view ids to slots 5 to 8 of the bindings array. Slots 0 to 4 are filled from layout
   * tags instead, giving nine slots in all.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 5);
    sViewsWithIds.put(R.id.layoutName, 6);
    sViewsWithIds.put(R.id.categories, 7);
    sViewsWithIds.put(R.id.btnSave, 8);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  private final TextView titleText;

  // dirty flag
  private long dirtyFlags = -1;

  public CategoryFormBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private CategoryFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the order of the superclass constructor's parameters; a slot holding a
    // different view type fails the cast at construction.
    super(bindingComponent, root, 0, (ImageView) bindings[4],
        (Button) bindings[8],
        (FlowLayout) bindings[7],
        (TextInputLayout) bindings[6],
        (EditText) bindings[2],
        (Toolbar) bindings[5],
        (TextView) bindings[1]);

    // Clears the tags that mapBindings used to find these views; the id-mapped views in slots 5 to
    // 8 need no clearing.
    submitButton.setTag(null);

    rootLayout = (LinearLayout) bindings[0];
    rootLayout.setTag(null);

    titleText = (TextView) bindings[3];
    titleText.setTag(null);

    titleInput.setTag(null);
    addCategoryButton.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any variable id and stores nothing, because this class has no variable fields.
    return true;
  }

  @Override
  protected void executeBindings() {
    // Copies and zeroes the flags under the lock, so a rebind requested while this runs is kept
    // for the next pass rather than lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    if ((dirtyFlags & 0x1L) != 0) {
      ImageBindings.setTint(submitButton, getColorFromResource(submitButton, R.color.grey_600));

      FontBindings.setFont(titleText, "OpenSans-Regular.ttf");
      FontBindings.setFont(titleInput, "OpenSans-Regular.ttf");
      FontBindings.setFont(addCategoryButton, "Lato-Regular.ttf");
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
