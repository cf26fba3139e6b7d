/*
 * Full-screen pager that previews a list of chat themes passed as a serializable extra. It opens
 * on one index and marks the theme that is currently applied. The apply button shows only while
 * the visible page differs from that applied index. Applying returns the chosen index directly
 * when no group was given. When a group was supplied, the activity first sends an update request
 * through the API and returns the index only if that request succeeds. The result is RESULT_OK
 * with "result_selected_theme" holding the pager position.
 */
package quaridor.connectlybase.ui.group.addgroup;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.data.api.model.UpdateGroupThemeRequest;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.databinding.ChatThemeItemBinding;
import quaridor.connectlybase.databinding.ViewPagerBindingBase;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.group.GroupComponent;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.NetworkUtils;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;

public class ChatThemePreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    ViewPagerBindingBase binding;

    @Inject ConnectlyApi apiService;
    @Inject GroupProvider basicGroupProvider;

    private ThemePagerAdapter pagerAdapter;
    private int selectedThemeIndex;
    private List<ChatTheme> chatThemes = new ArrayList<>();
    private BasicGroup basicGroup;

    /**
     * currentSelection is the page to open on, and selectedIndex is the theme already applied. The
     * group extra alone decides whether applying calls the API or only returns a result.
     */
    public static Intent newIntentForGroup(Context context, ArrayList<ChatTheme> chatThemes,
                                           int currentSelection, int selectedIndex, BasicGroup group) {
        Intent intent = new Intent(context, ChatThemePreviewActivity.class);
        intent.putExtra("extra_chat_theme_list", chatThemes);
        intent.putExtra("extra_default_selection", currentSelection);
        intent.putExtra("extra_selected_theme", selectedIndex);
        intent.putExtra("extra_basic_group", Parcels.wrap(group));
        return intent;
    }

    public static Intent newIntent(Context context, ArrayList<ChatTheme> chatThemes,
                                   int currentSelection, int selectedIndex) {
        Intent intent = new Intent(context, ChatThemePreviewActivity.class);
        intent.putExtra("extra_chat_theme_list", chatThemes);
        intent.putExtra("extra_default_selection", currentSelection);
        intent.putExtra("extra_selected_theme", selectedIndex);
        return intent;
    }

    /**
     * Fills apiService and basicGroupProvider; updateGroupTheme depends on apiService.
     */
    @Override
    protected void preCreate() {
        super.preCreate();
        GroupComponent.builder()
            .dataComponent(getDataComponent())
            .build()
            .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_theme_preview);
        this.basicGroup = Parcels.unwrap(getIntent().getParcelableExtra("extra_basic_group"));
        chatThemes = (List<ChatTheme>) getIntent().getSerializableExtra("extra_chat_theme_list");

        // A missing or empty list leaves the pager with nothing to show and no valid index to
        // return, so the screen closes at once.
        if (chatThemes == null || chatThemes.isEmpty()) {
            finish();
            return;
        }

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        binding.titleText.setText(R.string.title_select_theme);
        applyStatusBarPadding(binding.toolbar);

        pagerAdapter = new ThemePagerAdapter(this);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(this);
        // The page margin is 32 pixels; with clip-to-padding off, pages can draw into the pager's
        // padding.
        binding.viewPager.setClipToPadding(false);
        binding.viewPager.setPageMargin(32);

        // When the extra is absent, the applied index is -1: no page is marked and the apply
        // button shows on every page. For example, with default 2 and applied 2 the button stays
        // hidden until the user swipes.
        selectedThemeIndex = getIntent().getIntExtra("extra_selected_theme", -1);
        int defaultSelection = getIntent().getIntExtra("extra_default_selection", 0);
        binding.viewPager.setCurrentItem(defaultSelection);
        setApplyButtonVisible(defaultSelection != selectedThemeIndex);
        binding.actionButton.setOnClickListener(this::onApplyThemeClicked);
    }

    private void onApplyThemeClicked(View view) {
        int currentSelection = binding.viewPager.getCurrentItem();
        if (basicGroup != null) {
            updateGroupTheme(currentSelection);
        } else {
            returnSelectedTheme(currentSelection);
        }
    }

    @Override
    protected View[] getInsetViews() {
        return new View[] {binding.toolbar};
    }

    /**
     * Reads chatThemes and selectedThemeIndex directly from the enclosing activity, so both must
     * be set before the pager asks for pages.
     */
    class ThemePagerAdapter extends PagerAdapter {
        private Context context;

        ThemePagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return chatThemes.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ChatThemeItemBinding itemBinding = ChatThemeItemBinding.inflate(
                LayoutInflater.from(context));

            // Prefers the preview image and falls back to the full image. colorView marks only the
            // page of the applied theme.
            String previewImage = chatThemes.get(position).getPreviewImage();
            itemBinding.setImageUrl(previewImage != null ? previewImage : chatThemes.get(position).getImage());
            itemBinding.colorView.setVisibility(position == selectedThemeIndex ? View.VISIBLE : View.GONE);
            itemBinding.executePendingBindings();

            container.addView(itemBinding.getRoot(), 0);
            return itemBinding.getRoot();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        /**
         * POSITION_NONE makes the pager rebuild every page when the adapter is notified of a data
         * change.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * No pager state is saved; after recreation the pages are rebuilt from the intent extras.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        }

    }

    private void setApplyButtonVisible(boolean visible) {
        binding.actionButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sends the id of the theme on the current page. The subscription is kept in disposables.
     * Success returns the selection; failure shows a message and leaves the screen open so the
     * user can retry.
     */
    private void updateGroupTheme(int currentSelection) {
        String chatThemeId = chatThemes.get(currentSelection).getId();
        disposables.add(
            apiService.updateGroupTheme(
                basicGroup.getId(),
                new UpdateGroupThemeRequest(chatThemeId))
                .compose(new RetrofitTransformer<>())
                .subscribe(response -> onThemeUpdated(currentSelection, response),
                    this::handleRxError)
        );
    }

    private void onThemeUpdated(int currentSelection, RestResponse response) throws Exception {
        returnSelectedTheme(currentSelection);
    }

    private void handleRxError(Throwable error) throws Exception {
        // When NetworkUtils.getNetworkType returns 0, the generic network message is shown.
        // Otherwise the message comes from the error itself.
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(error));
        }
    }

    /**
     * The result carries the pager position, not the theme id, so the caller must index the same
     * list it passed in.
     */
    private void returnSelectedTheme(int currentSelection) {
        Intent intent = new Intent();
        intent.putExtra("result_selected_theme", currentSelection);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Runs on each swipe so the apply button appears only away from the applied theme.
        setApplyButtonVisible(position != selectedThemeIndex);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishes without setting a result, so the caller receives RESULT_CANCELED.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
