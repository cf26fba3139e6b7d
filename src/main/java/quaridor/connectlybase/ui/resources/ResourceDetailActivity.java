package quaridor.connectlybase.ui.resources;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.MessageLikeEvent;
import quaridor.connectlybase.data.api.model.Resource;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.handler.RealtimeEventHandler;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.PersonalResourceProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.PostDetailBinding2;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.personalResources.AddPersonalResourceActivity;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.EventTracker;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import org.parceler.Parcels;

import javax.inject.Inject;

/**
 * One shared resource (extra_resource): its post, refreshed with GET resources/{id}; like and
 * unlike through its message, save to favourites. Returns result_likes_count/result_is_liked.
 */
public class ResourceDetailActivity extends BaseActivity {
    @Inject ConnectlyApi apiService;
    @Inject User currentUser;
    @Inject AttachmentManager attachmentManager;
    @Inject MainThreadBus eventBus;
    @Inject GroupProvider groupProvider;
    @Inject MessageRepository messageProvider;
    @Inject PersonalResourceProvider personalResourceProvider;
    @Inject RealtimeEventHandler resourceHandler;
    @Inject UserProvider userProvider;
    @Inject AppSettingPermissionProvider settingsProvider;
    private PostDetailBinding2 binding;
    private Resource resource;

    public static Intent newIntent(Context context, Resource resource) {
        return new Intent(context, ResourceDetailActivity.class).putExtra("extra_resource", Parcels.wrap(resource));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_resource_detail);
        DaggerResourcesComponent.builder().appComponent(getDataManager()).build().injectResourceDetailActivity(this);
        resource = Parcels.unwrap(getIntent().getParcelableExtra("extra_resource"));
        if (resource == null) {
            finish();
            return;
        }
        setSupportActionBar(binding.toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        showResource();
        binding.likeCountText.setOnClickListener(view -> toggleLike());
        binding.shareText.setOnClickListener(view ->
                startActivity(AddPersonalResourceActivity.createIntentForResource(this, resource)));
        disposables.add(apiService.getResource(resource.getId())
                .compose(new RetrofitTransformer<>())
                .subscribe(this::onResourceLoaded, throwable -> showSnackbar(ErrorMessages.getErrorMessage(throwable))));
    }

    private void onResourceLoaded(RestResponse<Resource> response) {
        if (response.isSuccess() && response.getData() != null) {
            resource = response.getData();
            showResource();
            setLikeResult();
        }
    }

    private void showResource() {
        binding.setResource(resource);
        binding.setText(getString(R.string.menu_add_favourite));
        binding.titleText.setText(resource.getTitle());
        binding.subtitleText.setText(resource.getDescription());
        binding.likeCountText.setText(String.valueOf(resource.getLikesCount()));
    }

    private void toggleLike() {
        boolean like = !resource.isLikedByUser();
        disposables.add((like ? apiService.likeMessage(resource.getMessageId()) : apiService.unlikeMessage(resource.getMessageId()))
                .compose(new RetrofitTransformer<>())
                .subscribe(response -> onLikeResponse(like, response), throwable -> showSnackbar(ErrorMessages.getErrorMessage(throwable))));
    }

    private void onLikeResponse(boolean liked, RestResponse<MessageLikeEvent> response) {
        if (!response.isSuccess()) {
            showSnackbar(response.getMessage());
            return;
        }
        resource.setLikedByUser(liked);
        resource.setLikesCount(response.getData() != null ? response.getData().getLikesCount()
                : resource.getLikesCount() + (liked ? 1 : -1));
        showResource();
        setLikeResult();
    }

    private void setLikeResult() {
        setResult(RESULT_OK, new Intent()
                .putExtra("result_likes_count", resource.getLikesCount())
                .putExtra("result_is_liked", resource.isLikedByUser()));
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbar};
    }

    @Override
    protected boolean shouldTrackScreen() {
        EventTracker.logScreenWithId(getClass().getSimpleName(), resource.getId());
        return true;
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
