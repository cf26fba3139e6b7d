/*
 * Hosts the share screen: a collapsing toolbar with search above a ViewPager of tabs for chats,
 * groups, a contacts picker shown only when P2P is allowed, and share buttons shown only when
 * personal resources are on. selectedChats is the single selection for all tabs. Tabs report
 * clicks through ChatSelectionListener, and this fragment records each change keyed by chatOnId,
 * echoes it to every cached tab so badges agree, and updates the counter. Toolbar search text is
 * debounced and sent to the current tab, while expanding or collapsing the search item toggles
 * filter mode. Tapping the title sends the selection to a ShareHost activity.
 */
package quaridor.connectlybase.ui.share;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.databinding.SelectChatBinding;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.ui.SearchListener;
import quaridor.connectlybase.util.AppUtils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The base fragment containing the different views available for sharing.
 * The views are rendered as tabs for quick navigation between each view.
 * The view selection views/options can be configured as required.
 *
 * To listen for the view selection result, the hosting activity must implement
 * the interface {@link ShareHost}.
 */
public class ShareFragment extends BaseToolbarFragment implements
        ChatSelectionListener,
        AppBarLayout.OnOffsetChangedListener {
    /**
     * Null when the caller passed null; handed unchanged to the chats and groups tabs.
     */
    ArrayList<String> excludedChatIds;
    MenuItem searchMenuItem;
    private SharePagerAdapter pagerAdapter;
    private SelectChatBinding binding;
    private boolean showPersonalResources;
    private boolean allowP2p;
    private SearchView searchView;
    /**
     * The live query subscription, replaced each time the options menu is prepared.
     */
    private io.reactivex.disposables.Disposable searchDisposable;
    /**
     * Held unique by chatOnId, given to each tab when it is created, and delivered to ShareHost.
     */
    private List<Chat> selectedChats = new ArrayList<>();
    boolean searchPending = false;

    public static final ShareFragment newInstance(
            String subtitle, boolean showFavourites, boolean allowP2p,
            ArrayList<String> excludedChatIds) {
        ShareFragment shareFragment = new ShareFragment();
        Bundle arguments = new Bundle();
        arguments.putString(
                "extra_title",
                subtitle);
        arguments.putBoolean(
                "extra_show_personal_resources",
                showFavourites);
        arguments.putBoolean(
                "extra_allow_p2p",
                allowP2p);
        arguments.putStringArrayList(
                "exclude_chat_ids",
                excludedChatIds);
        shareFragment.setArguments(arguments);
        return shareFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPersonalResources = getArguments().getBoolean("extra_show_personal_resources", false);
        // When the keys are missing, P2P is allowed and personal resources are hidden.
        allowP2p = getArguments().getBoolean("extra_allow_p2p", true);
        excludedChatIds = getArguments().getStringArrayList("exclude_chat_ids");
        // Must be created after both flags are read, because the adapter's constructor sizes its
        // cache from getCount.
        pagerAdapter = new SharePagerAdapter(getChildFragmentManager());
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SelectChatBinding.inflate(inflater, container, false);
        binding.footerText.setText(getArguments().getString("extra_title"));
        // The toolbar is handed to the activity only when it implements ToolbarHost.
        if (getActivity() instanceof ToolbarHost) {
            ((ToolbarHost) getActivity()).setToolbar(binding.toolbar);
        }
        // Before Lollipop the app bar gets a fixed background. From Lollipop on it grows its top
        // padding by the status bar height and tints the status bar as it scrolls.
        if (!AppUtils.isLollipopOrLater()) {
            binding.appBarLayout.setBackground(android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.bg_toolbar_image));
        } else {
            binding.appBarLayout.setPadding(
                    binding.appBarLayout.getPaddingLeft(),
                    binding.appBarLayout.getPaddingTop() + AppUtils.getStatusBarHeight(getContext()),
                    binding.appBarLayout.getPaddingRight(),
                    binding.appBarLayout.getPaddingBottom());
            // Change status bar colors as offset change
            binding.appBarLayout.addOnOffsetChangedListener(this);
        }

        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Leaving a tab turns search mode off everywhere. invalidateOptionsMenu reruns
                // onPrepareOptionsMenu, so the search item's visibility, hint and subscription
                // follow the new tab.
                propagateFocus(false);
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tapping the title delivers the current selection to the host.
        binding.titleText.setOnClickListener(this::onBackClicked);
        return binding.getRoot();
    }

    private void onBackClicked(View v) {
        deliverSelection();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        // The search item is also visible while the current tab is not yet instantiated.
        searchMenuItem.setVisible(currentFragment() == null || currentFragment() instanceof SearchListener);
        searchView = (SearchView) searchMenuItem.getActionView();
        // Lets the expanded search view use the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(currentSearchHint());
        // mutate gives this icon its own drawable state, so the white tint does not reach other
        // users of the same drawable.
        searchMenuItem.getIcon().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        // This method runs again on every invalidateOptionsMenu. Dropping the old subscription
        // first keeps each query from being forwarded once per earlier preparation.
        if (searchDisposable != null) {
            disposables.remove(searchDisposable);
        }
        // skipInitialValue drops the text emitted on subscription. The debounce forwards only
        // after 200 ms without changes, so typing "ann" quickly sends one query.
        searchDisposable = com.jakewharton.rxbinding2.support.v7.widget.RxSearchView.queryTextChangeEvents(searchView)
                .skipInitialValue()
                .debounce(200L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onSearchTextChanged);
        disposables.add(searchDisposable);
        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Expanding puts only the current tab into filter mode; collapsing takes every tab
                // out.
                propagateFocus(true);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                propagateFocus(false);
                return true;
            }
        });
        menu.findItem(R.id.action_save);
    }

    private void onSearchTextChanged(com.jakewharton.rxbinding2.support.v7.widget.SearchViewQueryTextEvent event) throws Exception {
        // The query is trimmed, and a submitted query also hides the keyboard in the receiving
        // tab.
        String query = event.queryText().toString().trim();
        forwardSearch(query, event.isSubmitted());
    }

    private Fragment currentFragment() {
        // Null while the current page has not been instantiated.
        return pagerAdapter.getFragment(binding.viewPager.getCurrentItem());
    }

    private String currentSearchHint() {
        Fragment fragment = currentFragment();
        // Detached tabs still in the cache are skipped.
        if (fragment instanceof SearchListener && fragment.isAdded()) {
            return ((SearchListener) fragment).getSearchHint();
        }
        return null;
    }

    private void forwardSearch(String text, boolean hideKeyboard) {
        Fragment fragment = currentFragment();
        if (fragment instanceof SearchListener && fragment.isAdded()) {
            ((SearchListener) fragment).onSearchQuery(text, hideKeyboard, searchView);
        }
    }

    /**
     * Forwards search focus change event to fragments being shown in tabs
     */
    private void propagateFocus(boolean active) {
        // With page 1 current and active true, tab 1 gets true and every other tab gets false.
        int selectedPosition = binding.viewPager.getCurrentItem();
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            Fragment fragment = pagerAdapter.getFragment(i);
            if (fragment instanceof SearchListener && fragment.isAdded()) {
                ((SearchListener) fragment).setSearchActive(active && selectedPosition == i);
            }
        }
    }

    private void deliverSelection() {
        if (getActivity() instanceof ShareHost) {
            ((ShareHost) getActivity()).onSelectionChanged(selectedChats);
        }
    }

    @Override
    public void onChatSelected(Chat chat, String displayName) {
        // A chat already held with the same chatOnId is not added again, but the event is still
        // echoed to the tabs.
        boolean chatAdded = false;
        for (Chat selectedChat: selectedChats) {
            if (selectedChat.getChatOnId().equals(chat.getChatOnId())) {
                chatAdded = true;
                break;
            }
        }

        if (!chatAdded) {
            selectedChats.add(chat);
        }
        // Propagate selection event to tab fragments
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            Fragment fragment = pagerAdapter.getFragment(i);
            if (fragment != null && fragment instanceof ChatSelectionListener) {
                ((ChatSelectionListener) fragment).onChatSelected(chat, displayName);
            }
        }
        // Shows the action bar and the count, for example "2 Selected".
        binding.actionLayout.setVisibility(View.VISIBLE);
        binding.subtitleText.setText(selectedChats.size() + " Selected");
    }

    @Override
    public void onChatDeselected(Chat chat) {
        // Removes only the first chat with a matching chatOnId.
        for (int i = 0; i < selectedChats.size(); i++) {
            Chat selectedChat = selectedChats.get(i);
            if (selectedChat.getChatOnId().equals(chat.getChatOnId())) {
                selectedChats.remove(i);
                break;
            }
        }
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            Fragment fragment = pagerAdapter.getFragment(i);
            if (fragment != null && fragment instanceof ChatSelectionListener) {
                ((ChatSelectionListener) fragment).onChatDeselected(chat);
            }
        }
        // The action bar hides only when nothing is left, while the count updates every time.
        if (selectedChats.isEmpty()) {
            binding.actionLayout.setVisibility(View.GONE);
        }
        binding.subtitleText.setText(selectedChats.size() + " Selected");
    }

    @Override
    public void onAddToFavourites() {
        // The "Add to favourites" tap is passed on to the host.
        if (getActivity() instanceof ShareHost) {
            ((ShareHost) getActivity()).onAddToFavourites();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Use status bar subtly changing as scroll offset changes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor needs API 21, so older devices keep their status bar color.
            Window window = getActivity().getWindow();
            // A fully expanded app bar leaves the status bar transparent.
            if (verticalOffset == 0) {
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                // The alpha scales with the collapse. For example, offset -50 with range 200 gives
                // 50*255/200 = 63, and full collapse gives 255.
                int alpha = Math.abs(verticalOffset) * 255 / appBarLayout.getTotalScrollRange();
                window.setStatusBarColor(Color.parseColor(
                        AppUtils.toHexColor(
                                android.support.v4.content.ContextCompat.getColor(getContext(), R.color.bg_dark_theme),
                                alpha)));
            }
        }
    }

    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    class SharePagerAdapter extends FragmentPagerAdapter {
        /**
         * Caches every fragment created or restored for a position, indexed by tab position. getFragment
         * returns null for positions not yet created or out of range.
         */
        private Fragment[] fragments;

        public SharePagerAdapter(FragmentManager fm) {
            super(fm);
            // Sized once; the flags behind getCount are set only in onCreate, so the count stays
            // the same afterwards.
            fragments = new Fragment[getCount()];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment already held by the FragmentManager without
            // calling getItem, so caching here also records restored tabs.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments[position] = fragment;
            return fragment;
        }

        public Fragment getFragment(int position) {
            if (position >= 0 && position < fragments.length) {
                return fragments[position];
            }
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Tabs: 0 chats, 1 groups, 2 contacts picker, 3 share buttons. Any other throws.
            switch (tabAt(position)) {
                case 0:
                    // Each new tab starts from the current selectedChats, so earlier selections
                    // show on it.
                    fragment = ShareChatsFragment.newInstance(selectedChats, allowP2p, excludedChatIds);
                    break;
                case 1:
                    fragment = ShareGroupsFragment.newInstance(selectedChats, excludedChatIds);
                    break;
                case 2:
                    fragment = ChatPickerFragment.newInstance(selectedChats);
                    break;
                case 3:
                    fragment = new ShareButtonFragment();
                    break;
                default:
                    throw new IllegalArgumentException();
            }
            fragments[position] = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            // For example, personal resources on with P2P off gives 4 - 1 = 3 tabs.
            int count = showPersonalResources ? 4 : 3;
            if (!allowP2p) {
                count--;
            }
            return count;
        }

        /**
         * Without p2p the contacts picker (tab 2) is left out, so the tabs after it move up one.
         */
        private int tabAt(int position) {
            // With P2P off, positions 0, 1 and 2 map to tabs 0, 1 and 3.
            return !allowP2p && position >= 2 ? position + 1 : position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (tabAt(position)) {
                case 0:
                    return getString(R.string.title_chats);
                case 1:
                    return getString(R.string.title_groups);
                case 2:
                    return getString(R.string.title_contacts);
                case 3:
                    return getString(R.string.title_favourites);
                default:
                    // Positions outside the known tabs fall back to the superclass title.
                    return super.getPageTitle(position);
            }
        }
    }
}
