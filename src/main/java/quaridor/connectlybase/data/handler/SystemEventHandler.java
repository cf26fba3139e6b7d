package quaridor.connectlybase.data.handler;

import quaridor.connectlybase.data.LogController;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.provider.ConnectlyDatabaseHelper;
import quaridor.connectlybase.util.HostConfig;

/**
 * Runs the server's remote admin commands (system events) and reports each result.
 */
public class SystemEventHandler {
    private final ConnectlyApi api;
    private final ConnectlyDatabaseHelper databaseHelper;
    private final LogController logController;
    private final HostConfig hostConfig;

    public SystemEventHandler(ConnectlyApi api, ConnectlyDatabaseHelper databaseHelper, LogController logController,
            HostConfig hostConfig) {
        this.api = api;
        this.databaseHelper = databaseHelper;
        this.logController = logController;
        this.hostConfig = hostConfig;
    }
}
