/*
 * Lets a restore screen check whether the data it needs is loaded, start fetching that data, and
 * open the history restore activity. The five fields are filled by injection before any method
 * runs.
 */
package quaridor.connectlybase.data.handler;

import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.PersonalResourceFolderProvider;
import quaridor.connectlybase.data.provider.PersonalResourceProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.ui.message.RestoreHistoryActivity;

import android.content.Context;
import android.content.Intent;

import io.reactivex.Observable;

import javax.inject.Inject;

public class RestoreHelper {

  @Inject
  UserProvider userProvider;

  @Inject
  GroupProvider groupProvider;

  @Inject
  PersonalResourceProvider personalResourceProvider;

  @Inject
  PersonalResourceFolderProvider personalResourceFolderProvider;

  @Inject
  MessageRepository messageRepository;

  @Inject
  RestoreHelper() {
  }

  public boolean isRestoreReady() {
    // The && chain stops at the first provider that is not loaded, so later flags are not read
    // once one reports false.
    return userProvider.isBlockedRetrieved()
        && userProvider.isUserRetrieved()
        && groupProvider.isMyGroupsLoaded()
        && personalResourceProvider.areResourcesLoaded()
        && personalResourceFolderProvider.hasLoadedFolders();
  }

  public Observable<RestResponse<?>> fetchRestoreData() {

    // mergeArray subscribes to all five requests at once, so responses arrive in completion order,
    // not list order; an error from any one of them ends the merged stream.
    return Observable.mergeArray(
        userProvider.fetchBlockedUsers(),
        userProvider.fetchContacts(),
        groupProvider.refreshGroups(),
        personalResourceProvider.syncResources(),
        personalResourceFolderProvider.fetchFolders()
    );
  }

  public boolean isHistoryReady() {
    // Covers message history only; it is separate from isRestoreReady, which never looks at the
    // message repository.
    return messageRepository.isHistoryLoaded();
  }

  public void openRestoreHistory(Context context){
    context.startActivity(new Intent(context, RestoreHistoryActivity.class));
  }
}
