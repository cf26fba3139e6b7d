/*
 * Immutable event carrying one Chat reference, fixed at construction, for listeners of a chat
 * clear.
 */
package quaridor.connectlybase.data.api.model.event;

import quaridor.connectlybase.data.api.model.Chat;

public class ChatClearEvent {

    public final Chat chat;

    public ChatClearEvent(Chat chat) {
        this.chat = chat;
    }

}
