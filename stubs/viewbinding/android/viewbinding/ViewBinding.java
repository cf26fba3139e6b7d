// Stand-in for the unserved com.android.databinding:viewbinding: the one interface the served
// data binding runtime's ViewDataBinding implements.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
