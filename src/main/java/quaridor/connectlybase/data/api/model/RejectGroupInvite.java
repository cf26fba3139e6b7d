/*
 * Describes a rejected group invite: an id, a response message, who rejected it, and nested
 * details naming the group and the invitee.
 */
package quaridor.connectlybase.data.api.model;

public class RejectGroupInvite {
	
	String id;
	Data data;
	String responseMessage;
	String rejectedBy;
	
	public String getId() {
		return id;
	}
	
	public Data getData() {
		return data;
	}
	
	public String getResponseMessage() {
		return responseMessage;
	}
	
	/**
	 * Of these fields, only name, groupId and groupName have getters.
	 */
	public static class Data {
		
		String groupId;
		String groupName;
		String inviteeId;
		String inviteeName;
		boolean isGroup;
		String name;
		
		public String getName() {
			return name;
		}
		
		public String getGroupId() {
			return groupId;
		}
		
		public String getGroupName() {
			return groupName;
		}
	}
}
