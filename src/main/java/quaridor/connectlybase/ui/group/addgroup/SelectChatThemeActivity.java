/*
 * Lets a person pick a chat theme from a three-column grid of themes fetched with getThemes. It
 * serves a group being created (Group) or an existing one (BasicGroup), decided by which intent
 * extra is present. A tap opens ChatThemePreviewActivity for a result. For a new group, the
 * confirmed theme only moves the badge until the create button posts the group. For an existing
 * group, the confirmed theme is saved locally and the screen closes. Both network calls are added
 * to the base class's disposables and share onError, which re-enables the create button.
 */
package quaridor.connectlybase.ui.group.addgroup;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.data.api.model.Group;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.databinding.ThemeGroupItemBinding;
import quaridor.connectlybase.databinding.ThemePickerBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.group.GroupComponent;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.ImageBindings;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import javax.inject.Inject;

/**
 * Last step of creating a group (extra_group: the theme is set and the group is created with
 * POST groups/add, result 11), or the theme picker of an existing group (extra_basic_group: the
 * preview screen applies it).
 */
public class SelectChatThemeActivity extends BaseActivity {
    /**
     * Both injected fields are set by the GroupComponent inject call in onCreate, before
     * loadThemes first uses apiService.
     */
    @Inject ConnectlyApi apiService;
    @Inject GroupProvider groupProvider;
    private ThemePickerBinding binding;
    private Group group;
    private BasicGroup basicGroup;
    /**
     * Backs the adapter directly, so every change to it must be followed by notifyDataSetChanged.
     */
    private final ArrayList<ChatTheme> chatThemes = new ArrayList<>();
    /**
     * Index into chatThemes of the chosen theme, or -1 when none is chosen. For example, a group
     * whose theme id matches the third fetched theme starts at 2.
     */
    private int selectedIndex = -1;

    public static Intent newGroupIntent(Context context, Group group) {
        return new Intent(context, SelectChatThemeActivity.class).putExtra("extra_group", Parcels.wrap(group));
    }

    public static Intent newBasicGroupIntent(Context context, BasicGroup group) {
        return new Intent(context, SelectChatThemeActivity.class).putExtra("extra_basic_group", Parcels.wrap(group));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_chat_theme);
        GroupComponent.builder().dataComponent(getDataComponent()).build().inject(this);
        // Exactly one of these two extras is normally present; the other unwraps to null.
        group = Parcels.unwrap(getIntent().getParcelableExtra("extra_group"));
        basicGroup = Parcels.unwrap(getIntent().getParcelableExtra("extra_basic_group"));
        // Without either group there is nothing to theme, so the screen closes before any view is
        // set up or request is made.
        if (group == null && basicGroup == null) {
            finish();
            return;
        }
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        applyStatusBarPadding(binding.toolbar);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerView.setAdapter(new ThemeAdapter());
        // The create button exists only for a new group; an existing group's theme is applied from
        // the preview result instead.
        binding.createButton.setVisibility(group != null ? View.VISIBLE : View.GONE);
        binding.createButton.setOnClickListener(view -> createGroup());
        loadThemes();
    }

    private void loadThemes() {
        binding.progressBar.setVisibility(View.VISIBLE);
        disposables.add(apiService.getThemes()
                .compose(new RetrofitTransformer<>())
                .subscribe(this::onThemesLoaded, this::onError));
    }

    /**
     * An unsuccessful response keeps the list as it was, so the grid stays empty on the first
     * load.
     */
    private void onThemesLoaded(RestResponse<List<ChatTheme>> response) {
        binding.progressBar.setVisibility(View.GONE);
        if (!response.isSuccess()) {
            showSnackbar(response.getMessage());
            return;
        }
        chatThemes.clear();
        chatThemes.addAll(response.getData());
        // The current theme is read from whichever group this screen was opened with, with the new
        // group taking precedence.
        String themeId = group != null ? group.getThemeId() : basicGroup.getThemeId();
        // No break: if several themes share the id, the last one wins. With no match,
        // selectedIndex keeps its earlier value, -1 at first.
        for (int i = 0; i < chatThemes.size(); i++) {
            if (chatThemes.get(i).getId().equals(themeId)) selectedIndex = i;
        }
        binding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Shared by the theme load and the group creation, so it re-enables the create button in both
     * cases.
     */
    private void onError(Throwable throwable) {
        binding.progressBar.setVisibility(View.GONE);
        binding.createButton.setEnabled(true);
        showSnackbar(ErrorMessages.getErrorMessage(throwable));
    }

    /**
     * The preview receives the full list, the tapped position and the current selection. Request
     * code 1 is the only one onActivityResult accepts.
     */
    private void openPreview(int position) {
        if (basicGroup != null) {
            startActivityForResult(ChatThemePreviewActivity.newIntentForGroup(this, chatThemes, position, selectedIndex, basicGroup), 1);
        } else {
            startActivityForResult(ChatThemePreviewActivity.newIntent(this, chatThemes, position, selectedIndex), 1);
        }
    }

    private void createGroup() {
        // With nothing selected, the group keeps whatever theme id it already carried.
        if (selectedIndex >= 0) group.setThemeId(chatThemes.get(selectedIndex).getId());
        // Disabled until the request ends, so repeated taps cannot post the group twice; the
        // failure paths turn it back on.
        binding.createButton.setEnabled(false);
        binding.progressBar.setVisibility(View.VISIBLE);
        disposables.add(apiService.addGroup(group)
                .compose(new RetrofitTransformer<>())
                .subscribe(this::onGroupCreated, this::onError));
    }

    private void onGroupCreated(RestResponse<Group> response) {
        binding.progressBar.setVisibility(View.GONE);
        if (!response.isSuccess()) {
            binding.createButton.setEnabled(true);
            showSnackbar(response.getMessage());
            return;
        }
        // The server's returned copy is stored, not the local one, before result 11 tells the
        // caller that creation succeeded.
        groupProvider.saveGroup(response.getData());
        setResult(11);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1 || resultCode != RESULT_OK || data == null) return;
        // When the extra is absent, the current selection is kept.
        selectedIndex = data.getIntExtra("result_selected_theme", selectedIndex);
        binding.recyclerView.getAdapter().notifyDataSetChanged();
        // For an existing group, the confirmed theme is stored and the screen closes. For a new
        // group, the screen stays open with the badge moved until the create button is pressed.
        if (basicGroup != null) {
            basicGroup.setThemeId(chatThemes.get(selectedIndex).getId());
            groupProvider.saveGroup(basicGroup);
            finish();
        }
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbar};
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads chatThemes and selectedIndex from the activity on every bind, so it holds no copy of
     * its own.
     */
    private class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(ThemeGroupItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            ChatTheme theme = chatThemes.get(position);
            ImageBindings.loadImageUrl(holder.binding.image, theme.getImage());
            // Only the selected theme shows the badge; with selectedIndex -1, none does.
            holder.binding.badge.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
            // The position is read at click time rather than captured at bind time, so a recycled
            // or moved row opens the theme it currently shows.
            holder.binding.getRoot().setOnClickListener(view -> openPreview(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return chatThemes.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ThemeGroupItemBinding binding;

            Holder(ThemeGroupItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
