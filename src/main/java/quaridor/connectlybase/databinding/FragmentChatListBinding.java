/*
 * Gives typed access to the list and text views of the chat list layout and offers static
 * factories that create the binding. The three inflate overloads and bind all end in a
 * DataBindingUtil call, which inflates or wraps the view and returns the concrete subclass whose
 * constructor fills these fields.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Binding for the fragment_chat_list layout: the views and variables its screen uses.
 */
public abstract class FragmentChatListBinding extends ViewDataBinding {
    /**
     * Final and set once in the constructor, so it stays the same view for the life of the
     * binding.
     */
    public final quaridor.connectlybase.ui.view.RecyclerViewEmptySupport chatList;
    public final TextView emptyText;

    protected FragmentChatListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , quaridor.connectlybase.ui.view.RecyclerViewEmptySupport chatList
            , TextView emptyText) {
        super(bindingComponent, root, localFieldCount);
        this.chatList = chatList;
        this.emptyText = emptyText;
    }

    /**
     * Fills in the default binding component and delegates to the four-argument overload.
     */
    public static FragmentChatListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentChatListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentChatListBinding>inflate(inflater, R.layout.fragment_chat_list, root, attachToRoot, bindingComponent);
    }

    /**
     * Passes no parent and attachToRoot false, so the caller must add getRoot() to a view
     * hierarchy itself.
     */
    public static FragmentChatListBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<FragmentChatListBinding>inflate(inflater, R.layout.fragment_chat_list, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static FragmentChatListBinding bind(View view) {
        return DataBindingUtil.<FragmentChatListBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
