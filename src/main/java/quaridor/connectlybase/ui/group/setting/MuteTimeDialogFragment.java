/*
 * Offers a dialog for choosing how long to mute a chat and maps the checked option to a numeric
 * type from 1 to 7. On OK it passes that type, with the state of the disable-push checkbox, to the
 * hosting activity through MuteTimeListener. The activity, not this fragment, turns the type into
 * an end time.
 */
package quaridor.connectlybase.ui.group.setting;

import quaridor.connectlybase.R;
import quaridor.connectlybase.databinding.MuteTimeSelectionBinding;
import quaridor.connectlybase.ui.BaseFragment;
import quaridor.connectlybase.util.EventTracker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.HashMap;

public final class MuteTimeDialogFragment extends BaseFragment {
    private MuteTimeSelectionBinding binding;
    private String chatId, userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave both ids null, which only affects the tracked parameters.
        if (getArguments() != null) {
            chatId = getArguments().getString("chat_on_id");
            userId = getArguments().getString("user_id");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = MuteTimeSelectionBinding.inflate(getActivity().getLayoutInflater(), null);
        // Cancel closes the dialog without a callback; only OK submits.
        return new android.support.v7.app.AlertDialog.Builder(getActivity())
                .setView(binding.getRoot())
                .setTitle(R.string.title_mute_time_dialog)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.action_ok, this::onConfirmClicked)
                .create();
    }

    private void onConfirmClicked(DialogInterface dialogInterface, int i) {
        submitSelectedMute();
    }

    private void submitSelectedMute() {
        // The first checked button wins. The final else makes the result 7 whenever none of the
        // first six is checked, including when nothing is checked, so the value is always between
        // 1 and 7.
        int muteType;
        if (binding.oneHourRadio.isChecked()) {//1 hour
            muteType = 1;
        } else if (binding.eightHourRadio.isChecked()) {//8 hour
            muteType = 2;
        } else if (binding.oneDayRadio.isChecked()) {//1 day
            muteType = 3;
        } else if (binding.oneWeekRadio.isChecked()) {//1 weeks
            muteType = 4;
        } else if (binding.fifteenDayRadio.isChecked()) {//15 days
            muteType = 5;
        } else if (binding.oneMonthRadio.isChecked()) {//1 months
            muteType = 6;
        } else {// 1 year
            muteType = 7;
        }

        // The choice is dropped when the hosting activity does not implement MuteTimeListener.
        if (getActivity() instanceof MuteTimeListener) {
            ((MuteTimeListener) getActivity()).onMuteSelected(muteType, binding.checkBox.isChecked());
        }
    }

    @Override
    protected boolean trackScreen() {
        // An instance initializer fills the map and adds only non-null ids, so the map may be
        // empty.
        EventTracker.logScreenWithParams(getClass().getSimpleName(), new HashMap<String, String>() {
            {
                if (chatId != null) {
                    put("group_id", chatId);
                }
                if (userId != null) {
                    put("user_id", userId);
                }
            }
        });
        return true;
    }

    public interface MuteTimeListener {
        void onMuteSelected(int type, boolean disablePush);
    }

}
