/*
 * Holds a single back-button flag, exposed read-only through its getter.
 */
package quaridor.connectlybase.data.bridge.model;

public class BackButtonConfig {
    private boolean isBackButtonEnable;

    public boolean isBackButtonEnable() {
        return isBackButtonEnable;
    }
}
