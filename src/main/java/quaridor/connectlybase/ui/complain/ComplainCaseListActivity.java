/*
 * Hosts three CaseListFragment tabs, for the Open, InProgress and Solved statuses, in a ViewPager.
 * A button opens AddCaseActivity for a result under request code 1. That result arrives at this
 * activity, which forwards it to every attached fragment so the lists can reload. On Lollipop and
 * later the status bar starts transparent and is tinted step by step as the app bar collapses.
 * Older versions get a fixed background drawable on the app bar instead.
 */
package quaridor.connectlybase.ui.complain;

import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.databinding.TabbedBindingBase;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.util.AppUtils;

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
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.List;

public class ComplainCaseListActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {
    TabbedBindingBase binding;

    private ComplainPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_case_list);
        setSupportActionBar(binding.toolbar);
        setTitle("");
        binding.toolbarTitle.setText("My Complaints");

        if (!AppUtils.isLollipopOrLater()) {
            binding.appBarLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_toolbar_image));
        } else {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            binding.appBarLayout.addOnOffsetChangedListener(this);
        }

        pagerAdapter = new ComplainPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        binding.addButton.setOnClickListener(view -> onAddClicked(view));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void onAddClicked(View view) {
        openAddCase();
    }
    private void openAddCase()
    {
        // Request code 1 is the value CaseListFragment.onActivityResult checks before reloading,
        // so the two must stay equal.
        startActivityForResult(new Intent(this, AddCaseActivity.class), 1);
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

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.appBarLayout};
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result was requested by the activity, so it is not delivered to the fragments
        // directly. Each fragment the manager holds receives it here, so every tab reloads after a
        // successful add. getFragments is null-checked before the loop.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment f : fragmentList) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    // fades the status bar in as the app bar scrolls away
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // This listener is registered only on Lollipop or later (see onCreate), so the check here
        // repeats that guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            if (verticalOffset == 0) {
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                // Alpha grows linearly with how far the bar has scrolled. An offset of -150 with a
                // total scroll range of 300 gives 150*255/300 = 127, and a fully collapsed bar
                // gives 255. The dark theme color and this alpha are combined into a hex string,
                // which is parsed back into a color.
                int alpha = Math.abs(verticalOffset) * 255 / appBarLayout.getTotalScrollRange();
                int color = ContextCompat.getColor(this, R.color.bg_dark_theme);
                window.setStatusBarColor(Color.parseColor(AppUtils.toHexColor(color, alpha)));
            }
        }
    }

    private class ComplainPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the fragments currently instantiated, keyed by page position. instantiateItem adds
         * entries and destroyItem removes them.
         */
        SparseArray<Fragment> fragments = new SparseArray<>();

        public ComplainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment the FragmentManager already holds instead of
            // calling getItem, so this records whichever instance is actually in use.
            Object fragment = super.instantiateItem(container, position);
            fragments.put(position, (Fragment) fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            fragments.remove(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions must agree with getPageTitle and getCount. Positions 0 to 2 map to the
            // status strings CaseListFragment filters on, and any other position throws.
            switch (position) {
                case 0:
                    return CaseListFragment.newInstance("Open");
                case 1:
                    return CaseListFragment.newInstance("InProgress");
                case 2:
                    return CaseListFragment.newInstance("Solved");

                default:
                    throw new IllegalStateException("Not implemented");
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.title_case_open);
                case 1:
                    return getString(R.string.title_case_in_progerss);
                case 2:
                    return getString(R.string.title_case_solved);

                default:
                    throw new IllegalStateException("Not implemented");
            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
