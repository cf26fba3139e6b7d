/*
 * Shows a list of strings with checkboxes in a dialog and, on OK, hands back the ticked indices.
 * init turns the items into an array and a parallel boolean array of ticks, and the click listener
 * writes every toggle into that array. OK goes through confirmSelection, which closes the dialog
 * only when there is no callback or the callback accepts.
 */
package quaridor.customformfield.field;

import quaridor.customformfield.R;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MultiChoiceDialog extends DialogFragment {
    private String[] items;
    /**
     * Same length as items; checked[i] is the tick of items[i].
     */
    private boolean[] checked;
    private ChoiceCallback callback;
    private int titleResId;

    public static MultiChoiceDialog newInstance(Collection<String> items, Collection<Integer> selectedIndices) {
        MultiChoiceDialog dialog = new MultiChoiceDialog();
        dialog.init(items, selectedIndices);
        return dialog;
    }

    /**
     * Indices outside the item range are ignored, and a null selection leaves everything unticked.
     * Example: items a, b, c with indices 2 and 5 give false, false, true.
     */
    private void init(Collection<String> items, Collection<Integer> selectedIndices) {
        this.items = items.toArray(new String[items.size()]);
        checked = new boolean[this.items.length];
        if (selectedIndices != null)
            for (int i = 0; i < this.items.length; i++)
                if (selectedIndices.contains(i))
                    checked[i] = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so items and checked survive a configuration change; the Bundle restores them after process death.
        setRetainInstance(true);
        // Restores only when the fragment was recreated rather than retained.
        if (items == null && savedInstanceState != null) {
            items = savedInstanceState.getStringArray("items");
            checked = savedInstanceState.getBooleanArray("checked");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArray("items", items);
        outState.putBooleanArray("checked", checked);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.alertDialogStyleDark)
                .setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                });
        if (titleResId != 0)
            builder.setTitle(titleResId);
        builder.setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // dismissed by default
            }
        });
        // Left null here and set in onShow, since getButton returns the button only once shown;
        // this stops the automatic dismiss on OK.
        builder.setPositiveButton(R.string.action_ok, null);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface shownDialog) {
                Button okBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmSelection();
                    }
                });
            }
        });

        return dialog;
    }

    private void confirmSelection() {
        List<Integer> finalSelectedIndices = new ArrayList<>();
        // Indices come out in ascending order; for example, false, true, true gives 1 and 2.
        for (int i = 0; i < checked.length; i++)
            if (checked[i])
                finalSelectedIndices.add(i);

        // A callback returning false keeps the dialog open; with no callback, OK just dismisses.
        if (callback == null || callback.onConfirm(finalSelectedIndices))
            dismiss();
    }

    @Override
    public void onDestroyView() {
        // Stops the view teardown on a configuration change from dismissing and removing the
        // retained fragment.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    public void setCallback(ChoiceCallback callback) {
        this.callback = callback;
    }

    /**
     * Return true to close the dialog, false to keep it open.
     */
    public interface ChoiceCallback {
        boolean onConfirm(List<Integer> selectedIndices);
    }
}
