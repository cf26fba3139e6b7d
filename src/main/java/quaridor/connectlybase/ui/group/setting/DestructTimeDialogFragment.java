/*
 * Presents a dialog of radio buttons for choosing how long messages last before they
 * self-destruct. It turns the checked option into milliseconds and, on OK, reports it to the
 * hosting activity through DestructTimeListener. Only the chat id is read from the arguments, and
 * that id decides whether a screen event is logged.
 */
package quaridor.connectlybase.ui.group.setting;

import quaridor.connectlybase.R;
import quaridor.connectlybase.databinding.DestructMessagesTimeSelectionBinding;
import quaridor.connectlybase.ui.BaseFragment;
import quaridor.connectlybase.util.EventTracker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public final class DestructTimeDialogFragment extends BaseFragment {
    private DestructMessagesTimeSelectionBinding binding;
    private String chatId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments chatId stays null, and trackScreen then logs nothing.
        if (getArguments() != null) {
            chatId = getArguments().getString("chat_on_id");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = DestructMessagesTimeSelectionBinding.inflate(getActivity().getLayoutInflater(), null);
        // Cancel only closes the dialog; the OK listener is the only path that sends a value.
        return new android.support.v7.app.AlertDialog.Builder(getActivity())
                .setView(binding.getRoot())
                .setTitle(R.string.title_destruct_messages_time_dialog)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.action_ok, this::onConfirmClicked)
                .create();
    }

    private void onConfirmClicked(DialogInterface dialogInterface, int i) {
        submitSelectedTime();
    }

    private void submitSelectedTime() {
        // The first checked option wins, and with none checked 0 is sent. Values are in
        // milliseconds, for example 15 minutes = 15 × 60 × 1000 = 900000, and a month is fixed at
        // 30 days, 2592000000.
        long destructTime = 0;
        if (binding.oneMinRadio.isChecked()) {
            destructTime = 60000L; // 1 minute
        } else if (binding.fiveMinRadio.isChecked()) {
            destructTime = 300000L; // 5 minutes
        } else if (binding.tenMinRadio.isChecked()) {
            destructTime = 600000L; // 10 minutes
        } else if (binding.fifteenMinRadio.isChecked()) {
            destructTime = 900000L; // 15 minutes
        } else if (binding.thirtyMinRadio.isChecked()) {
            destructTime = 1800000L; // 30 minutes
        } else if (binding.oneHourRadio.isChecked()) {
            destructTime = 3600000L; // 1 hour
        } else if (binding.oneDayRadio.isChecked()) {
            destructTime = 86400000L; // 1 day
        } else if (binding.oneWeekRadio.isChecked()) {
            destructTime = 604800000L; // 1 week
        } else if (binding.fifteenDayRadio.isChecked()) {
            destructTime = 1296000000L; // 15 days
        } else if (binding.oneMonthRadio.isChecked()) {
            destructTime = 2592000000L; // 30 days
        } else if (binding.oneYearRadio.isChecked()) {
            destructTime = 31536000000L; // 365 days
        }
        // The value is delivered only if the hosting activity implements DestructTimeListener;
        // otherwise nothing happens.
        if (getActivity() instanceof DestructTimeListener) {
            ((DestructTimeListener) getActivity()).onTimeSelected(destructTime);
        }
    }

    @Override
    protected boolean trackScreen() {
        // Returns true only when a screen event with the chat id was logged.
        if (chatId != null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(), chatId);
            return true;
        }
        return false;
    }

    public interface DestructTimeListener {
        void onTimeSelected(long millis);
    }
}
