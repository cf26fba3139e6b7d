/*
 * Models a yes/no poll message: question text, labels for the two choices, an image URL, a due
 * date, the aggregate Result and the current user's Response. The five-argument constructor starts
 * Result with zero counts and no last response. The no-argument constructor leaves result null
 * until setResult is called.
 */
package quaridor.connectlybase.data.api.model.message;

import quaridor.connectlybase.util.JsonUtils;

public class LikeDislikePollMessage {

    /**
     * Equals the name of the text field.
     */
    public static final String FIELD_TEXT = "text";
    String text;
    String positiveText;
    String negativeText;
    String imageUrl;
    Result result;
    /**
     * The viewer's own vote, kept apart from the aggregate in result; it stays null until
     * setCurrentResponse is called.
     */
    Response currentResponse;
    long dueDate;

    public static class Response {
        public static final int NO = 0;
        public static final int YES = 1;

        public String id;
        public String userId;
        public long time;
        public int response;

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getResponse() {
            return response;
        }

        public String getResponseText() {
            // Only YES yields "Yes"; NO and any other stored value read as "No".
            return response == YES ? "Yes" : "No";
        }

        public void setResponse(int response) {
            this.response = response;
        }

        public String toString() {
            // Serializes the fields to a JSON string through JsonUtils.
            return JsonUtils.toJson(this);
        }
    }

    public static class Result {
        public String id;
        public int noCount;
        public int yesCount;
        /**
         * The latest single vote, which is null in a newly created Result.
         */
        public Response lastResponse;

        public int getTotalCount() {
            // Derived from the two stored counters, with no separate total field; for example,
            // yesCount 3 and noCount 2 give 5.
            return this.yesCount + this.noCount;
        }

        public String getId() {
            return id;
        }

        public Response getLastResponse() {
            return lastResponse;
        }

        public int getYesCount() {
            return yesCount;
        }

        public int getNoCount() {
            return noCount;
        }

        public String toString() {
            return JsonUtils.toJson(this);
        }
    }


    public LikeDislikePollMessage() {

    }

    public LikeDislikePollMessage(String text, String positiveText, String negativeText, String imageUrl, long dueDate) {
        this.text = text;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.imageUrl = imageUrl;
        this.dueDate = dueDate;
        // A new Result has both counts at 0, so getTotalCount starts at 0.
        this.result = new Result();
    }

    public String getText() {
        return text;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public Response getCurrentResponse() {
        return currentResponse;
    }

    public void setCurrentResponse(Response currentResponse) {
        this.currentResponse = currentResponse;
    }

    public long getDueDate() {
        return dueDate;
    }

    public void setDueDate(long dueDate) {
        this.dueDate = dueDate;
    }
}
