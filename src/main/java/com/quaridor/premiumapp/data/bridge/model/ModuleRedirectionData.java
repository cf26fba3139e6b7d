/*
 * Read-only holder for a redirect URL and a module redirection data string.
 */
package com.quaridor.premiumapp.data.bridge.model;

public class ModuleRedirectionData {
    String redirectUrl;
    String moduleRedirectionData;

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getModuleRedirectionData() {
        return moduleRedirectionData;
    }
}
