/*
 * Shows one bookmark from the folder tree, read from the Parceler-wrapped resource in the intent,
 * with no network call. onCreate binds the title, the breadcrumb in the author line, the relative
 * creation date and the like count. For a LINK resource it parses the message JSON into a
 * LinkMessage and shows its description, title and url; any other type shows the raw message text.
 * A save button, shown only when the caller asks for it, opens AddPersonalResourceActivity for
 * this resource.
 */
package quaridor.connectlybase.ui.resources;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.Resource;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.LinkMessage;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.handler.RealtimeEventHandler;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.PersonalResourceProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.MessageDetailBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.personalResources.AddPersonalResourceActivity;
import quaridor.connectlybase.util.JsonUtils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;

import org.parceler.Parcels;

import javax.inject.Inject;

/**
 * One bookmark of the folder tree (extra_resource) with its folder path (extra_breadcrumb): title,
 * text, date, and for a link its title and url, which opens in the browser.
 */
public class HirerachicalGroupBookmarkDetailsActivity extends BaseActivity {
    @Inject ConnectlyApi apiService;
    @Inject User currentUser;
    @Inject AttachmentManager attachmentManager;
    @Inject MainThreadBus eventBus;
    @Inject GroupProvider groupProvider;
    @Inject MessageRepository messageProvider;
    @Inject PersonalResourceProvider personalResourceProvider;
    @Inject RealtimeEventHandler resourceUpdateHandler;
    @Inject UserProvider userProvider;
    @Inject AppSettingPermissionProvider settingsProvider;
    private MessageDetailBinding binding;
    private Resource resource;

    public static Intent newIntent(Context context, Resource resource, String breadcrumb, boolean showSaveOption) {
        return new Intent(context, HirerachicalGroupBookmarkDetailsActivity.class)
                .putExtra("extra_resource", Parcels.wrap(resource))
                .putExtra("extra_breadcrumb", breadcrumb)
                .putExtra("extra_show_save", showSaveOption);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is bound before injection, and everything after this point reads the
        // injected fields or the binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_hirerachical_group_bookmark_details);
        DaggerResourcesComponent.builder().dataComponent(getDataComponent()).build().injectBookmarkDetailsActivity(this);
        resource = Parcels.unwrap(getIntent().getParcelableExtra("extra_resource"));
        // Without a resource in the intent there is nothing to show, so the activity closes at
        // once.
        if (resource == null) {
            finish();
            return;
        }
        setSupportActionBar(binding.toolbar);
        // The toolbar title is blanked because the title is shown in the body instead.
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.titleText.setText(resource.getTitle());
        binding.authorText.setText(getIntent().getStringExtra("extra_breadcrumb"));
        // The creation time is shown relative to now, such as "3 days ago".
        binding.dateText.setText(DateUtils.getRelativeTimeSpanString(resource.getCreatedOn()));
        binding.likesText.setText(String.valueOf(resource.getLikesCount()));
        // Nothing loads on this screen, so the loading indicator is hidden at once.
        binding.loadingIndicator.setVisibility(View.GONE);
        // commentsText acts as the save button, visible only when "extra_show_save" is true and
        // hidden when the extra is absent.
        binding.commentsText.setVisibility(getIntent().getBooleanExtra("extra_show_save", false) ? View.VISIBLE : View.GONE);
        binding.commentsText.setOnClickListener(view ->
                startActivity(AddPersonalResourceActivity.createIntentForResource(this, resource)));
        if (resource.getType() == Resource.Type.LINK) {
            // Each use of link below checks it for null, so a message that does not parse leaves
            // empty fields and a container that does nothing when tapped.
            LinkMessage link = JsonUtils.fromJson(resource.getMessage(), LinkMessage.class);
            binding.linkContainer.setVisibility(View.VISIBLE);
            binding.setText(link != null ? link.getDescription() : null);
            binding.linkTitle.setText(link != null ? link.getTitle() : null);
            binding.linkUrl.setText(link != null ? link.getUrl() : null);
            binding.linkContainer.setOnClickListener(view -> {
                // An empty url does nothing. When no app can view the url, a snackbar shows
                // instead of a crash.
                if (link != null && !TextUtils.isEmpty(link.getUrl())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.getUrl())));
                    } catch (ActivityNotFoundException e) {
                        showSnackbarRes(R.string.msg_no_activity_found);
                    }
                }
            });
        } else {
            binding.linkContainer.setVisibility(View.GONE);
            // Any other type shows the stored message text as it is.
            binding.setText(resource.getMessage());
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
}
