/*
 * Binds a resource or an attachment to a list card, recomputing view state from the title, the
 * selection, the attachment and the resource. Each setter stores its value, sets one low dirty bit
 * and requests a rebind. executeBindings then takes the bits under the lock, derives visibility,
 * text, colours and drawables, and writes only the views whose inputs changed. The resource's type
 * code and the attachment's type code pick which sections appear. invalidateAll sets bit 0x20,
 * which recomputes everything and also reapplies fonts and fixed tints; mDirtyFlags, guarded by
 * this, is the state shared by setters and the pass.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.data.api.model.Resource;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.PostMessage;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.TimeUtils;
import quaridor.connectlybase.util.TimeUtils2;

public class ResourceListItemBindingImpl extends ResourceListItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Six views with no expressions are found by id and placed in slots 24 to 29. Slots 0 to 23
     * hold the root and the views that carry binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.resourcesLayout, 24);
        sViewsWithIds.put(R.id.titleLayout, 25);
        sViewsWithIds.put(R.id.layoutFile, 26);
        sViewsWithIds.put(R.id.fileExtension, 27);
        sViewsWithIds.put(R.id.categoriesLayout, 28);
        sViewsWithIds.put(R.id.categories, 29);
    }
    // views
    private final CardView mboundView0;

    public ResourceListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 30-slot array, which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ResourceListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not slot order. The circle
        // icon comes from slot 1, the badge from 2 and the description from 3. The list layout,
        // title layout, file frame, file extension and the two category layouts come from the
        // id-mapped slots 24 to 29. A layout change must keep these indexes in step.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[25]
        );
        // Tags are cleared on the root and on every view from slots 1 to 23. The six id-mapped
        // views are left as they are.
        this.attachmentLayout.setTag(null);
        this.selectedContainer.setTag(null);
        this.titleText.setTag(null);
        this.ownerText.setTag(null);
        this.typeIcon.setTag(null);
        this.detailsLayout.setTag(null);
        this.dateText.setTag(null);
        this.authorText.setTag(null);
        this.sizeText.setTag(null);
        this.createdText.setTag(null);
        this.image.setTag(null);
        this.actionsLayout.setTag(null);
        this.shareText.setTag(null);
        this.downloadText.setTag(null);
        this.deleteText.setTag(null);
        this.badgeText.setTag(null);
        this.circleIcon.setTag(null);
        this.accentIcon.setTag(null);
        this.countText.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        this.moreCategoriesText.setTag(null);
        this.imageView.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the first pass sees all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them. This loses no pending variable
                // bits, because 0x20 is part of every mask in executeBindings, and it is the one
                // bit that also reapplies fonts and fixed tints.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, whether it belongs to a variable or is the
            // full-invalidate bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override

    public boolean setVariable(int variableId, Object variable) {
        // Dispatches on the BR id and returns false for ids this layout doesn't declare. A wrong
        // type makes a cast throw ClassCastException, and a null for selected fails with a
        // NullPointerException when the Boolean is unboxed.
        boolean variableSet = true;
            if (BR.title == variableId) {
                setTitle((String) variable);
            }
            else if (BR.selected == variableId) {
                setSelected((Boolean) variable);
            }
            else if (BR.file == variableId) {
                setFile((AttachmentMessage.File) variable);
            }
            else if (BR.attachment == variableId) {
                setAttachment((PostMessage.Attachment) variable);
            }
            else if (BR.resource == variableId) {
                setResource((Resource) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Bit 0x1 appears only in the name-text mask 0x21, so a title change rewrites nothing
            // else.
            mDirtyFlags |= 0x1L;
        }
        // The value is stored before the bit is set, and the bit before requestRebind, so the pass
        // triggered here sees the new title.
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Override
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            // Bit 0x2 sits in masks 0x22, 0x32 and 0x3a, which cover the card colour, the circle
            // drawable and the badge visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }
    @Override
    public void setFile(AttachmentMessage.File File) {
        this.mFile = File;
    }
    @Override
    public void setAttachment(PostMessage.Attachment Attachment) {
        this.mAttachment = Attachment;
        synchronized(this) {
            // Bit 0x8 enters only the 0x38 and 0x3a masks. An attachment change therefore
            // recomputes the attachment, image-container and actions visibility but leaves texts
            // and colours alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.attachment);
        super.requestRebind();
    }
    @Override
    public void setResource(Resource Resource) {
        this.mResource = Resource;
        synchronized(this) {
            // Bit 0x10 is in every mask except the title's 0x21 and the selection-only 0x22. The
            // resource feeds the texts, the like colour, the type tests and most section
            // visibility.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.resource);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, because the base constructor was given zero local
        // fields, so there is nothing to react to.
        return false;
    }
    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a setter that runs during this pass
        // leaves fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read once into locals, so a single pass works on one consistent set of
        // values.
        final String title = mTitle;
        final boolean selected = mSelected;
        final PostMessage.Attachment attachment = mAttachment;
        final Resource resource = mResource;
        // The low bits are 0x1 title, 0x2 selected, 0x8 attachment, 0x10 resource and 0x20 full
        // invalidate, and the masks combine them (0x22 means selected or invalidate). Higher bits
        // are ORed only into this local copy, to record which side of a test was taken. A later
        // alternative such as type == 2 is therefore evaluated only when the earlier test (type ==
        // 1) failed. These high bits never reach mDirtyFlags.
        long selectedDirtyFlags = dirtyFlags & 0x22L;
        List<String> resourceCategories = null;
        String moreCategoriesString = null;
        int visibleValue = 0;
        int cardBackgroundColor;
        Drawable circleIconBackground;
        // selection changes the card colour and the circle drawable
        if (selectedDirtyFlags != 0L) {
            if (selectedDirtyFlags != 0L) {
                if (selected) {
                    dirtyFlags = dirtyFlags | 0x2000L | 0x800000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x1000L | 0x400000L;
                }
            }
            CardView cardView;
            int cardColorId;
            if (selected) {
                cardView = mboundView0;
                cardColorId = R.color.transparent_black_20;
            } else {
                cardView = mboundView0;
                cardColorId = R.color.md_white;
            }
            // Resolved through the card view's resources: transparent_black_20 when selected,
            // md_white otherwise.
            cardBackgroundColor = getColorFromResource(cardView, cardColorId);
            ImageView circleView;
            int circleDrawableId;
            if (selected) {
                circleView = this.circleIcon;
                circleDrawableId = R.drawable.circle_primary;
            } else {
                circleView = this.circleIcon;
                circleDrawableId = R.drawable.circle_primary_light;
            }
            circleIconBackground = getDrawableFromResource(circleView, circleDrawableId);
        } else {
            // These defaults are never written, because the background writes further down run
            // under the same 0x22 mask.
            circleIconBackground = null;
            cardBackgroundColor = 0;
        }
        int resourceType;
        boolean resourceTypeIs4;
        boolean resourceTypeIs1;
        int moreCategoriesVisibility;
        boolean resourceTypeIs3;
        boolean resourceTypeIs10;
        String likeCountString;
        boolean resourceTypeIs9;
        String createdOnString;
        int detailsVisibility;
        int likeColor;
        String description;
        // Runs when the selection, the attachment, the resource or the full-invalidate bit
        // changed. Otherwise every derived value keeps its zero default.
        if ((dirtyFlags & 0x3aL) != 0L) {
            long resourceDirtyFlags = dirtyFlags & 0x30L;
            if (resourceDirtyFlags != 0L) {
                int likeCount;
                long createdOn;
                boolean liked;
                // A null resource gives zero likes, zero time and no description.
                // resourceCategories keeps its null start, so the category size below is 0.
                if (resource != null) {
                    resourceCategories = resource.getResourceCategoryIds();
                    likeCount = resource.getLikesCount();
                    createdOn = resource.getCreatedOn();
                    liked = resource.isLikedByUser();
                    description = resource.getDescription();
                } else {
                    createdOn = 0L;
                    description = null;
                    likeCount = 0;
                    liked = false;
                }
                if (resourceDirtyFlags != 0L) {
                    if (liked) {
                        dirtyFlags |= 0x80000000000L;
                    } else {
                        dirtyFlags |= 0x40000000000L;
                    }
                }
                int categoriesSize;
                if (resourceCategories != null) {
                    categoriesSize = resourceCategories.size();
                } else {
                    categoriesSize = 0;
                }
                likeCountString = String.valueOf(likeCount);
                // The formatted creation time is written into sizeText later, and the like count
                // into countText.
                createdOnString = TimeUtils2.formatYesterdayOrTime(createdOn);
                ImageView likeIconView;
                int likeColorId;
                if (liked) {
                    likeIconView = this.accentIcon;
                    likeColorId = R.color.accent_color;
                } else {
                    likeIconView = this.accentIcon;
                    likeColorId = R.color.md_grey_500;
                }
                // Uses the accent colour when the user liked the resource and md_grey_500
                // otherwise, and applies it as a tint on accentIcon.
                likeColor = getColorFromResource(likeIconView, likeColorId);
                // Example: three category ids give a count of 2 and a visible "more" label. One id
                // gives 0 and GONE. No resource gives -1, which is formatted into the string but
                // hidden.
                int moreCategoriesCount = categoriesSize - 1;
                boolean hasMoreCategories = categoriesSize > 1;
                if ((dirtyFlags & 0x30L) != 0L) {
                    if (hasMoreCategories) {
                        dirtyFlags |= 0x20000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000L;
                    }
                }
                moreCategoriesString = moreCategoriesText.getResources().getString(R.string.more_categories, Integer.valueOf(moreCategoriesCount));
                moreCategoriesVisibility = hasMoreCategories ? View.VISIBLE : View.GONE;
            } else {
                likeCountString = null;
                createdOnString = null;
                description = null;
                moreCategoriesVisibility = 0;
                likeColor = 0;
            }
            if (resource != null) {
                // A null resource reads as type 0, which matches none of the codes tested below.
                resourceType = resource.getType();
            } else {
                resourceType = 0;
            }
            // The mask includes the attachment bit, so an attachment change re-runs the type tests
            // that the attachment-driven sections depend on.
            long typeDirtyFlags = dirtyFlags & 0x38L;
            if (typeDirtyFlags != 0L) {
                resourceTypeIs3 = resourceType == 3;
                resourceTypeIs4 = resourceType == 4;
                resourceTypeIs1 = resourceType == 1;
                if (typeDirtyFlags != 0L) {
                    // Each "not" bit unlocks a later test. "Not type 3" (0x10000) enables the
                    // attachment type 3 test for the actions row, "not 4" (0x100000) enables the
                    // type 7 test, and "not 1" (0x100) enables the type 2 test.
                    if (resourceTypeIs3) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                if ((dirtyFlags & 0x38L) != 0L) {
                    if (resourceTypeIs4) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & 0x38L) != 0L) {
                    if (resourceTypeIs1) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            } else {
                resourceTypeIs3 = false;
                resourceTypeIs4 = false;
                resourceTypeIs1 = false;
            }
            long selectedTypeDirtyFlags = dirtyFlags & 0x32L;
            // Type 9 is tested under 0x32 because the badge it controls also depends on the
            // selection.
            if (selectedTypeDirtyFlags != 0L) {
                resourceTypeIs9 = resourceType == 9;
                if (selectedTypeDirtyFlags != 0L) {
                    if (resourceTypeIs9) {
                        dirtyFlags |= 0x2000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }
            } else {
                resourceTypeIs9 = false;
            }
            long resourceTypeDirtyFlags = dirtyFlags & 0x30L;
            if (resourceTypeDirtyFlags != 0L) {
                boolean resourceTypeIs6 = resourceType == 6;
                resourceTypeIs10 = resourceType == 10;
                if (resourceTypeDirtyFlags != 0L) {
                    // The "not type 10" bit 0x4000 later enables the type 12 test for the name
                    // text.
                    if (resourceTypeIs6) {
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                    }
                }
                if ((dirtyFlags & 0x30L) != 0L) {
                    if (resourceTypeIs10) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                // The details row shows for resource type 6 alone.
                detailsVisibility = resourceTypeIs6 ? View.VISIBLE : View.GONE;
            } else {
                resourceTypeIs10 = false;
                detailsVisibility = 0;
            }
        } else {
            likeCountString = null;
            createdOnString = null;
            moreCategoriesString = null;
            description = null;
            moreCategoriesVisibility = 0;
            resourceType = 0;
            resourceTypeIs10 = false;
            likeColor = 0;
            resourceTypeIs4 = false;
            detailsVisibility = 0;
            resourceTypeIs1 = false;
            resourceTypeIs3 = false;
            resourceTypeIs9 = false;
        }
        // Each alternative is checked only when its first test failed: type 2 after "not 1", type
        // 12 after "not 10", type 7 after "not 4".
        boolean resourceTypeIs1Or2 = (dirtyFlags & 0x100L) != 0L && resourceType == 2;
        boolean showName = (dirtyFlags & 0x4000L) != 0L && resourceType == 12;
        boolean resourceTypeIs4Or7 = (dirtyFlags & 0x100000L) != 0L && resourceType == 7;
        int attachmentType;
        boolean showActions;
        // The attachment's own type 3 is consulted only when the resource isn't type 3.
        if ((dirtyFlags & 0x10000L) != 0L) {
            if (attachment != null) {
                attachmentType = attachment.getType();
            } else {
                attachmentType = 0;
            }
            showActions = attachmentType == 3;
        } else {
            attachmentType = 0;
            showActions = false;
        }
        long typeDirtyFlags = dirtyFlags & 0x38L;
        int actionsVisibility;
        if (typeDirtyFlags != 0L) {
            // The resource type tests override the alternatives computed above: type 1 sets the
            // 1-or-2 result, type 3 shows the actions, and type 4 sets the 4-or-7 result.
            if (resourceTypeIs1) {
                resourceTypeIs1Or2 = true;
            }
            if (resourceTypeIs3) {
                showActions = true;
            }
            if (resourceTypeIs4) {
                resourceTypeIs4Or7 = true;
            }
            if (typeDirtyFlags != 0L) {
                if (resourceTypeIs1Or2) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                if (showActions) {
                    dirtyFlags |= 0x8000000000L;
                } else {
                    dirtyFlags |= 0x4000000000L;
                }
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                if (resourceTypeIs4Or7) {
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
            }
            // Example: a type 3 resource shows the actions row whatever the attachment. A type 5
            // resource with an attachment of type 3 also shows it; every other case gives GONE.
            actionsVisibility = showActions ? View.VISIBLE : View.GONE;
        } else {
            actionsVisibility = 0;
            resourceTypeIs1Or2 = false;
            resourceTypeIs4Or7 = false;
        }
        long resourceDirtyFlags = dirtyFlags & 0x30L;
        int nameVisibility;
        if (resourceDirtyFlags != 0L) {
            if (resourceTypeIs10) {
                showName = true;
            }
            if (resourceDirtyFlags != 0L) {
                if (showName) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
            // The name text is visible for resource types 10 and 12.
            if (!showName) {
                nameVisibility = View.GONE;
            } else {
                nameVisibility = View.VISIBLE;
            }
        } else {
            nameVisibility = 0;
        }
        // When the resource is neither type 1 nor type 2, type 9 is tested again here, so the
        // combined 1-2-9 result below includes it.
        if ((dirtyFlags & 0x100000000L) != 0L) {
            resourceTypeIs9 = resourceType == 9;
            if ((dirtyFlags & 0x32L) != 0L) {
                if (resourceTypeIs9) {
                    dirtyFlags |= 0x2000000000L;
                } else {
                    dirtyFlags |= 0x1000000000L;
                }
            }
        }
        boolean showImage;
        // Attachment type 4 is tested only when the resource is neither type 4 nor type 7.
        if ((dirtyFlags & 0x1000000L) != 0L) {
            if (attachment != null) {
                attachmentType = attachment.getType();
            }
            showImage = attachmentType == 4;
        } else {
            showImage = false;
        }
        long imageDirtyFlags = dirtyFlags & 0x38L;
        boolean resourceTypeIs1Or2Or9;
        int imageContainerVisibility;
        if (imageDirtyFlags != 0L) {
            if (resourceTypeIs4Or7) {
                showImage = true;
            }
            if (resourceTypeIs1Or2) {
                resourceTypeIs1Or2Or9 = true;
            } else {
                resourceTypeIs1Or2Or9 = resourceTypeIs9;
            }
            if (imageDirtyFlags != 0L) {
                if (showImage) {
                    dirtyFlags |= 0x200000000000L;
                } else {
                    dirtyFlags |= 0x100000000000L;
                }
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                if (resourceTypeIs1Or2Or9) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
            // The image container (selectedContainer) shows for resource types 4 and 7, or for
            // attachment type 4.
            if (!showImage) {
                imageContainerVisibility = View.GONE;
            } else {
                imageContainerVisibility = View.VISIBLE;
            }
        } else {
            resourceTypeIs1Or2Or9 = false;
            imageContainerVisibility = 0;
        }
        boolean showAttachmentLayout;
        boolean showBadge;
        if ((dirtyFlags & 0x2000000000L) != 0L) {
            if ((dirtyFlags & 0x22L) != 0L) {
                if (selected) {
                    dirtyFlags = dirtyFlags | 0x2000L | 0x800000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x1000L | 0x400000L;
                }
            }
            // showAttachmentLayout starts true and can only be narrowed later, by the type 21
            // test.
            showAttachmentLayout = true;
            // For a type 9 resource the badge depends on the selection and shows only while the
            // card is not selected.
            showBadge = !selected;
        } else {
            showAttachmentLayout = true;
            showBadge = false;
        }
        boolean showAttachmentByType1;
        if ((dirtyFlags & 0x10000000L) != 0L) {
            if (attachment != null) {
                attachmentType = attachment.getType();
            }
            // Attachment type 1 is tested only when the resource is not type 1, 2 or 9.
            showAttachmentByType1 = attachmentType == 1;
        } else {
            showAttachmentByType1 = false;
        }
        long attachmentDirtyFlags = dirtyFlags & 0x38L;
        if (attachmentDirtyFlags != 0L) {
            if (resourceTypeIs1Or2Or9) {
                showAttachmentByType1 = true;
            }
            if (attachmentDirtyFlags != 0L) {
                if (showAttachmentByType1) {
                    dirtyFlags |= 0x800000000L;
                } else {
                    dirtyFlags |= 0x400000000L;
                }
            }
        } else {
            showAttachmentByType1 = false;
        }
        long badgeDirtyFlags = dirtyFlags & 0x32L;
        int badgeVisibility;
        if (badgeDirtyFlags != 0L) {
            // Example: type 9 and not selected gives VISIBLE. Type 9 while selected, or any other
            // type, gives GONE.
            if (!resourceTypeIs9) {
                showBadge = false;
            }
            if (badgeDirtyFlags != 0L) {
                if (showBadge) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if (!showBadge) {
                badgeVisibility = View.GONE;
            } else {
                badgeVisibility = View.VISIBLE;
            }
        } else {
            badgeVisibility = 0;
        }
        boolean showAttachmentByType2;
        if ((dirtyFlags & 0x400000000L) != 0L) {
            if (attachment != null) {
                attachmentType = attachment.getType();
            }
            // Attachment type 2 is tried only after the 1-2-9 case and the attachment type 1 case
            // both failed.
            showAttachmentByType2 = attachmentType == 2;
        } else {
            showAttachmentByType2 = false;
        }
        long attachmentType2DirtyFlags = dirtyFlags & 0x38L;
        if (attachmentType2DirtyFlags != 0L) {
            if (showAttachmentByType1) {
                showAttachmentByType2 = true;
            }
            if (attachmentType2DirtyFlags != 0L) {
                if (showAttachmentByType2) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
        } else {
            showAttachmentByType2 = false;
        }
        // The last alternative, type 21, is read straight from the attachment when there is one.
        boolean attachmentTypeIs21 = (dirtyFlags & 0x40000L) != 0L && (attachment != null ? attachment.getType() : attachmentType) == 21;
        long attachmentLayoutDirtyFlags = dirtyFlags & 0x38L;
        int attachmentLayoutVisibility;
        if (attachmentLayoutDirtyFlags != 0L) {
            // The attachment layout shows for resource types 1, 2 or 9, or for attachment types 1,
            // 2 or 21. Example: a type 5 resource with an attachment of type 21 is visible, and
            // with an attachment of type 3 it is GONE.
            if (!showAttachmentByType2) {
                showAttachmentLayout = attachmentTypeIs21;
            }
            if (attachmentLayoutDirtyFlags != 0L) {
                if (showAttachmentLayout) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            // visibleValue is 0, which is the value of View.VISIBLE.
            attachmentLayoutVisibility = !showAttachmentLayout ? View.GONE : visibleValue;
        } else {
            attachmentLayoutVisibility = 0;
        }

        // Each write runs under the same mask that produced its value, so the zero defaults from
        // skipped branches are never applied.
        if ((dirtyFlags & 0x38L) != 0) {
            attachmentLayout.setVisibility(attachmentLayoutVisibility);
            selectedContainer.setVisibility(imageContainerVisibility);
            actionsLayout.setVisibility(actionsVisibility);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Fonts and fixed tints depend on no variable, so they are set only when invalidateAll
            // has set bit 0x20.
            FontBindings.setFont(titleText, "OpenSans-Regular.ttf");
            FontBindings.setFont(ownerText, "OpenSans-Bold.ttf");
            FontBindings.setFont(dateText, "OpenSans-Regular.ttf");
            FontBindings.setFont(authorText, "OpenSans-Regular.ttf");
            FontBindings.setFont(sizeText, "OpenSans-Regular.ttf");
            FontBindings.setFont(createdText, "OpenSans-Regular.ttf");
            FontBindings.setFont(shareText, "OpenSans-Regular.ttf");
            FontBindings.setFont(downloadText, "OpenSans-Regular.ttf");
            FontBindings.setFont(deleteText, "OpenSans-Bold.ttf");
            FontBindings.setFont(nameText, "OpenSans-Regular.ttf");
            FontBindings.setFont(moreCategoriesText, "OpenSans-Semibold.ttf");
            FontBindings.setFont(descriptionText, "OpenSans-Semibold.ttf");


            // The tints are applied only when getBuildSdkInt() reports at least 8.
            if (getBuildSdkInt() >= 8) {
                typeIcon.setColorFilter(getColorFromResource(typeIcon, android.R.color.black));
                image.setColorFilter(getColorFromResource(image, android.R.color.black));
                circleIcon.setColorFilter(getColorFromResource(circleIcon, android.R.color.white));
                imageView.setColorFilter(getColorFromResource(imageView, android.R.color.black));
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Every resource-derived view is rewritten together under mask 0x30.
            detailsLayout.setVisibility(detailsVisibility);
            TextViewBindingAdapter.setText(sizeText, createdOnString);
            TextViewBindingAdapter.setText(countText, likeCountString);
            nameText.setVisibility(nameVisibility);
            TextViewBindingAdapter.setText(moreCategoriesText, moreCategoriesString);
            moreCategoriesText.setVisibility(moreCategoriesVisibility);
            TextViewBindingAdapter.setText(descriptionText, description);
            if (getBuildSdkInt() >= 8) {
                accentIcon.setColorFilter(likeColor);
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {
            badgeText.setVisibility(badgeVisibility);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            ViewBindingAdapter.setBackground(circleIcon, circleIconBackground);
            // Converters turns the resolved card colour into a drawable before it becomes the root
            // background.
            ViewBindingAdapter.setBackground(mboundView0, Converters.convertColorToDrawable(cardBackgroundColor));
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // The title goes into nameText, whose visibility was set from the resource type above.
            TextViewBindingAdapter.setText(nameText, title);
        }
    }

    /**
     * Starts as all ones, and the constructor's invalidateAll replaces it with 0x20. After
     * construction every read and write of it happens inside synchronized(this).
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
