/*
 * Hosts PersonalResourcesFragment in a plain frame layout, forwards extra_title to it, and lets
 * the fragment provide the toolbar through ToolbarHost. Back presses go to the fragment first. The
 * activity closes only when the fragment does not consume them.
 */
package com.quaridor.premiumapp.home;

import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.BaseToolbarFragment.ToolbarHost;
import quaridor.connectlybase.ui.personalResources.PersonalResourcesFragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import in.bizbrain.monarchcare.R;

public class FavouritesActivity extends BaseActivity implements ToolbarHost {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_frame);
        // Unlike AllInvitesActivity, the fragment is built only on first creation. On recreation
        // the fragment manager restores the existing one.
        if (savedInstanceState == null) {
            PersonalResourcesFragment fragment = new PersonalResourcesFragment();
            Bundle arguments = new Bundle();
            arguments.putString("extra_title", getIntent().getStringExtra("extra_title"));
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
        setTitle("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        setSupportActionBar(toolbar);
    }

    @Override
    public void onToolbarAttached() {
    }

    /**
     * The default back handling runs if the fragment in the container is not a BackPressHandler,
     * or if its consumeBackPress returns false. The instanceof check short-circuits, so the cast
     * runs only on a handler. A null fragment also fails instanceof and falls through to the
     * default.
     */
    @Override
    public void onBackPressed() {
        Fragment uiFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (!(uiFragment instanceof BaseActivity.BackPressHandler) || !((BaseActivity.BackPressHandler) uiFragment).consumeBackPress()) {
            super.onBackPressed();
        }
    }
}
