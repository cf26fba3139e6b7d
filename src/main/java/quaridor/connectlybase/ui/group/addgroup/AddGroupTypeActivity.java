/*
 * Second step of the creation flow. It receives the Group wrapped with Parcels and lets the user
 * choose a visibility type, a member limit and an optional join form. The join form is edited in
 * AddGroupJoinFormActivity under request code 12, and its result is written into the group held
 * here. Next validates the input and forwards the group to SelectChatThemeActivity under request
 * code 10. Result code 11 coming back from that chain is passed on and this screen finishes, in
 * the same way as the name step.
 */
package quaridor.connectlybase.ui.group.addgroup;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.Group;
import quaridor.connectlybase.databinding.ActivityAddGroupTypeBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.group.AddGroupJoinFormActivity;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.EventTracker;
import quaridor.customformfield.model.CustomForm;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import org.parceler.Parcels;

public class AddGroupTypeActivity extends BaseActivity {

    ActivityAddGroupTypeBinding binding;
    private Group group;

    /**
     * The group is wrapped with Parcels and unwrapped in loadGroupFromIntent; this screen cannot
     * start without it.
     */
    public static Intent newIntent(Context context, Group group) {
        Intent intent = new Intent(context, AddGroupTypeActivity.class);
        intent.putExtra("extra_group", Parcels.wrap(group));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_group_type);
        if (!loadGroupFromIntent()) {
            finish();
            return;
        }

        setSupportActionBar(binding.toolbar);
        setTitle("");
        binding.toolbarTitle.setText(R.string.group_type);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        applyStatusBarPadding(binding.toolbar);

        // For topics, the same layout is relabelled: title, the three type descriptions, the
        // join-form hint and the member-limit hint.
        if (group.isTopic()) {
            binding.toolbarTitle.setText(R.string.topic_type);
            binding.publicTypeText.setText(R.string.public_topic_hint);
            binding.privateTypeText.setText(R.string.private_topic_hint);
            binding.hiddenTypeText.setText(R.string.hidden_topic_hint);
            binding.joinFormHintText.setText(R.string.hint_topic_join_form);
            binding.memberLimitLayout.setHint(getString(R.string.hint_topic_member_limit));
        }

        // Tapping a description text checks its matching radio, so the text works as part of the
        // option.
        binding.publicTypeText.setOnClickListener(this::onPublicTypeClicked);
        binding.privateTypeText.setOnClickListener(this::onPrivateTypeClicked);
        binding.hiddenTypeText.setOnClickListener(this::onHiddenTypeClicked);

        // The listener is registered before setChecked. That way, restoring the group's join-form
        // flag also updates the button's visibility whenever the switch state actually changes.
        binding.joinFormSwitch.setOnCheckedChangeListener(this::updateJoinFormVisibility);
        binding.joinFormSwitch.setChecked(group.isJoinFormEnabled());
        binding.joinFormButton.setOnClickListener(this::onJoinFormClicked);

