/*
 * Lists who responded to a user-introduction message, one row per response with name and time, and
 * opens a responder's profile when a row is tapped. The message id passes through the arguments
 * into onCreate. onCreateView binds ResponseAdapter over the responses list. onActivityCreated
 * then either restores the result from saved state or requests it from messageProvider. The
 * response handler hands the loaded responses to the adapter. A row tap looks the user up through
 * userProvider before starting the profile screen.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.UserIntroductionResult;
import quaridor.connectlybase.data.provider.MessageResultsProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.FragmentUserIntroductionBinding;
import quaridor.connectlybase.databinding.UserIntroductionResultBinding;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.ui.user.UserProfileActivity;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.TimeUtils2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.parceler.Parcels;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class UserIntroductionFragment extends BaseToolbarFragment {

    @Inject MessageResultsProvider messageProvider;
    @Inject User user;
    @Inject
    UserProvider userProvider;
    private String messageId;
    private FragmentUserIntroductionBinding binding;
    private UserIntroductionResult introduction;
    private ResponseAdapter adapter;
    private List<UserIntroductionResult.Response> responses = new ArrayList<>();

    public UserIntroductionFragment() {
    }

    public static UserIntroductionFragment newInstance(String messageId) {
        UserIntroductionFragment fragment = new UserIntroductionFragment();
        Bundle args = new Bundle();
        args.putString("extra_message_id", messageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // Injection happens only under MessageResultActivity; otherwise the providers used by
        // loadIntroduction and onClick stay null.
        if (getActivity() instanceof MessageResultActivity) {
            ((MessageResultActivity)getActivity()).getComponent().injectUserIntroductionFragment(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            messageId = getArguments().getString("extra_message_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentUserIntroductionBinding.inflate(inflater, container, false);
        setupRecyclerView();
        return binding.getRoot();
    }

    public void setupRecyclerView() {
        // The adapter is built over the fragment's own responses list, so both refer to the same
        // list until handleResponse reassigns the field.
        adapter = new ResponseAdapter(getActivity(), responses);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A saved state with "results" restores introduction and hides the progress bar without
        // making a new request.
        if (savedInstanceState != null && savedInstanceState.containsKey("results")) {
            introduction = Parcels.unwrap(savedInstanceState.getParcelable("results"));
            showProgress(false);
        } else {
            loadIntroduction();
        }
    }

    private void loadIntroduction() {
        showProgress(true);
        // doOnTerminate hides the progress bar after both success and error.
        disposables.add(messageProvider.getUserIntroductionResults(messageId)
                .compose(new RetrofitTransformer<>())
                .doOnTerminate(() -> hideProgress())
                .subscribe(response -> handleResponse(response),
                        e -> handleError(e)));

    }

    private void hideProgress() throws Exception {
        showProgress(false);
    }

    /**
     * responses is reassigned before setItems copies its elements into the adapter's list.
     * Afterwards the two are separate lists in the same order, so positions in onClick still match
     * the rows.
     */
    private void handleResponse(RestResponse response) throws Exception {
        introduction = (UserIntroductionResult) response.getData();
        responses = introduction.getResponseData();
        adapter.setItems(responses);
        adapter.notifyDataSetChanged();
    }

    private void handleError(Throwable e) throws Exception {
        // network type 0 means no connection
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            // Without a connection the progress bar is removed and the error text shown as well as
            // the snackbar; other failures show only the snackbar.
            binding.progressBar.setVisibility(View.GONE);
            binding.errorText.setVisibility(View.VISIBLE);
            showSnackbarRes(R.string.msg_network_error);
        }
        else showSnackbar(ErrorMessages.getErrorMessage(e));
    }

    /**
     * Hiding uses INVISIBLE, which keeps the bar's space, unlike the GONE used in handleError.
     */
    private void showProgress(boolean show) {
        if (show) binding.progressBar.setVisibility(View.VISIBLE);
        else binding.progressBar.setVisibility(View.INVISIBLE);
    }


    /**
     * items starts as the very list given to the constructor. setItems empties it and copies the
     * new elements in, and a null argument leaves it empty.
     */
    class ResponseAdapter extends RecyclerView.Adapter {

        private List<UserIntroductionResult.Response> items = new ArrayList<>();
        private LayoutInflater inflater;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ResponseViewHolder)holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        public ResponseAdapter(Context context, List<UserIntroductionResult.Response> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        /**
         * Copies the argument's elements rather than keeping the reference, so later changes to
         * the caller's list do not reach the adapter.
         */
        public void setItems(List<UserIntroductionResult.Response> items){
            this.items.clear();
            if(items != null){
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }

        /**
         * viewType is ignored, so every row, null item or not, uses the same layout.
         */
        public ResponseViewHolder inflateViewHolder(ViewGroup parent, int viewType){
            UserIntroductionResultBinding binding = UserIntroductionResultBinding.inflate(inflater, parent, false);
            return new ResponseViewHolder(binding);
        }

        /**
         * A null item leaves the name and time views unchanged. executePendingBindings applies the
         * binding updates immediately rather than on the next frame.
         */
        public void bindItem(ResponseViewHolder viewHolder, int position){
            UserIntroductionResult.Response response = items.get(position);
            if (response != null) {
                viewHolder.binding.nameView.setText(response.getName());
                viewHolder.binding.timeView.setText(TimeUtils2.formatTimeAndDate(response.getTime()));
            }
            viewHolder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Reports 1 for a present item and 0 for a null one.
            return items.get(position) != null ? 1 : 0;
        }
    }

    /**
     * Registers itself as the root view's click listener, so a tap anywhere on the row reaches
     * onClick.
     */
    class ResponseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        UserIntroductionResultBinding binding;

        public ResponseViewHolder(UserIntroductionResultBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row is no longer
            // bound to an adapter position.
            if (position != RecyclerView.NO_POSITION) {
                // Reads the fragment's responses list, which holds the same items in the same
                // order as the adapter once loaded.
                UserIntroductionResult.Response response = responses.get(position);
                if (response != null) {
                    // The lookup runs on the io scheduler and delivers on the main thread, where
                    // openUserProfile starts an activity. The disposable joins the fragment's
                    // others.
                    disposables.add(userProvider.getUser(response.getUserId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(user -> openUserProfile(user), e -> showError(e)));
                }
            }
        }

        /**
         * A null user opens nothing; otherwise the user is wrapped with Parceler under
         * "extra_basic_user".
         */
        private void openUserProfile(BasicUser user) throws Exception {
            if (user != null) {
                Intent intent = new Intent(getActivity(), UserProfileActivity.class)
                        .putExtra("extra_basic_user", Parcels.wrap(user));
                startActivity(intent);
            }

        }

        /**
         * getLocalizedMessage may return null for a throwable without a message.
         */
        private void showError(Throwable e) throws Exception {
            showSnackbar(e.getLocalizedMessage());
        }
    }
}
