/*
 * Pairs an event id with a result payload of any type T; the nested SendLogRequest derives hasFile
 * from its URL.
 */
package quaridor.connectlybase.data.api.model;

import android.text.TextUtils;

public class SendEventResultRequest<T> {

    String eventId;
    T data;

    public SendEventResultRequest(String eventId, T data) {
        this.eventId = eventId;
        this.data = data;
    }

    public static class SendLogRequest {

        String fileUrl;

        boolean hasFile;

        public SendLogRequest(String fileUrl) {
            this.fileUrl = fileUrl;
            // TextUtils.isEmpty is true for null or zero-length text, so hasFile is false in both
            // cases.
            this.hasFile = !TextUtils.isEmpty(fileUrl);
        }

    }
}
