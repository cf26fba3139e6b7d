/*
 * Declares a Dagger component that depends on the base component, inherits its accessors, adds
 * GroupApi and injects PremiumApp.
 */
package com.quaridor.premiumapp;

import com.quaridor.premiumapp.data.GroupApi;

import dagger.Component;

@Component(dependencies = quaridor.connectlybase.AppComponent.class, modules = {AppModule.class})
public interface AppComponent extends quaridor.connectlybase.AppComponent {


    void inject(PremiumApp app);

    GroupApi getGroupApi();

}
