/*
 * Shows one person's answers to a custom form as read-only views. The form definition and the
 * filled values arrive as parcelled intent extras, and each form field is paired with its value
 * and turned into a view by a field view factory. If either extra is missing, the screen shows a
 * toast and closes.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.databinding.FormBindingBase;
import quaridor.connectlybase.R;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.custommessage.CustomMessageComponent2;
import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;
import quaridor.customformfield.model.CustomForm;
import quaridor.customformfield.model.CustomFormValue;
import quaridor.customformfield.view.FieldView;
import quaridor.customformfield.view.FieldViewFactoryImpl;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import org.parceler.Parcels;

import java.util.Map;

public class CustomFormResultDetailActivity extends BaseActivity  {
    private static final String EXTRA_CUSTOM_FORM = "extra_custom_form";

    private static final String EXTRA_CUSTOM_FORM_VALUE = "extra_custom_form_value";

    private FormBindingBase binding;

    private CustomForm customForm;
    private CustomFormValue formValue;

    /**
     * Builds one view per field and value pair; it is created in onCreate before showFields uses
     * it.
     */
    private FieldView.FieldViewFactory fieldRenderer;


    public static Intent createIntent(Context context, CustomForm customForm, CustomFormValue customFormValue) {
        Intent intent = new Intent(context, CustomFormResultDetailActivity.class);
        intent.putExtra(EXTRA_CUSTOM_FORM, Parcels.wrap(customForm));
        intent.putExtra(EXTRA_CUSTOM_FORM_VALUE, Parcels.wrap(customFormValue));
        return intent;
    }

    @Override
    protected void preCreate() {
        super.preCreate();
        // Injection runs before onCreate, as in the other result screen.
        CustomMessageComponent2.builder()
                .dataComponent(getDataComponent())
                .build()
                .injectCustomFormResultDetail(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_custom_form_result_detail);
        customForm = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_CUSTOM_FORM));
        formValue = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_CUSTOM_FORM_VALUE));
        fieldRenderer = FieldViewFactoryImpl.of(this);

        setSupportActionBar(binding.toolbar);
        setTitle(null);
        binding.titleView.setText(getString(R.string.response_by_people));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        showFields();

    }

    public void showFields() {
        // Fields appear in the form's order, each matched to its value by custom field id. A field
        // with no stored value reaches the factory with null, and a null view from the factory
        // leaves that field out.
        if(customForm!=null && formValue!=null) {
            // Clearing first lets showFields run again without duplicating rows.
            binding.fieldContainer.removeAllViews();
            binding.fieldContainer.setVisibility(View.VISIBLE);
            Map<String, CustomFieldValue> fieldMap = formValue.getFieldMap();
            for (CustomField field : customForm.getFields()) {
                CustomFieldValue fieldValue = fieldMap.get(field.getCustomFieldId());
                FieldView fieldView = fieldRenderer.create(field, fieldValue);
                if (fieldView != null) {
                    binding.fieldContainer.addView(fieldView.getView());
                }
            }
        }
        else{
            if (customForm == null)
                Toast.makeText(this, "custom form is null", Toast.LENGTH_SHORT).show();
            else if (formValue == null)
                Toast.makeText(this, "custom form value is null", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(this, "something went wrong", Toast.LENGTH_SHORT).show();

            // Leaves the screen after the toast.
            onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes this activity directly.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
