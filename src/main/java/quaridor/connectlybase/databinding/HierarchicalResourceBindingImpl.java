/*
 * Turns five values into the look of a hierarchical list row. Each setter stores its value, sets
 * one dirty bit (title 0x1, description 0x2, type 0x4, amount 0x8, selected 0x10) and requests a
 * rebind; invalidateAll sets 0x20 for a full refresh. executeBindings snapshots the bits and
 * updates only the views whose inputs changed. These are the description text and its visibility,
 * a status label shown for type 9, a formatted amount in usernameText, selection colours, and
 * avatar padding that depends on both selected and title.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.TimeUtils2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HierarchicalResourceBindingImpl extends HierarchicalResourceBinding {

  private static final IncludedLayouts sIncludes = null;
  /**
   * Only three views are found by id. Slots 0 to 6 come from layout tags, for ten slots in all.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.frameVideo, 7);
    sViewsWithIds.put(R.id.videoImage, 8);
    sViewsWithIds.put(R.id.parentLayoutText, 9);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  private final TextView statusText;

  @NonNull
  private final LinearLayout backgroundLayout;

  // dirty flag
  private long dirtyFlags = -1;

  public HierarchicalResourceBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private HierarchicalResourceBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots follow the base constructor's parameter order: nameText is slot 5, usernameText slot 6
    // and descriptionText slot 4.
    super(bindingComponent, root, 0, (FrameLayout) bindings[7],
        (ImageView) bindings[2],
        (LinearLayout) bindings[9],
        (TextView) bindings[5],
        (TextView) bindings[6],
        (TextView) bindings[4],
        (ImageView) bindings[8]);

    avatar.setTag(null);

    rootLayout = (LinearLayout) bindings[0];
    rootLayout.setTag(null);

    backgroundLayout = (LinearLayout) bindings[1];
    backgroundLayout.setTag(null);

    statusText = (TextView) bindings[3];
    statusText.setTag(null);

    nameText.setTag(null);
    usernameText.setTag(null);
    descriptionText.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs the flags; 0x20 alone is enough because every mask tested in
      // executeBindings includes it.
      dirtyFlags = 0x20L;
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
    // amount and selected are unboxed by cast, so passing null or another type for those ids
    // throws. Unknown ids return false.
    if (BR.title == variableId) {
      setTitle((String) variable);
    } else if (BR.description == variableId) {
      setDescription((String) variable);
    } else if (BR.type == variableId) {
      setType((Integer) variable);
    } else if (BR.amount == variableId) {
      setAmount((Long) variable);
    } else if (BR.selected == variableId) {
      setSelected((Boolean) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setTitle(@Nullable String title) {
    this.title = title;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  public void setDescription(@Nullable String description) {
    this.description = description;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.description);
    super.requestRebind();
  }

  @Override
  public void setType(@Nullable Integer type) {
    this.type = type;
    synchronized (this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.type);
    super.requestRebind();
  }

  @Override
  public void setAmount(long amount) {
    this.amount = amount;
    synchronized (this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.amount);
    super.requestRebind();
  }

  @Override
  public void setSelected(boolean selected) {
    this.selected = selected;
    synchronized (this) {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.selected);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock, so a setter called during this pass sets bits
    // for the next pass rather than losing them.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    // Reads each field once, so every block below works from the same values.
    final String title = this.title;
    final String description = this.description;
    final Integer type = this.type;
    final long amount = this.amount;
    final boolean selected = this.selected;

    int descriptionVisibility = 0;
    int statusVisibility = 0;

    // date
    String date = null;

    // others
    int backgroundColor = 0;
    Drawable avatarDrawable = null;
    float avatarPadding = 0;

    // 0x22 fires on a description change or a full refresh. The high bits ORed into the local copy
    // only record which branch was taken. descriptionVisibility stays 0, which is View.VISIBLE,
    // unless the text is null or empty.
    if ((dirtyFlags & 0x22L) != 0) {
      boolean isDescriptionEmpty = TextUtils.isEmpty(description);
      if ((dirtyFlags & 0x22L) != 0) {
        if (isDescriptionEmpty) {
          dirtyFlags |= 0x200L;
        } else {
          dirtyFlags |= 0x100L;
        }
      }
      if (isDescriptionEmpty) {
        descriptionVisibility = View.GONE;
      }
    }

    if ((dirtyFlags & 0x24L) != 0) {
      // safeUnbox turns a null type into 0, so the status label is visible only when type is
      // exactly 9.
      boolean isForm = ViewDataBinding.safeUnbox(type) == 9;

      if ((dirtyFlags & 0x24L) != 0) {
        if (isForm) {
          dirtyFlags |= 0x2000L;
        } else {
          dirtyFlags |= 0x1000L;
        }
      }

      if (isForm) {
        statusVisibility = View.VISIBLE;
      } else {
        statusVisibility = View.GONE;
      }
    }

    // Runs only on an amount change or a full refresh; the resulting string goes to usernameText.
    if ((dirtyFlags & 0x28L) != 0) {
      date = TimeUtils2.formatDateAndTime(amount);
    }

    // 0x31 covers title, selected and full refresh, because avatar padding depends on title as
    // well as on selected. Bit 0x10000 is set only when selected is false, and it gates the title
    // check further down.
    if ((dirtyFlags & 0x31L) != 0) {
      if ((dirtyFlags & 0x30L) != 0) {
        if (selected) {
          dirtyFlags |= 0x80L;
          dirtyFlags |= 0x8000L;
        } else {
          dirtyFlags |= 0x40L;
          dirtyFlags |= 0x4000L;
        }
      }

      if ((dirtyFlags & 0x31L) != 0) {
        if (selected) {
          dirtyFlags |= 0x20000L;
        } else {
          dirtyFlags |= 0x10000L;
        }
      }

      // Example: selected true gives a transparent_black_20 row background and a
      // circle_primary_light avatar; false gives md_white and circle_primary.
      if ((dirtyFlags & 0x30L) != 0) {
        if (selected) {
          backgroundColor = getColorFromResource(backgroundLayout, R.color.transparent_black_20);
        } else {
          backgroundColor = getColorFromResource(backgroundLayout, R.color.md_white);
        }

        // setting avatar background
        if (selected) {
          avatarDrawable = getDrawableFromResource(avatar, R.drawable.circle_primary_light);
        } else {
          avatarDrawable = getDrawableFromResource(avatar, R.drawable.circle_primary);
        }
      }

    }

    // Example: with selected false and title "", 0x10000 is set and padding is twelve_dp, while
    // title "A" gives the zero dimension. When selected is true, this block is skipped.
    if ((dirtyFlags & 0x10000L) != 0) {
      boolean isTitleEmpty = TextUtils.isEmpty(title);
      if ((dirtyFlags & 0x10000L) != 0) {
        if (isTitleEmpty) {
          dirtyFlags |= 0x800L;
        } else {
          dirtyFlags |= 0x400L;
        }
      }

      if (isTitleEmpty) {
        avatarPadding = avatar.getResources().getDimension(R.dimen.twelve_dp);
      } else {
        avatarPadding = avatar.getResources().getDimension(R.dimen.zero);
      }
    }

    // Runs after the title check, so a selected row always gets eight_dp whatever its title.
    if ((dirtyFlags & 0x31L) != 0) {
      if (selected) {
        avatarPadding = avatar.getResources().getDimension(R.dimen.eight_dp);
      }
    }

    // Written only on a selected change or a full refresh, so a title change alone leaves the
    // backgrounds as they were.
    if ((dirtyFlags & 0x30L) != 0) {
      ViewBindingAdapter.setBackground(avatar, avatarDrawable);
      ViewBindingAdapter.setBackground(backgroundLayout, Converters.convertColorToDrawable(backgroundColor));
    }

    if ((dirtyFlags & 0x31L) != 0) {
      ViewBindingAdapter.setPadding(avatar, avatarPadding);
    }

    if ((dirtyFlags & 0x24L) != 0) {
      statusText.setVisibility(statusVisibility);
    }

    // Fonts depend on no variable, so only a full refresh applies them.
    if ((dirtyFlags & 0x20L) != 0) {
      FontBindings.setFont(nameText, "OpenSans-Regular.ttf");
      FontBindings.setFont(usernameText, "OpenSans-Regular.ttf");
      FontBindings.setFont(descriptionText, "OpenSans-Semibold.ttf");
    }

    if ((dirtyFlags & 0x28L) != 0) {
      TextViewBindingAdapter.setText(usernameText, date);
    }

    // Text and visibility change in the same pass, so an emptied description is cleared and hidden
    // together.
    if ((dirtyFlags & 0x22L) != 0) {
      TextViewBindingAdapter.setText(descriptionText, description);
      descriptionText.setVisibility(descriptionVisibility);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
