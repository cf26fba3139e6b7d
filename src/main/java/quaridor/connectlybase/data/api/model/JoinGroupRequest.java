/*
 * Request body for joining a group with filled join-form data. The two-argument constructor leaves
 * sharedBy null, while the three-argument constructor also records who shared the group.
 */
package quaridor.connectlybase.data.api.model;

public class JoinGroupRequest {

    String groupId;
    CustomFormV2 joinFormData;
    String sharedBy;

    public JoinGroupRequest(String groupId, CustomFormV2 joinFormData) {
        this.groupId = groupId;
        this.joinFormData = joinFormData;
    }

    public JoinGroupRequest(String groupId, CustomFormV2 joinFormData, String sharedBy) {
        this.groupId = groupId;
        this.joinFormData = joinFormData;
        this.sharedBy = sharedBy;
    }

}
