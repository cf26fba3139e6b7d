/*
 * Declares the abstract binding for a contact layout. It exposes the phone container, toolbar and
 * title text views, and holds one bindable Contact value that a subclass applies through
 * setContact.
 */
package quaridor.connectlybase.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class ContactBinding extends ViewDataBinding {

  // views
  @NonNull
  public final android.widget.LinearLayout phoneContainer;
  @NonNull
  public final android.support.v7.widget.Toolbar toolbar;
  @NonNull
  public final android.widget.TextView titleText;
  // variables
    @Bindable
    protected quaridor.connectlybase.data.api.model.message.AttachmentMessage.Contact mContact;

  protected ContactBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
    , android.widget.LinearLayout phoneContainer
    , android.support.v7.widget.Toolbar toolbar
    , android.widget.TextView titleText
  ) {
    super(bindingComponent, root, localFieldCount);
    this.phoneContainer = phoneContainer;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }
  /**
   * Takes a nullable Contact, so implementations and any layout expressions must cope with
   * mContact being null.
   */
  public abstract void setContact(@Nullable quaridor.connectlybase.data.api.model.message.AttachmentMessage.Contact Contact);
}
