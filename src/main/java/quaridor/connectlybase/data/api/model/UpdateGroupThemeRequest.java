/*
 * Carries one theme id, set only at construction and with no getter.
 */
package quaridor.connectlybase.data.api.model;

public class UpdateGroupThemeRequest {

    private String themeId;

    public UpdateGroupThemeRequest(String themeId) {
        this.themeId = themeId;
    }

}
