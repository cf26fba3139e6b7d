/*
 * Models a post's text and attachments, and answers questions about them: lookup by id, whether
 * every type is known, and whether every attachment's minimum version is met. Attachment describes
 * one image, video, file, audio or YouTube item, with a remote url, a local offlinePath, a
 * progress value and a version pair. The nested Setting maps a type code to its current and
 * minimum version constants, which setType and isCompatible consult. The list-wide checks all walk
 * getAttachments, so a null list counts as empty.
 */
package quaridor.connectlybase.data.api.model.message;

import quaridor.connectlybase.R;
import quaridor.connectlybase.util.AppUtils;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PostMessage {

    public static final String FIELD_TITLE = "text";
    String text;
    List<Attachment> attachments;
    /**
     * None of these six fields is set by the constructor or carried over by copy, so they start as
     * 0, false or null.
     */
    long unreadCount;
    Message lastMessage;
    long messageCount;
    long likeCount;
    boolean following;
    boolean isLiked;


    public PostMessage(String text, List<Attachment> attachments){
        this.text = text;
        this.attachments = attachments;
    }

    /**
     * The copy holds the same attachments list object, so adding or removing through either
     * message shows in both.
     */
    public PostMessage copy(){
        return new PostMessage(text, attachments);
    }

    public String getText() {
        return text;
    }

    /**
     * A null list yields a new empty list on each call, so items added to it are lost; a non-null
     * list is returned itself, so changes to it change the message.
     */
    public List<Attachment> getAttachments() {
        if(attachments == null){
            return new ArrayList<>();
        }
        return attachments;
    }

    public Attachment findAttachmentById(String id){
        // A null id returns null at once instead of being compared.
        if(id == null){
            return null;
        }
        for(Attachment attachment: getAttachments()){
            // The first attachment with an equal id wins; later duplicates are never reached.
            if(attachment.getId().equals(id)){
                return  attachment;
            }
        }
        return null;
    }

    /**
     * True for an empty or null list, because the loop never runs.
     */
    public boolean allSupported(){
        for(Attachment attachment: getAttachments()){
            if(!attachment.isSupportedType()){
                return false;
            }
        }
        return true;
    }

    /**
     * For example, an image with minVersion 0 passes because its current version is 1, while one
     * read from a parcel with minVersion 2 fails and makes the whole result false.
     */
    public boolean allCompatible(){
        for(Attachment attachment: getAttachments()){
            if(!attachment.isCompatible()){
                return false;
            }
        }
        return true;
    }

    public static class Attachment {
        public static final int TYPE_IMAGE = 1;
        public static final int TYPE_VIDEO = 2;
        public static final int TYPE_FILE = 3;
        public static final int TYPE_AUDIO = 4;
        public static final int TYPE_YOUTUBE_VIDEO = 21;

        /**
         * Initializers run in declaration order before type is assigned, so type is 0 here and
         * both lookups take their default branch, giving 0 until setType recomputes the pair.
         */
        int version = Setting.getVersion(this.type);
        int minVersion = Setting.getMinVersion(this.type);

        String url;
        String name;

        String offlinePath;

        int progress;

        long length;
        int type;
        /**
         * Each new Attachment gets an id from AppUtils.generateUniqueId when it is built; no
         * setter replaces it.
         */
        String id = AppUtils.generateUniqueId();
        String resourceId;
        int star;

        public Attachment() {
        }

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOfflinePath() {
            return offlinePath;
        }

        public void setOfflinePath(String offlinePath) {
            this.offlinePath = offlinePath;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public long getLength() {
            return length;
        }

        public void setLength(long length) {
            this.length = length;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            // Setting the type also resets version and minVersion to that type's constants,
            // discarding any values read earlier.
            this.type = type;
            this.version = Setting.getVersion(type);
            this.minVersion = Setting.getMinVersion(type);
        }

        public boolean hasResourceId() {
           // Null and empty both count as having no resource id.
           return !TextUtils.isEmpty(resourceId);
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public boolean hasUrl() {
            return !TextUtils.isEmpty(url);
        }

        public boolean hasOfflinePath() {
            return !TextUtils.isEmpty(offlinePath);
        }

        /**
         * remote picks which location counts: a non-empty url when true, a non-empty offlinePath
         * when false.
         */
        public boolean isAvailable(boolean remote) {
            return remote ? hasUrl() : hasOfflinePath();
        }

        public boolean isOfflineFilePresent() {
            // Also checks the file system, so a stored path whose file has been deleted gives
            // false.
            return hasOfflinePath() && new File(offlinePath).exists();
        }

        public int getIconResource() {
            // Video and YouTube share the play icon; an unknown type returns 0 instead of a
            // drawable id.
            switch (type) {
                case PostMessage.Attachment.TYPE_AUDIO : return R.drawable.ic_audiotrack_grey_24dp;
                case PostMessage.Attachment.TYPE_VIDEO: return R.drawable.ic_play_arrow_grey_24dp;
                case PostMessage.Attachment.TYPE_YOUTUBE_VIDEO: return R.drawable.ic_play_arrow_grey_24dp;
                case PostMessage.Attachment.TYPE_IMAGE: return R.drawable.ic_photo_grey_600_24dp;
                case PostMessage.Attachment.TYPE_FILE: return R.drawable.ic_insert_drive_file_grey_24dp;
                default: return 0;
            }
        }

        public boolean isSupportedType() {
            // Only the five TYPE_ codes are accepted; any other int, including the 0 of an unset
            // type, is unsupported.
            switch (type) {
                case PostMessage.Attachment.TYPE_IMAGE:
                case PostMessage.Attachment.TYPE_YOUTUBE_VIDEO:
                case PostMessage.Attachment.TYPE_VIDEO:
                case PostMessage.Attachment.TYPE_FILE:
                case PostMessage.Attachment.TYPE_AUDIO: return true;
                default: return false;
            }
        }

        // Supported type whose current version is at least the attachment's minimum version
        public boolean isCompatible(){
            return isSupportedType() && Setting.getVersion(type)>= minVersion;
        }

        /**
         * Maps a type code to its current and minimum version; an unknown code gives 0 for both.
         */
        public static class Setting {

            public static int getVersion(int type) {
                switch (type){
                    case Attachment.TYPE_FILE: return Version.VERSION_FILE;
                    case Attachment.TYPE_IMAGE: return Version.VERSION_IMAGE;
                    case Attachment.TYPE_AUDIO: return Version.VERSION_AUDIO;
                    case Attachment.TYPE_VIDEO: return Version.VERSION_VIDEO;
                    case Attachment.TYPE_YOUTUBE_VIDEO: return Version.VERSION_YOUTUBE_VIDEO;
                    default: return 0;
                }
            }

            public static int getMinVersion(int type) {
                switch (type){
                    case Attachment.TYPE_FILE: return MinVersion.MIN_VERSION_FILE;
                    case Attachment.TYPE_IMAGE: return MinVersion.MIN_VERSION_IMAGE;
                    case Attachment.TYPE_AUDIO: return MinVersion.MIN_VERSION_AUDIO;
                    case Attachment.TYPE_VIDEO: return MinVersion.MIN_VERSION_VIDEO;
                    case Attachment.TYPE_YOUTUBE_VIDEO: return MinVersion.MIN_VERSION_YOUTUBE_VIDEO;
                    default: return 0;
                }
            }

            /**
             * Current version for each type, which isCompatible compares against an attachment's
             * stored minVersion.
             */
            public static class Version {
                public static final int VERSION_FILE = 1;
                public static final int VERSION_IMAGE = 1;
                public static final int VERSION_VIDEO = 1;
                public static final int VERSION_AUDIO = 1;
                public static final int VERSION_YOUTUBE_VIDEO = 1;
            }

            /**
             * Minimum versions that setType stamps on an attachment.
             */
            public static class MinVersion {
                public static final int MIN_VERSION_FILE = 0;
                public static final int MIN_VERSION_IMAGE = 0;
                public static final int MIN_VERSION_VIDEO = 0;
                public static final int MIN_VERSION_AUDIO = 0;
                public static final int MIN_VERSION_YOUTUBE_VIDEO = 0;
            }
        }

    }
}
