/*
 * Wraps a list of per-user entries, each with a user id, name, time and profile image;
 * profileImage has no getter here.
 */
package quaridor.connectlybase.data.api.model.message;

import java.util.List;

public class UserIntroductionResult {
    List<Response> responseData;

    public List<Response> getResponseData() {
        return responseData;
    }

    public static class Response {
        String userId;
        String name;
        long time;
        String profileImage;

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public long getTime() {
            return time;
        }
    }
}
