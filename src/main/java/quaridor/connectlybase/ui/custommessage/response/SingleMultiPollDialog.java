/*
 * Shows a poll message as an alert dialog that lists its options, and reports the user's pick
 * through a listener. The message arrives as a JSON string argument. onCreateDialog parses it,
 * reads its inner payload as a single- or multi-choice poll depending on the allow_multiple flag,
 * binds the sender, builds the matching RecyclerView adapter and restores any earlier response.
 * Row clicks go to onOptionClicked, which updates the shared selection state and refreshes the
 * adapter. The rows read that same state to draw their activated look. OK runs submitSelection,
 * which either rejects an empty selection or calls the listener and dismisses.
 */
package quaridor.connectlybase.ui.custommessage.response;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.MultiChoiceMessage;
import quaridor.connectlybase.data.api.model.message.SingleChoiceMessage;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.ChoiceMessageItemBinding;
import quaridor.connectlybase.databinding.PollOptionBinding;
import quaridor.connectlybase.ui.BaseFragment;
import quaridor.connectlybase.ui.custommessage.CustomMessageComponent2;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.connectlybase.util.JsonUtils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class SingleMultiPollDialog extends BaseFragment {
    @Inject
    User currentUser;
    @Inject
    UserProvider dataProvider;
    private ChoiceMessageItemBinding binding;
    private Message message;
    /**
     * Set once from the allow_multiple argument. It decides which adapter, listener and selection
     * field are used everywhere else.
     */
    private boolean allowMultiple;
    private SingleChoiceAdapter singleAdapter;
    private MultiChoiceAdapter multiAdapter;

    /**
     * -1 means no option is chosen in single mode. submitSelection refuses to submit while this is
     * negative.
     */
    private int selectedIndex = -1;
    /**
     * Created only in multi mode when a message parsed, and left null otherwise; that is why
     * submitSelection checks it for null. It holds boxed adapter positions in the order they were
     * added.
     */
    private List<Integer> selectedPositions;
    private SingleOptionListener singleOptionListener;
    private MultipleOptionListener multipleOptionListener;

    /**
     * Stores the message JSON and the mode in the fragment arguments, so they survive fragment
     * recreation. onCreateDialog reads them back under the same keys.
     */
    public static SingleMultiPollDialog newInstance(String message, boolean allowMultiple) {
        SingleMultiPollDialog fragment = new SingleMultiPollDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putBoolean( "allow_multiple", allowMultiple);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpViews() {
        // Injects currentUser and dataProvider. onCreateDialog and trackScreen dereference
        // currentUser, so both depend on this injection having happened.
        CustomMessageComponent2.builder().dataComponent(getDataComponent()).build().injectSingleMultiPollDialog(this);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                getActivity().getLayoutInflater(),
                R.layout.dialog_single_multi_opinion_poll, null, false);

        // A missing or empty argument leaves message null. The dialog then shows with nothing
        // bound and no adapter, and OK can only show the select-option toast because nothing can
        // be selected.
        String messageString = getArguments().getString("message");
        if (!TextUtils.isEmpty(messageString)) {
            message = JsonUtils.fromJson(messageString, Message.class);
        }

        allowMultiple = getArguments().getBoolean("allow_multiple", false);
        List<SingleChoiceMessage.ListValues> singleChoices = null;
        SingleChoiceMessage singleChoiceMessage = null;
        List<MultiChoiceMessage.ListValues> multiChoices = null;
        MultiChoiceMessage multiChoiceMessage = null;

        if (message != null) {
            binding.setMessage(message);

            if (!allowMultiple) {
                // The inner message text is a second JSON document. If it does not parse as a
                // poll, singleChoices stays null and the adapter starts empty.
                singleChoiceMessage = JsonUtils.fromJson(message.getMessage(),
                        SingleChoiceMessage.class);
                if (singleChoiceMessage != null) {
                    binding.setSingleChoiceMessage(singleChoiceMessage);
                    singleChoices = singleChoiceMessage.getListValues();
                }

            } else {
                multiChoiceMessage = JsonUtils.fromJson(message.getMessage(),
                        MultiChoiceMessage.class);
                if (multiChoiceMessage != null) {
                    binding.setMultiChoiceMessage(multiChoiceMessage);
                    multiChoices = multiChoiceMessage.getListValues();
                }
                // Created even when the payload failed to parse, so the multi adapter and
                // onOptionClicked have a list to read whenever that adapter exists.
                selectedPositions = new ArrayList<>();
            }

            binding.setOurs(allowMultiple);

            // Own messages bind currentUser at once. Otherwise the cached sender is bound, and on
            // a cache miss a fetch is started whose result bindUser binds later on the main
            // thread.
            boolean ours = message.isSentBy(currentUser.getId());
            binding.setPlaying(ours);
            if (ours) {
                binding.setUser(currentUser);
            } else {
                BasicUser user = dataProvider.getCachedUser(message.getSender());

                if (user == null) {
                    // The subscription is kept in disposables. Fetch errors are only printed,
                    // which leaves the null user bound.
                    disposables.add(dataProvider.getUser(message.getSender())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((BasicUser u) -> bindUser(u),
                                    Throwable::printStackTrace));
                }

                // This may bind null when the cache misses; bindUser replaces it if the fetch
                // returns a user.
                binding.setUser(user);
            }

            // Flushes the pending bindings now, so the view already shows the message data when
            // the dialog is built around it.
            binding.executePendingBindings();

            if (!allowMultiple) {
                // The adapter copies the list, so a null list gives an empty adapter instead of an
                // error.
                singleAdapter = new SingleChoiceAdapter(singleChoices);
                binding.choicesList.setAdapter(singleAdapter);
            } else {
                multiAdapter = new MultiChoiceAdapter(multiChoices);
                binding.choicesList.setAdapter(multiAdapter);
            }
            binding.choicesList.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.choicesList.setItemAnimator(new DefaultItemAnimator());

            // Restore a previously submitted response
            if (!allowMultiple && singleChoiceMessage != null && singleChoiceMessage.currentResponse != null) {
                // The stored index is taken as it is. For example, a stored 2 marks the third row
                // activated after the refresh and lets OK submit without another click.
                selectedIndex = singleChoiceMessage.currentResponse.selectedPosition;
                singleAdapter.notifyDataSetChanged();
            } else if (allowMultiple && multiChoiceMessage != null && multiChoiceMessage.getCurrentResponse() != null) {
                // Adds every stored position. The multi adapter's contains() check then marks
                // those rows activated, and later clicks toggle them like fresh picks.
                Collections.addAll(selectedPositions, multiChoiceMessage.getCurrentResponse().selectedPositions);
                multiAdapter.notifyDataSetChanged();
            }
        }

        // Both buttons get null listeners here, so Cancel keeps the dialog's default dismiss. OK's
        // click handling is replaced later in attachPositiveClickListener.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(binding.getRoot())
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // The positive button's listener is set once shown, so an empty selection keeps the dialog open
        dialog.setOnShowListener(di -> attachPositiveClickListener(dialog, di));

        return dialog;
    }

    /**
     * A null result is ignored, so whatever user was bound before stays. The caller's observeOn
     * keeps this on the main thread, where the binding is updated.
     */
    private void bindUser(BasicUser u) throws Exception {
        if(u!=null) {
            binding.setUser(u);
            binding.executePendingBindings();
        }
    }

    private void attachPositiveClickListener(AlertDialog dialog, DialogInterface dialogInterface) {
        // Setting the button's own click listener bypasses the dialog's automatic dismiss. After
        // this, the dialog closes through OK only when submitSelection calls dismiss.
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(view -> onOkClicked(view));
    }

    private void onOkClicked(View view) {
        submitSelection();
    }

    private void submitSelection() {
        if (!allowMultiple) {
            // In single mode, -1 (nothing picked) shows a toast and returns before dismiss, so the
            // dialog stays open.
            if (selectedIndex < 0) {
                showToastRes(R.string.msg_select_option);
                return;
            }

            // With no listener set, the choice is dropped but the dialog still dismisses.
            if (singleOptionListener != null) {
                singleOptionListener.onPollOptionSelected(selectedIndex);
            }
        } else {
            // In multi mode a null or empty list is rejected the same way. Positions are passed in
            // insertion order, not sorted: clicking 3 and then 0 sends [3, 0].
            if(selectedPositions != null && selectedPositions.size() > 0) {
                if (multipleOptionListener != null) {
                    Integer[] positions = new Integer[selectedPositions.size()];
                    positions = selectedPositions.toArray(positions);

                    multipleOptionListener.onPollMultipleOptionSelected(positions);
                }
            } else {
                showToastRes(R.string.msg_select_option);
                return;
            }
        }

        dismiss();
    }

    @Override
    protected boolean trackScreen() {
        // Logs the screen against the message's other party. It returns false without logging when
        // no message was parsed.
        if(message!=null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(),
                    message.getOtherParty(currentUser.getId()));
            return true;
        }
        return false;
    }

    /**
     * Single mode overwrites the choice, while multi mode toggles it: clicking row 1 twice adds it
     * and then removes it. remove(Integer.valueOf(pos)) removes that value, not the element at
     * index pos.
     */
    private void onOptionClicked(int pos) {
        if (!allowMultiple) {
            selectedIndex = pos;
            // Rebinding every row clears the activated look of the previously chosen row as well
            // as setting the new one.
            singleAdapter.notifyDataSetChanged();
        } else {
            if(selectedPositions.contains(pos)){
                selectedPositions.remove(Integer.valueOf(pos));
            } else {
                selectedPositions.add(pos);
            }
            multiAdapter.notifyDataSetChanged();
        }
    }

    public interface SingleOptionListener {
        void onPollOptionSelected(int index);
    }

    public void setSingleOptionListener(SingleOptionListener listener) {
        this.singleOptionListener = listener;
    }

    public interface MultipleOptionListener {
        void onPollMultipleOptionSelected(Integer[] selected);
    }

    public void setMultipleOptionListener(MultipleOptionListener listener) {
        this.multipleOptionListener = listener;
    }

    /**
     * Draws single-choice options and reads the dialog's selectedIndex to mark the chosen row.
     */
    class SingleChoiceAdapter extends RecyclerView.Adapter<SingleChoiceViewHolder> {
        List<SingleChoiceMessage.ListValues> items = new ArrayList<>();

        /**
         * Copies the given options into its own list; null leaves the list empty.
         */
        public SingleChoiceAdapter(List<SingleChoiceMessage.ListValues> items) {
            if (items != null)
                this.items.addAll(items);
        }

        @Override
        public SingleChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SingleChoiceViewHolder(PollOptionBinding.inflate(getActivity().getLayoutInflater(),
                    parent, false));
        }

        @Override
        public void onBindViewHolder(SingleChoiceViewHolder holder, int position) {
            holder.binding.labelText.setText(items.get(position).getValues());
            // The icon is shown only when the option has an image URL; otherwise it is set to
            // GONE, so it takes no layout space.
            if (items.get(position).getImageUrl() != null) {
                holder.binding.iconImage.setVisibility(View.VISIBLE);
                ImageBindings.loadImageUrl(holder.binding.iconImage,
                        items.get(position).getImageUrl());
            } else {
                holder.binding.iconImage.setVisibility(View.GONE);
            }

            // Activation is worked out from selectedIndex on every bind, so recycled rows carry no
            // stale selection.
            holder.binding.labelText.setActivated(position == selectedIndex);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    class SingleChoiceViewHolder extends RecyclerView.ViewHolder {
        PollOptionBinding binding;

        public SingleChoiceViewHolder(PollOptionBinding binding) {
            super(binding.getRoot());

            this.binding = binding;

            this.binding.getRoot().setOnClickListener(view -> onItemClicked(view));
        }

        private void onItemClicked(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the layout is
            // changing; in single mode that stores -1, which means no selection.
            onOptionClicked(getAdapterPosition());
        }
    }

    /**
     * Draws multi-choice options and marks every row whose index is in the dialog's
     * selectedPositions.
     */
    class MultiChoiceAdapter extends RecyclerView.Adapter<MultiChoiceViewHolder> {
        List<MultiChoiceMessage.ListValues> items = new ArrayList<>();

        public MultiChoiceAdapter(List<MultiChoiceMessage.ListValues> items) {
            if (items != null)
                this.items.addAll(items);
        }

        @Override
        public MultiChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MultiChoiceViewHolder(PollOptionBinding.inflate(getActivity().getLayoutInflater(),
                    parent, false));
        }

        @Override
        public void onBindViewHolder(MultiChoiceViewHolder holder, int position) {
            holder.binding.labelText.setText(items.get(position).getValues());
            if (items.get(position).getImageUrl() != null) {
                holder.binding.iconImage.setVisibility(View.VISIBLE);
                ImageBindings.loadImageUrl(holder.binding.iconImage,
                        items.get(position).getImageUrl());
            } else {
                holder.binding.iconImage.setVisibility(View.GONE);
            }

            // A row is activated exactly when its index appears in the shared selectedPositions
            // list.
            holder.binding.labelText.setActivated(selectedPositions.contains(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    class MultiChoiceViewHolder extends RecyclerView.ViewHolder {
        PollOptionBinding binding;

        public MultiChoiceViewHolder(PollOptionBinding binding) {
            super(binding.getRoot());

            this.binding = binding;

            this.binding.getRoot().setOnClickListener(view -> onItemClicked(view));
        }

        private void onItemClicked(View view) {
            onOptionClicked(getAdapterPosition());
        }
    }
}
