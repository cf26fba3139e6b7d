package quaridor.connectlybase.data;

/**
 * Marks while missed notifications are being applied, so screens can show that a sync runs.
 */
public class LoadingController {
    private static final LoadingController INSTANCE = new LoadingController();
    private volatile boolean loading;

    public static LoadingController getInstance() {
        return INSTANCE;
    }

    public void show() {
        loading = true;
    }

    public void hide() {
        loading = false;
    }

    public boolean isLoading() {
        return loading;
    }
}
