/*
 * Holds a message built around a custom form: the form, its text, an aggregate Result, one current
 * Response and a due date. It also carries message, unread and like counts, a like flag, a
 * following flag and a last Message. Result holds a response count and the latest Response. Each
 * Response keeps the submitted field values and can join their display values into one line.
 * toString on both nested types returns the JsonUtils JSON form.
 */
package quaridor.connectlybase.data.api.model.message;

import quaridor.connectlybase.util.JsonUtils;
import quaridor.customformfield.model.CustomFieldValue;
import quaridor.customformfield.model.CustomForm;

import android.text.TextUtils;

import java.util.List;

public class CustomFormMessage {

    CustomForm customForm;
    String text;
    Result result;
    Response currentResponse;
    long dueDate;


    /**
     * messageCount through lastMessage have setters but no getters in this class.
     */
    long messageCount;
    long unreadCount;
    boolean following;
    long likeCount;
    boolean isLiked;
    Message lastMessage;

    public void setText(String text) {
        this.text = text;
    }

    public void setCustomForm(CustomForm customForm) {
        this.customForm = customForm;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public String getText() {
        return text;
    }

    public CustomForm getCustomForm() {
        return customForm;
    }

    public Result getResult() {
        return result;
    }

    public Response getCurrentResponse() {
        return currentResponse;
    }

    public void setCurrentResponse(Response currentResponse) {
        this.currentResponse = currentResponse;
    }

    public void setMessageCount(long messageCount) {
        this.messageCount = messageCount;
    }

    public void setUnreadCount(long unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getDueDate() {
        return dueDate;
    }

    public void setDueDate(long dueDate) {
        this.dueDate = dueDate;
    }

    /**
     * One submission: who answered, when, and the list of field values they gave.
     */
    public static class Response {

        public String id;

        public String userId;

        public long time;

        public List<CustomFieldValue> formValues;


        /**
         * Output is the JSON that JsonUtils produces for this object, so it changes with the
         * public fields.
         */
        @Override
        public String toString() {
            return JsonUtils.toJson(this);
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setFormValues(List<CustomFieldValue> formValues) {
            this.formValues = formValues;
        }

        public String getUserId() {
            return userId;
        }

        public long getTime() {
            return time;
        }

        public List<CustomFieldValue> getFormValues() {
            return formValues;
        }

        /**
         * Joins the non-empty display values with ", ", adding the separator only once text
         * already holds something. Values "Red", "" and "Blue" give "Red, Blue". A null
         * formValues, or values that are all empty, give "".
         */
        public String getResponseText() {
            StringBuilder text = new StringBuilder();
            if (formValues != null) {
                for (CustomFieldValue value : formValues) {
                    // The display value getter is called twice per field, once for the test and
                    // once for the append.
                    if (!TextUtils.isEmpty(value.getCustomFieldDisplayValue())) {
                        text.append(text.length() > 0 ? ", " : "").append(value.getCustomFieldDisplayValue());
                    }
                }
            }
            return text.toString();
        }
    }

    /**
     * Summary of all submissions: an id, how many there were, and the most recent one.
     */
    public static class Result {

        public String id;

        public int responseCount;

        public Response lastResponse;


        @Override
        public String toString() {
            return JsonUtils.toJson(this);
        }


        public String getId() {
            return id;
        }

        public int getResponseCount() {
            return responseCount;
        }

        public Response getLastResponse() {
            return lastResponse;
        }
    }
}
