package quaridor.connectlybase.data.api.model;

import java.util.List;

/**
 * Body of POST feedbacks: the message, the uploaded image urls and the app id.
 */
public class Feedback {
    String message;
    String appId;
    List<String> imageUrls;

    public Feedback(String message, String appId) {
        this.message = message;
        this.appId = appId;
    }

    public void setMessage(String message) { this.message = message; }
    public void setImageUrls(List<String> imageUrls) { this.imageUrls = imageUrls; }
}
