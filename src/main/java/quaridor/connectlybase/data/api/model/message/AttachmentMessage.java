/*
 * Describes a message attachment by a numeric type code and a payload of any type, plus the
 * version numbers used to decide whether this client can show it. The constructor copies version
 * and minVersion from Setting for the given type. isSupported then compares the current Setting
 * version with the stored minVersion. The nested Contact, File and Location classes hold the data
 * for those kinds of payload. File also checks whether a remote url or a local file is available.
 */
package quaridor.connectlybase.data.api.model.message;

import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.JsonUtils;

import android.text.TextUtils;

import quaridor.connectlybase.util.Logger;

import java.util.HashMap;

public class AttachmentMessage<T> {

    /**
     * Type codes 1 to 9; isValidType accepts exactly these, and Setting maps each of them to its
     * version numbers.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_FILE = 3;
    public static final int TYPE_AUDIO = 4;
    public static final int TYPE_LOCATION = 5;
    public static final int TYPE_CONTACT = 6;
    public static final int TYPE_VOICE = 7;
    public static final int TYPE_MULTIPLE_IMAGE = 8;
    public static final int TYPE_GIF = 9;

    int attachmentType;
    /**
     * The payload, whose class the caller chooses through T; nothing here checks it against
     * attachmentType.
     */
    T attachment;
    /**
     * Captured from Setting when the object is built, so a later change to the Setting constants
     * does not alter an existing object's values.
     */
    int version;
    int minVersion;

    public AttachmentMessage(int attachmentType, T attachment) {
        this.attachmentType = attachmentType;
        this.attachment = attachment;
        // An unknown type code gets 0 for both values, since both lookups fall back to 0.
        this.version = Setting.getVersion(attachmentType);
        this.minVersion = Setting.getMinVersion(attachmentType);
    }

    public T getAttachment() {
        return attachment;
    }

    public void setAttachment(T attachment) {
        this.attachment = attachment;
    }

    public int getAttachmentType() {
        return attachmentType;
    }

    /**
     * Location, contact and multiple-image types are not counted as media.
     */
    public boolean isMediaType() {
        return attachmentType == TYPE_IMAGE || attachmentType == TYPE_VIDEO ||
                attachmentType == TYPE_FILE || attachmentType == TYPE_AUDIO || attachmentType == TYPE_VOICE
                || attachmentType == TYPE_GIF;
    }

    public boolean isValidType() {
        return attachmentType == TYPE_IMAGE
                || attachmentType == TYPE_VIDEO
                || attachmentType == TYPE_FILE
                || attachmentType == TYPE_AUDIO
                || attachmentType == TYPE_LOCATION
                || attachmentType == TYPE_CONTACT
                || attachmentType == TYPE_VOICE
                || attachmentType == TYPE_MULTIPLE_IMAGE
                || attachmentType == TYPE_GIF
                ;
    }

    /**
     * An image built here has minVersion 0 and current version 1, so 1 >= 0 gives true; an object
     * carrying minVersion 2 would report false while the version constant is 1. An invalid type
     * gives false before any version is looked up.
     */
    public boolean isSupported() {
        return isValidType() && Setting.getVersion(attachmentType) >= minVersion;
    }

    /**
     * Contact details kept in three label-to-value maps plus strings; any field may be null, and
     * the Parcelable wrapper keeps a null map as null.
     */
    public static class Contact {
        HashMap<String, String> mobiles;
        HashMap<String, String> emails;
        HashMap<String, String> dates;
        String name;
        String companyTitle;
        String companyName;
        String thumbPath;


        public HashMap<String, String> getMobiles() {
            return mobiles;
        }

        public void setMobiles(HashMap<String, String> mobiles) {
            this.mobiles = mobiles;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            // Returns whatever JSON text JsonUtils produces for this object.
            return JsonUtils.toJson(this);
        }
    }

    /**
     * Metadata for one file plus its transfer progress; length and progress get no range checks
     * here.
     */
    public static class File {
        String id;
        String name;
        String captionName;
        String url;
        String offlinePath;
        long length;
        int progress;
        String thumbnailUrl;

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }

        /**
         * Every new File gets an id from AppUtils.generateUniqueId, including one rebuilt from a
         * Parcel before its id is overwritten.
         */
        public File() {
            id = AppUtils.generateUniqueId();
        }

        public String getId() {
            return id;
        }

        public long getLength() {
            return length;
        }

