/*
 * Loads the blocked users once in onCreate into the users list, which the adapter renders row by
 * row. A row's remove button asks for confirmation; after that, unblock calls setBlocked with
 * false, and a successful reply removes that user from the list and the adapter. Each request runs
 * on the io scheduler and is observed on the main thread, so the list changes only there. Each
 * subscription is added to the inherited disposables. Failed replies and errors show as a snackbar
 * and leave the list as it was.
 */
package quaridor.connectlybase.ui.settings;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.GroupBlockedUserItemBinding;
import quaridor.connectlybase.databinding.ListBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.util.ErrorMessages;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Users the current user has blocked for personal chat (from the settings); a row's remove
 * button unblocks after a confirmation.
 */
public class BlockedUsersActivity extends BaseActivity {
    @Inject ConnectlyApi api;
    @Inject UserProvider userProvider;
    private ListBinding binding;
    /**
     * The single list the adapter reads. It is replaced whole by onUsersLoaded and shrinks one
     * entry at a time in unblock.
     */
    private final List<BasicUser> users = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_blocked_users);
        // Injection must come before loadUsers, which needs userProvider.
        BlockedUsersComponentImpl.builder().dataComponent(getDataComponent()).build().inject(this);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        applyStatusBarPadding(binding.toolbar);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setEmptyView(binding.emptyText);
        binding.recyclerView.setAdapter(new UserAdapter());
        loadUsers();
    }

    private void loadUsers() {
        disposables.add(userProvider.getBlockedUsers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUsersLoaded, throwable -> showSnackbar(ErrorMessages.getErrorMessage(throwable))));
    }

    /**
     * A failed reply keeps the rows already shown. A successful one replaces the whole list, which
     * is why the full data-set change is signalled.
     */
    private void onUsersLoaded(RestResponse<List<BasicUser>> response) {
        if (!response.isSuccess()) {
            showSnackbar(response.getMessage());
            return;
        }
        users.clear();
        users.addAll(response.getData());
        binding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void confirmUnblock(BasicUser user) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.msg_confirm_unblock_user)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> unblock(user))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Passing false to setBlocked undoes the block. It is the only change this screen makes.
     */
    private void unblock(BasicUser user) {
        disposables.add(userProvider.setBlocked(user.getId(), false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!response.isSuccess()) {
                        showSnackbar(response.getMessage());
                        return;
                    }
                    // The index is looked up when the reply arrives, not when the row was tapped,
                    // since the list may have changed in between. A result of -1 means the user is
                    // no longer listed, and nothing is removed.
                    int index = users.indexOf(user);
                    if (index != -1) {
                        // The list and the adapter are told about the same index, so the positions
                        // of later rows stay in step with the list.
                        users.remove(index);
                        binding.recyclerView.getAdapter().notifyItemRemoved(index);
                    }
                }, throwable -> showSnackbar(ErrorMessages.getErrorMessage(throwable))));
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbar};
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class UserAdapter extends RecyclerView.Adapter<UserAdapter.Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(GroupBlockedUserItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.binding.setUser(users.get(position));
            holder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        /**
         * Binds one blocked user to its row.
         */
        class Holder extends RecyclerView.ViewHolder {
            final GroupBlockedUserItemBinding binding;

            Holder(GroupBlockedUserItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                // The listener is set once per holder. getAdapterPosition is read at click time,
                // so a recycled holder acts on the row it currently shows. While its position is
                // unknown (NO_POSITION), for example during a removal, taps are ignored.
                binding.removeButton.setOnClickListener(view -> {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) confirmUnblock(users.get(getAdapterPosition()));
                });
            }
        }
    }
}
