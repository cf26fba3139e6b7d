package quaridor.connectlybase.data.api.model;

import java.util.List;

/**
 * Body of the bulk resource delete: the group and the resource ids.
 */
public class DeleteResourcesRequest {
    String groupId;
    List<String> resourceIds;

    public DeleteResourcesRequest(String groupId, List<String> resourceIds) {
        this.groupId = groupId;
        this.resourceIds = resourceIds;
    }
}
