/*
 * Renders a join-form field row. setLastName and setFirstName each set a dirty bit (0x1 and 0x2)
 * and request a rebind, and invalidateAll sets 0x4. executeBindings then formats both names
 * through the field_text string resource into fullNameText. On a full refresh only, it also tints
 * the field icon grey.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class JoinFormFieldBindingImpl extends JoinFormFieldBinding {

  private static final IncludedLayouts sIncludes = null;
  /**
   * Only the delete view is found by id, in slot 3; the root, icon and name text come from tags in
   * slots 0 to 2.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.delete, 3);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  private final TextView fullNameText;

  // dirty flag
  private long dirtyFlags = -1;

  public JoinFormFieldBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private JoinFormFieldBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[3],
        (ImageView) bindings[1]);

    fieldIcon.setTag(null);

    rootLayout = (LinearLayout) bindings[0];
    rootLayout.setTag(null);

    fullNameText = (TextView) bindings[2];
    fullNameText.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 lies in both masks that executeBindings tests, so a full refresh redoes the text and
      // the tint.
      dirtyFlags = 0x4L;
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
    if (BR.lastName == variableId) {
      setLastName((String) variable);
    } else if (BR.firstName == variableId) {
      setFirstName((String) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setLastName(@Nullable String lastName) {
    this.lastName = lastName;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.lastName);
    super.requestRebind();
  }

  @Override
  public void setFirstName(@Nullable String firstName) {
    this.firstName = firstName;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.firstName);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock, so a name set during this pass triggers a
    // further pass instead of being dropped.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    final String lastName = this.lastName;
    final String firstName = this.firstName;

    String fullName = null;

    // 0x7 means any name change or a full refresh. Both names are always formatted together, so
    // changing one reformats the text with the other's current value.
    if ((dirtyFlags & 0x7L) != 0) {
      fullName = fullNameText.getResources().getString(R.string.field_text, firstName, lastName);
    }

    if ((dirtyFlags & 0x4L) != 0) {
      // The check limits setColorFilter to build SDK 8 and above; on lower values, the icon is
      // left untinted.
      if (getBuildSdkInt() >= 8) {
        fieldIcon.setColorFilter(getColorFromResource(fieldIcon, R.color.grey_500));
      }
    }

    if ((dirtyFlags & 0x7L) != 0) {
      TextViewBindingAdapter.setText(fullNameText, fullName);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
