/*
 * Shows ChatListFragment under a titled toolbar and passes one fixed chat id under
 * exclude_chat_ids. The subtitle comes from the extra_title intent extra, and the group bookmark
 * title extra is forwarded to the fragment. The up arrow finishes the activity.
 */
package com.quaridor.premiumapp.home;

import quaridor.connectlybase.databinding.ChatBackgroundBaseBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.home.ChatListFragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;

import in.bizbrain.monarchcare.R;

import java.util.ArrayList;

public class ChatListActivity extends BaseActivity{
    /**
     * Assigned first in onCreate; the toolbar setup below and getInsetViews both read it.
     */
    private ChatBackgroundBaseBinding binding;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_frame_with_title);
        if (savedInstanceState == null) {
            ChatListFragment fragment = new ChatListFragment();
            ArrayList<String> chatIds = new ArrayList<>();
            // This is the same literal id that FeedActivity looks up as its group.
            chatIds.add("8c27c8f5171704ae514325af235b7dbf");
            Bundle args = new Bundle();
            args.putStringArrayList("exclude_chat_ids", chatIds);
            args.putString("extra_group_bookmark_title", getIntent().getStringExtra("extra_group_bookmark_title"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
        // Read on every creation because the subtitle view is rebuilt each time. A null extra
        // falls back to R.string.title_chat, but an empty string is shown as is.
        title = getIntent().getStringExtra("extra_title");
        setSupportActionBar(binding.toolbar);
        setTitle(null);
        if(title == null){
            binding.subtitleText.setText(R.string.title_chat);
        }else {
            binding.subtitleText.setText(title);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        applyStatusBarPadding(binding.toolbar);
        binding.toolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_toolbar_image));
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbar};
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
