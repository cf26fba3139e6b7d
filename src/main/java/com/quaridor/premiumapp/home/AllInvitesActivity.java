/*
 * Hosts GroupInvitesFragment in a plain frame layout and passes the caller's extra_title through
 * to it. The fragment supplies its own toolbar through the ToolbarHost callbacks. The up arrow on
 * that toolbar closes the activity.
 */
package com.quaridor.premiumapp.home;

import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.BaseToolbarFragment.ToolbarHost;
import quaridor.connectlybase.ui.group.GroupInvitesFragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import in.bizbrain.monarchcare.R;

public class AllInvitesActivity extends BaseActivity implements ToolbarHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_frame);
        // The fragment and its arguments are built on every creation, but the fragment is added
        // only on the first one. After recreation, the fragment manager restores the earlier
        // instance with its own arguments.
        GroupInvitesFragment fragment = new GroupInvitesFragment();
        Bundle arguments = new Bundle();
        arguments.putString("extra_title", getIntent().getStringExtra("extra_title"));
        fragment.setArguments(arguments);
        if (savedInstanceState == null) {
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
}
