/*
 * Immutable event carrying one Message reference, set once in the constructor and read through the
 * public field.
 */
package quaridor.connectlybase.data.api.model.event;

import quaridor.connectlybase.data.api.model.message.Message;

public class MessageStatusChangeEvent {

    public final Message message;

    public MessageStatusChangeEvent(Message message) {
        this.message = message;
    }

}
