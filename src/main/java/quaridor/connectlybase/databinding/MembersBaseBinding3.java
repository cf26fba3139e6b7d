/*
 * Abstract base for the members screen binding: it holds three views found during binding as
 * public final fields and passes the local field count on to ViewDataBinding. Subclasses locate
 * the views and supply them through the protected constructor.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.ui.view.RecyclerViewEmptySupport;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

public abstract class MembersBaseBinding3 extends ViewDataBinding {

	// views
	public final TextView title;

	public final RecyclerViewEmptySupport membersList;

	public final SwipeRefreshLayout swipeRefreshLayout;

	protected MembersBaseBinding3(DataBindingComponent bindingComponent, View root, int localFieldCount
			, TextView title
			, RecyclerViewEmptySupport membersList
			, SwipeRefreshLayout swipeRefreshLayout
	) {
		// The count sizes the listener slots for observed fields; MembersBinding2 passes 0.
		super(bindingComponent, root, localFieldCount);
		this.title = title;
		this.membersList = membersList;
		this.swipeRefreshLayout = swipeRefreshLayout;
	}
}
