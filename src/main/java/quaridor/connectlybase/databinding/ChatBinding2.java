/*
 * Declares the abstract data-binding class for the chat layout, holding final references to ten
 * views: two toolbars, the search input, its two arrow buttons and counter, the empty label and
 * three containers. A subclass finds these views in the inflated tree and passes them in once
 * through the constructor, so screens can reach them without findViewById. It declares no binding
 * variables, and rebinding comes from the base ViewDataBinding.
 */
package quaridor.connectlybase.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;

public abstract class ChatBinding2 extends ViewDataBinding {

  // views
  @NonNull
  public final android.widget.FrameLayout toolbarContainer;
  @NonNull
  public final android.widget.ImageView searchBackwardButton;
  @NonNull
  public final android.widget.EditText searchInput;
  @NonNull
  public final android.widget.ImageView searchForwardButton;
  @NonNull
  public final android.support.v7.widget.Toolbar searchToolbar;
  @NonNull
  public final android.widget.LinearLayout chatContainer;
  @NonNull
  public final android.support.v7.widget.Toolbar toolbar;
  @NonNull
  public final quaridor.connectlybase.ui.view.TouchInterceptorLayout chatInterceptor;
  @NonNull
  public final android.widget.TextView searchCounter;
  @NonNull
  public final android.widget.TextView emptyLabel;

  /**
   * Hands the component, root and observed-field count to ViewDataBinding, then assigns each view
   * argument to its field in the order given. The fields are final, so a subclass must resolve
   * every view before calling this, and the references then stay fixed for the life of the
   * binding.
   */
  protected ChatBinding2(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
    , android.widget.FrameLayout toolbarContainer
    , android.widget.ImageView searchBackwardButton
    , android.widget.EditText searchInput
    , android.widget.ImageView searchForwardButton
    , android.support.v7.widget.Toolbar searchToolbar
    , android.widget.LinearLayout chatContainer
    , android.support.v7.widget.Toolbar toolbar
    , quaridor.connectlybase.ui.view.TouchInterceptorLayout chatInterceptor
    , android.widget.TextView searchCounter
    , android.widget.TextView emptyLabel
  ) {
    super(bindingComponent, root, localFieldCount);
    this.toolbarContainer = toolbarContainer;
    this.searchBackwardButton = searchBackwardButton;
    this.searchInput = searchInput;
    this.searchForwardButton = searchForwardButton;
    this.searchToolbar = searchToolbar;
    this.chatContainer = chatContainer;
    this.toolbar = toolbar;
    this.chatInterceptor = chatInterceptor;
    this.searchCounter = searchCounter;
    this.emptyLabel = emptyLabel;
  }

}
