/*
 * Dagger component depending on DataComponent, re-exposing its getters and adding injection for
 * the messaging service.
 */
package quaridor.connectlybase.data.firebase;

import quaridor.connectlybase.data.DataComponent;

import dagger.Component;

@Component(
    dependencies = DataComponent.class
)
public interface FirebaseComponent extends DataComponent {
  void injectService(MyFirebaseMessagingService service);
}
