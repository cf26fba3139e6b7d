/*
 * Declares a component that depends on DataComponent, re-exposes all its getters, and injects
 * three home-screen activities.
 */
package com.quaridor.premiumapp.home;

import quaridor.connectlybase.data.DataComponent;

import dagger.Component;

@Component(dependencies = DataComponent.class)
public interface HomeComponent extends DataComponent {
    void inject(MainActivity mainActivity);

    void inject(FeedActivity target);

    void inject(PremiumGroupLoadActivity target);
}
