/*
 * Abstract base for a chat item that shows a single- or multi-choice question: it holds the
 * question, status and count texts plus the list of choices, and leaves every setter to a concrete
 * subclass. The @Bindable fields are the values those setters store.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.MultiChoiceMessage;
import quaridor.connectlybase.data.api.model.message.SingleChoiceMessage;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Subclasses supply the real view instances through the constructor and implement the binding
 * logic.
 */
public abstract class ChoiceMessageItemBinding extends ViewDataBinding {

    @Bindable
    protected Message message;
    @Bindable
    protected SingleChoiceMessage singleChoiceMessage;
    @Bindable
    protected MultiChoiceMessage multiChoiceMessage;
    @Bindable
    protected boolean selectable;
    @Bindable
    protected BasicUser user;
    @Bindable
    protected boolean loading;
    public final TextView questionText;
    public final TextView statusText;
    public final TextView countText;
    public final RecyclerView choicesList;

    /**
     * localFieldCount is passed straight to ViewDataBinding and gives the number of observable
     * fields the subclass tracks.
     */
    protected ChoiceMessageItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView questionText
            , TextView statusText
            , TextView countText
            , RecyclerView choicesList
    ) {
        super(bindingComponent, root, localFieldCount);
        this.questionText = questionText;
        this.statusText = statusText;
        this.countText = countText;
        this.choicesList = choicesList;
    }

    public abstract void setUser(BasicUser user);

    public abstract void setMessage(Message message);

    public abstract void setMultiChoiceMessage(MultiChoiceMessage multiChoiceMessage);

    public abstract void setSingleChoiceMessage(SingleChoiceMessage singleChoiceMessage);

    /**
     * setPlaying and setOurs have no backing field in this class, so any value they take is stored
     * by the subclass.
     */
    public abstract void setPlaying(boolean playing);

    public abstract void setLoading(boolean loading);

    public abstract void setOurs(boolean ours);
}
