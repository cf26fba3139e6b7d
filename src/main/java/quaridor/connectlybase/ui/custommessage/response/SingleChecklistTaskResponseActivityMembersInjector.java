/*
 * Fills the user, socket and message repository fields of a SingleChecklistTaskResponseActivity
 * from three Dagger providers. injectMembers casts its argument and hands it to injectFields.
 * injectFields asks each provider once and assigns the results through one static setter per
 * field.
 */
package quaridor.connectlybase.ui.custommessage.response;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.socket.SocketManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleChecklistTaskResponseActivityMembersInjector
        implements MembersInjector {
    private Provider<User> currentUserProvider;

    private Provider<SocketManager> socketClientProvider;

    private Provider<MessageRepository> taskRepositoryProvider;

    public SingleChecklistTaskResponseActivityMembersInjector(
            Provider<User> currentUserProvider,
            Provider<SocketManager> socketClientProvider,
            Provider<MessageRepository> taskRepositoryProvider) {
        this.currentUserProvider = currentUserProvider;
        this.socketClientProvider = socketClientProvider;
        this.taskRepositoryProvider = taskRepositoryProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // Passing any object that is not a SingleChecklistTaskResponseActivity makes this cast
        // throw ClassCastException.
        injectFields((SingleChecklistTaskResponseActivity) instance);
    }

    public void injectFields(SingleChecklistTaskResponseActivity instance) {
        injectUser(instance, currentUserProvider.get());
        injectSocket(instance, socketClientProvider.get());
        // The repository from taskRepositoryProvider is stored in the activity's messageProvider
        // field.
        injectMessageProvider(instance, taskRepositoryProvider.get());
    }

    public static void injectUser(
            SingleChecklistTaskResponseActivity instance,
            User user) {
        instance.user = user;
    }

    public static void injectSocket(SingleChecklistTaskResponseActivity instance,
                                          SocketManager socket) {
        // The SocketManager from socketClientProvider is written to the activity's socket field.
        instance.socket = socket;
    }

    public static void injectMessageProvider(
            SingleChecklistTaskResponseActivity instance,
            MessageRepository messageProvider) {
        instance.messageProvider = messageProvider;
    }
}
