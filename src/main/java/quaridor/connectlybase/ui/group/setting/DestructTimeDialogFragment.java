package quaridor.connectlybase.ui.group.setting;

import quaridor.connectlybase.R;
import quaridor.connectlybase.databinding.DestructMessagesTimeSelectionBinding;
import quaridor.connectlybase.ui.BaseFragment;
import quaridor.connectlybase.util.EventTracker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Dialog choosing how long messages live before self-destructing. The result is a duration in
 * millis for a host DestructTimeListener.
 */
public final class DestructTimeDialogFragment extends BaseFragment {
    private DestructMessagesTimeSelectionBinding binding;
    private String chatId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            chatId = getArguments().getString("chat_on_id");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = DestructMessagesTimeSelectionBinding.inflate(getActivity().getLayoutInflater(), null);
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
        // 0 is delivered when nothing is checked.
        long destructTime = 0;
        // Button numbers do not follow the order of durations. Each duration is tied to a button
        // id, not to its position in the layout.
        if (binding.radioButton6.isChecked()) {
            destructTime = 60000L; // 1 minute
        } else if (binding.radioButton3.isChecked()) {
            destructTime = 300000L; // 5 minutes
        } else if (binding.radioButton10.isChecked()) {
            destructTime = 600000L; // 10 minutes
        } else if (binding.radioButton2.isChecked()) {
            destructTime = 900000L; // 15 minutes
        } else if (binding.radioButton11.isChecked()) {
            destructTime = 1800000L; // 30 minutes
        } else if (binding.radioButton5.isChecked()) {
            destructTime = 3600000L; // 1 hour
        } else if (binding.radioButton4.isChecked()) {
            // 24 x 3600000 = 86400000. The 15-, 30- and 365-day values are multiples of it.
            destructTime = 86400000L; // 1 day
        } else if (binding.radioButton8.isChecked()) {
            destructTime = 604800000L; // 1 week
        } else if (binding.radioButton1.isChecked()) {
            destructTime = 1296000000L; // 15 days
        } else if (binding.radioButton7.isChecked()) {
            // 2592000000 exceeds Integer.MAX_VALUE, hence the L suffix.
            destructTime = 2592000000L; // 30 days
        } else if (binding.radioButton9.isChecked()) {
            destructTime = 31536000000L; // 365 days
        }
        // Nothing happens if the host does not implement DestructTimeListener.
        if (getActivity() instanceof DestructTimeListener) {
            ((DestructTimeListener) getActivity()).onTimeSelected(destructTime);
        }
    }

    @Override
    protected boolean shouldTrackScreen() {
        // Without a chat id the screen is not logged and false is returned.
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
