/*
 * Models an introduction message for one user: the user id, a Result that counts responses and
 * keeps the last one, and a single Response. The Response has flags for whether the user was
 * greeted and communicated with. Both nested types render themselves in toString through
 * JsonUtils.toJson, and a Response is filled only through setters, not constructors.
 */
package quaridor.connectlybase.data.api.model.message;

import quaridor.connectlybase.util.JsonUtils;

public class UserIntroductionMessage {
    String userId;
    Result result;
    Response response;

    public String getUserId() {
        return userId;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public static class Result {
        public String id;
        public Response lastResponse;
        /**
         * Stored as given; nothing here keeps this count in step with lastResponse.
         */
        public int responseCount;

        @Override
        public String toString() {
            return JsonUtils.toJson(this);
        }

        public int getResponseCount() {
            return responseCount;
        }

        public Response getLastResponse() {
            return lastResponse;
        }
    }

    public static class Response {

        public String id;
        public String userId;
        public long time;
        public boolean greeted;
        public boolean communicated;

        @Override
        public String toString() {
            return JsonUtils.toJson(this);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public boolean isGreeted() {
            return greeted;
        }

        public void setGreeted(boolean greeted) {
            this.greeted = greeted;
        }

        public void setCommunicated(boolean communicated) {
            this.communicated = communicated;
        }
    }
}
