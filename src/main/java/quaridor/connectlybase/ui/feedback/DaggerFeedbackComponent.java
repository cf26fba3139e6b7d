/*
 * Builds a FeedbackComponent that fills FeedbackActivity's API field from a DataComponent. Callers
 * get a Builder, give it a non-null DataComponent, call build(), then call inject(activity). The
 * component keeps that DataComponent and asks it for the API on every inject call rather than
 * caching the value.
 */
package quaridor.connectlybase.ui.feedback;

import quaridor.connectlybase.data.DataComponent;
import dagger.internal.Preconditions;

public final class DaggerFeedbackComponent implements FeedbackComponent {
  private DataComponent dataComponent;

  private DaggerFeedbackComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.dataComponent = builder.dataComponent;
  }

  @Override
  public void inject(FeedbackActivity activity) {
    injectActivity(activity);
  }

  private FeedbackActivity injectActivity(FeedbackActivity instance) {
    // A null API from dataComponent throws a NullPointerException with this message, so the
    // activity is never left with a null apiService by this path.
    FeedbackActivityMembersInjector.injectApiService(
        instance, Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private DataComponent dataComponent;

    private Builder() {
    }

    /**
     * dataComponent must be set before build(), or an IllegalStateException is thrown.
     */
    public FeedbackComponent build() {
      if (dataComponent == null) {
        throw new IllegalStateException(DataComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFeedbackComponent(this);
    }

    public Builder dataComponent(DataComponent dataComponent) {
      this.dataComponent = Preconditions.checkNotNull(dataComponent);
      return this;
    }
  }
}
