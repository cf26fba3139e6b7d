/*
 * Holds a reported case's classification, text, status, location and attached media, with string
 * and int constants for values those fields take. Fields are package-private, so Case$$Parcelable
 * reads and writes them directly after building an instance with the no-argument constructor.
 * Other code reaches the data mostly through getters.
 */
package quaridor.connectlybase.data.api.model;

import java.util.List;

public class Case {

    /**
     * Values for Media.mediaType, which Media.setMediaType can also assign.
     */
    public static final int MEDIA_TYPE_IMAGE = 0;
    public static final int MEDIA_TYPE_VIDEO = 1;
    public static final int MEDIA_TYPE_AUDIO = 2;

    public String getCategory() {
        return category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    String caseId;
    String type;
    String category;
    String subCategory;
    String caseTitle;
    String caseDescription;
    String status;

    /**
     * String values for the type and status fields; as plain strings they match only with exact
     * spelling and case, such as "InProgress".
     */
    public static final String TYPE_IDEA = "Idea";
    public static final String STATUS_OPEN = "Open";
    public static final String STATUS_SOLVED = "Solved";
    public static final String STATUS_IN_PROGRESS = "InProgress";
    public static final String TYPE_COMPLAIN = "Complaint";
    public static final int TYPE_CASE_PENDING = 1;
    public static final int TYPE_CASE_COMPLETE = 2;
    String zone;
    String sequenceNo;
    String area;
    String address;

    List<Media> media;

    public List<Media> getMedia() {
        return media;
    }

    public String getZone() {
        return zone;
    }

    public String getStatus() {
        return status;
    }

    public String getSequenceNo() {
        return sequenceNo;
    }

    long createdOn;

    public long getCreatedOn() {
        return createdOn;
    }

    public String getCaseTitle() {
        return caseTitle;
    }

    public String getCaseDescription() {
        return caseDescription;
    }

    long lastUpdatedOn;

    public String getAddress() {
        return address;
    }

    /**
     * Latitude and longitude as doubles, 0.0 when never set.
     */
    double lat,lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getType() {
        return type;
    }

    /**
     * Has no parameter for caseId, sequenceNo or area, so they stay null; caseDesc is stored in
     * caseDescription.
     */
    public Case(String type,String zone, String category, String subCategory, String caseTitle, String caseDesc, List<Media> media, long createdOn, long lastUpdatedOn, String status, String address, double lat, double lng) {
        this.type = type;
        this.zone = zone;
        this.category = category;
        this.subCategory = subCategory;
        this.caseTitle = caseTitle;
        this.caseDescription = caseDesc;
        this.media = media;
        this.createdOn = createdOn;
        this.lastUpdatedOn = lastUpdatedOn;
        this.status = status;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Gives Case$$Parcelable.read an empty instance, whose fields it then fills one by one.
     */
    public Case() {
    }

    /**
     * Static nested type, so it can be created without a Case; mediaId has no accessor here and is
     * set through package access, as the media parcel reader does.
     */
    public static class Media {
        int mediaType;
        String mediaId;
        String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getMediaType() {
            return mediaType;
        }

        public void setMediaType(int mediaType) {
            this.mediaType = mediaType;
        }
    }

}