        binding.nextButton.setOnClickListener(this::onNextClicked);
    }

    private void onPublicTypeClicked(View view) {
        binding.publicTypeRadio.setChecked(true);
    }

    private void onPrivateTypeClicked(View view) {
        binding.privateTypeRadio.setChecked(true);
    }

    private void onHiddenTypeClicked(View view) {
        binding.hiddenTypeRadio.setChecked(true);
    }

    private void updateJoinFormVisibility(CompoundButton buttonView, boolean checked) {
        // INVISIBLE keeps the button's layout space, so the form does not shift when the switch is
        // toggled.
        binding.joinFormButton.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
    }

    private void onJoinFormClicked(View view) {
        AppUtils.hideKeyboard(this);
        // Passes the current form and the group id. The edited form comes back through
        // onActivityResult under request 12.
        startActivityForResult(
            AddGroupJoinFormActivity.createIntent(this, group.getJoinForm(), group.getId()),
            12);
    }

    private void onNextClicked(View view) {
        AppUtils.hideKeyboard(this);
        goToChatTheme();
    }

    // region load group detail from intent

    private boolean loadGroupFromIntent() {
        group = Parcels.unwrap(getIntent().getParcelableExtra("extra_group"));
        // Returns false when the extra is missing or unwraps to null; onCreate then finishes.
        return group != null;
    }

    // endregion

    @Override
    protected View[] getInsetViews() {
        return new View[] {binding.toolbar};
    }

    @Override
    protected boolean trackScreen() {
        if (group != null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(), group.getId());
            return true;
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OK stores the returned form and enables it. CANCELED leaves everything unchanged. Any
        // other code disables the form and unchecks the switch, which hides the button through the
        // listener. The return keeps a request-12 result from reaching the request-10 check below.
        if (requestCode == 12) {
            if (resultCode == RESULT_OK) {
                CustomForm joinForm = Parcels.unwrap(data.getParcelableExtra("extra_join_form"));
                group.setJoinForm(joinForm);
                group.setJoinFormEnabled(true);
            } else if (resultCode == RESULT_CANCELED) {
                // do nothing
            } else {
                group.setJoinFormEnabled(false);
                binding.joinFormSwitch.setChecked(false);
            }
            return;
        }

        if (requestCode == 10 && resultCode == 11) {
            setResult(11);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void goToChatTheme() {
        if (!validateInput()) {
            return;
        }

        startActivityForResult(
            SelectChatThemeActivity.newGroupIntent(this, group),
            10);
    }

    /**
     * Any previous error is cleared first. The member limit must parse and lie between 2 and
     * 100000 inclusive: "1" gets the invalid-limit message and "150000" the exceeds message. Text
     * that fails Integer.parseInt, such as "99999999999", also gets the exceeds message. Only a
     * valid limit is stored, and the type and join form are settled only after that.
     */
    private boolean validateInput() {
        binding.memberLimitLayout.setErrorEnabled(false);
        String limitString = binding.memberLimitInput.getText().toString().trim();
        if (TextUtils.isEmpty(limitString)) {
            binding.memberLimitLayout.setError(getString(R.string.msg_enter_group_member_limit));
            binding.memberLimitInput.requestFocus();
            return false;
        }

        try {
            int limit = Integer.parseInt(limitString);
            if (limit < 2) {
                binding.memberLimitLayout.setError(getString(R.string.msg_invalid_group_member_limit));
                binding.memberLimitInput.requestFocus();
                return false;
            } else if (limit > 100000) {
                binding.memberLimitLayout.setError(getString(R.string.msg_group_member_limit_exceeds,
                    100000));
                binding.memberLimitInput.requestFocus();
                return false;
            }

            group.setMemberLimit(limit);
        } catch (NumberFormatException ex) {
            binding.memberLimitLayout.setError(getString(R.string.msg_group_member_limit_exceeds,
                100000));
            binding.memberLimitInput.requestFocus();
            return false;
        }

        // If no radio is checked, the group keeps the type it arrived with.
        if (binding.publicTypeRadio.isChecked()) {
            group.setType(BasicGroup.TYPE_PUBLIC);
        } else if (binding.privateTypeRadio.isChecked()) {
            group.setType(BasicGroup.TYPE_PRIVATE);
        } else if (binding.hiddenTypeRadio.isChecked()) {
            group.setType(BasicGroup.TYPE_HIDDEN);
        }
        // The join form stays enabled only when the switch is on and a form with at least one
        // field exists. Otherwise the form is dropped to null, so a disabled form is never
        // forwarded.
        group.setJoinFormEnabled(binding.joinFormSwitch.isChecked() && group.getJoinForm() != null
            && !group.getJoinForm().getFields().isEmpty());

        if (!group.isJoinFormEnabled()) {
            group.setJoinForm(null);
        }
        return true;
    }

}
