/*
 * Shows one level of the personal-resource folder tree and returns the chosen folder id to its
 * caller. Each level lists the children of parentFolderId, loaded from folderStore off the main
 * thread. Tapping a child stacks another SelectFolderActivity with request code 11, and its result
 * climbs back up. RESULT_OK with an id finishes every level with that id, while the cancel code 10
 * makes every level cancel in turn. When creation is allowed, the menu creates a subfolder of the
 * current level through the API and appends it to the list.
 */
package quaridor.connectlybase.ui.personalResources;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.PersonalResourceFolder;
import quaridor.connectlybase.data.provider.PersonalResourceFolderProvider;
import quaridor.connectlybase.databinding.AbstractFolderPickerBinding;
import quaridor.connectlybase.databinding.EditTextBindingBase;
import quaridor.connectlybase.databinding.PersonalResourceFolderBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.NetworkUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SelectFolderActivity extends BaseActivity {
    @Inject
    PersonalResourceFolderProvider folderStore;

    @Inject
    ConnectlyApi apiService;

    private AbstractFolderPickerBinding binding;
    private FolderAdapter adapter;
    /**
     * Shared by the adapter, the initial load and folder creation; it is only appended to, so
     * bound positions keep pointing at the same folders.
     */
    private List<PersonalResourceFolder> folders = new ArrayList<>();
    /**
     * The empty string stands for the root level; onCreate replaces null with it.
     */
    private String parentFolderId;
    private boolean allowCreateFolder;


    public static Intent createIntent(Context context, String folderId, boolean allowCreateFolder) {
        Intent intent = new Intent(context, SelectFolderActivity.class);
        intent.putExtra("extra_parent_folder_id", folderId);
        intent.putExtra("extra_allow_create_folder", allowCreateFolder);
        return intent;
    }

    @Override
    protected void preCreate() {
        PersonalResourceComponentImpl.builder()
                .dataComponent(getDataComponent())
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //View
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_folder);

        //Data
        parentFolderId = getIntent().getStringExtra("extra_parent_folder_id");

        // A missing extra, as from AddPersonalResourceActivity's null, means the root; the empty
        // string is what the lookup, up button and title checks test for.
        if (parentFolderId == null) {
            parentFolderId = "";
        }

        // Defaults to true when the extra is absent, so creation is allowed unless a caller turns
        // it off.
        allowCreateFolder = getIntent().getBooleanExtra("extra_allow_create_folder", true);
        // observeOn posts delivery to the main thread, so onFoldersLoaded runs after onCreate has
        // assigned adapter below.
        loadFolders();

        setSupportActionBar(binding.toolbar);
        setTitle("");
        // Only nested levels get an up arrow; at the root, leaving goes through cancel or the back
        // key.
        if (!parentFolderId.equals("")) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        PersonalResourceFolder folder = folderStore.getFolderById(parentFolderId);

        if (folder != null) {
            binding.title.setText(folder.getName());
        } else {
            // A nested id the store cannot resolve leaves the title as the layout sets it; only
            // the root gets the fixed "My Bookmarks" label.
            if(parentFolderId.equals("")) {
                binding.title.setText("My Bookmarks");
            }
        }

        adapter = new FolderAdapter();
        binding.folders.setLayoutManager(new LinearLayoutManager(this));
        binding.folders.setAdapter(adapter);

        binding.cancelButton.setOnClickListener(this::onCancelClicked);
        binding.selectFolderButton.setOnClickListener(this::onSelectClicked);
    }


    private void onCancelClicked(View view) {
        // Result 10 makes each parent picker close as well
        setResult(10);
        finish();
    }

    private void onSelectClicked(View view) {
        // Selects the level currently shown, not a child; at the root this returns the empty id.
        finishWithSelectedFolder(parentFolderId);
    }

    private void loadFolders() {
        disposables.add(folderStore.getFoldersByParent(parentFolderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFoldersLoaded,
                        this::onLoadError));


    }

    private void onFoldersLoaded(List<PersonalResourceFolder> folders) throws Exception {
        this.folders.addAll(folders);
        adapter.notifyDataSetChanged();
    }

    private void onLoadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select_folder, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_new_folder).setVisible(allowCreateFolder);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_new_folder) {
            showCreateFolderDialog();
        }
        return false;
    }

    private void showCreateFolderDialog() {
        // Inflated without a parent because the view is handed to the dialog builder, which
        // supplies the container.
        final EditTextBindingBase folderNameBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_create_new_folder, null, false);

        // The positive button gets a null listener here; the real handler is attached in onShow
        // because getButton returns a button only once the dialog is showing.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.title_new_folder)
                .setView(folderNameBinding.getRoot())
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Replaces the default handler so the dialog stays open on an empty name
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(this::confirmNewFolder);
            }

            private void confirmNewFolder(View view) {
                String name = folderNameBinding.editText.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToastRes(R.string.msg_empty_folder_name);
                } else {
                    // The new folder is a child of the current level; the dialog closes at once
                    // while the request runs.
                    createFolder(new PersonalResourceFolder(name, parentFolderId));
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }


    private void createFolder(PersonalResourceFolder folder) {
        disposables.add(apiService.addPersonalResourceFolder(folder)
                .compose(new RetrofitTransformer<>())
                .subscribe(this::onCreateFolderResponse,
                        this::handleRxError));
    }

    private void onCreateFolderResponse(RestResponse response) throws Exception {
        if (response.isSuccessful()) {
            // The server's copy is cached and then appended; e.g. with three folders listed it
            // goes to index 3, which notifyItemInserted reports without rebinding the others.
            folderStore.saveFolder((PersonalResourceFolder) response.getData());
            folders.add((PersonalResourceFolder) response.getData());
            adapter.notifyItemInserted(folders.size()-1);
        } else {
            showSnackbar(response.getErrorMessage());
        }
    }

    private void handleRxError(Throwable e) throws Exception {
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from child levels are handled; a RESULT_CANCELED from the back key leaves
        // this level open.
        if (requestCode == 11) {
            if (resultCode == RESULT_OK && data != null) {
                // Passes the child's choice up unchanged, so the id reaches the first caller as
                // each level finishes in turn.
                finishWithSelectedFolder(data.getStringExtra("result_selected_folder_id"));
            } else if (resultCode == 10) {
                // Reuses the cancel path, so this level also returns 10 and its own parent repeats
                // the step.
                binding.cancelButton.performClick();
            }
        }
    }

    private void finishWithSelectedFolder(String folderId) {
        Intent intent = new Intent();
        // The same extra name AddPersonalResourceActivity reads in its onActivityResult.
        intent.putExtra("result_selected_folder_id", folderId);
        setResult(RESULT_OK, intent);
        finish();
    }


    private class FolderAdapter extends RecyclerView.Adapter<FolderViewHolder> {
        @Override
        public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FolderViewHolder(PersonalResourceFolderBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(FolderViewHolder holder, int position) {
            // Binds from the shared list by position; executePendingBindings applies the title at
            // once instead of on the next frame.
            PersonalResourceFolder folder = folders.get(position);
            holder.binding.setTitle(folder.getName());
            holder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }
    }

    private class FolderViewHolder extends RecyclerView.ViewHolder {
        PersonalResourceFolderBinding binding;

        public FolderViewHolder(PersonalResourceFolderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.getRoot().setOnClickListener(this::onItemClicked);
        }

        /**
         * Opens the tapped folder as a new level with this level's creation setting. Its result
         * returns through onActivityResult with code 11.
         */
        private void onItemClicked(View view) {
            startActivityForResult(SelectFolderActivity.createIntent(
                    SelectFolderActivity.this,
                    folders.get(getAdapterPosition()).getId(),
                    allowCreateFolder
            ), 11);
        }
    }
}
