/*
 * Shows a dialog of radio buttons for choosing how long to block a user. It converts the checked
 * option into a duration in milliseconds and, when OK is pressed, passes it to the hosting
 * activity through BlockTimeListener. Group and user ids come from the fragment arguments and are
 * attached to the screen-tracking event.
 */
package quaridor.connectlybase.ui.group.setting;

import quaridor.connectlybase.R;
import quaridor.connectlybase.databinding.BlockTimeDialogBinding;
import quaridor.connectlybase.ui.BaseFragment;
import quaridor.connectlybase.util.EventTracker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.HashMap;

public class BlockTimeDialogFragment extends BaseFragment {
    private BlockTimeDialogBinding binding;
    private String chatId, userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both ids stay null, and trackScreen then logs no id parameters.
        if (getArguments() != null) {
            chatId = getArguments().getString("chat_on_id");
            userId = getArguments().getString("user_id");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = BlockTimeDialogBinding.inflate(getActivity().getLayoutInflater(), null);
        // Cancel has no listener, so it only closes the dialog and reports nothing; only OK
        // reaches submitSelectedTime.
        return new android.support.v7.app.AlertDialog.Builder(getActivity())
                .setView(binding.getRoot())
                .setTitle(R.string.title_block_user_time_dialog)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.action_ok, this::onConfirmClicked)
                .create();
    }

    private void onConfirmClicked(DialogInterface dialogInterface, int i) {
        submitSelectedTime();
    }

    private void submitSelectedTime() {
        // The checks run in order and the first checked button wins; if none is checked, the value
        // sent stays 0. Each constant is in milliseconds, for example 1 hour = 60 × 60 × 1000 =
        // 3600000, and the last one is 100 × 365 days.
        long blockTime = 0;
        if (binding.radioButton1.isChecked()) {
            blockTime = 3600000L; // 1 hour
        } else if (binding.radioButton2.isChecked()) {
            blockTime = 28800000L; // 8 hours
        } else if (binding.radioButton3.isChecked()) {
            blockTime = 86400000L; // 1 day
        } else if (binding.radioButton4.isChecked()) {
            blockTime = 604800000L; // 1 week
        } else if (binding.radioButton5.isChecked()) {
            blockTime = 1296000000L; // 15 days
        } else if (binding.radioButton6.isChecked()) {
            blockTime = 2592000000L; // 30 days
        } else if (binding.radioButton7.isChecked()) {
            blockTime = 31536000000L; // 365 days
        } else if (binding.radioButton8.isChecked()) {
            blockTime = 3153600000000L; // 100 years
        }
        // The value is delivered only when the hosting activity implements BlockTimeListener;
        // otherwise the choice is dropped without any error.
        if (getActivity() instanceof BlockTimeListener) {
            ((BlockTimeListener) getActivity()).onTimeSelected(blockTime);
        }
    }

    @Override
    protected boolean trackScreen() {
        // An instance initializer builds the map and reads chatId and userId when it runs. It adds
        // a key only for a non-null id, so the map may be empty.
        EventTracker.logScreenWithParams(getClass().getSimpleName(),new HashMap<String, String>(){
            {
                if(chatId!=null){
                    put("group_id",chatId);
                }
                if(userId!=null){
                    put("user_id",userId);
                }
            }
        });
        return true;
    }

    public interface BlockTimeListener {
        void onTimeSelected(long millis);
    }
}
