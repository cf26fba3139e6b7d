/*
 * Supplies the User bound in DataModule to Dagger, calling provideUser on every get() with no
 * caching and rejecting a null result with a NullPointerException.
 */
package quaridor.connectlybase.data;

import quaridor.connectlybase.data.api.model.User;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserFactory implements Factory<User> {
  private final DataModule module;

  public UserFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public User get() {
    User provided = module.provideUser();
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<User> create(DataModule module) {
    return new UserFactory(module);
  }
}
