/*
 * Dagger-style component that fills the dependencies of three share fragments from a
 * DataComponent. The builder must be given a data component before build. Each inject method reads
 * the providers and the current user from dataComponent at call time and assigns them through the
 * static setters of that fragment's members injector. A null from any DataComponent getter fails
 * at once with a NullPointerException carrying the message shown.
 */
package quaridor.connectlybase.ui.share;

import quaridor.connectlybase.data.DataComponent;

import dagger.internal.Preconditions;

public final class ShareComponentImpl implements ShareComponent {
    /**
     * Kept from the builder and queried again on every injection, so no provider instance is
     * stored here.
     */
    private DataComponent dataComponent;

    private ShareComponentImpl(ShareComponentBuilder builder) {
        this.initialize(builder);
    }

    public static ShareComponentBuilder builder() {
        return new ShareComponentBuilder();
    }

    private void initialize(final ShareComponentBuilder builder) {
        this.dataComponent = builder.dataComponent;
    }

    @Override
    public void injectTarget(ChatPickerFragment target) {
        // Fields are set in place, so the fragment returned by checkChatPicker is not needed.
        this.checkChatPicker(target);
    }

    @Override
    public void injectChatsFragment(ShareChatsFragment fragment) {
        this.checkSearchFragment(fragment);
    }

    @Override
    public void injectGroupsFragment(ShareGroupsFragment fragment) {
        this.checkContactsFragment(fragment);
    }

    private ChatPickerFragment checkChatPicker(ChatPickerFragment chatPickerFragment) {
        // Sets userProvider and then chatProvider on the fragment.
        ChatPickerFragment_MembersInjector.injectUserProvider(chatPickerFragment, Preconditions.checkNotNull(dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        ChatPickerFragment_MembersInjector.injectChatProvider(chatPickerFragment, Preconditions.checkNotNull(dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method"));
        return chatPickerFragment;
    }

    /**
     * The chats tab receives five dependencies, including the current user.
     */
    private ShareChatsFragment checkSearchFragment(ShareChatsFragment shareChatsFragment) {
        ShareChatsFragmentMembersInjector.setChatProvider(shareChatsFragment, Preconditions.checkNotNull(dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method"));
        ShareChatsFragmentMembersInjector.setGroupProvider(shareChatsFragment, Preconditions.checkNotNull(dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        ShareChatsFragmentMembersInjector.setMessageRepository(shareChatsFragment, Preconditions.checkNotNull(dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
        ShareChatsFragmentMembersInjector.setUserProvider(shareChatsFragment, Preconditions.checkNotNull(dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
        ShareChatsFragmentMembersInjector.setCurrentUser(shareChatsFragment, Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        return shareChatsFragment;
    }

    /**
     * The groups tab receives the group and chat providers and the current user.
     */
    private ShareGroupsFragment checkContactsFragment(ShareGroupsFragment shareGroupsFragment) {
        ShareGroupsFragmentMembersInjector.setGroupProvider(shareGroupsFragment, Preconditions.checkNotNull(dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
        ShareGroupsFragmentMembersInjector.setChatProvider(shareGroupsFragment, Preconditions.checkNotNull(dataComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method"));
        ShareGroupsFragmentMembersInjector.setCurrentUser(shareGroupsFragment, Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        return shareGroupsFragment;
    }

    /**
     * One builder per component: set dataComponent, then call build.
     */
    public static final class ShareComponentBuilder {
        private DataComponent dataComponent;

        private ShareComponentBuilder() {
        }

        public ShareComponent build() {
            // Fails fast when dataComponent(...) was never called.
            if (this.dataComponent == null) {
                throw new IllegalStateException(DataComponent.class.getCanonicalName() + " must be set");
            } else {
                return new ShareComponentImpl(this);
            }
        }

        public ShareComponentBuilder dataComponent(DataComponent dataComponent) {
            // A null argument is rejected here, so build sees null only when this setter was never
            // called.
            this.dataComponent = Preconditions.checkNotNull(dataComponent);
            return this;
        }
    }
}
