/*
 * Shows a tree of list items as nested checkboxes in a dialog and, on OK, hands back the ticked
 * leaf ids in tree order. newInstance stores the items and the starting selection; onCreateDialog
 * builds one row per item through addItemRow, which recurses into sub lists. The checkbox
 * listeners keep checkedIds current and tick or untick parent boxes as their children change. The
 * OK button's listener is replaced in onShow so that confirmSelection decides whether the dialog
 * closes. confirmSelection flattens the tree to its leaves, refills selectedIds and asks the
 * callback.
 */
package quaridor.customformfield.field;

import quaridor.customformfield.R;
import quaridor.customformfield.model.CustomField;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HierarchySelectDialog extends DialogFragment {

    /**
     * Tree shown in the dialog; any item may carry a sub list of children, to any depth.
     */
    private List<CustomField.ListItem> items;
    /**
     * Ids to tick on the first build and, after OK, the confirmed leaf ids. The list passed to
     * newInstance is cleared and refilled in place.
     */
    private List<String> selectedIds;
    /**
     * Ids ticked right now, kept by the checkbox listeners; it holds parent ids too, which
     * confirmSelection drops.
     */
    private List<String> checkedIds;
    private SelectionCallback callback;
    private int titleResId;
    private HashMap<String, CheckBox> checkBoxes;
    /**
     * Ids read while building rows to decide which boxes start ticked.
     */
    private List<String> shownIds;

    /**
     * Fields are set on the instance rather than through fragment arguments, so they last only
     * through the retained instance and the Bundle written in onSaveInstanceState.
     */
    public static HierarchySelectDialog newInstance(List<CustomField.ListItem> items, List<String> selectedIds) {
        HierarchySelectDialog dialog = new HierarchySelectDialog();
        dialog.init(items, selectedIds);
        return dialog;
    }

    private void init(List<CustomField.ListItem> items, List<String> selectedIds) {
        this.items = items;
        // A null selection becomes an empty list, so later contains and clear calls need no null
        // check.
        this.selectedIds = selectedIds != null ? selectedIds : new ArrayList<>();
        this.checkedIds = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so items, checkedIds and the callback survive a configuration change; after
        // process death the Bundle gives back the items, and the ticks as the selection to show.
        setRetainInstance(true);
        // Restores only when the fields are empty, that is when the fragment was recreated rather
        // than retained; the saved ticks go in as selectedIds so the next build shows them.
        if (items == null && savedInstanceState != null)
            init(Parcels.<List<CustomField.ListItem>>unwrap(savedInstanceState.getParcelable("items")),
                    savedInstanceState.getStringArrayList("checkedIds"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("items", Parcels.wrap(items));
        // Copied because putStringArrayList takes an ArrayList.
        outState.putStringArrayList("checkedIds", new ArrayList<>(checkedIds));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_select_hierarchy_dialog, null, false);
        LinearLayout hierarchyContainer = (LinearLayout) v.findViewById(R.id.hierarchyContainer);
        // Rebuilt on each dialog creation. It maps listValueId to its checkbox so a child row can
        // reach its parent's box. A duplicate id replaces the earlier entry.
        // The first build shows the passed selection; a rebuild shows the current ticks.
        shownIds = checkBoxes == null ? selectedIds : new ArrayList<>(checkedIds);
        checkBoxes = new HashMap<>();
        for (CustomField.ListItem item : items) {
            addItemRow(item, null, hierarchyContainer);
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.alertDialogStyleDark)
                .setView(v);
        if (titleResId != 0)
            builder.setTitle(titleResId);
        builder.setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // dismissed by default
            }
        });
        // Left null here and set in onShow, because getButton returns the button only once the
        // dialog is shown; the replaced listener stops the automatic dismiss on OK.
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

    /**
     * Inflates one row, registers its box, wires the tick listener and recurses into children
     * before deciding whether this row starts ticked.
     */
    private void addItemRow(final CustomField.ListItem item, final CustomField.ListItem parentItem, LinearLayout parentLayout) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.list_item_hierarchy, parentLayout, false);

        LinearLayout layout = (LinearLayout) v.findViewById(R.id.listItem);
        CheckBox itemText = (CheckBox) v.findViewById(R.id.listItemText);
        final ImageView subListIndicator = (ImageView) v.findViewById(R.id.subListIndicator);
        final LinearLayout subListContainer = (LinearLayout) v.findViewById(R.id.subListContainer);

        itemText.setText(item.getListValue());
        // Every row's box shares one id, so the dialog's saved state would give all boxes the last
        // box's state on a rebuild; the ticks come from shownIds instead.
        itemText.setSaveEnabled(false);
        // Registered before recursing, so a child ticked during the build finds its parent's box
        // in the map.
        checkBoxes.put(item.getListValueId(), itemText);

        itemText.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String id = item.getListValueId();
                // A tick adds the id once, then ticks the parent's box if every sibling is ticked;
                // that box's listener repeats the check one level up. Example: A has A1 and A2;
                // with A1 ticked, ticking A2 ticks A.
                if (isChecked) {
                    if (!checkedIds.contains(id))
                        checkedIds.add(id);
                    if (parentItem != null) {
                        boolean allMatch = true;
                        for (CustomField.ListItem listItem : parentItem.getSubList()) {
                            if (!checkedIds.contains(listItem.getListValueId())) {
                                allMatch = false;
                                break;
                            }
                        }
                        if (allMatch) {
                            checkBoxes.get(parentItem.getListValueId()).setChecked(true);
                        }
                    }
                } else {
                    // An untick removes the id and unticks the parent, which cascades upward.
                    // Other children are not touched. Example: unticking A1 unticks A, and A2
                    // stays ticked.
                    checkedIds.remove(id);
                    if (parentItem != null)
                        checkBoxes.get(parentItem.getListValueId()).setChecked(false);
                }
            }
        });

        if (item.getSubList() != null && !item.getSubList().isEmpty()) {
            subListIndicator.setVisibility(View.VISIBLE);
            // A box with children is not clickable, so parent boxes change only through their
            // children; tapping the row opens or closes the sub list and swaps the arrow.
            itemText.setClickable(false);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (subListContainer.getVisibility() == View.VISIBLE) {
                        subListContainer.setVisibility(View.GONE);
                        subListIndicator.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_keyboard_arrow_down_grey_600_24dp));
                    } else {
                        subListContainer.setVisibility(View.VISIBLE);
                        subListIndicator.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_keyboard_arrow_up_grey_600_24dp));
                    }
                }
            });
            for (CustomField.ListItem subItem : item.getSubList())
                addItemRow(subItem, item, subListContainer);
        } else
            subListIndicator.setVisibility(View.INVISIBLE);

        // Runs after the listener is set and the children are built, so the tick passes through
        // the listener and fills checkedIds. A parent in shownIds is ticked even if not all its
        // children are.
        if (shownIds.contains(item.getListValueId()))
            itemText.setChecked(true);
        parentLayout.addView(v);
    }

    /**
     * Collects leaves depth-first in tree order; an item with a non-empty sub list is replaced by
     * its leaves, and a null list gives an empty result. Example: A(A1, A2), B gives A1, A2, B.
     */
    private List<CustomField.ListItem> flattenItems(List<CustomField.ListItem> itemList) {
        List<CustomField.ListItem> localItems = new ArrayList<>();
        if (itemList != null)
            for (CustomField.ListItem item : itemList) {
                if (item.getSubList() != null && !item.getSubList().isEmpty()) {
                    List<CustomField.ListItem> subListed = flattenItems(item.getSubList());
                    if (subListed != null)
                        localItems.addAll(subListed);
                } else
                    localItems.add(item);
            }
        return localItems;
    }

    private void confirmSelection() {
        List<CustomField.ListItem> localItems = flattenItems(items);
        // Rebuilt in tree order, so tick order does not matter. Example: ticking A2, B, then A1
        // leaves checkedIds as A2, B, A1, A, and the result is A1, A2, B.
        selectedIds.clear();
        for (CustomField.ListItem item : localItems)
            if (checkedIds.contains(item.getListValueId()))
                selectedIds.add(item.getListValueId());

        // A callback returning false keeps the dialog open. With no callback, as after a rebuild
        // from the Bundle, which does not carry it, OK just dismisses.
        if (callback == null || callback.onConfirm(selectedIds))
            dismiss();
    }

    @Override
    public void onDestroyView() {
        // DialogFragment listens for its dialog's dismiss. With the instance retained, clearing
        // that message stops the view teardown on a configuration change from removing the
        // fragment.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    public void setCallback(SelectionCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the confirmed leaf ids; return true to close the dialog or false to keep it open.
     */
    public interface SelectionCallback {
        boolean onConfirm(List<String> selectedIds);
    }
}
