/*
 * Declares the injector that fills FeedbackActivity using a DataComponent dependency.
 */
package quaridor.connectlybase.ui.feedback;

import quaridor.connectlybase.data.DataComponent;
import dagger.Component;

@Component(dependencies = DataComponent.class)
public interface FeedbackComponent {
  void inject(FeedbackActivity activity);
}
