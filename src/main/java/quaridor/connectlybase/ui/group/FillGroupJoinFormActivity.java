/*
 * Collects a group's join form from the user and returns the answers to the caller. onCreate
 * unwraps the form from the intent, closing at once if it is absent, then asks the field view
 * factory for a view per form field and adds each one to the container and to fieldViews in form
 * order. Submitting walks fieldViews in that same order and stops at the first invalid field.
 * Otherwise it returns a CustomFormValue that ties the answers to the form id and the group id,
 * together with the form itself. Cancel hides the keyboard and returns RESULT_CANCELED.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.R;
import quaridor.connectlybase.databinding.FormDialogBindingBase;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.util.AppUtils;
import quaridor.customformfield.field.CustomFieldView;
import quaridor.customformfield.field.FieldViewFactory;
import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;
import quaridor.customformfield.model.CustomForm;
import quaridor.customformfield.model.CustomFormValue;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * Lets the user fill a group's join form (extras extra_join_form, extra_group_name,
 * extra_group_id). Returns extra_form_value and extra_join_form once every field is valid.
 */
public class FillGroupJoinFormActivity extends BaseActivity {
    private FormDialogBindingBase binding;
    /**
     * Only the fields the factory could render, in form order; submission reads its values from
     * this list alone.
     */
    private final List<CustomFieldView> fieldViews = new ArrayList<>();
    private CustomForm joinForm;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fill_group_join_form);
        joinForm = Parcels.unwrap(getIntent().getParcelableExtra("extra_join_form"));
        groupId = getIntent().getStringExtra("extra_group_id");
        if (joinForm == null) {
            finish();
            return;
        }
        setSupportActionBar(binding.toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        applyStatusBarPadding(binding.toolbar);
        binding.groupName.setText(getIntent().getStringExtra("extra_group_name"));
        binding.positiveButton.setOnClickListener(this::onSubmitClicked);
        binding.cancelButton.setOnClickListener(view -> {
            AppUtils.hideKeyboard(this);
            setResult(RESULT_CANCELED);
            finish();
        });
        CustomFieldView.Factory fieldFactory = FieldViewFactory.create(this);
        for (CustomField field : joinForm.getFields()) {
            CustomFieldView fieldView = fieldFactory.create(field);
            // A field the factory returns null for is neither shown nor asked for, so no value for
            // it appears in the submitted form.
            if (fieldView == null) continue;
            binding.fieldViewContainer.addView(fieldView.getView());
            fieldViews.add(fieldView);
        }
    }

    private void onSubmitClicked(View view) {
        AppUtils.hideKeyboard(this);
        List<CustomFieldValue> values = new ArrayList<>();
        for (CustomFieldView fieldView : fieldViews) {
            // One invalid field aborts the whole submit with no result set; the screen stays open
            // and the values collected so far are dropped.
            if (!fieldView.isValid()) return;
            values.add(fieldView.getValue());
        }
        CustomFormValue formValue = new CustomFormValue();
        formValue.setFormId(joinForm.getId());
        // The group id from the "extra_group_id" extra serves as the value's unique id, so it is
        // null if the caller left that extra out.
        formValue.setUniqueId(groupId);
        formValue.setFormFields(values);
        // The form goes back with the answers, so the caller gets both from one result intent.
        setResult(RESULT_OK, new Intent()
                .putExtra("extra_form_value", Parcels.wrap(formValue))
                .putExtra("extra_join_form", Parcels.wrap(joinForm)));
        finish();
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbar};
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up is routed through onBackPressed, so it acts exactly as the Back key does.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
