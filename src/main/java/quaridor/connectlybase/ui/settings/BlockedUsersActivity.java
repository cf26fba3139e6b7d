package quaridor.connectlybase.ui.settings;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.ListBinding;
import quaridor.connectlybase.ui.BaseActivity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the users the current user blocked (privacy settings); a tap offers to unblock.
 */
public class BlockedUsersActivity extends BaseActivity {

    ConnectlyApi api;
    UserProvider userProvider;

    private ListBinding binding;
    private final List<BasicUser> users = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_blocked_users);
        BlockedUsersComponentImpl.builder().dataComponent(getDataManager()).build().inject(this);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.pref_title_blocked_users);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setEmptyView(binding.emptyText);
        binding.recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                BasicUser user = users.get(position);
                ((TextView) holder.itemView).setText(user.getDisplayName());
                holder.itemView.setOnClickListener(v -> confirmUnblock(user));
            }

            @Override
            public int getItemCount() {
                return users.size();
            }
        });
        loadBlockedUsers();
    }

    private void loadBlockedUsers() {
        disposables.add(userProvider.fetchBlockedUsers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showUsers, this::showError));
    }

    private void showUsers(RestResponse<List<BasicUser>> response) {
        users.clear();
        if (response.isSuccess() && response.getData() != null) users.addAll(response.getData());
        binding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void confirmUnblock(BasicUser user) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.msg_confirm_unblock_user)
                .setPositiveButton(R.string.action_yes, (dialog, which) -> disposables.add(userProvider.setBlocked(user.getId(), false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> loadBlockedUsers(), this::showError)))
                .setNegativeButton(R.string.action_no, null)
                .show();
    }

    private void showError(Throwable throwable) {
        showToast(throwable.getMessage());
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
