package quaridor.connectlybase.ui.custommessage.response;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.socket.SocketManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the current user, socket manager and message repository into
 * MultiChecklistTaskResponseActivity. The cast in injectMembers rejects any other type with
 * ClassCastException.
 */
public final class MultiChecklistTaskResponseActivityMembersInjector
        implements MembersInjector {
    private Provider<User> currentUserProvider;

    private Provider<SocketManager> socketClientProvider;

    private Provider<MessageRepository> taskRepositoryProvider;

    public MultiChecklistTaskResponseActivityMembersInjector(
            Provider<User> currentUserProvider,
            Provider<SocketManager> socketClientProvider,
            Provider<MessageRepository> taskRepositoryProvider) {
        this.currentUserProvider = currentUserProvider;
        this.socketClientProvider = socketClientProvider;
        this.taskRepositoryProvider = taskRepositoryProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        injectFields((MultiChecklistTaskResponseActivity) instance);
    }

    public void injectFields(MultiChecklistTaskResponseActivity instance) {
        injectCurrentUser(instance, currentUserProvider.get());
        injectSocketClient(instance, socketClientProvider.get());
        injectTaskRepository(instance, taskRepositoryProvider.get());
    }

    /**
     * Writes the field named user; the next two methods write socket and messageProvider, not
     * fields named after their parameters.
     */
    public static void injectCurrentUser(
            MultiChecklistTaskResponseActivity instance,
            User currentUser) {
        instance.user = currentUser;
    }

    public static void injectSocketClient(MultiChecklistTaskResponseActivity instance,
                                          SocketManager socketClient) {
        instance.socket = socketClient;
    }

    public static void injectTaskRepository(
            MultiChecklistTaskResponseActivity instance,
            MessageRepository taskRepository) {
        instance.messageProvider = taskRepository;
    }
}
