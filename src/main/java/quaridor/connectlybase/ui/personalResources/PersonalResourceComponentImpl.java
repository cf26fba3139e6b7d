/*
 * Builds an injector for the personal-resource screens from a DataComponent and copies the
 * dependencies it exposes into their @Inject fields. Builder.dataComponent stores the one required
 * dependency, and build refuses to construct a component without it. Each inject overload then
 * calls the DataComponent getters it needs on every call and writes each value through the
 * matching MembersInjector static setter, keeping no copies of its own. A getter returning null
 * stops injection with a NullPointerException carrying the component message, and the fields after
 * it stay unset.
 */
package quaridor.connectlybase.ui.personalResources;

import quaridor.connectlybase.data.DataComponent;

import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class PersonalResourceComponentImpl implements PersonalResourceComponent {
  /**
   * Set once by initialize and read by every inject helper.
   */
  private DataComponent dataComponent;

  /**
   * Only reachable through Builder.build, which has already checked dataComponent.
   */
  private PersonalResourceComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.dataComponent = builder.dataComponent;
  }

  /**
   * Each public overload delegates to a private helper that returns its argument; that return
   * value is discarded here.
   */
  @Override
  public void inject(AddPersonalResourceActivity activity) {
    injectAddPersonalResource(activity);
  }

  @Override
  public void inject(PersonalResourcesFragment fragment) {
    injectPersonalResources(fragment);
  }

  @Override
  public void inject(SelectFolderActivity activity) {
    injectSelectFolder(activity);
  }

  private AddPersonalResourceActivity injectAddPersonalResource(AddPersonalResourceActivity instance) {
    AddPersonalResourceActivityMembersInjector.injectApiService(instance, Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    AddPersonalResourceActivityMembersInjector.injectUser(instance, Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    AddPersonalResourceActivityMembersInjector.injectMessageStore(instance, Preconditions.checkNotNull(dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
    AddPersonalResourceActivityMembersInjector.injectPersonalResourceStore(instance, Preconditions.checkNotNull(dataComponent.getPersonalResourceProvider(), "Cannot return null from a non-@Nullable component method"));
    // The folder store is whatever DataComponent returns from getPersonalResourceFolderProvider.
    AddPersonalResourceActivityMembersInjector.injectFolderStore(instance, Preconditions.checkNotNull(dataComponent.getPersonalResourceFolderProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Fills eight fields of the fragment, including the attachment manager, event bus and setting
   * permissions that neither activity receives.
   */
  private PersonalResourcesFragment injectPersonalResources(PersonalResourcesFragment instance) {
    PersonalResourcesActivityMembersInjector.injectResourceRepository(instance, Preconditions.checkNotNull(dataComponent.getPersonalResourceProvider(), "Cannot return null from a non-@Nullable component method"));
    PersonalResourcesActivityMembersInjector.injectApiService(instance, Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    PersonalResourcesActivityMembersInjector.injectMessageRepository(instance, Preconditions.checkNotNull(dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
    PersonalResourcesActivityMembersInjector.injectFolderRepository(instance, Preconditions.checkNotNull(dataComponent.getPersonalResourceFolderProvider(), "Cannot return null from a non-@Nullable component method"));
    PersonalResourcesActivityMembersInjector.injectAttachmentStore(instance, Preconditions.checkNotNull(dataComponent.getAttachmentManager(), "Cannot return null from a non-@Nullable component method"));
    PersonalResourcesActivityMembersInjector.injectEventBus(instance, Preconditions.checkNotNull(dataComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
    PersonalResourcesActivityMembersInjector.injectUser(instance, Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    PersonalResourcesActivityMembersInjector.injectSettingsStore(instance, Preconditions.checkNotNull(dataComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the folder store and the API, which the picker uses to list and create folders.
   */
  private SelectFolderActivity injectSelectFolder(SelectFolderActivity instance) {
    SelectFolderActivityMembersInjector.injectFolderStore(instance, Preconditions.checkNotNull(dataComponent.getPersonalResourceFolderProvider(), "Cannot return null from a non-@Nullable component method"));
    SelectFolderActivityMembersInjector.injectApiService(instance, Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Holder for the single dependency; its constructor is private, so instances come only from
   * PersonalResourceComponentImpl.builder().
   */
  public static final class Builder {
    private DataComponent dataComponent;

    private Builder() {
    }

    /**
     * Fails with IllegalStateException when dataComponent was never called. Calling
     * dataComponent(null) already throws inside checkNotNull.
     */
    public PersonalResourceComponent build() {
      if (dataComponent == null) {
        throw new IllegalStateException(DataComponent.class.getCanonicalName() + " must be set");
      }
      return new PersonalResourceComponentImpl(this);
    }

    public Builder dataComponent(DataComponent dataComponent) {
      this.dataComponent = Preconditions.checkNotNull(dataComponent);
      return this;
    }
  }
}
