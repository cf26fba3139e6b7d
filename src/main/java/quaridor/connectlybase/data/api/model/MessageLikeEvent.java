/*
 * Carries a message id and its like count. The no-argument constructor leaves them null and 0, and
 * only getters are exposed.
 */
package quaridor.connectlybase.data.api.model;

public class MessageLikeEvent {

    String messageId;
	int likesCount;
	
	public MessageLikeEvent() {
	}
	
	public String getMessageId() {
		return messageId;
	}
	public int getLikesCount() {
		return likesCount;
	}
}
