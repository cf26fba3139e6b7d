/*
 * Shows a chat's shared content in three swipeable tabs (media, files and links), each a fragment
 * built for the chat id passed in the intent. onCreate reads the intent extras first, then
 * inflates the layout, sets the toolbar title and wires the pager to the tab strip. The pager
 * adapter is an inner class, so it reads chatId, allowAddToResources and groupBookmarkTitle from
 * the activity when a page is first needed. On Lollipop and later the status bar starts
 * transparent and is tinted as the app bar collapses.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.databinding.TabLayoutBaseBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.EventTracker;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

public class MediaActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Required extra: readIntent throws when it is absent, so the adapter is never created without
     * a chat id.
     */
    String chatId;
    boolean allowAddToResources;
    String groupBookmarkTitle;
    String title;

    TabLayoutBaseBinding binding;

    private MediaPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set, so the title and chat id are known when the title view
        // and pager adapter are set up. A missing chat id ends onCreate here with an
        // IllegalArgumentException.
        readIntent(getIntent());

        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_group_media);
        setSupportActionBar(binding.toolbar);
        setTitle("");
        // A null or empty extra_title falls back to the default group media title string.
        binding.title.setText(title == null || TextUtils.isEmpty(title) ?
                getString(R.string.title_group_media) : title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if(!AppUtils.isLollipopOrLater()) {
            // no translucent status bar on KitKat or earlier
            binding.appBarLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_toolbar_image));
        } else {
            // The status bar starts clear at the top, and onOffsetChanged raises its opacity as
            // the app bar scrolls.
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            binding.appBarLayout.addOnOffsetChangedListener(this);
        }
        pagerAdapter = new MediaPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    /**
     * Only extra_chat_on_id is checked. The other extras may be absent, giving false for the flag
     * and null for both strings.
     */
    private void readIntent(Intent intent) {
        chatId = intent.getStringExtra("extra_chat_on_id");
        if(chatId == null) {
            throw new IllegalArgumentException();
        }
        allowAddToResources = intent.getBooleanExtra("allow_add_to_resources", false);
        groupBookmarkTitle = getIntent().getStringExtra("extra_group_bookmark_title");
        title = getIntent().getStringExtra("extra_title");
    }

    @Override
    protected View[] getInsetViews() {
        return new View[] { binding.appBarLayout };
    }

    @Override
    protected boolean trackScreen() {
        // Logs the screen with the chat id and reports true only when there is an id to log.
        if(chatId != null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(), chatId);
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if(verticalOffset == 0) {
                // if at the top, don't paint the status bar
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                // Opacity grows with how far the bar has scrolled. With a total scroll range of
                // 200 and an offset of -50, 255 * 50 / 200 gives 63 in integer math. Multiplying
                // before dividing keeps the fraction; dividing first would give 0 for any partial
                // scroll.
                int alpha = 255 * Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                // The dark theme background colour is turned into a hex string carrying that
                // alpha, then parsed back into a colour int.
                window.setStatusBarColor(Color.parseColor(AppUtils.toHexColor(
                        ContextCompat.getColor(this, R.color.bg_dark_theme), alpha)));
            }
        }
    }

    private class MediaPagerAdapter extends FragmentPagerAdapter {

        public MediaPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions map to tabs in the order media, files, links. getPageTitle must use the
            // same order so each title sits over its own fragment.
            switch (position) {
                case 0:
                    return GroupMediaFragment3.newInstance(chatId, allowAddToResources, groupBookmarkTitle);
                case 1:
                    return GroupMediaFragment.newInstance(chatId, allowAddToResources, groupBookmarkTitle);
                case 2:
                    return GroupMediaFragment2.newInstance(chatId, allowAddToResources, groupBookmarkTitle);
                default:
                    throw new IllegalStateException("Not implemented");
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.title_media);
                case 1:
                    return getString(R.string.title_files);
                case 2:
                    return getString(R.string.title_link);
                default:
                    throw new IllegalStateException("Not implemented");
            }
        }

        @Override
        public int getCount() {
            // Must match the cases handled in getItem and getPageTitle. A higher count would make
            // the pager ask for a position that throws.
            return 3;
        }
    }
}
