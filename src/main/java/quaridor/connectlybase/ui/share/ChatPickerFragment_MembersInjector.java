/*
 * Assigns a ChatPickerFragment's userProvider and chatProvider fields, either from the two
 * Provider instances given to the constructor or directly through the static setters, which
 * ShareComponentImpl calls with values from its data component.
 */
package quaridor.connectlybase.ui.share;

import quaridor.connectlybase.data.provider.ChatProvider;
import quaridor.connectlybase.data.provider.UserProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatPickerFragment_MembersInjector implements MembersInjector {
    private Provider<UserProvider> userProviderProvider;
    private Provider<ChatProvider> chatProviderProvider;

    public ChatPickerFragment_MembersInjector(Provider<UserProvider> userProviderProvider,
            Provider<ChatProvider> chatProviderProvider) {
        this.userProviderProvider = userProviderProvider;
        this.chatProviderProvider = chatProviderProvider;
    }

    @Override
    public void injectMembers(Object chatPickerFragment) {
        injectFields((ChatPickerFragment) chatPickerFragment);
    }

    public void injectFields(ChatPickerFragment chatPickerFragment) {
        injectUserProvider(chatPickerFragment, this.userProviderProvider.get());
        injectChatProvider(chatPickerFragment, this.chatProviderProvider.get());
    }

    public static void injectUserProvider(ChatPickerFragment chatPickerFragment, UserProvider userProvider) {
        chatPickerFragment.userProvider = userProvider;
    }

    public static void injectChatProvider(ChatPickerFragment chatPickerFragment, ChatProvider chatProvider) {
        chatPickerFragment.chatProvider = chatProvider;
    }
}
