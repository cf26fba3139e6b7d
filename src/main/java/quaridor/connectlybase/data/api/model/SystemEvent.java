/*
 * Holds a command string, its data and an integer data type, exposed through getters. Fields are
 * package-private with no setters or constructor, so only reflection or same-package code fills
 * them. String constants name event commands, and two int constants name data types.
 */
package quaridor.connectlybase.data.api.model;

public class SystemEvent {

    public final static String EVENT_LOG_ENABLE = "enable_log";

    public final static String EVENT_LOG_DISABLE = "disable_log";

    public final static String EVENT_HOST_SETTINGS = "host_settings";

    public final static String EVENT_SEND_LOG = "send_log";

    public final static String EVENT_DB_QUERY = "database_query";

    public final static String EVENT_FUNCTION_CALL = "function_call";

    public final static int COMMAND_DATA_TYPE_SIMPLE = 0;
    public final static int COMMAND_DATA_TYPE_COMPRESSED = 1;


    String command;

    String commandData;

    int commandDataType;


    public String getCommand() {
        return command;
    }

    public String getCommandData() {
        return commandData;
    }

    public int getCommandDataType() {
        return commandDataType;
    }
}
