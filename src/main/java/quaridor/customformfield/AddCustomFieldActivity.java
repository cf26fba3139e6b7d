/*
 * Screen for creating or editing one CustomField and handing it back to the caller. createIntent
 * passes an existing field wrapped with Parceler, or none for a new one. onCreate takes the field
 * from saved state, the intent, or a freshly built one, then binds the views and fills them from
 * it. List values are added to and removed from customField's list as soon as the user acts, and
 * shown as nested item views; changing the field type clears them where needed. Saving validates
 * the name, the list values or the image counts, then finishes with RESULT_OK and an intent
 * carrying the wrapped field and whether it is new.
 */
package quaridor.customformfield;

import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomField.ListItem;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class AddCustomFieldActivity extends AppCompatActivity {

    /**
     * Keys for the intent extra and saved state; the RESULT_ keys name the extras of the result
     * intent built in saveCustomField.
     */
    private static final String EXTRA_CUSTOM_FIELD = "extra_custom_field";

    private static final String RESULT_CUSTOM_FIELD = "result_custom_field";

    private static final String RESULT_IS_NEW = "result_is_new";

    private static final String STATE_CUSTOM_FIELD = "state_custom_field";

    private static final String STATE_IS_NEW = "state_is_new";

    /**
     * Model being edited; adding and deleting list items changes it at once, while name, type and
     * required flag are copied into it only on save or on saving state.
     */
    private CustomField customField;
    /**
     * True when no field arrived in the intent; picks the toolbar title and is returned with the
     * result.
     */
    private boolean isNew;

    private Toolbar toolbar;
    private LinearLayout listValueContainer;
    private LinearLayout listLayout;
    private EditText fieldName;
    private CheckBox requiredCheckBox;
    private Button addListButton;
    private Spinner fieldTypeSpinner;
    private EditText addListItemName;

    private LinearLayout imagesLayout;
    private EditText minImagesEdit;
    private EditText maxImagesEdit;

    /**
     * Type from the previous spinner selection, -1 before the first; onFieldTypeSelected and
     * updateListVisibility compare against it to decide whether existing list values are obsolete.
     */
    private int previousFieldType = -1;

    public static Intent createIntent(Context context) {
        return createIntent(context, null);
    }

    /**
     * A null field leaves out the extra, which onCreate reads as a request to create a new field.
     */
    public static Intent createIntent(Context context, CustomField customField) {
        Intent intent = new Intent(context, AddCustomFieldActivity.class);
        if (customField != null)
            intent.putExtra(EXTRA_CUSTOM_FIELD, Parcels.wrap(customField));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_custom_field);

        // Saved state is checked before the intent, so edits made before the activity was
        // recreated are kept, including list items, which live in customField.
        if (savedInstanceState == null) {
            if (getIntent().hasExtra(EXTRA_CUSTOM_FIELD)) {
                customField = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_CUSTOM_FIELD));
                isNew = false;
            } else {
                isNew = true;
                initNewCustomField();
            }
        } else {
            customField = Parcels.unwrap(savedInstanceState.getParcelable(STATE_CUSTOM_FIELD));
            isNew = savedInstanceState.getBoolean(STATE_IS_NEW);
        }

        // Views are bound before the setters below use them, and setSelection runs before
        // addListItemView, which reads the spinner position to decide whether to build hierarchy
        // controls.
        bindViews();
        applyWindowInsets();
        updateListVisibility(customField.getCustomFieldType());
        fieldName.setText(customField.getCustomFieldName());
        fieldTypeSpinner.setSelection(toSpinnerPosition(customField.getCustomFieldType()));
        requiredCheckBox.setChecked(customField.isRequired());
        // Only list types rebuild item views from the model, recursively for hierarchy sub-lists;
        // IMAGES fills the min and max count boxes instead.
        if (customField.getCustomFieldType() == CustomField.Type.SINGLE_CHOICE ||
                customField.getCustomFieldType() == CustomField.Type.MULTIPLE_CHOICE ||
                customField.getCustomFieldType() == CustomField.Type.HIERARCHY) {
            for (ListItem listItem : customField.getCustomFieldList()) {
                addListItemView(listItem, listValueContainer);
            }
        } else if (customField.getCustomFieldType() == CustomField.Type.IMAGES) {
            minImagesEdit.setText(String.valueOf(customField.getMinCount()));
            maxImagesEdit.setText(String.valueOf(customField.getMaxCount()));
        }
    }

    @TargetApi(21)
    private void applyWindowInsets() {
        View contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // The listener is installed only on API 21 or newer, where WindowInsets exists, and only
        // when the content root fits system windows.
        if (contentView != null && ViewCompat.getFitsSystemWindows(contentView) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentView.setOnApplyWindowInsetsListener(new SystemInsetsListener());
        }
    }

    /**
     * Moves the status bar inset onto the toolbar as top padding, then returns the insets with top
     * set to 0 so the rest of the layout does not apply it again; left, right and bottom insets
     * pass through unchanged.
     */
    @TargetApi(21)
    final class SystemInsetsListener implements View.OnApplyWindowInsetsListener {

        @Override
        public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
            View[] insetViews = getInsetViews();
            if (insetViews != null) {
                int topInset = insets.getSystemWindowInsetTop();
                for (View insetView : insetViews) {
                    insetView.setPadding(insetView.getPaddingLeft(),
                            topInset,
                            insetView.getPaddingRight(),
                            insetView.getPaddingBottom());
                }
            }
            return insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(),
                    0, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        }
    }

    /**
     * Views that receive the top inset as padding: only the toolbar.
     */
    private View[] getInsetViews() {
        return new View[]{toolbar};
    }

    /**
     * A new field gets an id from Utils.randomMd5, both timestamps set to the current time, and an
     * empty non-null list, which later code clears and adds to without null checks.
     */
    private void initNewCustomField() {
        customField = new CustomField();
        customField.setCustomFieldId(Utils.randomMd5());
        customField.setLastUpdatedOn(System.currentTimeMillis());
        customField.setCreatedOn(System.currentTimeMillis());
        customField.setCustomFieldList(new ArrayList<ListItem>());
        customField.setIsRequired(false);
        customField.setIsTitle(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Copies the on-screen name, type and required flag into customField before wrapping it,
        // because until then those values exist only in the views.
        super.onSaveInstanceState(outState);

        // Save the dynamic data entered.
        customField.setCustomFieldType(getSelectedFieldType());
        customField.setCustomFieldName(Utils.getTrimmedText(fieldName));
        customField.setIsRequired(requiredCheckBox.isChecked());
        outState.putParcelable(STATE_CUSTOM_FIELD, Parcels.wrap(customField));
        outState.putBoolean(STATE_IS_NEW, isNew);
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        listValueContainer = (LinearLayout) findViewById(R.id.listValueContainer);
        listLayout = (LinearLayout) findViewById(R.id.listLayout);
        addListButton = (Button) findViewById(R.id.addListButton);
        fieldName = (EditText) findViewById(R.id.fieldName);
        requiredCheckBox = (CheckBox) findViewById(R.id.isRequired);
        fieldTypeSpinner = (Spinner) findViewById(R.id.fieldTypeSpinner);
        addListItemName = (EditText) findViewById(R.id.addListItemName);

        // images
        imagesLayout = (LinearLayout) findViewById(R.id.imagesLayout);
        minImagesEdit = (EditText) findViewById(R.id.minImages);
        maxImagesEdit = (EditText) findViewById(R.id.maxImages);

        // setTitle(null) hides the default action bar title so the toolbarTitle text view can show
        // the add or edit wording.
        setSupportActionBar(toolbar);
        setTitle(null);
        toolbarTitle.setText(isNew ? R.string.add_field : R.string.edit_field);
        toolbarTitle.setTypeface(Typeface.SANS_SERIF);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The close icon replaces the up arrow; pressing it reaches onBackPressed through
        // onOptionsItemSelected, which leaves without calling setResult.
        Drawable upArrow = DrawableCompat.wrap(
                ContextCompat.getDrawable(this, R.drawable.ic_close_white_24dp));
        getSupportActionBar().setHomeAsUpIndicator(upArrow);


        // With a transparent status bar the toolbar is drawn beneath it, so its height grows by
        // the status bar height; the insets listener then adds matching top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && toolbar != null) {
            // Set the statusBarBackground behaviour properly and set an offset height.
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            toolbar.getLayoutParams().height += getStatusBarHeight(this);
            toolbar.requestLayout();
        }

        addListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addListItem();
            }
        });

        fieldTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection is mapped to a type constant before it reaches
                // onFieldTypeSelected.
                onFieldTypeSelected(getSelectedFieldType());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
     * found, and the method returns 0, leaving the toolbar at its layout height.
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Visibility is updated first and model data cleared second; both read previousFieldType, so
     * it is updated last. Traces: the first selection after loading a HIERARCHY field has
     * previousFieldType -1 and keeps its items; SINGLE_CHOICE to MULTIPLE_CHOICE keeps items; a
     * later switch into or out of HIERARCHY clears them; any non-list type clears them.
     */
    private void onFieldTypeSelected(int fieldType){

        updateListVisibility(fieldType);

        if (fieldType == CustomField.Type.SINGLE_CHOICE
                || fieldType == CustomField.Type.MULTIPLE_CHOICE
                || fieldType == CustomField.Type.HIERARCHY){

            // on changing the data is going to be obsolete.
            if ((fieldType == CustomField.Type.HIERARCHY
                    && previousFieldType != -1)
                    || previousFieldType == CustomField.Type.HIERARCHY) {
                customField.getCustomFieldList().clear();
            }
        } else {
            // clear list if exist on non-list types
            customField.getCustomFieldList().clear();
        }
        previousFieldType = fieldType;
    }

    private void updateListVisibility(int fieldType) {

        // Same condition as in onFieldTypeSelected, so item views are removed whenever the model
        // list is cleared for a list type.
        if (fieldType == CustomField.Type.SINGLE_CHOICE
                || fieldType == CustomField.Type.MULTIPLE_CHOICE
                || fieldType == CustomField.Type.HIERARCHY) {

            // on changing the data is going to be obsolete.
            if ((fieldType == CustomField.Type.HIERARCHY
                    && previousFieldType != -1)
                    || previousFieldType == CustomField.Type.HIERARCHY) {
                listValueContainer.removeAllViews();
            }

            listValueContainer.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.VISIBLE);
        } else {
            listValueContainer.removeAllViews();
            listValueContainer.setVisibility(View.GONE);
            listLayout.setVisibility(View.GONE);
        }

        imagesLayout.setVisibility(fieldType == CustomField.Type.IMAGES ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps spinner positions 0 to 14 to field type constants; it must stay the inverse of
     * toSpinnerPosition and follow the order of the spinner's entries. Any other position, such as
     * none selected, returns 0.
     */
    private int getSelectedFieldType() {
        switch (fieldTypeSpinner.getSelectedItemPosition()) {
            case 0:
                return CustomField.Type.STRING;
            case 1:
                return CustomField.Type.NUMBER;
            case 2:
                return CustomField.Type.DATE;
            case 3:
                return CustomField.Type.BOOL;
            case 4:
                return CustomField.Type.SINGLE_CHOICE;
            case 5:
                return CustomField.Type.MULTIPLE_CHOICE;
            case 6:
                return CustomField.Type.DATE_TIME;
            case 7:
                return CustomField.Type.TIME;
            case 8:
                return CustomField.Type.NOTE;
            case 9:
                return CustomField.Type.URL;
            case 10:
                return CustomField.Type.MONTH;
            case 11:
                return CustomField.Type.MONTH_YEAR;
            case 12:
                return CustomField.Type.YEAR;
            case 13:
                return CustomField.Type.HIERARCHY;
            case 14:
                return CustomField.Type.IMAGES;
        }
        return 0;
    }

    /**
     * Adds a top-level list value: blank input is ignored, and a value equal to an existing
     * top-level value shows a toast instead; sub-list values are checked only against their own
     * siblings in addListItemView.
     */
    private void addListItem() {
        String value = Utils.getTrimmedText(addListItemName);
        if (value.isEmpty()) {
            return;
        }

        // Validate.. if exist return.
        for (ListItem item : customField.getCustomFieldList()) {
            if (item.getListValue().equals(value)) {
                Utils.showToast(this, getString(R.string.toast_exist_custom_field_name));
                return;
            }
        }

        // The item enters the model before its view is built, so the depth lookup in
        // addListItemView finds it at depth 1.
        ListItem item = new ListItem();
        item.setListValue(value);
        item.setListValueId(Utils.randomMd5());
        customField.getCustomFieldList().add(item);
        addListItemView(item, listValueContainer);
        addListItemName.setText(null);
    }

    /**
     * Inflates one row for item and appends it to container, which is either the top-level
     * container or a parent row's sub-list container. For HIERARCHY fields, rows shallower than
     * the maximum level get an expand toggle that opens a sub-list input, and existing sub-items
     * are rendered into the row recursively.
     */
    private void addListItemView(final ListItem item,
                                 final LinearLayout container) {
        final View view = LayoutInflater.from(this).inflate(R.layout.list_item_custom_field_add_list, container, false);
        final TextView itemName = (TextView) view.findViewById(R.id.listItemText);

        // Remove on user click.
        ImageView delete = (ImageView) view.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal searches the whole tree because a nested row's item is not in the
                // top-level list, then drops the row from the container it was added to.
                removeListItem(item, customField.getCustomFieldList());
                container.removeView(view);
            }
        });

        itemName.setText(item.getListValue());

        // Add List for chain list.
        if (getSelectedFieldType() == CustomField.Type.HIERARCHY) {
            final ImageView addSublistActionEdit = (ImageView) view.findViewById(R.id.addSubList);
            final LinearLayout subListValueContainer = (LinearLayout) view.findViewById(R.id.subListValueContainer);
            final LinearLayout subListLayout = (LinearLayout) view.findViewById(R.id.subListLayout);
            final EditText subListItemName = (EditText) view.findViewById(R.id.addListItemName);
            final Button subListButton = (Button) view.findViewById(R.id.addListButton);

            // E.g. a top-level item has depth 1 and its child depth 2; only items whose depth is
            // below HIERARCHY_MAX_LEVEL get the toggle, so the deepest allowed level cannot gain
            // children.
            int depth = countListItemDepth(item, customField.getCustomFieldList());
            if (depth < CustomField.HIERARCHY_MAX_LEVEL) {
                addSublistActionEdit.setVisibility(View.VISIBLE);
                addSublistActionEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the sub-list input open or closed and swaps the arrow icon to
                        // match.
                        if (subListLayout.getVisibility() == View.VISIBLE) {
                            subListValueContainer.setVisibility(View.GONE);
                            subListLayout.setVisibility(View.GONE);
                            addSublistActionEdit.setImageDrawable(ContextCompat
                                    .getDrawable(getApplicationContext(), R.drawable.ic_keyboard_arrow_down_grey_600_24dp));
                        } else {
                            subListValueContainer.setVisibility(View.VISIBLE);
                            subListLayout.setVisibility(View.VISIBLE);
                            addSublistActionEdit.setImageDrawable(ContextCompat
                                    .getDrawable(getApplicationContext(), R.drawable.ic_keyboard_arrow_up_grey_600_24dp));

                            // The listener is set again on each opening, replacing the previous
                            // one; it captures this row's item, so new values attach under the
                            // right parent.
                            subListButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String value = subListItemName.getText().toString().trim();
                                    if (value.isEmpty()) {
                                        return;
                                    }

                                    // Validate.. if exist return.
                                    if (item.getSubList() != null) {
                                        for (ListItem subItem : item.getSubList()) {
                                            if (subItem.getListValue().equals(value)) {
                                                Utils.showToast(
                                                        getApplicationContext(),
                                                        getString(R.string.toast_exist_custom_field_name));
                                                return;
                                            }
                                        }
                                    }

                                    ListItem subListItem = new ListItem();
                                    subListItem.setListValue(value);
                                    subListItem.setListValueId(Utils.randomMd5());
                                    // Links the child to its parent's id; the parent's sub-list is
                                    // created on first use because it may be null.
                                    subListItem.setParentId(item.getListValueId());

                                    if (item.getSubList() == null) {
                                        item.setSubList(new ArrayList<ListItem>());
                                    }
                                    item.getSubList().add(subListItem);
                                    addListItemView(subListItem, subListValueContainer);
                                    subListItemName.setText(null);
                                }
                            });
                        }
                    }
                });

                // Existing children are added to the sub-list container whether or not the toggle
                // has been opened.
                if (item.getSubList() != null) {
                    for (ListItem subItem : item.getSubList()) {
                        addListItemView(subItem, subListValueContainer);
                    }
                }
            }
        }

        container.addView(view);
    }

    /**
     * Depth-first search that removes item from the first list containing it (as matched by
     * contains) and stops; returns false for null arguments or when no list in the tree holds it,
     * including a leaf whose sub-list is null.
     */
    private boolean removeListItem(ListItem item, List<ListItem> listItems) {
        if (item == null || listItems == null) {
            return false;
        }

        if (listItems.contains(item)) {
            listItems.remove(item);
            return true;
        }

        for (ListItem listItemItr : listItems) {
            boolean removed = removeListItem(item, listItemItr.getSubList());
            if (removed) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts the depth of the list item associated with the root.
     */
    private int countListItemDepth(ListItem item, List<ListItem> root) {
        // Returns 1 when item is directly in root, adds 1 for each sub-list level searched below
        // that, and returns 0 when it is absent or either argument is null; e.g. a grandchild of a
        // top-level item gives 3.
        int depth = 0;
        if (item == null || root == null) {
            return depth;
        }

        // If direct
        if (root.contains(item)) {
            return 1;
        }

        for (ListItem listItemItr : root) {
            depth = countListItemDepth(item, listItemItr.getSubList());
            if (depth > 0) {
                return depth + 1;
            }
        }
        return depth;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The close icon calls onBackPressed and then returns false; save returns true after
        // running validation.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_save) {
            saveCustomField();
            return true;
        }
        return false;
    }

    /**
     * Checks stop at the first failure with a toast and leave the screen open: empty name, then a
     * list type with no values, then for IMAGES missing counts or min above max; e.g. min 3 with
     * max 2 is rejected while 2 and 2 passes.
     */
    private void saveCustomField() {
        String name = Utils.getTrimmedText(fieldName);
        if (name.isEmpty()) {
            Utils.showToast(this, getString(R.string.toast_enter_custom_field_name));
            return;
        }

        if ((getSelectedFieldType() == CustomField.Type.SINGLE_CHOICE
                || getSelectedFieldType() == CustomField.Type.MULTIPLE_CHOICE
                || getSelectedFieldType() == CustomField.Type.HIERARCHY)
                && customField.getCustomFieldList().isEmpty()) {
            Utils.showToast(this, getString(R.string.toast_enter_list_values));
            return;
        }

        // Image counts are written to the model only for IMAGES fields.
        if (getSelectedFieldType() == CustomField.Type.IMAGES) {
            String minCount = Utils.getTrimmedText(minImagesEdit);
            String maxCount = Utils.getTrimmedText(maxImagesEdit);

            if (TextUtils.isEmpty(minCount) || TextUtils.isEmpty(maxCount)) {
                Utils.showToast(this, getString(R.string.toast_empty_min_max_image_count));
                return;
            }

            int min = Integer.parseInt(minCount);
            int max = Integer.parseInt(maxCount);

            if (min > max) {
                Utils.showToast(this, getString(R.string.toast_invalid_min_max_image_count));
                return;
            }

            customField.setMaxCount(max);
            customField.setMinCount(min);
        }

        // Name, type and required flag are copied only after every check passes, so a failed save
        // leaves the model's earlier values.
        customField.setCustomFieldName(name);
        customField.setCustomFieldType(getSelectedFieldType());
        customField.setIsRequired(requiredCheckBox.isChecked());

        // The result carries the whole field, including list edits made on this screen, plus
        // whether it was newly created.
        Intent data = new Intent();
        data.putExtra(RESULT_CUSTOM_FIELD, Parcels.wrap(customField));
        data.putExtra(RESULT_IS_NEW, isNew);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Inverse of getSelectedFieldType; the cases are out of order, but each type maps to the
     * position that getSelectedFieldType turns back into it, e.g. HIERARCHY to 13 and IMAGES to
     * 14. Unmatched types select position 0.
     */
    private int toSpinnerPosition(int fieldType) {
        switch (fieldType) {
            case CustomField.Type.STRING:
                return 0;
            case CustomField.Type.NUMBER:
                return 1;
            case CustomField.Type.DATE:
                return 2;

            case CustomField.Type.SINGLE_CHOICE:
                return 4;
            case CustomField.Type.BOOL:
                return 3;
            case CustomField.Type.MULTIPLE_CHOICE:
                return 5;

            case CustomField.Type.DATE_TIME:
                return 6;
            case CustomField.Type.TIME:
                return 7;

            case CustomField.Type.NOTE:
                return 8;
            case CustomField.Type.URL:
                return 9;
            case CustomField.Type.MONTH:
                return 10;
            case CustomField.Type.MONTH_YEAR:
                return 11;
            case CustomField.Type.YEAR:
                return 12;

            case CustomField.Type.IMAGES:
                return 14;
            case CustomField.Type.HIERARCHY:
                return 13;
        }
        return 0;
    }
}
