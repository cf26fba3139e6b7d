/*
 * Carries a message id together with its count of personal resources; both are exposed through
 * getters only.
 */
package quaridor.connectlybase.data.api.model;

public class PersonalResourceCountChangedEvent {
	
	String messageId;
	int personalResourcesCount;

	public String getMessageId() {
		return messageId;
	}

	public int getPersonalResourcesCount() {
		return personalResourcesCount;
	}
}
