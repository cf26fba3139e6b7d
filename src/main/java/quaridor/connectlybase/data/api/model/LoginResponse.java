/*
 * Login result carrying a type, the user and an optional post-login flow. ServerResponse wraps a
 * flag and message around a PostLoginFlow. PostLoginFlow holds a type, a URL, a submit URL, and
 * its data kept as a raw Gson JsonObject, so its structure is left to the code that reads it.
 */
package quaridor.connectlybase.data.api.model;

import com.google.gson.JsonObject;

public class LoginResponse {

    private int type;
    private User user;

    PostLoginFlow postLoginFlow;

    public User getUser() {
        return user;
    }

    public int getType() {
        return type;
    }

    public PostLoginFlow getPostLoginFlow() {
        return postLoginFlow;
    }

    public static class ServerResponse {
        boolean flag;
        String message;
        PostLoginFlow data;

        public boolean isFlag() {
            return flag;
        }

        public String getMessage() {
            return message;
        }

        public PostLoginFlow getData() {
            return data;
        }
    }

    public static class PostLoginFlow {
        int type;
        String url;
        String submitUrl;
        JsonObject data;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getSubmitUrl() {
            return submitUrl;
        }

        public JsonObject getData() {
            return data;
        }
    }
}
