/*
 * Callbacks through which share tabs and their host report chat selection changes.
 */
package quaridor.connectlybase.ui.share;

import quaridor.connectlybase.data.api.model.Chat;

public interface ChatSelectionListener {
    void onChatSelected(Chat chat, String chatName);
    void onChatDeselected(Chat chat);
    void onAddToFavourites();
}
