/*
 * Lets a user fill in a custom form and returns the entered values to the caller. createIntent
 * packs a message id, the form and any earlier values. onCreate unwraps them, finishes at once
 * when there is no form, and builds one field view per form field the factory can render,
 * prefilled from the earlier values. Save validates the views in form order and returns the values
 * and message id as RESULT_OK, while cancel returns RESULT_CANCELED; the save, cancel, back and
 * destroy paths each hide the keyboard.
 */
package quaridor.connectlybase.ui.custommessage.response;

import quaridor.connectlybase.R;
import quaridor.connectlybase.databinding.DialogBindingBase;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.util.AppUtils;
import quaridor.customformfield.field.CustomFieldView;
import quaridor.customformfield.field.FieldViewFactory;
import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;
import quaridor.customformfield.model.CustomForm;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class CustomFormResponseActivity extends BaseActivity {

    private DialogBindingBase binding;
    private List<CustomFieldView> fieldViews = new ArrayList<>();
    private CustomForm customForm;
    private List<CustomFieldValue> fieldValues;
    private CustomFieldView.Factory fieldFactory;
    private String messageId;

    /**
     * fieldValues may be null; buildFields then leaves every field at its default.
     */
    public static Intent createIntent(Context context, String messageId, CustomForm customForm, List<CustomFieldValue> fieldValues) {
        Intent intent = new Intent(context, CustomFormResponseActivity.class);
        intent.putExtra("extra_message_id", messageId);
        intent.putExtra("extra_custom_form", Parcels.wrap(customForm));
        intent.putExtra("extra_custom_field_values", Parcels.wrap(fieldValues));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_custom_form_response);

        fieldFactory = FieldViewFactory.create(this);

        messageId = getIntent().getStringExtra("extra_message_id");
        customForm = Parcels.unwrap(getIntent().getParcelableExtra("extra_custom_form"));
        fieldValues = Parcels.unwrap(getIntent().getParcelableExtra("extra_custom_field_values"));

        if (customForm == null) {
            finish();
            return;
        }

        setSupportActionBar(binding.toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        applyStatusBarPadding(binding.toolbar);

        binding.positiveButton.setOnClickListener(this::onSaveClicked);
        binding.cancelButton.setOnClickListener(this::onCancelClicked);

        buildFields();
    }

    private void onSaveClicked(View v) {
        AppUtils.hideKeyboard(this);
        saveValues();
    }

    private void onCancelClicked(View view) {
        AppUtils.hideKeyboard(this);

        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbar};
    }

    /**
     * Reuses the list passed in, clearing it first. Fields are checked in display order, and the
     * first invalid one stops the save with no result set and the activity still open. Example:
     * with field A valid and field B invalid, the list holds only A's value until the next save.
     */
    private void saveValues() {
        if (fieldValues == null) {
            fieldValues = new ArrayList<>();
        } else {
            fieldValues.clear();
        }

        for (CustomFieldView fieldView : fieldViews) {
            if (fieldView.isValid()) {
                fieldValues.add(fieldView.getValue());
            } else {
                return;
            }
        }

        Intent resultIntent = new Intent();
        resultIntent.putExtra("extra_custom_field_values", Parcels.wrap(fieldValues));
        resultIntent.putExtra("extra_message_id", messageId);

        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void buildFields() {
        binding.fieldViewContainer.removeAllViews();

        for (CustomField field : customForm.getFields()) {
            // A field the factory returns null for gets no view, so it is neither prefilled nor
            // included in the saved values.
            CustomFieldView fieldView = fieldFactory.create(field);
            if (fieldView == null) continue;

            if (fieldValues != null) {
                for (CustomFieldValue fieldValue : fieldValues) {
                    // The first earlier value whose field id matches is used; values for fields
                    // that are not in the form are ignored.
                    if (fieldValue.getCustomFieldId().equals(field.getCustomFieldId())) {
                        fieldView.setValue(fieldValue);
                        break;
                    }
                }
            }

            binding.fieldViewContainer.addView(fieldView.getView());
            fieldViews.add(fieldView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like back, which finishes without setting a result, so the
        // caller sees RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is hidden after the back handling as well; onDestroy does the same as a
        // last catch for any other way the screen closes.
        AppUtils.hideKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        AppUtils.hideKeyboard(this);
        super.onDestroy();
    }
}
