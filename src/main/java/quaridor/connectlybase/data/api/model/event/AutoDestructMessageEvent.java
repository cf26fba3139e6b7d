/*
 * Immutable event that carries only the Chat it concerns, set once in the constructor and read
 * through the public field.
 */
package quaridor.connectlybase.data.api.model.event;

import quaridor.connectlybase.data.api.model.Chat;

public class AutoDestructMessageEvent {

    public final Chat chat;

    public AutoDestructMessageEvent(Chat chat) {
        this.chat = chat;
    }

}
