/*
 * Shows a message's aggregation request as a dialog with a numeric text field and hands the
 * entered number to a listener. onCreateDialog parses the message JSON from the arguments, reads
 * its inner payload as an AggregationMessage, prefills any earlier value and binds the sender. It
 * then builds an alert dialog whose OK button is hooked up after the dialog shows. OK hides the
 * keyboard and runs submit, which either puts an error on the input layout or reports the parsed
 * double and dismisses.
 */
package quaridor.connectlybase.ui.custommessage.response;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.AggregationMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.MessageDetailBinding;
import quaridor.connectlybase.ui.BaseFragment;
import quaridor.connectlybase.ui.custommessage.CustomMessageComponent2;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.JsonUtils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

public class UnitValueDialog extends BaseFragment {
    @Inject
    User currentUser;
    @Inject
    UserProvider userProvider;
    quaridor.connectlybase.databinding.MessageDetailBinding2 binding;
    private Message message;
    /**
     * Kept so submit can put its label into error messages. It stays null when the payload does
     * not parse.
     */
    private AggregationMessage aggregation;
    private UnitValuePickedListener listener ;

    public static UnitValueDialog newInstance(String message) {
        UnitValueDialog fragment = new UnitValueDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(UnitValuePickedListener listener) {
        this.listener = listener;
    }

    public interface UnitValuePickedListener {
        void onUnitValuePicked(double value);
    }

    @Override
    protected void setUpViews() {
        // Fills currentUser and userProvider, which onCreateDialog and trackScreen both
        // read.
        CustomMessageComponent2.builder().dataComponent(getDataComponent()).build().injectUnitValueDialog(this);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        binding = DataBindingUtil.inflate(
                getActivity().getLayoutInflater(),
                R.layout.dialog_aggregation, null, false);

        String messageString = getArguments().getString("message");
        if (!TextUtils.isEmpty(messageString)) {
            message = JsonUtils.fromJson(messageString, Message.class);
        }

        // With no message nothing is bound, but the dialog still shows and OK still accepts any
        // number that is typed.
        if (message != null) {
            binding.setMessage(message);

            aggregation = JsonUtils.fromJson(message.getMessage(),
                    AggregationMessage.class);
            if(aggregation!=null){
                binding.setAggregation(aggregation);
                if(aggregation.getCurrentResponse()!=null){
                    // The prefill uses Double.toString, so a stored 5 appears as "5.0". The cursor
                    // is then moved to the end of that text.
                    binding.editText.setText(Double.toString(aggregation.getCurrentResponse().getValue()));
                    binding.editText.setSelection(binding.editText.getText().toString().length());
                }
            }

            // The input is enabled only for messages sent by the current user. For any other
            // sender, the user comes from the cache, or is fetched and bound later by bindUser.
            boolean ours = message.isSentBy(currentUser.getId());
            binding.setEnabled(ours);
            if (ours) {
                binding.setUser(currentUser);
            } else {
                BasicUser user = userProvider.getCachedUser(message.getSender());

                if (user == null) {
                    // A fetch error is only printed, which leaves the null cached user bound.
                    disposables.add(userProvider.getUser(message.getSender())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((BasicUser u) -> bindUser(u),
                                    Throwable::printStackTrace));
                }

                binding.setUser(user);
            }

            binding.executePendingBindings();
        }

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(binding.getRoot())
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // The positive button's listener is set once shown, so invalid input keeps the dialog open
        dialog.setOnShowListener(di -> attachPositiveClickListener(dialog, di));

        return dialog;
    }

    /**
     * Skips a null result, so the previously bound user stays in place.
     */
    private void bindUser(BasicUser u) throws Exception {
        if(u!=null) {
            binding.setUser(u);
            binding.executePendingBindings();
        }
    }

    private void attachPositiveClickListener(AlertDialog dialog, DialogInterface dialogInterface) {
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(view -> onOkClicked(view));
    }

    private void onOkClicked(View view) {
        // The keyboard is hidden before validation, so it is hidden even when an error keeps the
        // dialog open.
        AppUtils.hideKeyboard(getContext(), binding.editText);
        submit();
    }

    private void submit() {
        // Clears any earlier error first, so a corrected value does not keep showing the old
        // message.
        binding.inputLayout.setErrorEnabled(false);
        double value = 0d;
        String text = binding.editText.getText().toString();
        // For empty text the error names the aggregation's label, or says "a value" when no
        // aggregation parsed. The early return keeps the dialog open.
        if (text.isEmpty()) {
            binding.inputLayout.setError("Please enter " + (aggregation != null ? aggregation.getLabel() : "a value"));
            return;
        }
        try {
            // Double.parseDouble trims surrounding whitespace and accepts forms such as "1e3"
            // (1000.0). Text such as "abc" throws, and the dialog shows the invalid-value error
            // instead.
            value = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            binding.inputLayout.setError("Please enter valid " + (aggregation != null ? aggregation.getLabel() : "value"));
            return;
        }
        // Without a listener the value is thrown away, but the dialog still dismisses.
        if(listener!=null){
            listener.onUnitValuePicked(value);
        }
        dismiss();
    }

    @Override
    protected boolean trackScreen() {
        // Logs the screen against the message's other party, or returns false without logging when
        // no message parsed.
        if(message!=null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(),
                    message.getOtherParty(currentUser.getId()));
            return true;
        }
        return false;
    }

    @Override
    public void onDetach() {
        // Also hides the keyboard here, because the dialog can close through Cancel without
        // passing through onOkClicked.
        AppUtils.hideKeyboard(getActivity());
        super.onDetach();
    }
}
