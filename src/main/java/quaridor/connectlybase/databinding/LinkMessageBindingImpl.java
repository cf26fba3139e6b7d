/*
 * Binds a link preview from three inputs: an in-progress flag, a LinkMessage and an error flag.
 * The preview is made of an icon, text views, a thumbnail, a progress view and a framing layout.
 * Each setter stores its value, sets its own dirty bit, notifies listeners and requests a rebind.
 * executeBindings snapshots and clears the bits, derives visibilities and texts only for the
 * groups whose inputs changed, then writes them to the views; fonts are written only on a full
 * rebind.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;

import android.view.View;

public class LinkMessageBindingImpl extends LinkPreviewBaseBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The card is reached through sViewsWithIds by its ID and lands in slot 8. Slots 0 to 7
        // hold the other views, which is why only those eight get their tags cleared below.
        sViewsWithIds.put(quaridor.connectlybase.R.id.card, 8);
    }

    // bits 0-2 mark changed variables, bit 3 forces a full rebind; higher bits record evaluated branches
    private long mDirtyFlags = -1L;
    public LinkMessageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LinkMessageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (quaridor.connectlybase.ui.view.SquareImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
                , (android.support.v7.widget.CardView) bindings[8]);
        this.icon.setTag(null);
        this.container.setTag(null);
        this.title.setTag(null);
        this.description.setTag(null);
        this.thumbnail.setTag(null);
        this.url.setTag(null);
        this.progress.setTag(null);
        this.frame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit, so the first pass runs every block, including the
                // fonts.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.inProgress == variableId) {
            setInProgress((boolean) variable);
        }
        else if (BR.linkMessage == variableId) {
            setMessage((quaridor.connectlybase.data.api.model.message.LinkMessage) variable);
        }
        else if (BR.hasError == variableId) {
            setHasError((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInProgress(boolean InProgress) {
        this.inProgress = InProgress;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.inProgress);
        super.requestRebind();
    }

    @Override
    public void setMessage(quaridor.connectlybase.data.api.model.message.LinkMessage Message) {
        // Notifies under BR.linkMessage, the same id that setVariable routes to this setter.
        this.message = Message;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.linkMessage);
        super.requestRebind();
    }

    @Override
    public void setHasError(boolean HasError) {
        this.hasError = HasError;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.hasError);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a setter running during the pass
        // sets a new bit that the next pass handles, rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageTitle = null;
        java.lang.String messageImage = null;
        boolean messageIsTitleEmpty = false;
        boolean messageImageIsEmpty = false;
        java.lang.String messageCanonicalUrl = null;
        boolean HasErrorInverse = false;
        boolean inProgress = this.inProgress;
        java.lang.String messageDescription = null;
        quaridor.connectlybase.data.api.model.message.LinkMessage message = this.message;
        boolean hasError = this.hasError;
        int iconVisibility = 0;
        boolean messageImageNull = false;
        boolean messageNull = false;
        int progressVisibility = 0;

        // The icon depends only on the in-progress flag: it is GONE while in progress and VISIBLE
        // otherwise.
        if ((dirtyFlags & 0x9L) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {
                if(inProgress) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        if(inProgress) {
            iconVisibility = android.view.View.GONE;
        }
        else {
            iconVisibility = android.view.View.VISIBLE;
        }
        }
        // Mask 0xe groups the message, error and full-rebind bits, because the frame depends on
        // both the message and the error flag.
        if ((dirtyFlags & 0xeL) != 0) {
            if((dirtyFlags & 0xcL) != 0) {
                if(hasError) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {

                // A null message leaves image, URL, title and description null; the thumbnail
                // logic below then treats the image as empty.
                if (message != null) {
                    messageImage = message.getImage();
                    messageCanonicalUrl = message.getCanonicalUrl();
                    messageTitle = message.getTitle();
                    messageDescription = message.getDescription();
                }

                messageImageNull = (messageImage) == null;
                if((dirtyFlags & 0xaL) != 0) {
                    if(messageImageNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
        // This is computed for any of the three bits, so a change to the error flag alone still
        // learns whether a message exists.
        if (message == null) {
            messageNull = true;
        }
        else {
            messageNull = false;
        }
        HasErrorInverse = !(hasError);
            if((dirtyFlags & 0xeL) != 0) {
                if(messageNull) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        if ((dirtyFlags & 0xcL) != 0) {
            progressVisibility = hasError ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        }
        // Bit 0x4000 is set above whenever the message is non-null, so the title's emptiness is
        // read again even when only the error flag changed.
        if ((dirtyFlags & 0x4000L) != 0) {

                if (message != null) {
                    messageIsTitleEmpty = message.isTitleEmpty();
                }
        }
        // Bit 0x100 means the image is non-null, so isEmpty is called only on an actual string.
        if ((dirtyFlags & 0x100L) != 0) {
                if (messageImage != null) {
                    messageImageIsEmpty = messageImage.isEmpty();
                }
        }

        // These stay 0 when their block is skipped, but each one is written to a view only under
        // the same mask that computes it, so that default never reaches a view.
        int messageImageIsEmptyViewVISIBLEViewGONE = 0;
        int isNotEmpty_Title_MessageLayoutVisibilityVISIBLEViewGONE = 0;
        int HasErrorInverseFrame_AndroidVisibilityFrameVISIBLEViewGONE = 0;
        // Example: a null or empty image string hides the thumbnail, and any other string shows
        // it.
        if ((dirtyFlags & 0xaL) != 0) {
            // a missing image counts as empty
            if (messageImageNull) {
                messageImageIsEmpty = true;
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(messageImageIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            messageImageIsEmptyViewVISIBLEViewGONE = messageImageIsEmpty ? android.view.View.GONE: android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // a missing message counts as having an empty title
            if (messageNull) {
                messageIsTitleEmpty = true;
            }
        if((dirtyFlags & 0xaL) != 0) {
            if(messageIsTitleEmpty) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }
        // Example: an empty title with no error hides the frame, while the same title with
        // hasError true shows it. A non-empty title always shows the frame.
        boolean frameHidden = ((messageIsTitleEmpty) & (HasErrorInverse));
        if((dirtyFlags & 0xeL) != 0) {
            if(frameHidden) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
            HasErrorInverseFrame_AndroidVisibilityFrameVISIBLEViewGONE = frameHidden ? android.view.View.GONE : android.view.View.VISIBLE;
            // The container follows only the title's emptiness and is recomputed only for a
            // message change or a full rebind.
            if ((dirtyFlags & 0xaL) != 0) {
                isNotEmpty_Title_MessageLayoutVisibilityVISIBLEViewGONE = messageIsTitleEmpty ? android.view.View.GONE: android.view.View.VISIBLE;
            }
        }

        if ((dirtyFlags & 0x9L) != 0) {
            this.icon.setVisibility(iconVisibility);
        }
        // Texts, thumbnail visibility and the image URL call run only when the message changed or
        // on a full rebind, so toggling either flag never reloads the image.
        if ((dirtyFlags & 0xaL) != 0) {
            this.container.setVisibility(isNotEmpty_Title_MessageLayoutVisibilityVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, messageCanonicalUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.description, messageDescription);
            this.thumbnail.setVisibility(messageImageIsEmptyViewVISIBLEViewGONE);
            quaridor.connectlybase.util.ImageBindings.loadImageUrl(this.thumbnail, messageImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.url, messageTitle);
        }
        // Fonts do not change with the inputs, so they are applied only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.title, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.description, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.url, "OpenSans-Semibold.ttf");
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.progress.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.frame.setVisibility(HasErrorInverseFrame_AndroidVisibilityFrameVISIBLEViewGONE);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setEmbedded(boolean embedded) {
        this.mEmbedded = embedded;
        super.requestRebind();
    }

    @Override
    public void setPrimaryFlag(boolean primaryFlag) {
        this.mPrimaryFlag = primaryFlag;
        super.requestRebind();
    }

    @Override
    public void setSecondaryFlag(boolean secondaryFlag) {
        this.mSecondaryFlag = secondaryFlag;
        super.requestRebind();
    }

}
