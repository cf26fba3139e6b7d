/*
 * Extends Message with an aggregate Result and the current user's Response for a message in
 * history. Both nested classes carry the union of fields used by the different message kinds. Each
 * Result and Response method copies into the kind-specific class of AnnouncementMessage,
 * AggregationMessage, TaskMessage, LikeDislikePollMessage, SingleChoiceMessage, MultiChoiceMessage
 * or EventMessage. Each Result conversion also converts lastResponse through the matching Response
 * method, so that field must be non-null before converting. The package-private fields and
 * constructor are filled by same-package code such as the parcel reader.
 */
package quaridor.connectlybase.data.api.model;

import quaridor.connectlybase.data.api.model.message.AggregationMessage;
import quaridor.connectlybase.data.api.model.message.AnnouncementMessage;
import quaridor.connectlybase.data.api.model.message.EventMessage;
import quaridor.connectlybase.data.api.model.message.LikeDislikePollMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.MultiChoiceMessage;
import quaridor.connectlybase.data.api.model.message.SingleChoiceMessage;
import quaridor.connectlybase.data.api.model.message.TaskMessage;

import java.util.Set;

public class MessageHistoryObject extends Message {

    /**
     * The Result and Response fields are package-private, so only same-package code sets them;
     * outside code reads them through the getters.
     */
    Result result;
    Response response;

    /**
     * Package-private, so instances are created within this package, as the parcel reader does.
     */
    MessageHistoryObject() {
    }


    public Result getResult() {
        return result;
    }

    public Response getResponse() {
        return response;
    }

    /**
     * The totals for a message across all responders, with the most recent response kept in
     * lastResponse.
     */
    public static class Result {
        public String id;
        public double aggregatedResult;
        public int likeCount;
        public int responseCount;
        public int seenCount;
        public boolean isLiked;
        /**
         * yesCount, noCount, maybeCount and doneTasks have no public accessors; they leave this
         * package only through the conversion methods.
         */
        int yesCount;
        int noCount;
        int maybeCount;
        public Response lastResponse;
        Set<String> doneTasks;

        /**
         * Copies the id and seenCount and converts lastResponse. A null lastResponse throws
         * NullPointerException, as in every conversion in this class.
         */
        public AnnouncementMessage.Result toAnnouncementResult() {
            AnnouncementMessage.Result announcementResult = new AnnouncementMessage.Result();
            announcementResult.id = id;
            announcementResult.seenCount = seenCount;
            announcementResult.lastResponse = lastResponse.toAnnouncementResponse();
            return announcementResult;
        }

        public AggregationMessage.Result toAggregationResult() {
            AggregationMessage.Result result = new AggregationMessage.Result();
            result.id = id;
            result.responseCount = responseCount;
            result.aggregatedResult = aggregatedResult;
            result.lastResponse = lastResponse.toAggregationResponse();
            return result;
        }

        public TaskMessage.Result toTaskResult() {
            TaskMessage.Result result = new TaskMessage.Result();
            result.id = id;
            // The same Set reference is assigned, not a copy, so changes made through either
            // result are seen by both.
            result.doneTasks = doneTasks;
            result.lastResponse = lastResponse.toTaskResponse();
            return result;
        }

        /**
         * Only the yes and no counts carry over; maybeCount is left out.
         */
        public LikeDislikePollMessage.Result toLikeDislikePollResult() {
            LikeDislikePollMessage.Result result = new LikeDislikePollMessage.Result();
            result.id = id;
            result.yesCount = yesCount;
            result.noCount = noCount;
            result.lastResponse = lastResponse.toLikeDislikePollResponse();
            return result;
        }

        public SingleChoiceMessage.Result toSingleChoiceResult() {
            SingleChoiceMessage.Result result = new SingleChoiceMessage.Result();
            result.id = id;
            result.responseCount = responseCount;
            result.lastResponse = lastResponse.toSingleChoiceResponse();
            return result;
        }

        public MultiChoiceMessage.Result toMultiChoiceResult() {
            MultiChoiceMessage.Result result = new MultiChoiceMessage.Result();
            result.id = id;
            result.responseCount = responseCount;
            result.lastResponse = lastResponse.toMultiChoiceResponse();
            return result;
        }

        /**
         * Unlike the poll conversion, this one also carries maybeCount.
         */
        public EventMessage.Result toEventResult() {
            EventMessage.Result result = new EventMessage.Result();
            result.id = id;
            result.yesCount = yesCount;
            result.noCount = noCount;
            result.maybeCount = maybeCount;
            result.lastResponse = lastResponse.toEventResponse();

            return result;
        }
    }

    /**
     * A single user's answer. Which field holds the answer depends on the message kind: an int
     * response, a double value, one selected position, an array of positions, or task details.
     */
    public static class Response {

        public String id;
        public String userId;
        boolean isCompleted;
        String taskId;
        String taskName;
        String categoryId;
        public long time;
        public int selectedPosition;
        public Integer[] selectedPositions;
        public int response;
        public double value;

        /**
         * Only id, userId and time are copied; an announcement response carries no answer value.
         */
        public AnnouncementMessage.Response toAnnouncementResponse() {
            AnnouncementMessage.Response response = new AnnouncementMessage.Response();
            response.id = id;
            response.userId = userId;
            response.time = time;
            return response;
        }

        /**
         * The numeric answer travels as value.
         */
        public AggregationMessage.Response toAggregationResponse() {
            return new AggregationMessage.Response(id, userId, time, value);
        }

        /**
         * The task fields are passed through setTaskDetails after construction, and time is set
         * separately.
         */
        public TaskMessage.Response toTaskResponse() {
            TaskMessage.Response response = new TaskMessage.Response(id, userId);
            response.time = time;
            response.setTaskDetails(taskId, taskName, categoryId, isCompleted);
            return response;
        }

        /**
         * The local variable shadows the int field response, so this.response is needed to copy
         * the field's value.
         */
        public LikeDislikePollMessage.Response toLikeDislikePollResponse() {
            LikeDislikePollMessage.Response response = new LikeDislikePollMessage.Response();
            response.id = id;
            response.userId = userId;
            response.time = time;
            response.response = this.response;
            return response;
        }

        public SingleChoiceMessage.Response toSingleChoiceResponse() {
            return new SingleChoiceMessage.Response(id, userId, time, selectedPosition);
        }

        public MultiChoiceMessage.Response toMultiChoiceResponse() {
            // The array reference is passed as is, so both objects share the same Integer[].
            return new MultiChoiceMessage.Response(id, userId, time, selectedPositions);
        }

        /**
         * Copies the same int answer field as the like/dislike poll conversion.
         */
        public EventMessage.Response toEventResponse() {
            EventMessage.Response response = new EventMessage.Response();
            response.id = id;
            response.userId = userId;
            response.time = time;
            response.response = this.response;

            return response;
        }
    }

}
