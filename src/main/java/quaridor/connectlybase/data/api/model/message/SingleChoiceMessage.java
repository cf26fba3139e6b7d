/*
 * Models a single-choice prompt: its text, an optional image, the list of options, a due date, the
 * current user's response and a running result. Response records who picked which option position
 * and when, and formats that time for display. Result keeps the latest response and a count.
 * ListValues pairs an option's label with an optional image.
 */
package quaridor.connectlybase.data.api.model.message;

import quaridor.connectlybase.util.TimeUtils2;
import quaridor.connectlybase.util.JsonUtils;

import java.util.List;

public class SingleChoiceMessage {
    public static final String FIELD_TEXT = "text";
    public String text;
    public List<ListValues> listValues;
    public String imageUrl;
    /**
     * Starts as an empty Result, so getResult returns null only after setResult is given null.
     */
    public Result result = new Result();
    public Response currentResponse;
    long dueDate;

    public void setResult(Result result) {
        this.result = result;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<ListValues> getListValues() {
        // Returns the stored list itself, which stays null until set.
        return listValues;
    }

    public void setListValues(List<ListValues> listValues) {
        this.listValues = listValues;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Response getCurrentResponse() {
        return  currentResponse;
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

    public Result getResult() {
        return result;
    }


    public static class Response {
        public String id;
        public String userId;
        public long time;
        /**
         * Nothing here checks this position against the size of listValues.
         */
        public int selectedPosition;

        public Response(String id, String userId, long time, int selectedPosition) {
            this.id = id;
            this.userId = userId;
            this.time = time;
            this.selectedPosition = selectedPosition;
        }

        public String getUserId() {
            return userId;
        }

        public long getTime() {
            return time;
        }

        public String getRespondedAt() {
            // Formats time on each call, so the text follows whatever time holds at that moment.
            return TimeUtils2.formatTimeOrDate(time);
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public String toString() {
            // The string form is JsonUtils' JSON rendering of this response.
            return JsonUtils.toJson(this);
        }
    }

    public static class Result {

        public String id;
        public Response lastResponse;
        /**
         * Nothing in this class changes lastResponse or responseCount; both are assigned from
         * outside.
         */
        public int responseCount;

        public Response getLastResponse() {
            return lastResponse;
        }

        public int getResponseCount() {
            return responseCount;
        }
    }

    public static class ListValues {
        public String values;
        public String imageUrl;

        /**
         * Leaves both values and imageUrl null.
         */
        public ListValues() {
        }

        public ListValues(String values, String imageUrl) {
            this.values = values;
            this.imageUrl = imageUrl;
        }

        public String getValues() {
            return values;
        }

        public void setValues(String values) {
            this.values = values;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

}
