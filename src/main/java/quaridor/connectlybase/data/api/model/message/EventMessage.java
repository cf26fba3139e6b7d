/*
 * Describes an event message: text, venue, agenda, optional coordinates, start and end dates, hour
 * and minute bounds, an image address and a due date. A Result tallies yes, no and maybe
 * Responses. The value -1 marks unset parts. The constructor stores -1 for both coordinates when
 * no location is given, and the range-text methods return null when a date or time part is -1. The
 * text methods build day/month/year strings from Calendar and leave the clock format to
 * TimeUtils2. The millisecond methods combine a date with an hour and minute.
 */
package quaridor.connectlybase.data.api.model.message;

import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.TimeUtils2;

import com.google.android.gms.maps.model.LatLng;

import java.util.Calendar;

public class EventMessage {
    public static final String FIELD_TEXT = "text";

    String text;
    String venue;
    String agenda;
    /**
     * lat and lng are -1 when the constructor received no location; hasLocation tests for that
     * marker.
     */
    double lat;
    double lng;
    /**
     * Epoch milliseconds, read through Calendar. getDateRangeText treats -1 as unset, and
     * getEndTimeMillis treats an endDate of 0 as absent.
     */
    long startDate;
    long endDate;
    /**
     * Hour of day and minute. getTimeRangeText treats -1 in any of the four as unset.
     */
    int startHour;
    int startMinute;
    int endHour;
    int endMinute;
    String imageUrl;
    Result result;

    Response currentResponse;

    long dueDate;


    /**
     * The location may be null, giving -1 coordinates. result starts as an empty Result, so an
     * instance built here has zero counts and a non-null getResult.
     */
    public EventMessage(String text, String venue, String agenda, LatLng location, long startDate, long endDate, int startHour,
                        int startMinute, int endHour, int endMinute, String imageUrl, long dueDate) {
        this.text = text;
        this.venue = venue;
        this.agenda = agenda;
        this.lat = location != null ? location.latitude : -1;
        this.lng = location != null ? location.longitude : -1;
        this.startDate = startDate;
        this.endDate = endDate;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.imageUrl = imageUrl;
        this.dueDate = dueDate;
        this.result = new Result();
    }


    /**
     * Leaves every field at its Java default: result is null, and lat and lng are 0, which
     * hasLocation reports as a location.
     */
    public EventMessage() {

    }

    public String getText() {
        return text;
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

    public String getAgenda() {
        return agenda;
    }

    public String getVenue() {
        return venue;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    /**
     * Returns null unless both dates are set. Calendar.MONTH counts from zero, hence the +1, so
     * January prints as 1. Day and month are not zero-padded.
     */
    public String getDateRangeText() {
        if (startDate != -1 && endDate != -1) {
            Calendar startCal = Calendar.getInstance();
            startCal.setTimeInMillis(startDate);
            String startDateText = (startCal.get(Calendar.DATE) + "/" + (startCal.get(Calendar.MONTH) + 1) + "/" + startCal.get(Calendar.YEAR));
            String text = startDateText;
            // Compares full millisecond values, so two instants on the same day but at different
            // times still print as a range.
            if (startDate == endDate) {
                return text;
            } else {
                Calendar endCal = Calendar.getInstance();
                endCal.setTimeInMillis(endDate);
                String endDateText = (endCal.get(Calendar.DATE) + "/" + (endCal.get(Calendar.MONTH) + 1) + "/" + endCal.get(Calendar.YEAR));
                // A range reads "start  to  end", with two spaces on each side of "to".
                text = text + "  " + "to" + "  " + endDateText;
            }
            return text;
        } else {
            return null;
        }
    }

    /**
     * Null if any part is -1. The hour and minute are set on the current date's Calendar, and the
     * current seconds are left in place, so only the clock part that TimeUtils2 formats carries
     * meaning.
     */
    public String getTimeRangeText() {
        if (startHour == -1 || startMinute == -1 || endHour == -1 || endMinute == -1) {
            return null;
        } else {
            Calendar startCal = Calendar.getInstance();
            startCal.set(Calendar.HOUR_OF_DAY, startHour);
            startCal.set(Calendar.MINUTE, startMinute);
            String startTimeText = TimeUtils2.formatTime(startCal.getTimeInMillis());
            String text = startTimeText;
            // Equal start and end clocks return a single time instead of a range.
            if (startHour == endHour && startMinute == endMinute) {
                return text;
            } else {
                Calendar endCal = Calendar.getInstance();
                endCal.set(Calendar.HOUR_OF_DAY, endHour);
                endCal.set(Calendar.MINUTE, endMinute);
                String endTimeText = TimeUtils2.formatTime(endCal.getTimeInMillis());
                text = text + "  " + "to" + "  " + endTimeText;
            }
            return text;
        }
    }

    /**
     * Starts from startDate and overrides only hour and minute; the seconds and milliseconds of
     * startDate are kept.
     */
    public long getStartTimeMillis() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startDate);
        cal.set(Calendar.HOUR_OF_DAY, startHour);
        cal.set(Calendar.MINUTE, startMinute);
        return cal.getTimeInMillis();
    }

    public long getEndTimeMillis() {
        Calendar cal = Calendar.getInstance();
        // An endDate of 0 falls back to startDate, so a one-day event ends on its start day at
        // endHour:endMinute.
        if(endDate != 0) {
            cal.setTimeInMillis(endDate);
        } else {
            cal.setTimeInMillis(startDate);
        }
        cal.set(Calendar.HOUR_OF_DAY, endHour);
        cal.set(Calendar.MINUTE, endMinute);
        return cal.getTimeInMillis();
    }

    /**
     * Joins the start date as day/month/year and the start clock, formatted by TimeUtils2 on the
     * current date, with a single space. Unlike getDateRangeText, it does not check for -1.
     */
    public String getStartDateTimeText() {
        String dateText = null;
        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(startDate);

        Calendar calTime = Calendar.getInstance();
        calTime.set(Calendar.HOUR_OF_DAY, startHour);
        calTime.set(Calendar.MINUTE, startMinute);

        dateText = startCal.get(Calendar.DATE) + "/" + (startCal.get(Calendar.MONTH) + 1) + "/" + startCal.get(Calendar.YEAR);
        String timeText = TimeUtils2.formatTime(calTime.getTimeInMillis());
        return dateText + " " + timeText;
    }

    public boolean hasLocation() {
        // True unless either coordinate equals the -1 marker that the constructor sets for a
        // missing location.
        return this.lat != -1 && this.lng != -1;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * One attendee's answer, coded YES 1, NO 0 or MAYBE 2, with the time and the user who gave it.
     */
    public static class Response {

        public static final int YES= 1;

        public static final int NO= 0;

        public static final int MAYBE= 2;

        public String id;

        public long time;

        public int response;

        public String userId;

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
            // Any code other than 1 or 2, including an unexpected value, reads as "No".
            return response == YES ? "Yes" : response == MAYBE ? "Maybe" : "No";
        }

        public void setResponse(int response) {
            this.response = response;
        }

        @Override
        public String toString() {
            return JsonUtils.toJson(this);
        }
    }

    /**
     * Running tallies of each answer type plus the most recent Response.
     */
    public static class Result {

        public String id;

        public int yesCount;

        public int noCount;

        public int maybeCount;

        public Response lastResponse;


        public int getTotalCount() {
            // Sums the three tallies: 3 yes, 1 no and 2 maybe give 6.
            return yesCount + noCount + maybeCount;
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

        public int getMaybeCount() {
            return maybeCount;
        }

        @Override
        public String toString() {
            return JsonUtils.toJson(this);
        }
    }
}