        public void setLength(long length) {
            this.length = length;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCaptionName() {
            return captionName;
        }

        public void setCaptionName(String captionName) {
            this.captionName = captionName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getOfflinePath() {
            return offlinePath;
        }

        public void setOfflinePath(String offlinePath) {
            this.offlinePath = offlinePath;
        }


        public boolean hasUrl() {
            return !TextUtils.isEmpty(url);
        }

        public boolean hasOfflinePath() {
            return !TextUtils.isEmpty(offlinePath);
        }

        /**
         * true checks url and false checks offlinePath; TextUtils.isEmpty treats both null and an
         * empty string as missing.
         */
        public boolean hasSource(boolean isRemote) {
            return isRemote ? hasUrl() : hasOfflinePath();
        }

        // True only when an offline path is set and the file is present on disk
        public boolean isOfflineFileExisting() {
            boolean exists = false;
            try {
                // A null offlinePath makes the java.io.File constructor throw
                // NullPointerException, which the catch absorbs, leaving exists false.
                exists = new java.io.File(offlinePath).exists();
                // Logs the result and the path on every call.
                Logger.log("Ex------>" + exists + "Path--->"+offlinePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both a non-empty path and a positive disk check are needed for true.
            return hasOfflinePath() && exists;
        }
    }

    /**
     * Coordinates as doubles, with a display name and address; lat and lng get no range checks.
     */
    public static class Location {
        double lat;
        double lng;
        String name;
        String address;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * Version tables for each type; getVersion and getMinVersion turn a type code into these
     * constants.
     */
    public static class Setting {

        public static class MinVersion {
            public static final int MIN_VERSION_IMAGE = 0;
            public static final int MIN_VERSION_VIDEO = 0;
            public static final int MIN_VERSION_FILE = 0;
            public static final int MIN_VERSION_AUDIO = 0;
            public static final int MIN_VERSION_LOCATION = 0;
            public static final int MIN_VERSION_CONTACT = 0;
            public static final int MIN_VERSION_VOICE = 0;
            public static final int MIN_VERSION_MULTIPLE_IMAGE = 0;
            public static final int MIN_VERSION_GIF = 0;
        }


        public static class Version {
            public static final int VERSION_IMAGE = 1;
            public static final int VERSION_VIDEO = 1;
            public static final int VERSION_FILE = 1;
            public static final int VERSION_AUDIO = 1;
            public static final int VERSION_LOCATION = 1;
            public static final int VERSION_CONTACT = 1;
            public static final int VERSION_VOICE = 1;
            public static final int VERSION_MULTIPLE_IMAGE = 1;
            public static final int VERSION_GIF = 1;
        }

        /**
         * Returns 1 for each of the nine type codes and 0 for any other value.
         */
        public static int getVersion(int attachmentType) {
            switch (attachmentType) {
                case TYPE_AUDIO:
                    return Version.VERSION_AUDIO;
                case TYPE_IMAGE:
                    return Version.VERSION_IMAGE;
                case TYPE_FILE:
                    return Version.VERSION_FILE;
                case TYPE_LOCATION:
                    return Version.VERSION_LOCATION;
                case TYPE_CONTACT:
                    return Version.VERSION_CONTACT;
                case TYPE_VIDEO:
                    return Version.VERSION_VIDEO;
                case TYPE_VOICE:
                    return Version.VERSION_VOICE;
                case TYPE_MULTIPLE_IMAGE:
                    return Version.VERSION_MULTIPLE_IMAGE;
                case TYPE_GIF:
                    return Version.VERSION_GIF;
            }
            return 0;
        }

        /**
         * Only six types are listed. Voice, multiple-image, gif and unknown codes fall through to
         * 0, which equals their MinVersion constants, so every type here resolves to 0.
         */
        public static int getMinVersion(int attachmentType) {
            switch (attachmentType) {
                case TYPE_AUDIO:
                    return MinVersion.MIN_VERSION_AUDIO;
                case TYPE_IMAGE:
                    return MinVersion.MIN_VERSION_IMAGE;
                case TYPE_FILE:
                    return MinVersion.MIN_VERSION_FILE;
                case TYPE_LOCATION:
                    return MinVersion.MIN_VERSION_LOCATION;
                case TYPE_CONTACT:
                    return MinVersion.MIN_VERSION_CONTACT;
                case TYPE_VIDEO:
                    return MinVersion.MIN_VERSION_VIDEO;
            }
            return 0;

        }

    }
}
