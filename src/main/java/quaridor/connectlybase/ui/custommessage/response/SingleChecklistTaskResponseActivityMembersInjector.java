package quaridor.connectlybase.ui.custommessage.response;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.socket.SocketManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the current user, socket manager and message repository into
 * SingleChecklistTaskResponseActivity. The cast in injectMembers rejects any other type with
 * ClassCastException.
 */
public final class SingleChecklistTaskResponseActivityMembersInjector
        implements MembersInjector {
    private Provider<User> currentUserProvider;

    private Provider<SocketManager> socketClientProvider;

    private Provider<MessageRepository> taskRepositoryProvider;

    @Override
    public void injectMembers(Object instance) {
        injectFields((SingleChecklistTaskResponseActivity) instance);
    }

    public void injectFields(SingleChecklistTaskResponseActivity instance) {
        injectCurrentUser(instance, currentUserProvider.get());
        injectSocketClient(instance, socketClientProvider.get());
        injectTaskRepository(instance, taskRepositoryProvider.get());
    }

    /**
     * Writes the field named user; the next two methods write socket and messageProvider, not
     * fields named after their parameters.
     */
    public static void injectCurrentUser(
            SingleChecklistTaskResponseActivity instance,
            User currentUser) {
        instance.user = currentUser;
    }

    public static void injectSocketClient(SingleChecklistTaskResponseActivity instance,
                                          SocketManager socketClient) {
        instance.socket = socketClient;
    }

    public static void injectTaskRepository(
            SingleChecklistTaskResponseActivity instance,
            MessageRepository taskRepository) {
        instance.messageProvider = taskRepository;
    }
}
