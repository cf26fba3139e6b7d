package quaridor.connectlybase.ui.personalResources;

import quaridor.connectlybase.data.DataComponent;

import dagger.internal.Preconditions;

/**
 * Component for the personal resource screens. Every dependency is fetched from DataComponent
 * getters, and nothing is constructed here.
 */
@SuppressWarnings("all")
public final class PersonalResourceComponentImpl implements PersonalResourceComponent {
  private DataComponent appComponent;

  /**
   * Only reachable through Builder.build, which has already checked appComponent.
   */
  private PersonalResourceComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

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

  /**
   * Each getter result is null-checked. A null from DataComponent throws NullPointerException with
   * this message during injection, before the activity reads any extras.
   */
  private AddPersonalResourceActivity injectAddPersonalResource(AddPersonalResourceActivity instance) {
    AddPersonalResourceActivityMembersInjector.injectApiService(instance, Preconditions.checkNotNull(appComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    AddPersonalResourceActivityMembersInjector.injectUser(instance, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    AddPersonalResourceActivityMembersInjector.injectMessageStore(instance, Preconditions.checkNotNull(appComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
    AddPersonalResourceActivityMembersInjector.injectPersonalResourceStore(instance, Preconditions.checkNotNull(appComponent.getPersonalResourceProvider(), "Cannot return null from a non-@Nullable component method"));
    // The folder store is whatever DataComponent returns from getPersonalResourceFolderProvider.
    AddPersonalResourceActivityMembersInjector.injectFolderStore(instance, Preconditions.checkNotNull(appComponent.getPersonalResourceFolderProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The fragment is filled through PersonalResourcesActivityMembersInjector, whose setters target
   * PersonalResourcesFragment.
   */
  private PersonalResourcesFragment injectPersonalResources(PersonalResourcesFragment instance) {
    PersonalResourcesActivityMembersInjector.injectResourceRepository(instance, Preconditions.checkNotNull(appComponent.getPersonalResourceProvider(), "Cannot return null from a non-@Nullable component method"));
    PersonalResourcesActivityMembersInjector.injectApiService(instance, Preconditions.checkNotNull(appComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    PersonalResourcesActivityMembersInjector.injectMessageRepository(instance, Preconditions.checkNotNull(appComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
    PersonalResourcesActivityMembersInjector.injectFolderRepository(instance, Preconditions.checkNotNull(appComponent.getPersonalResourceFolderProvider(), "Cannot return null from a non-@Nullable component method"));
    PersonalResourcesActivityMembersInjector.injectAttachmentStore(instance, Preconditions.checkNotNull(appComponent.getAttachmentManager(), "Cannot return null from a non-@Nullable component method"));
    PersonalResourcesActivityMembersInjector.injectEventBus(instance, Preconditions.checkNotNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
    PersonalResourcesActivityMembersInjector.injectUser(instance, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    PersonalResourcesActivityMembersInjector.injectSettingsStore(instance, Preconditions.checkNotNull(appComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the two fields that SelectFolderActivity declares as injected.
   */
  private SelectFolderActivity injectSelectFolder(SelectFolderActivity instance) {
    SelectFolderActivityMembersInjector.injectFolderStore(instance, Preconditions.checkNotNull(appComponent.getPersonalResourceFolderProvider(), "Cannot return null from a non-@Nullable component method"));
    SelectFolderActivityMembersInjector.injectApiService(instance, Preconditions.checkNotNull(appComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private DataComponent appComponent;

    private Builder() {
    }

    /**
     * Fails with IllegalStateException when appComponent was never called. Calling
     * appComponent(null) already throws inside checkNotNull.
     */
    public PersonalResourceComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(DataComponent.class.getCanonicalName() + " must be set");
      }
      return new PersonalResourceComponentImpl(this);
    }

    public Builder appComponent(DataComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
