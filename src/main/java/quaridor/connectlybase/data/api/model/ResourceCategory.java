/*
 * Plain holder for a resource category: identifiers, display name, image URL, resource count and a
 * nested summary of its last resource. Fields are package-private with no constructor, so
 * ResourceCategory$$Parcelable sets them directly; only name and imageUrl have setters.
 */
package quaridor.connectlybase.data.api.model;

public class ResourceCategory {

    String id;
    String name;
    String imageUrl;

    LastResource lastResource;

    int resourcesCount;

    String groupId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getResourcesCount() {
        return resourcesCount;
    }

    public LastResource getLastResource() {
        return lastResource;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Static nested, so it can be created without a category, as its parcel reader does.
     */
    public static class LastResource {


        int likesCount;

        String createdBy;

        long created_on;


        public String getCreatedBy() {
            return createdBy;
        }

        public long getCreatedOn() {
            return created_on;
        }

    }


}
