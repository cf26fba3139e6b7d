/*
 * Immutable event carrying one Message, fixed at construction, for listeners of a group member's
 * message status change.
 */
package quaridor.connectlybase.data.api.model.event;

import quaridor.connectlybase.data.api.model.message.Message;

public class GroupUserMessageStatusChangeEvent {

    public final Message message;

    public GroupUserMessageStatusChangeEvent(Message message) {
        this.message = message;
    }

}
