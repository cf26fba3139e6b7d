/*
 * Links a record id to a theme id; both are read-only through getters.
 */
package quaridor.connectlybase.data.api.model;

public class GroupTheme {

    String id;
    String themeId;

    public String getId() {
        return id;
    }

    public String getThemeId() {
        return themeId;
    }
}
