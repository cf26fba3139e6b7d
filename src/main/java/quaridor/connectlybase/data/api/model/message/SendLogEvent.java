package quaridor.connectlybase.data.api.model.message;

import quaridor.connectlybase.util.TimeUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SendLogEvent {

    long startTime;
    long endTime;

    // One entry per day, from the day of startTime through the day of endTime
    public List<Long> getDaysBetween() {
        List<Long> days = new ArrayList<>();

        // Both ends are cut to the start of their day and the range is inclusive. The same day
        // gives one entry; an end before the start gives an empty list.
        for (long start = TimeUtils2.startOfDay(startTime), end = TimeUtils2.startOfDay(endTime); start <= end; start += TimeUnit.DAYS.toMillis(1)) {
            days.add(start);
        }
        return days;
    }
}
