/*
 * Holds a chat message text together with link-preview metadata such as title, description, image,
 * URLs and favicon, plus status and canonical fields. The constructor stores only the message
 * text. The metadata is set through setters and can be wiped with clearMetadata.
 */
package quaridor.connectlybase.data.api.model.message;

import android.text.TextUtils;

public class LinkMessage {
    String message;
    String title;
    String description;
    String image;
    String canonicalUrl;
    String originalUrl;
    String url;
    String favicon;
    String status;
    String canonical;


    /**
     * The argument becomes the message text, and all metadata starts null.
     */
    public LinkMessage(String callback) {
        this.message = callback;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCanonicalUrl() {
        return canonicalUrl;
    }

    public void setCanonicalUrl(String canonicalUrl) {
        this.canonicalUrl = canonicalUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFavicon() {
        return favicon;
    }

    public void setCanonical(String canonical) {
        this.canonical = canonical;
    }

    public String getCanonical() {
        return canonical;
    }

    /**
     * Resets the preview fields but keeps message, originalUrl, canonical and status, so the same
     * message can be filled with new metadata.
     */
    public void clearMetadata(){
        this.title = null;
        this.description = null;
        this.image = null;
        this.canonicalUrl = null;
        this.url = null;
        this.favicon = null;
    }

    public boolean isTitleEmpty(){
        // True for both a null title and an empty one.
        return TextUtils.isEmpty(title);
    }

    /**
     * A non-static inner class, so an instance needs an enclosing LinkMessage; meta and result
     * share the same type T.
     */
    public class LinkResponse<T>{
        T meta;
        T result;
    }
}
