/*
 * Lists the users blocked in one group and lets the viewer open a user's profile or unblock them.
 * onCreate reads the group id from the intent, attaches the inner adapter to the list and starts
 * one request whose result replaces the adapter's users. Each row's holder turns taps into a
 * profile launch or a yes/no dialog; confirming sends an unblock request for that one user and, on
 * success, removes only that row. Requests are added to the inherited disposables, and failures
 * show a snackbar without touching the list.
 */
package quaridor.connectlybase.ui.group.setting;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.databinding.GroupBlockedUserItemBinding;
import quaridor.connectlybase.databinding.UsersBaseBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.group.GroupComponent;
import quaridor.connectlybase.ui.user.UserProfileActivity;
import quaridor.connectlybase.ui.view.DividerItemDecoration;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.NetworkUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.functions.Consumer;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class GroupBlockedUsersActivity extends BaseActivity {
    private BlockedUsersAdapter adapter;
    @Inject
    ConnectlyApi api;
    private UsersBaseBinding binding;
    private String groupId;

    /**
     * Attaches its listeners once and looks up the user by the holder's current adapter position
     * at click time, so a recycled holder acts on the row it now shows.
     */
    private class BlockedUserViewHolder extends RecyclerView.ViewHolder {
        public GroupBlockedUserItemBinding binding;

        public BlockedUserViewHolder(GroupBlockedUserItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.getRoot().setOnClickListener(v -> onRowClick(v));
            this.binding.removeButton.setOnClickListener(v -> onUnblockClick(v));
        }

        private void onRowClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION is reported while the row is being removed or the data was just reset;
            // the tap is then ignored.
            if (position != RecyclerView.NO_POSITION) {
                openUserProfile(GroupBlockedUsersActivity.this.adapter.getUser(position));
            }
        }

        private void onUnblockClick(View v) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                confirmUnblock(GroupBlockedUsersActivity.this.adapter.getUser(position));
            }
        }
    }

    /**
     * Raw adapter type, so binding casts each holder; this adapter only creates
     * BlockedUserViewHolder instances.
     */
    private class BlockedUsersAdapter extends RecyclerView.Adapter {
        private final List<BasicUser> users = new ArrayList();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((BlockedUserViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        /**
         * Copies the given users into its own list instead of keeping the caller's list, then
         * redraws every row.
         */
        void setUsers(List<BasicUser> users) {
            this.users.clear();
            this.users.addAll(users);
            notifyDataSetChanged();
        }

        void removeUser(BasicUser user) {
            // indexOf goes by BasicUser.equals, and a user not found, such as one already removed,
            // is ignored. For users [A, B, C], removing B finds index 1, removes that row, and C
            // moves to position 1.
            int index = this.users.indexOf(user);
            if (index != -1) {
                this.users.remove(index);
                notifyItemRemoved(index);
            }
        }

        BasicUser getUser(int position) {
            return this.users.get(position);
        }

        public BlockedUserViewHolder inflateHolder(ViewGroup parent, int viewType) {
            return new BlockedUserViewHolder(GroupBlockedUserItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        public void bindHolder(BlockedUserViewHolder holder, int position) {
            BasicUser user = this.users.get(position);
            holder.binding.setUser(user);
            // Applies the user to the row's views now rather than on the next frame, so the row is
            // laid out with its data in this pass.
            holder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return this.users.size();
        }
    }

    @Override
    protected void preCreate() {
        super.preCreate();
        GroupComponent.builder().dataComponent(getDataComponent()).build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_group_blocked_users);
        // groupId is null when the extra is missing. trackScreen then skips logging, and the
        // requests receive null.
        this.groupId = getIntent().getStringExtra("group_id");
        this.adapter = new BlockedUsersAdapter();
        this.binding.usersList.setLayoutManager(new LinearLayoutManager(this));
        // Tells the list that its own size does not depend on its items.
        this.binding.usersList.setHasFixedSize(true);
        this.binding.usersList.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider_horizontal));
        this.binding.usersList.setAdapter(this.adapter);
        setSupportActionBar(this.binding.toolbar);
        setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        applyStatusBarPadding(this.binding.toolbar);
        loadBlockedUsers();
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{this.binding.toolbar};
    }

    @Override
    protected boolean trackScreen() {
        if (this.groupId != null) {
            EventTracker.logScreenWithId(
                    getClass().getSimpleName(),
                    groupId
            );
            return true;
        }
        return false;
    }

    // Loads the users blocked in this group.
    private void loadBlockedUsers() {
        // Kept in a final local so the error consumer can compare against this transformer's
        // network error message.
        final RetrofitTransformer transformer = new RetrofitTransformer();
        this.disposables.add(this.api.getBlockedGroupUsers(this.groupId).compose(transformer).subscribe(new Consumer<RestResponse>() {
            @Override
            public void accept(RestResponse restResponse) throws Exception {
                GroupBlockedUsersActivity.this.onBlockedUsersLoaded(restResponse);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                GroupBlockedUsersActivity.this.onLoadError(transformer, throwable);
            }
        }));
    }

    private void onBlockedUsersLoaded(RestResponse response) throws Exception {
        // The response data replaces the whole list.
        this.adapter.setUsers((List) response.getData());
        // The title view is registered as the list's empty view only once a load has succeeded.
        this.binding.usersList.setEmptyView(this.binding.title);
    }

    private void onLoadError(RetrofitTransformer transformer, Throwable error) throws Exception {
        error.printStackTrace();
        // A failure whose message equals the transformer's network error text shows the fixed
        // network message; any other failure, or one with no message, goes through ErrorMessages.
        if (error.getLocalizedMessage() != null && error.getLocalizedMessage().equals(transformer.getNetworkErrorMessage())) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(error));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openUserProfile(BasicUser user) {
        // A null user opens nothing; otherwise the user is wrapped with Parceler under
        // extra_basic_user.
        if (user != null) {
            startActivity(new Intent(this, UserProfileActivity.class).putExtra("extra_basic_user", Parcels.wrap(user)));
        }
    }

    private void confirmUnblock(final BasicUser user) {
        // The No button has no listener and just closes the dialog; only Yes starts the unblock.
        new AlertDialog.Builder(this).setMessage(R.string.msg_confirm_unblock_user).setNegativeButton(R.string.action_no, null).setPositiveButton(R.string.action_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GroupBlockedUsersActivity.this.onUnblockConfirmed(user, dialog, which);
            }
        }).show();
    }

    private void onUnblockConfirmed(BasicUser user, DialogInterface dialog, int which) {
        unblockUser(user);
    }

    private void unblockUser(final BasicUser user) {
        // Sends a one-element list with this user's id; on success only the local row is removed,
        // and the list is not reloaded.
        this.disposables.add(this.api.unblockGroupUsers(this.groupId, Arrays.asList(new String[]{user.getId()})).compose(new RetrofitTransformer<>()).subscribe(new Consumer<RestResponse>() {
            @Override
            public void accept(RestResponse restResponse) throws Exception {
                GroupBlockedUsersActivity.this.onUserUnblocked(user, restResponse);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                GroupBlockedUsersActivity.this.handleRxError(throwable);
            }
        }));
    }

    private void onUserUnblocked(BasicUser user, RestResponse response) throws Exception {
        // The response body is not inspected here; reaching this consumer is enough to drop the
        // row.
        this.adapter.removeUser(user);
    }

    private void handleRxError(Throwable throwable) throws Exception {
        // Unlike onLoadError, this picks the message from the current network type, not from the
        // error text: a type of 0 shows the fixed network message.
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }
}
