/*
 * A Timber tree that records every log call as a Log event in the injected LogProvider and, only
 * in debug builds, also appends a formatted line to the text file kept by LogFileManager. The log
 * method maps the Android priority to a name, takes only the throwable's message, stores the
 * event, then builds the file line through appendPart. Both collaborators are field-injected, so
 * they must be set before the tree receives its first message.
 */
package quaridor.connectlybase.ui.log;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.data.api.model.Log;
import quaridor.connectlybase.data.provider.LogProvider;
import quaridor.connectlybase.util.TimeUtils;
import quaridor.connectlybase.util.TimeUtils2;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FileLogTree extends timber.log.Timber.Tree {

    @Inject
    LogFileManager logFileManager;

    @Inject
    LogProvider logRepository;

    @Inject
    FileLogTree() {
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // Stays null for a priority outside the six Android levels; the event then stores null and
        // appendPart leaves the level out of the file line.
        String priorityStr = null;
        switch (priority) {
            case android.util.Log.VERBOSE:
                priorityStr = "VERBOSE";
                break;
            case android.util.Log.DEBUG:
                priorityStr = "DEBUG";
                break;
            case android.util.Log.INFO:
                priorityStr = "INFO";
                break;
            case android.util.Log.WARN:
                priorityStr = "WARN";
                break;
            case android.util.Log.ERROR:
                priorityStr = "ERROR";
                break;
            case android.util.Log.ASSERT:
                priorityStr = "ASSERT";
                break;
        }

        String exceptionMessage = null;
        if (t != null) exceptionMessage = t.getMessage();

        // The event goes to the provider on every call, whether or not the debug file line below
        // is written.
        final Log event = new Log(TimeUtils.now(), priorityStr, tag, message, exceptionMessage);
        logRepository.addLog(event);

        if(AppConfig.DEBUG) {
            StringBuilder builder = new StringBuilder();
            String delim = "   ";
            // Parts go in a fixed order (time, level, tag, message, exception), each followed by
            // three spaces, so a line ends with a trailing delimiter.
            appendPart(builder, TimeUtils2.formatTimeAndDate(TimeUtils.now()), delim);
            appendPart(builder, priorityStr, delim);
            appendPart(builder, tag, delim);
            appendPart(builder, message, delim);
            appendPart(builder, exceptionMessage, delim);
            String logString = builder.toString();
            logFileManager.appendLog(logString);
        }
    }



    /**
     * Skips a null part entirely and adds an empty part without a delimiter: a null exception
     * message adds nothing, and "INFO" adds "INFO   ".
     */
    private StringBuilder appendPart(StringBuilder builder, String part, String delim) {
        if (part == null) return builder;
        delim = part.length() == 0 ? "" : delim;
        builder.append(part);
        builder.append(delim);
        return builder;
    }


}
