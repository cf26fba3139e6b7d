/*
 * Builds a two-page pager whose tab labels come from two stored counts. The host reports the
 * counts through the two setters, which store them and relabel tabs that already exist. The title
 * comes from the "extra_title" argument and falls back to the default string when that is missing
 * or empty. The toolbar is handed to the activity only if it implements ToolbarHost. Activity
 * results received here are passed on to every child page.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.databinding.InvitesBindingBase;
import quaridor.connectlybase.ui.BaseToolbarFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

/**
 * Tab parent of the received invites (GroupInvitesFragment2) and the join requests
 * (PendingInvitesFragment); the tabs show their counts. Hosted by AllInvitesActivity.
 */
public class GroupInvitesFragment extends BaseToolbarFragment {
    @Inject MainThreadBus eventBus;
    private InvitesBindingBase binding;
    /**
     * Count for the first tab; kept so getPageTitle can still use it when the tabs are built after
     * a setter was called.
     */
    private int invitesCount;
    private int joinRequestCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GroupComponent.builder().dataComponent(getDataComponent()).build().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = InvitesBindingBase.inflate(inflater, container, false);
        String title = getArguments() != null ? getArguments().getString("extra_title") : null;
        binding.titleView.setText(TextUtils.isEmpty(title) ? getString(R.string.title_invites) : title);
        if (getActivity() instanceof ToolbarHost) {
            ((ToolbarHost) getActivity()).setToolbar(binding.toolbar);
        }
        // Uses the child fragment manager because the pages are nested inside this fragment.
        binding.pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new GroupInvitesFragment2() : new PendingInvitesFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? getString(R.string.tab_invites_count, invitesCount)
                        : getString(R.string.tab_join_requests_count, joinRequestCount);
            }
        });
        // Creates one tab per page and takes each label from getPageTitle, and so from the counts
        // current at that moment.
        binding.tabs.setupWithViewPager(binding.pager);
        return binding.getRoot();
    }

    public void setInvitesCount(int count) {
        invitesCount = count;
        updateTabTitles();
    }

    public void setJoinRequestCount(int count) {
        joinRequestCount = count;
        updateTabTitles();
    }

    private void updateTabTitles() {
        // A setter may run before the view exists or before the tabs are built. In that case only
        // the count is stored and getPageTitle picks it up later; for example, setInvitesCount(3)
        // before onCreateView just stores 3.
        if (binding == null || binding.tabs.getTabCount() < 2) return;
        binding.tabs.getTabAt(0).setText(getString(R.string.tab_invites_count, invitesCount));
        binding.tabs.getTabAt(1).setText(getString(R.string.tab_join_requests_count, joinRequestCount));
    }

    /**
     * The tabs start their screens through this fragment, so results are handed on to them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            // Entries in the fragment list can be null, so those are skipped.
            if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
