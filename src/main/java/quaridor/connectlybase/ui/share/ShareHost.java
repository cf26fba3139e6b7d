package quaridor.connectlybase.ui.share;

import quaridor.connectlybase.data.api.model.Chat;

import java.util.List;

/**
 * Implemented by the activity hosting ShareFragment to receive the selected chats and the "Add to
 * favourites" tap.
 */
public interface ShareHost {
    void onSelectionChanged(List<Chat> selectedChats);
    void onAddToFavourites();
}
