/*
 * Looks the group up only in the local GroupProvider, with no network call, and closes at once if
 * it is not stored there. The name goes into the layout's own title view while the action bar
 * title is blanked, and the picture is loaded from the group's image URL into the photo view. The
 * Up arrow simply finishes the screen.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.provider.ChatThemeProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.databinding.PhotoViewBaseBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.util.ImageBindings;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import javax.inject.Inject;

/**
 * Shows a group's picture full screen (extra "group_id"), with the group name as title.
 */
public class GroupImagePreviewActivity extends BaseActivity {
    @Inject ConnectlyApi api;
    @Inject GroupProvider groupProvider;
    @Inject ChatThemeProvider chatThemeProvider;
    private PhotoViewBaseBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_view);
        // Injection has to run before groupProvider is read on the next line.
        GroupComponent.builder().dataComponent(getDataComponent()).build().inject(this);
        BasicGroup group = groupProvider.getGroupById(getIntent().getStringExtra("group_id"));
        if (group == null) {
            finish();
            return;
        }
        setSupportActionBar(binding.toolbar);
        // Blanked so the name is shown only once, in titleText.
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.titleText.setText(group.getName());
        ImageBindings.loadImageUrl(binding.photoView, group.getImageUrl());
    }

    @Override
    protected View[] getInsetViews() {
        // Hands the toolbar to BaseActivity through its getInsetViews hook.
        return new View[]{binding.toolbar};
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes this screen instead of starting a parent activity, so whichever screen
            // opened it shows again.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
