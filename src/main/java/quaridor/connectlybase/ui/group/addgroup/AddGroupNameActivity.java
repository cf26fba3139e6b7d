/*
 * First step of creating a group or topic. It builds a new Group from either a category or a
 * parent id carried by the launching intent, collects a name and a description, and passes the
 * group to AddGroupTypeActivity with request code 10. When that chain later returns result code
 * 11, this screen also sets 11 and finishes, so the whole sequence of screens closes together.
 * buildGroup reads currentUser and basicGroupProvider, so the injection in preCreate has to be
 * done before onCreate calls loadGroupFromIntent.
 */
package quaridor.connectlybase.ui.group.addgroup;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.Group;
import quaridor.connectlybase.data.api.model.Subscriber;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.databinding.FormBaseBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.group.GroupComponent;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.EventTracker;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

public class AddGroupNameActivity extends BaseActivity {

    FormBaseBinding binding;
    @Inject User currentUser;
    @Inject GroupProvider basicGroupProvider;
    private Group group;

    /**
     * The category is read back with -1 as its default, so -1 cannot be used as a real category
     * here because it counts as absent.
     */
    public static Intent newIntentForCategory(Context context, int category) {
        Intent intent = new Intent(context, AddGroupNameActivity.class);
        intent.putExtra("extra_category", category);
        return intent;
    }

    /**
     * If the parent can be found through the provider, its category and root id replace whatever
     * category the group was given.
     */
    public static Intent newIntentForParent(Context context, String parentId) {
        Intent intent = new Intent(context, AddGroupNameActivity.class);
        intent.putExtra("extra_parent_id", parentId);
        return intent;
    }

    /**
     * Fills currentUser and basicGroupProvider, which buildGroup reads while the group is being
     * created.
     */
    @Override
    protected void preCreate() {
        GroupComponent.builder()
            .dataComponent(getDataComponent())
            .build()
            .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_group_name);
        // With neither extra present there is nothing to create. Returning right after finish
        // keeps the code below from dereferencing a null group.
        if (!loadGroupFromIntent()) {
            finish();
            return;
        }

        setSupportActionBar(binding.toolbar);
        setTitle("");
        // This heading uses the category name; for topics the block below overwrites it.
        binding.messageView.setText(getString(R.string.title_add_group_name, group.getCategoryName(this)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        applyStatusBarPadding(binding.toolbar);

        // Topics reuse the same form. The second field's hint, held on inputLayout, becomes the
        // topic description prompt.
        if (group.isTopic()) {
            binding.messageView.setText(R.string.title_add_topic);
            binding.firstEditText.setHint(getString(R.string.title_topic_name));
            binding.inputLayout.setHint(getString(R.string.title_topic_desc));
        }
        binding.imageView.setImageResource(BasicGroup.getCategoryResId(group.getCategory()));
        binding.button.setOnClickListener(this::onNextClicked);
    }

    private void onNextClicked(View view) {
        AppUtils.hideKeyboard(this);
        goToGroupType();
    }

    @Override
    protected View[] getInsetViews() {
        return new View[] {binding.toolbar};
    }

    /**
     * Logs only once a group has been built. When onCreate finished early, it returns false and
     * nothing is logged.
     */
    @Override
    protected boolean trackScreen() {
        if (group != null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(), group.getId());
            return true;
        }

        return false;
    }

    // region load group detail from intent

    private boolean loadGroupFromIntent() {
        String parentId = getIntent().getStringExtra("extra_parent_id");
        int category = getIntent().getIntExtra("extra_category", -1);
        // Either extra is enough. For example, newIntentForParent leaves category at -1 but sets
        // parentId, so the check passes.
        if (TextUtils.isEmpty(parentId) && category == -1) {
            return false;
        }

        group = buildGroup(category, parentId);
        return true;
    }

    /**
     * The creator becomes the owner and the only subscriber, with value 1. The settings map holds
     * a single entry, 11 to 1, and createdAt is 0. The category argument is applied first. If a
     * parent id resolves, the parent's category and root id override it. If the parent id is given
     * but not found, the category stays at the -1 default and no root id is set.
     */
    private Group buildGroup(int category, String parentId) {
        Group group = new Group();
        group.setParentId(parentId);
        group.setUniqueId(AppUtils.generateUniqueId());

        ArrayList<Subscriber> subscribers = new ArrayList<>();
        subscribers.add(new Subscriber(currentUser.getId(), 1));
        group.setSubscribers(subscribers);
        group.setOwnerId(currentUser.getId());
        group.setSettings(new HashMap<Integer, Integer>() {{
           put(11, 1);
        }});
        group.setCreatedAt(0l);
        group.setCategory(category);

        if (!TextUtils.isEmpty(parentId)) {
            BasicGroup parentGroup = basicGroupProvider.getGroupById(parentId);
            if (parentGroup != null) {
                group.setCategory(parentGroup.getCategory());
                group.setRootId(parentGroup.getRootId());
            }
        }

        return group;
    }

    // endregion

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

    /**
     * Validation writes the name and description into group, so it must succeed before the group
     * is handed to the next screen.
     */
    private void goToGroupType() {
        if (!validateInput()) {
            return;
        }

        startActivityForResult(
            AddGroupTypeActivity.newIntent(this, group),
            10);
    }

    /**
     * The name is trimmed before any check. An empty name gets a group- or topic-specific prompt.
     * A name shorter than 3 fails too: "  ab " trims to "ab", length 2, and is rejected with a
     * message formatted with 3. The description is stored only after the name passes.
     */
    private boolean validateInput() {
        group.setName(binding.firstEditText.getText().toString().trim());
        if (group.getName().isEmpty()) {
            @StringRes int res = group.isGroup()
                ? R.string.msg_enter_group_name
                : R.string.msg_enter_topic_name;
            showSnackbarRes(res);

            binding.firstEditText.requestFocus();
            return false;
        }
        if (group.getName().length() < 3) {
            String minLengthMessage = getString(group.isGroup()
                    ? R.string.msg_group_name_min_limit
                    : R.string.msg_topic_name_min_limit,
                3);
            showSnackbar(minLengthMessage);

            binding.firstEditText.requestFocus();
            return false;
        }
        group.setDescription(binding.secondEditText.getText().toString().trim());
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 11 from the type screen is passed up to whoever started this screen, so that
        // screen can close as well.
        if (requestCode == 10 && resultCode == 11) {
            setResult(11);
            finish();
        }
    }

}
