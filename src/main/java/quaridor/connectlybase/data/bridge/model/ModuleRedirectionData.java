/*
 * Holds two package-private strings, moduleRedirectionData and redirectUrl, both null until
 * assigned.
 */
package quaridor.connectlybase.data.bridge.model;

public class ModuleRedirectionData {
    String moduleRedirectionData;
    String redirectUrl;
}
