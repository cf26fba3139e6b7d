/*
 * Models a multiple-choice poll message: question text, a list of options each with its own text
 * and image, an image URL, a due date, the viewer's current Response and an aggregate Result.
 * Result is created with the object, so getResult returns a non-null value unless setResult
 * replaces it with null. Response and Result implement Serializable, while the outer class and
 * ListValues do not.
 */
package quaridor.connectlybase.data.api.model.message;

import quaridor.connectlybase.util.TimeUtils2;
import quaridor.connectlybase.util.JsonUtils;

import java.io.Serializable;
import java.util.List;

public class MultiChoiceMessage {
    public static final String FIELD_TEXT = "text";
    public String text;
    public List<ListValues> listValues;
    public String imageUrl;
    Response currentResponse;
    Result result = new Result();
    long dueDate;

    public Result getResult() {
        return result;
    }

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

    public static class ListValues {

        public String values;
        public String imageUrl;

        public ListValues() {
        }

        /**
         * Pairs an option's text with an image URL; the no-argument constructor leaves both fields
         * null.
         */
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

    public static class Response implements Serializable {
        public String id;
        public String userId;
        public long time;
        /**
         * A boxed Integer array that can hold several selections for one response; it is the same
         * array reference passed to the constructor as selectedOptions.
         */
        public Integer[] selectedPositions;

        /**
         * The only constructor, so every Response needs all four values up front.
         */
        public Response(String id, String userId, long time, Integer[] selectedOptions) {
            this.id = id;
            this.userId = userId;
            this.time = time;
            this.selectedPositions = selectedOptions;
        }

        public String getUserId() {
            return userId;
        }


        public long getTime() {
            return time;
        }

        public String getRespondedAt() {
            // Turns the stored time into display text through TimeUtils2.formatTimeOrDate.
            return TimeUtils2.formatTimeOrDate(time);
        }

        public String toString() {
            return JsonUtils.toJson(this);
        }
    }

    public static class Result implements Serializable {
        public String id;
        /**
         * A single total count, unlike the separate yes and no counts kept by the like/dislike
         * poll.
         */
        public int responseCount;
        public Response lastResponse;

        public Response getLastResponse() {
            return lastResponse;
        }

        public int getResponseCount() {
            return responseCount;
        }
    }
}
