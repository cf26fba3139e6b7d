/*
 * Carries a name, a group id and an image URL, all set at construction, with no getters.
 */
package quaridor.connectlybase.data.api.model;

public class AddCategoryRequest {
    String name;
    String groupId;
    String imageUrl;

    public AddCategoryRequest(String name, String groupId, String imageUrl) {
        this.name = name;
        this.groupId = groupId;
        this.imageUrl = imageUrl;
    }
}
