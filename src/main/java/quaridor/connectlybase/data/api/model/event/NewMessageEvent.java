/*
 * Immutable event pairing a Message with a socketEvent string; note that the constructor takes the
 * string first and the message second.
 */
package quaridor.connectlybase.data.api.model.event;

import quaridor.connectlybase.data.api.model.message.Message;

public class NewMessageEvent {

    public final Message message;

    public final String socketEvent ;

    public NewMessageEvent(String socketEvent , Message message) {
        this.message = message;
        this.socketEvent = socketEvent;
    }

}
