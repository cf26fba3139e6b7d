/*
 * Concrete binding for the media grid item: setters for position, count and timestamp store the
 * value, set a bit in mDirtyFlags and request a rebind, and executeBindings turns those bits into
 * view updates. Bits 0x1, 0x2 and 0x4 mark position, count and timestamp, while 0x8 marks a full
 * refresh; masks such as 0x9 or 0xb join a variable's bit with 0x8 so one check covers both.
 * Higher bits are set only in the local copy during a pass, to record which branch of each
 * condition was taken. Position picks the layout variant, count feeds the info text and extra
 * images, and timestamp feeds the duration overlay.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.ui.view.SquareImageView;
import quaridor.connectlybase.util.FileUtils;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MediaGroupItemBindingImpl extends MediaGroupItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views with ids R.id.image and R.id.selectedView are found by id and placed in slots 9
        // and 10, which become imageOne and viewSelected.
        sViewsWithIds.put(R.id.image, 9);
        sViewsWithIds.put(R.id.selectedView, 10);
    }

    private final FrameLayout container;
    private final TextView extraText;
    private final ImageView checkIcon;

    private long mDirtyFlags = -1L;

    public MediaGroupItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private MediaGroupItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields, so onFieldChange below never has work to do.
        super(bindingComponent, root, 0
                , (TextView) bindings[8]
                , (SquareImageView) bindings[9]
                , (TextView) bindings[7]
                , (SquareImageView) bindings[1]
                , (SquareImageView) bindings[2]
                , (SquareImageView) bindings[3]
                , (LinearLayout) bindings[5]
                , (ImageView) bindings[10]
        );
        // Binding tags on the tagged views are cleared once mapping is done; imageOne and
        // viewSelected, found by id, are not touched.
        this.overlay.setTag(null);
        this.infoText.setTag(null);
        this.imageTwo.setTag(null);
        this.imageThree.setTag(null);
        this.imageFour.setTag(null);
        this.layoutGrid.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.extraText = (TextView) bindings[4];
        this.extraText.setTag(null);
        this.checkIcon = (ImageView) bindings[6];
        this.checkIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full refresh replaces any pending bits with 0x8, which every view-update guard
            // below includes.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Values arrive boxed, so a position or count must be an Integer and a timestamp a Long or
        // the cast fails, and null fails on unboxing.
        if (BR.position == variableId) {
            setPosition((int) variable);
        } else if (BR.count == variableId) {
            setCount((int) variable);
        } else if (BR.timestamp == variableId) {
            setTimestamp((long) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    public void setCount(int count) {
        this.count = count;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.count);
        super.requestRebind();
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.timestamp);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        final int buildSdkInt = getBuildSdkInt();
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy-and-clear under the lock lets setter calls made during this pass set bits for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // set variables
        final int variablePosition = this.position;
        final int variableCount = this.count;
        final long variableTimestamp = this.timestamp;

        // init values
        boolean variablePositionEquals1 = false;
        boolean variablePositionEquals4 = false;
        boolean variablePositionEquals8 = false;
        boolean variablePositionEquals9 = false;
        int extraTextVisibility = 0;
        int layoutGridVisibility = 0;

        // Guard for update
        if ((dirtyFlags & 0xbL) != 0) {

            if ((dirtyFlags & 0x9L) != 0) {

                // Derived flags are computed only when position or a full refresh is pending;
                // otherwise they stay false, and the views that depend on them are not touched
                // below.
                variablePositionEquals1 = variablePosition == 1;
                variablePositionEquals9 = variablePosition == 9;
                variablePositionEquals4 = variablePosition == 4;

                if ((dirtyFlags & 0x9L) != 0) {
                    if (variablePositionEquals1) {
                        // Bits such as 0x800000 and 0x400000 record which way the position test
                        // went; they live only in the local copy and never reach mDirtyFlags.
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                if ((dirtyFlags & 0x9L) != 0) {
                    if (variablePositionEquals9) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0x10000L) != 0) {
                    if (variablePositionEquals9) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & 0x9L) != 0) {
                    if (variablePositionEquals4) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }

                // The extra text shows only at position 9.
                extraTextVisibility = variablePositionEquals9 ? View.VISIBLE : View.GONE;
            }

            // Computed under the wider 0xb guard because the extra-image visibility below depends
            // on both position 8 and count.
            variablePositionEquals8 = variablePosition == 8;

            if ((dirtyFlags & 0xbL) != 0) {
                if (variablePositionEquals8) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x10000000L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (variablePositionEquals8) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                // The grid layout is visible only at position 8.
                layoutGridVisibility = variablePositionEquals8 ? View.VISIBLE : View.GONE;
            }
        }

        // Guard for update
        String componentsCountStringValue = null;
        if ((dirtyFlags & 0xaL) != 0) {
            // The info text shows the raw count, e.g. count 3 becomes "3".
            componentsCountStringValue = String.valueOf(variableCount);
        }

        // Guard for update
        String durationText = null;
        int durationVisibility = 0;
        if ((dirtyFlags & 0xcL) != 0) {
            // The overlay text is the formatted timestamp, and the overlay shows only for a
            // timestamp above zero, so 0 or a negative value hides it.
            final boolean variableTimestampGreaterThan0 = variableTimestamp > 0;
            durationText = FileUtils.formatDuration(variableTimestamp);
            if ((dirtyFlags & 0xcL) != 0) {
                if (variableTimestampGreaterThan0) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            durationVisibility = variableTimestampGreaterThan0 ? View.VISIBLE : View.GONE;
        }

        int imageTwoColor = 0;
        // Bit 0x10000 was set above when position is not 4, so here position 9 gives md_blue_300
        // and any other value gives primary_color; position 4 is handled further down.
        if ((dirtyFlags & 0x10000L) != 0) {
            imageTwoColor = variablePositionEquals9
                    ? getColorFromResource(this.imageTwo, R.color.md_blue_300)
                    : getColorFromResource(this.imageTwo, R.color.primary_color);
        }

        boolean countGreaterThan2 = false;
        boolean countGreaterThan1 = false;
        if ((dirtyFlags & 0x20000080L) != 0) {
            // The count tests run only on the position-8 branch, marked by bits 0x80 and
            // 0x20000000 above.
            countGreaterThan2 = (dirtyFlags & 0x80L) != 0 && variableCount > 2;
            countGreaterThan1 = (dirtyFlags & 0x20000000L) != 0 && variableCount > 1;
        }

        boolean positionEquals1Or8 = false;
        if ((dirtyFlags & 0x9L) != 0) {
            positionEquals1Or8 = variablePositionEquals1 || variablePositionEquals8;
            if ((dirtyFlags & 0x9L) != 0) {
                if (positionEquals1Or8) {
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
            }
        }

        int imageThreeVisibility = 0;
        int imageFourVisibility = 0;
        if ((dirtyFlags & 0xbL) != 0) {
            // the extra images are only shown at position 8
            if (!variablePositionEquals8) {
                countGreaterThan2 = false;
                countGreaterThan1 = false;
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (countGreaterThan2) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (countGreaterThan1) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            imageFourVisibility = countGreaterThan2 ? View.VISIBLE : View.GONE;
            imageThreeVisibility = countGreaterThan1 ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x9L) != 0) {
            // Position 4 gives md_orange_300. Without a position change or full refresh the colour
            // is reset to 0, but it is then not applied, since the background update shares the
            // same guard.
            if (variablePositionEquals4) {
                imageTwoColor = getColorFromResource(this.imageTwo, R.color.md_orange_300);
            }
        } else {
            imageTwoColor = 0;
        }

        boolean positionEquals1Or8Or9 = false;
        if ((dirtyFlags & 0x9L) != 0) {
            positionEquals1Or8Or9 = positionEquals1Or8 || variablePositionEquals9;
            if ((dirtyFlags & 0x9L) != 0) {
                if (positionEquals1Or8Or9) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        }

        // Bit 0x100 means position is not 1, 8 or 9, so this is true only for position 2; the next
        // step adds 1, 8 and 9.
        boolean imageTwoWithoutPadding = (dirtyFlags & 0x100L) != 0 && variablePosition == 2;
        float imageTwoPadding = 0.0f;
        if ((dirtyFlags & 0x9L) != 0) {
            if (positionEquals1Or8Or9) {
                imageTwoWithoutPadding = true;
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (imageTwoWithoutPadding) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
            // Positions 1, 2, 8 and 9 get zero padding on imageTwo and any other position gets
            // twenty_four_dp, e.g. position 4 is padded.
            imageTwoPadding = imageTwoWithoutPadding
                    ? this.imageTwo.getResources().getDimension(R.dimen.zero)
                    : this.imageTwo.getResources().getDimension(R.dimen.twenty_four_dp);
        }

        // update views
        if ((dirtyFlags & 0xcL) != 0) {
            // The overlay and info text are updated only when their own variable or a full refresh
            // is pending.
            TextViewBindingAdapter.setText(this.overlay, durationText);
            this.overlay.setVisibility(durationVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.infoText, componentsCountStringValue);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Background, padding and visibility of the position-driven views are applied
            // together, so the colour and padding computed above must be ready by here.
            ViewBindingAdapter.setBackground(this.imageTwo, Converters.convertColorToDrawable(imageTwoColor));
            ViewBindingAdapter.setPadding(this.imageTwo, imageTwoPadding);
            this.layoutGrid.setVisibility(layoutGridVisibility);
            this.extraText.setVisibility(extraTextVisibility);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.imageThree.setVisibility(imageThreeVisibility);
            this.imageFour.setVisibility(imageFourVisibility);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The white tint on the check icon is applied only on a full refresh, and only when
            // getBuildSdkInt() is at least 8.
            if (buildSdkInt >= 8) {
                this.checkIcon.setColorFilter(getColorFromResource(this.checkIcon, R.color.md_white));
            }
        }
    }
}
