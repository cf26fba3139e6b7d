/*
 * Implements BlockedUsersComponent. A Builder takes the required DataComponent, build() creates
 * the component, and inject() copies the api and user provider from DataComponent into a
 * BlockedUsersActivity through the static setters of BlockedUsersMembersInjector.
 */
package quaridor.connectlybase.ui.settings;

import quaridor.connectlybase.data.DataComponent;

import dagger.internal.Preconditions;

public final class BlockedUsersComponentImpl implements BlockedUsersComponent {
  private DataComponent dataComponent;

  private BlockedUsersComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.dataComponent = builder.dataComponent;
  }

  @Override
  public void inject(BlockedUsersActivity activity) {
    injectBlockedUsers(activity);
  }

  private BlockedUsersActivity injectBlockedUsers(BlockedUsersActivity instance) {
    // Each getter result is checked for null at injection time, so a DataComponent that returns
    // null fails here with that message instead of leaving the activity field unset.
    BlockedUsersMembersInjector.setApi(
        instance, 
        Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    BlockedUsersMembersInjector.setUserProvider(
        instance, 
        Preconditions.checkNotNull(dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private DataComponent dataComponent;

    private Builder() {
    }

    public BlockedUsersComponent build() {
      // build() will not create a component until dataComponent(...) has been called with a
      // non-null value.
      if (dataComponent == null) {
        throw new IllegalStateException(DataComponent.class.getCanonicalName() + " must be set");
      }
      return new BlockedUsersComponentImpl(this);
    }

    public Builder dataComponent(DataComponent dataComponent) {
      this.dataComponent = Preconditions.checkNotNull(dataComponent);
      return this;
    }
  }
}
