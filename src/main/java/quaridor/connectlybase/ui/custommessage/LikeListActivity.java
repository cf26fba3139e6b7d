/*
 * Lists the users who liked a message and opens a user's profile when their row is tapped. The
 * message arrives as a Parcel under extra_message, and without one the screen finishes at once.
 * onCreate starts the request through the injected ConnectlyApi and then builds LikeAdapter, which
 * the response later fills. A progress bar shows while loading and is hidden on success, on error
 * and on completion.
 */
package quaridor.connectlybase.ui.custommessage;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.databinding.ChatUsersBinding;
import quaridor.connectlybase.databinding.LikerItemBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.user.UserProfileActivity;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.NetworkUtils;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;

public class LikeListActivity extends BaseActivity {

    ChatUsersBinding binding;

    @Inject
    ConnectlyApi apiService;

    private CustomMessageComponent component;

    Message message;
    /**
     * Activity-level copy of the last loaded list. Row clicks in LikeViewHolder index into this
     * list, while LikeAdapter draws from its own copy, and setLikes keeps the two in step.
     */
    List<User> likes = new ArrayList<>();
    LikeAdapter adapter;

    @Override
    protected void preCreate() {
        super.preCreate();
        component = CustomMessageComponent2.builder()
                .dataComponent(getDataComponent())
                .build();
        component.injectLikeList(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_like_list);
        message = Parcels.unwrap(getIntent().getParcelableExtra("extra_message"));
        // Without a message there is no id to query, so the screen closes before any view setup.
        if (message == null) {
            finish();
            return;
        }
        setSupportActionBar(binding.toolbar);
        setTitle(null);
        binding.titleText.setText("Likes");
        binding.toolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_toolbar_image));
        applyStatusBarPadding(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The adapter is created only after the request starts. onLikesLoaded calls
        // adapter.setLikes, so it depends on the response arriving after these lines have run.
        loadLikes();

        adapter = new LikeAdapter(this);
        binding.likesList.setLayoutManager(new LinearLayoutManager(this));
        binding.likesList.setAdapter(adapter);
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbar};
    }


    /**
     * The message id selects whose likers are fetched. The subscription goes into disposables from
     * BaseActivity.
     */
    public void loadLikes() {
        showProgress(true);
        disposables.add(apiService.getMessageLikeUsers(message.getId())
                .compose(new RetrofitTransformer<>())
                .doFinally(() -> onLoadComplete())
                .subscribe(response -> onLikesLoaded(response), e -> handleRxError(e)));
    }

    /**
     * Runs after both success and error. It hides the progress bar on the UI thread, then clears
     * disposables.
     */
    private void onLoadComplete() throws Exception {
        runOnUiThread(() ->{ hideProgressOnUi(); });
        disposables.clear();
    }
    private void hideProgressOnUi() {
        showProgress(false);
    }
    /**
     * Only a successful response with a non-empty list replaces likes and refreshes the adapter.
     * Null or empty data keeps whatever was shown. A failed response shows its server message in a
     * snackbar. The data is cast unchecked to List<User>.
     */
    private void onLikesLoaded(RestResponse response) throws Exception {
        showProgress(false);
        timber.log.Timber.d("Response true" + new Gson().toJson(response));
        if (response.isSuccess()) {

            timber.log.Timber.d("Response true");
            if (response.getData() != null && !((List) response.getData()).isEmpty()) {
                likes = (List<User>) response.getData();
                adapter.setLikes(likes);
            } else if (response.getData() != null && ((List) response.getData()).isEmpty()) {
            }
        } else {
            timber.log.Timber.d("Response false" + response.getMessage());
            showSnackbar(response.getMessage());
        }
    }

    private void handleRxError(Throwable e) throws Exception {
        // Hides the progress bar on the UI thread. When getNetworkType returns 0, the network
        // error message is shown; otherwise the text ErrorMessages derives from the throwable.
        runOnUiThread(() ->{ hideProgressOnError(); });
        timber.log.Timber.d("Response false", e);
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
    }
    private void hideProgressOnError() {
        showProgress(false);
    }
    /**
     * INVISIBLE hides the bar but keeps its space in the layout.
     */
    private void showProgress(boolean show) {
        if (show) {
            binding.progressBar.setVisibility(View.VISIBLE);
        } else {
            binding.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Keeps a private copy of the list it is given, so later changes to the caller's list do not
     * alter the rows. setLikes with null empties the list.
     */
    class LikeAdapter extends RecyclerView.Adapter {
        private List<User> likes = new ArrayList<>();
        private LayoutInflater inflater;

        public LikeAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setLikes(List<User> likes) {
            this.likes.clear();
            if (likes != null) {
                this.likes.addAll(likes);
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((LikeViewHolder) holder, position);
        }

        /**
         * The viewType is ignored, so rows for null and non-null entries use the same layout.
         */
        public LikeViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            return new LikeViewHolder(LikerItemBinding.inflate(inflater, parent, false));
        }

        public void bindViewHolder(LikeViewHolder holder, int position) {
            // A null entry is bound without setUser, so a recycled holder keeps the user it showed
            // before.
            if (likes.get(position) != null) {
                holder.binding.setUser(likes.get(position));
            }
            holder.binding.executePendingBindings();

        }

        @Override
        public int getItemCount() {
            return likes.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Null entries get type 0 and users get type 1, but both types inflate the same
            // layout.
            return likes.get(position) != null ? 1 : 0;
        }
    }

    /**
     * As an inner class of the activity, onClick reads the activity's likes list, not the
     * adapter's copy.
     */
    class LikeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LikerItemBinding binding;

        public LikeViewHolder(LikerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.getRoot().setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // getAdapterPosition returns NO_POSITION while the row is being removed or layout is
            // pending. The check avoids indexing the list with it.
            if (position != RecyclerView.NO_POSITION) {
                User user = likes.get(position);
                if (user != null) {
                    // The tapped user is passed to the profile screen as a Parcel under
                    // extra_basic_user.
                    startActivity(new Intent(LikeListActivity.this, UserProfileActivity.class).putExtra("extra_basic_user",Parcels.wrap(user)));
                }
            }
        }
    }

}
