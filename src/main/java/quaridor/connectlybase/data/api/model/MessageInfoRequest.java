/*
 * Holds a message id plus separate skip and limit values for the delivered and the seen lists. The
 * constructor stores them unchanged, and with no accessors only same-package code can read them.
 */
package quaridor.connectlybase.data.api.model;

public class MessageInfoRequest {

    String messageId;
    int deliveredSkip;
    int deliveredLimit;
    int seenSkip;
    int seenLimit;

    public MessageInfoRequest(String messageId, int deliveredSkip, int deliveredLimit, int seenSkip, int seenLimit) {
        this.messageId = messageId;
        this.deliveredSkip = deliveredSkip;
        this.deliveredLimit = deliveredLimit;
        this.seenSkip = seenSkip;
        this.seenLimit = seenLimit;
    }
}
