/*
 * Binds the members layout. The public constructor has mapBindings fill a four-slot array: tagged
 * views go in slots 0 and 1, and views found by id go in slots 2 and 3. The private constructor
 * hands three of them to MembersBaseBinding3 and keeps the root frame. A one-bit dirtyFlags mask,
 * guarded by synchronizing on this, links invalidateAll, hasPendingBindings and executeBindings,
 * and the only work a pass does is set the title font.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.ui.view.RecyclerViewEmptySupport;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MembersBinding2 extends MembersBaseBinding3 {

	private static final ViewDataBinding.IncludedLayouts INCLUDES;

	private static final SparseIntArray VIEW_ID_MAP;

	static {
		INCLUDES = null;
		VIEW_ID_MAP = new SparseIntArray();
		// These two ids have no binding tag, so they are located by resource id and placed in
		// slots 2 and 3.
		VIEW_ID_MAP.put(R.id.swipeRefreshLayout, 2);
		VIEW_ID_MAP.put(R.id.members, 3);
	}

	// views
	private final FrameLayout rootContainer;

	// state
	private long dirtyFlags = -1L;

	public MembersBinding2(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_ID_MAP));
	}

	private MembersBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// No fields are observed, so the local field count is 0 and onFieldChange never has a
		// change to record.
		super(bindingComponent, root, 0
				, (TextView) bindings[1]
				, (RecyclerViewEmptySupport) bindings[3]
				, (SwipeRefreshLayout) bindings[2]
		);
		// Clears the tags used during mapping, leaving the view tags free afterwards.
		this.title.setTag(null);
		this.rootContainer = (FrameLayout) bindings[0];
		this.rootContainer.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 0x1 is the only flag, and assigning it replaces the field's starting value of
			// -1L.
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
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Taken and cleared under the lock, so an invalidation that arrives during the pass is
			// kept for the next one.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}

		if ((dirtyFlags & 0x1L) != 0) {
			// Runs on the first pass and after each invalidateAll, since only those set bit 0x1.
			FontBindings.setFont(this.title, "OpenSans-Regular.ttf");
		}
	}

	/* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Returns true for any id and stores nothing; this binding writes no variable-driven
		// values.
		return true;
	}

}
