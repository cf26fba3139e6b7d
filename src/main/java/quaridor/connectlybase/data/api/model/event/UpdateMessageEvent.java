/*
 * Immutable event carrying one Message reference, set by its constructor and read through the
 * public field.
 */
package quaridor.connectlybase.data.api.model.event;

import quaridor.connectlybase.data.api.model.message.Message;

public class UpdateMessageEvent {

    public final Message message;

    public UpdateMessageEvent(Message message) {
        this.message = message;
    }

}
