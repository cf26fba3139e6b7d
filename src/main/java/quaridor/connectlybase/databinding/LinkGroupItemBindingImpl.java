/*
 * Concrete binding for the link grid item: it maps the inflated view tree into fields, records
 * changes as bits in mDirtyFlags, and in executeBindings applies only the updates whose bits are
 * set. Bit 0x10 means a full refresh, 0x4 selected, 0x8 link, and 0x1 a change reported by the
 * nested preview binding. Setters mark their bit and request a rebind; executeBindings clears the
 * bits, updates its own views, then runs the nested binding.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.message.LinkMessage;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.LayoutBindings;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LinkGroupItemBindingImpl extends LinkGroupItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six binding slots; the included layout_link_preview inside slot 2 is bound into slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(2,
                new String[]{"layout_link_preview"},
                new int[]{4},
                new int[]{R.layout.layout_link_preview});
        sViewsWithIds = new SparseIntArray();
        // The view with id selectedView is found by id rather than by a binding tag and lands in
        // slot 5, which becomes the image field.
        sViewsWithIds.put(R.id.selectedView, 5);
    }

    private final FrameLayout container;
    private final LinearLayout content;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with the
     * full-refresh bit.
     */
    private long mDirtyFlags = -1L;

    public LinkGroupItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LinkGroupItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, the nested preview binding, which onFieldChange handles as
        // local field 0.
        super(bindingComponent, root, 1
                , (LinkPreviewBaseBinding) bindings[4]
                , (TextView) bindings[3]
                , (ImageView) bindings[5]
                , (CardView) bindings[1]
        );
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.content = (LinearLayout) bindings[2];
        this.content.setTag(null);
        this.title.setTag(null);
        this.card.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: a full refresh already covers every variable, and the nested
            // binding is invalidated too so its views are redrawn.
            mDirtyFlags = 0x10L;
        }
        includeLinkPreview.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeLinkPreview.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // BR.itemSelected, not BR.selected, routes to setSelected; any other id returns false so
        // the caller knows the variable does not belong to this layout.
        if (BR.highlighted == variableId) {
            setHighlighted((boolean) variable);
        } else if (BR.itemSelected == variableId) {
            setSelected((boolean) variable);
        } else if (BR.link == variableId) {
            setLink((LinkMessage) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.itemSelected);
        super.requestRebind();
    }

    @Override
    public void setLink(LinkMessage link) {
        this.link = link;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.link);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeLinkPreview.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onLinkPreviewChanged((LinkPreviewBaseBinding) object, fieldId);
        }
        return false;
    }

    private boolean onLinkPreviewChanged(LinkPreviewBaseBinding linkPreview, int fieldId) {
        if (fieldId == BR.linkPreview) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // set variables
        final boolean variableSelected = this.selected;
        final LinkMessage variableLink = this.link;
        // dirty flags of the selection and of the link
        final long dirtyFlagsSelected = dirtyFlags & 0x14L;
        final long dirtyFlagsLink = dirtyFlags & 0x18L;

        // update views
        if ((dirtyFlags & 0x10L) != 0) {
            // Fonts and the preview's in-progress state are set only on a full refresh, such as
            // the first pass after construction.
            this.includeLinkPreview.setInProgress(true);
            FontBindings.setFont(this.title, "OpenSans-Regular.ttf");
        }
        if (dirtyFlagsLink != 0) {
            this.includeLinkPreview.setMessage(variableLink);
        }
        if (dirtyFlagsSelected != 0) {
            LayoutBindings.setAlignRight(this.card, variableSelected);
        }
        // Runs the nested binding now so the message just passed to it shows in the same pass.
        executeBindingsOn(includeLinkPreview);
    }
}
