/*
 * Sets MyFirebaseMessagingService's eventHandler, either from the held Provider or from a handler
 * supplied through the static method.
 */
package quaridor.connectlybase.data.firebase;

import quaridor.connectlybase.data.handler.RealtimeEventHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFirebaseMessagingService_MembersInjector implements MembersInjector<MyFirebaseMessagingService> {
  private Provider<RealtimeEventHandler> handlerProvider;

  @Override
  public void injectMembers(MyFirebaseMessagingService instance) {
    injectEventHandler(instance);
  }

  public void injectEventHandler(MyFirebaseMessagingService instance) {
    injectEventHandler(instance, handlerProvider.get());
  }

  /**
   * Writes the package-private field directly; DaggerFirebaseComponent calls this static form with
   * a handler it has already null-checked.
   */
  public static void injectEventHandler(MyFirebaseMessagingService instance, RealtimeEventHandler eventHandler) {
    instance.eventHandler = eventHandler;
  }
}
