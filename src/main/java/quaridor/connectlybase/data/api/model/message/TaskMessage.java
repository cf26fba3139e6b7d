/*
 * Holds a task message: its text, an optional image, a due date, the categories and tasks it
 * offers, and a Result that tracks which tasks are done and the latest Response. The fields are
 * package-private, so the Parcelable wrappers in this package read and assign them directly. As a
 * result, a parceled message with null lists comes back with null lists rather than the empty ones
 * the initializers supply. Tasks point to categories by categoryId, and Result.doneTasks and
 * Response.taskId point to tasks by id.
 */
package quaridor.connectlybase.data.api.model.message;

import quaridor.connectlybase.R;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.TimeUtils2;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TaskMessage {
    public static final String FIELD_TEXT = "text";

    String text;
    /**
     * Starts empty, so callers get a non-null list unless it was replaced, for example by a parcel
     * read of a -1 size.
     */
    List<Task> tasks = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    long dueDate;
    String imageUrl;
    Result result;

    public void setText(String text) {
        this.text = text;
    }

    public void setDueDate(long dueDate) {
        this.dueDate = dueDate;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getText() {
        return text;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public long getDueDate() {
        return dueDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Passes the formatted due date as the format argument of the task_due_date string resource,
     * resolved through the caller's Context.
     */
    public String formatDueDate(Context context) {
        return context.getString(R.string.task_due_date, TimeUtils2.formatRelativeDay(dueDate));
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }

    /**
     * Equality and hashing use only id, so two tasks with the same id but different names count as
     * one in sets and in list contains checks; equals and hashCode dereference id and so need it
     * non-null.
     */
    public static class Task {
        String id;
        String categoryId;
        String name;

        /**
         * Left empty for the parcel reader, which sets every field itself.
         */
        Task() {
        }

        /**
         * Each task built this way gets a new id from AppUtils.generateUniqueId, so two tasks with
         * equal name and category are still distinct.
         */
        public Task(String categoryId, String name) {
            this.categoryId = categoryId;
            this.name = name;
            this.id = AppUtils.generateUniqueId();
        }

        public String getId() {
            return id;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getName() {
            return name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Task task = (Task) o;

            return id.equals(task.id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }

    }

    public static class Category {
        String id;
        String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class Result {
        public String id;
        public Response lastResponse;
        public Set<String> doneTasks;

        public Response getLastResponse() {
            return lastResponse;
        }

        public Set<String> getDoneTasks() {
            return doneTasks;
        }

        /**
         * A null doneTasks set means no task is done, so this returns false instead of throwing.
         */
        public boolean isTaskDone(String taskId) {
            return doneTasks != null && doneTasks.contains(taskId);
        }

        /**
         * Creates the set lazily on first use; marking undone a task that was never done leaves
         * the set unchanged.
         */
        public void setTaskDone(String taskId, boolean done) {
            if (doneTasks == null) {
                doneTasks = new HashSet<String>();
            }
            if (done) {
                doneTasks.add(taskId);
            } else {
                doneTasks.remove(taskId);
            }
        }

        public String getId() {
            return id;
        }
    }

    /**
     * Records one user's answer: its time, the task and category it concerns, and whether it was
     * marked completed.
     */
    public static class Response {

        public String id;
        public String userId;
        public long time;

        public String taskId;
        public String categoryId;
        public boolean isCompleted;
        public String taskName;

        Response() {
        }

        public Response(String id, String userId) {
            this.id = id;
            this.userId = userId;
        }

        /**
         * Sets all four task fields together, so a partial update would overwrite the rest with
         * the values passed.
         */
        public void setTaskDetails(String taskId, String taskName, String categoryId, boolean isCompleted) {
            this.taskId = taskId;
            this.taskName = taskName;
            this.categoryId = categoryId;
            this.isCompleted = isCompleted;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public boolean isCompleted() {
            return isCompleted;
        }

        public String getUserId() {
            return userId;
        }

        @Override
        public String toString() {
            return JsonUtils.toJson(this);
        }
    }

}
