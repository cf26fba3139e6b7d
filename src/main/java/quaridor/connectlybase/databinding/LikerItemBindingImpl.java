/*
 * Shows one liker from a User object. setUser stores it, sets bit 0x1 and requests a rebind.
 * executeBindings reads the image URL, first name and display name to fill the initial, the name
 * text and a circular avatar. The name font is applied only on a full refresh, which is bit 0x2
 * from invalidateAll.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.ImageBindings;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LikerItemBindingImpl extends LikerItemBinding {

  private static final IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    // With no id map, mapBindings locates all four views, in slots 0 to 3, by their layout tags.
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  private final TextView nameText;

  // dirty flag
  private long dirtyFlags = -1;

  public LikerItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private LikerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1],
        (ImageView) bindings[2]);

    initialsText.setTag(null);

    rootLayout = (LinearLayout) bindings[0];
    rootLayout.setTag(null);

    nameText = (TextView) bindings[3];
    nameText.setTag(null);

    avatar.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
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
    if (BR.user == variableId) {
      // A value of another type for BR.user fails the cast; null is accepted and clears the row on
      // the next pass.
      setUser((User) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setUser(@Nullable User user) {
    this.user = user;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.user);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock, so a setUser call during this pass sets a bit
    // for the next one.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    final User user = this.user;

    String imageUrl = null;
    String firstName = null;
    String displayName = null;

    // initials
    String upperText = null;
    String fullInitials = null;

    // A null user leaves all three strings null, which clears both texts and passes a null URL to
    // loadCircleImageUrl.
    if ((dirtyFlags & 0x3L) != 0) {
      if (user != null) {
        imageUrl = user.getImageUrl();
        firstName = user.getFirstName();
        displayName = user.getDisplayName();
      }

      // Example: firstName "maria" gives "m" and then "M". A null or empty first name gives null,
      // so the initials text is cleared.
      upperText = (firstName != null && !firstName.isEmpty()) ? firstName.substring(0, 1) : null;
      fullInitials = (upperText != null) ? upperText
          .toUpperCase() : null;
    }

    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(initialsText, fullInitials);
      TextViewBindingAdapter.setText(nameText, displayName);
      ImageBindings.loadCircleImageUrl(avatar, imageUrl);
    }

    // The font depends on no variable, so it is set only when bit 0x2 from invalidateAll is
    // present.
    if ((dirtyFlags & 0x2L) != 0) {
      FontBindings.setFont(nameText, "OpenSans-Regular.ttf");
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
