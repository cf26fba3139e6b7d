/*
 * Lists the user's ideas in three tabs, one IdeaListFragment each for the statuses "Open",
 * "InProgress" and "Solved", and opens AddIdeaActivity from the add button. Results from that
 * screen return through onActivityResult, which passes them to every fragment the manager holds.
 * On Lollipop and later the status bar starts transparent and fills with the dark theme color as
 * the app bar collapses; older versions get a fixed background image on the app bar instead.
 */
package quaridor.connectlybase.ui.idea;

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
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.List;

public class IdeaCaseListActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {

    TabbedBindingBase binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_case_list);

        setSupportActionBar(binding.toolbar);
        this.setTitle("");
        binding.toolbarTitle.setText("My Ideas");


        // setStatusBarColor needs Lollipop, so older versions use a drawable background and do not
        // track the scroll offset.
        if (!AppUtils.isLollipopOrLater()) {
            this.binding.appBarLayout.setBackground(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.bg_toolbar_image));
        } else {
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
            this.binding.appBarLayout.addOnOffsetChangedListener(this);
        }


        pagerAdapter = new IdeaPagerAdapter(getSupportFragmentManager());

        binding.viewPager.setAdapter(pagerAdapter);

        binding.tabLayout.setupWithViewPager(binding.viewPager);


        binding.addButton.setOnClickListener(this::onAddIdeaClicked);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    }


    private void onAddIdeaClicked(View v) {
        openAddIdea();
    }

    private void openAddIdea() {


        // Request code 1; AddIdeaActivity sets RESULT_OK only after a successful submit.
        startActivityForResult(new Intent(this, AddIdeaActivity.class), 1);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }


    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.appBarLayout};
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);




        // The activity does not act on the result itself; each fragment receives the same codes
        // and has to filter them itself. getFragments can return null, so it is checked.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The version check is repeated even though the listener is registered only on Lollipop
        // and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            int totalHeight = appBarLayout.getTotalScrollRange();
            Window window = this.getWindow();

            // An offset of 0 means the app bar is fully expanded, so the bar goes fully
            // transparent.
            if (offset == 0) {
                window.setStatusBarColor(Color.TRANSPARENT);
                return;
            }


            // Scales the scrolled distance into 0 to 255. For example, an offset of -100 with a
            // range of 200 gives 100*255/200 = 127, and a full collapse gives 255. The result is
            // passed with the dark theme color to toHexColor.
            int weight = Math.abs(offset) * 255 / totalHeight;
            window.setStatusBarColor(Color.parseColor(AppUtils.toHexColor(android.support.v4.content.ContextCompat.getColor(this, R.color.bg_dark_theme), weight)));
        }
    }


    private IdeaPagerAdapter pagerAdapter;

    private class IdeaPagerAdapter extends FragmentPagerAdapter {
        /**
         * Tracks the fragments currently instantiated, by position: entries are added in
         * instantiateItem and removed in destroyItem.
         */
        SparseArray<Fragment> fragments = new SparseArray<>();

        public IdeaPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment the manager already holds instead of calling
            // getItem, so recording the result here keeps the map matching what is on screen.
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
            // Position-to-status mapping; it must stay aligned with getPageTitle and with the
            // count of 3.
            switch (position) {
                case 0:
                    return IdeaListFragment.newInstance("Open");
                case 1:
                    return IdeaListFragment.newInstance("InProgress");

                case 2:
                    return IdeaListFragment.newInstance("Solved");

                default:
                    throw new IllegalStateException("Not implemented");
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.title_idea_bank);
                case 1:
                    return getString(R.string.title_idea_in_progerss);
                case 2:
                    return getString(R.string.title_idea_implemented);
                default:
                    throw new IllegalStateException("Not implemented");
            }
        }


        @Override
        public int getCount() {
            // Must equal the number of cases in getItem and getPageTitle; a larger count would
            // reach their exceptions.
            return 3;
        }
    }


}
