/*
 * Holds a single package-private code field with no accessors.
 */
package quaridor.connectlybase.data.api.model;

public class WebLoginAuthRequest {

    String code;

}
