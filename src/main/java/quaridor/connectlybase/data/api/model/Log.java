/*
 * ORMLite-mapped log entry holding a timestamp plus priority, tag, message and exception text as
 * columns. The empty constructor lets ORMLite create instances when reading rows. The full
 * constructor fills every column at once.
 */
package quaridor.connectlybase.data.api.model;

import com.j256.ormlite.field.DatabaseField;

public class Log {

    @DatabaseField
    long time;
    @DatabaseField
    String priority;
    @DatabaseField
    String tag;
    @DatabaseField
    String message;
    @DatabaseField
    String exceptionMsg;

    public Log() {
    }

    public Log(long time, String priority, String tag, String message, String exceptionMsg) {
        this.time = time;
        this.priority = priority;
        this.tag = tag;
        this.message = message;
        this.exceptionMsg = exceptionMsg;
    }
}
