/*
 * Injects the resources and bookmark screens by pulling each dependency from a DataComponent and
 * writing it through the per-class static setters. Construction goes builder(), then
 * dataComponent(...), then build(). The builder rejects a missing or null DataComponent, and the
 * constructor copies it into appComponent, the only state the component keeps. Each public inject
 * method delegates to a private helper that asks appComponent for every value at call time, checks
 * it against null and assigns it, so nothing is cached between injections.
 */
package quaridor.connectlybase.ui.resources;

import quaridor.connectlybase.data.DataComponent;

import dagger.internal.Preconditions;

public final class DaggerResourcesComponent implements ResourcesComponent {
  /**
   * Set once in initialize and never reassigned; every injection reads from it.
   */
  private DataComponent appComponent;

  /**
   * Private so that instances come only from Builder.build(), which has already ensured
   * appComponent is non-null.
   */
  private DaggerResourcesComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call returns a fresh Builder with no DataComponent set, so calling build() on it directly
   * throws IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Copies the reference. Calling dataComponent again on the same builder and building again
   * yields a separate component and leaves this one unchanged.
   */
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  @Override
  public void injectAddResourceActivity(AddResourceActivity addResourceActivity) {
    injectAddResourceActivityMembers(addResourceActivity);
  }

  @Override
  public void injectResourceCategoryDialog(ResourceCategoryDialog resourceCategoryDialog) {
    injectResourceCategoryDialogMembers(resourceCategoryDialog);
  }

  @Override
  public void injectResourceCategoryListFragment(ResourceCategoryListFragment resourceCategoryListFragment) {
    injectResourceCategoryListFragmentMembers(resourceCategoryListFragment);
  }

  @Override
  public void injectResourceCategoryBrowserFragment(ResourceCategoryBrowserFragment resourceCategoryBrowserFragment) {
    injectResourceCategoryBrowserFragmentMembers(resourceCategoryBrowserFragment);
  }

  @Override
  public void injectResourceDetailActivity(ResourceDetailActivity resourceDetailActivity) {
    injectResourceDetailActivityMembers(resourceDetailActivity);
  }

  @Override
  public void injectResourceListFragment(ResourceListFragment resourceListFragment) {
    injectResourceListFragmentMembers(resourceListFragment);
  }

  @Override
  public void injectResourcesActivity(ResourcesActivity resourcesActivity) {
    injectResourcesActivityMembers(resourcesActivity);
  }

  @Override
  public void injectBookmarkActivity(HirerachicalGroupBookmarkActivity bookmarkActivity) {
    injectBookmarkActivityMembers(bookmarkActivity);
  }

  @Override
  public void injectBookmarkDetailsActivity(
      HirerachicalGroupBookmarkDetailsActivity bookmarkDetailsActivity) {
    injectBookmarkDetailsActivityMembers(bookmarkDetailsActivity);
  }

  /**
   * Asks DataComponent for the API, group provider and user, in that order. A null from any getter
   * throws NullPointerException with the quoted message, and fields assigned before it stay set.
   */
  private AddResourceActivity injectAddResourceActivityMembers(AddResourceActivity instance) {
    AddResourceMembersInjector.setResourceApi(instance, Preconditions.checkNotNull(
        appComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    AddResourceMembersInjector.setGroupProvider(instance, Preconditions.checkNotNull(
        appComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
    AddResourceMembersInjector.setUser(instance, Preconditions.checkNotNull(
        appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    // Returns the same instance it was given, now filled.
    return instance;
  }

  /**
   * The dialog receives only the API client and event bus. The same two getters feed
   * ResourceCategoryListFragment below through a differently named injector.
   */
  private ResourceCategoryDialog injectResourceCategoryDialogMembers(
      ResourceCategoryDialog instance) {
    ResourceCategoryDialogMembersInjector.setApiService(instance, Preconditions.checkNotNull(
        appComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    ResourceCategoryDialogMembersInjector.setEventBus(instance, Preconditions.checkNotNull(
        appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Uses ResourceCategoryListFragmentInjector's inject-prefixed methods rather than set-prefixed
   * ones, with the same API and event bus values as the dialog.
   */
  private ResourceCategoryListFragment injectResourceCategoryListFragmentMembers(
      ResourceCategoryListFragment instance) {
    ResourceCategoryListFragmentInjector.injectApiService(instance, Preconditions.checkNotNull(
        appComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    ResourceCategoryListFragmentInjector.injectEventBus(instance, Preconditions.checkNotNull(
        appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Four values: API, current user, the UserProvider as the fragment's user repository, and the
   * event bus.
   */
  private ResourceCategoryBrowserFragment injectResourceCategoryBrowserFragmentMembers(
      ResourceCategoryBrowserFragment instance) {
    ResourceCategoryBrowserFragmentInjector.injectApiService(instance, Preconditions.checkNotNull(
        appComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    // The current user is the User object from getUser(), while the next call passes
    // getUserProvider() under the name user repository.
    ResourceCategoryBrowserFragmentInjector.injectCurrentUser(instance,  Preconditions.checkNotNull(
        appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    ResourceCategoryBrowserFragmentInjector.injectUserRepository(instance,  Preconditions.checkNotNull(
        appComponent.getUserProvider(),
        "Cannot return null from a non-@Nullable component method"));
    ResourceCategoryBrowserFragmentInjector.injectEventBus(instance,  Preconditions.checkNotNull(
        appComponent.getEventBus(),
        "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Ten checked lookups, one per field. getMessageRepository() fills the message provider and
   * getRealtimeEventHandler() fills the resource handler, so the getter names, not the setter
   * names, tell which DataComponent service is used.
   */
  private ResourceDetailActivity injectResourceDetailActivityMembers(
      ResourceDetailActivity instance) {
    ResourceDetailActivityInjector.setApiService(instance,  Preconditions.checkNotNull(
        appComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    ResourceDetailActivityInjector.setCurrentUser(instance,  Preconditions.checkNotNull(
        appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    ResourceDetailActivityInjector.setAttachmentManager(instance,  Preconditions.checkNotNull(
        appComponent.getAttachmentManager(),
        "Cannot return null from a non-@Nullable component method"));
    ResourceDetailActivityInjector.setEventBus(instance,  Preconditions.checkNotNull(
        appComponent.getEventBus(),
        "Cannot return null from a non-@Nullable component method"));
    ResourceDetailActivityInjector.setGroupProvider(instance,  Preconditions.checkNotNull(
        appComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
    ResourceDetailActivityInjector.setMessageProvider(instance,  Preconditions.checkNotNull(
        appComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
    ResourceDetailActivityInjector.setPersonalResourceProvider(instance,  Preconditions.checkNotNull(
        appComponent.getPersonalResourceProvider(),
        "Cannot return null from a non-@Nullable component method"));
    ResourceDetailActivityInjector.setResourceHandler(instance,  Preconditions.checkNotNull(
        appComponent.getRealtimeEventHandler(), "Cannot return null from a non-@Nullable component method"));
    ResourceDetailActivityInjector.setUserProvider(instance,  Preconditions.checkNotNull(
        appComponent.getUserProvider(),
        "Cannot return null from a non-@Nullable component method"));
    // Settings permissions come last; a null here fails only after the nine earlier fields are
    // set.
    ResourceDetailActivityInjector.setSettingsProvider(instance,  Preconditions.checkNotNull(
        appComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Six fields for the list fragment, with the group provider assigned last.
   */
  private ResourceListFragment injectResourceListFragmentMembers(
      ResourceListFragment instance) {
    ResourceMembersInjector.injectApiService(instance,  Preconditions.checkNotNull(
        appComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    ResourceMembersInjector.injectCurrentUser(instance,  Preconditions.checkNotNull(
        appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    ResourceMembersInjector.injectUserProvider(instance,  Preconditions.checkNotNull(
        appComponent.getUserProvider(),
        "Cannot return null from a non-@Nullable component method"));
    ResourceMembersInjector.injectEventBus(instance,  Preconditions.checkNotNull(
        appComponent.getEventBus(),
        "Cannot return null from a non-@Nullable component method"));
    // getAnalyticsTracker() fills the field set by injectNotifier.
    ResourceMembersInjector.injectNotifier(instance,  Preconditions.checkNotNull(
        appComponent.getAnalyticsTracker(),
        "Cannot return null from a non-@Nullable component method"));
    // Assigned after the notifier, so if getAnalyticsTracker() returns null the group provider is
    // never set.
    ResourceMembersInjector.injectGroupProvider(instance,  Preconditions.checkNotNull(
        appComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ResourcesActivity injectResourcesActivityMembers(ResourcesActivity instance) {
    // Sets the group provider before the current user; the two lookups are independent.
    ResourcesActivityMembersInjector.setGroupProvider(instance,  Preconditions.checkNotNull(
        appComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
    ResourcesActivityMembersInjector.setCurrentUser(instance,  Preconditions.checkNotNull(
        appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Four fields, the same set that BookmarkActivityMembersInjector.injectFields assigns, in the
   * same order.
   */
  private HirerachicalGroupBookmarkActivity injectBookmarkActivityMembers(
      HirerachicalGroupBookmarkActivity instance) {
    // This helper sets no user or group provider, only the API, event bus, attachment manager and
    // settings provider.
    BookmarkActivityMembersInjector.setApiService(instance,  Preconditions.checkNotNull(
        appComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    BookmarkActivityMembersInjector.setEventBus(instance,  Preconditions.checkNotNull(
        appComponent.getEventBus(),
        "Cannot return null from a non-@Nullable component method"));
    BookmarkActivityMembersInjector.setAttachmentManager(instance,  Preconditions.checkNotNull(
        appComponent.getAttachmentManager(),
        "Cannot return null from a non-@Nullable component method"));
    BookmarkActivityMembersInjector.setSettingsProvider(instance,  Preconditions.checkNotNull(
        appComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private HirerachicalGroupBookmarkDetailsActivity injectBookmarkDetailsActivityMembers(
      HirerachicalGroupBookmarkDetailsActivity instance) {
    // Takes the same ten values as ResourceDetailActivity.
    BookmarkDetailsActivityMembersInjector.setApiService(instance,  Preconditions.checkNotNull(
        appComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    BookmarkDetailsActivityMembersInjector.setCurrentUser(instance,  Preconditions.checkNotNull(
        appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    BookmarkDetailsActivityMembersInjector.setAttachmentManager(instance,  Preconditions.checkNotNull(
        appComponent.getAttachmentManager(),
        "Cannot return null from a non-@Nullable component method"));
    BookmarkDetailsActivityMembersInjector.setEventBus(instance,  Preconditions.checkNotNull(
        appComponent.getEventBus(),
        "Cannot return null from a non-@Nullable component method"));
    BookmarkDetailsActivityMembersInjector.setGroupProvider(instance,  Preconditions.checkNotNull(
        appComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
    // getMessageRepository() backs the messageProvider field here, as in the
    // ResourceDetailActivity helper.
    BookmarkDetailsActivityMembersInjector.setMessageProvider(instance,  Preconditions.checkNotNull(
        appComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
    BookmarkDetailsActivityMembersInjector.setPersonalResourceProvider(instance,  Preconditions.checkNotNull(
        appComponent.getPersonalResourceProvider(),
        "Cannot return null from a non-@Nullable component method"));
    // getRealtimeEventHandler() fills resourceUpdateHandler, the field that
    // ResourceDetailActivity's injector calls its resource handler.
    BookmarkDetailsActivityMembersInjector.setResourceUpdateHandler(instance,  Preconditions.checkNotNull(
        appComponent.getRealtimeEventHandler(), "Cannot return null from a non-@Nullable component method"));
    BookmarkDetailsActivityMembersInjector.setUserProvider(instance,  Preconditions.checkNotNull(
        appComponent.getUserProvider(),
        "Cannot return null from a non-@Nullable component method"));
    BookmarkDetailsActivityMembersInjector.setSettingsProvider(instance,  Preconditions.checkNotNull(
        appComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the DataComponent. One builder can build several components, and each takes the
   * reference held at build time.
   */
  public static final class Builder {
    /**
     * Null until dataComponent is called.
     */
    private DataComponent appComponent;

    /**
     * Private so that builders are obtained only through DaggerResourcesComponent.builder().
     */
    private Builder() {
    }

    public ResourcesComponent build() {
      // Fails fast if dataComponent was never called. Passing null to dataComponent throws a
      // NullPointerException there instead.
      if (appComponent == null) {
        throw new IllegalStateException(DataComponent.class.getCanonicalName() + " must be set");
      }
      // Hands the builder itself to the constructor, which reads appComponent from it once.
      return new DaggerResourcesComponent(this);
    }

    /**
     * Returns this so calls chain, for example builder().dataComponent(data).build(). Calling it
     * twice keeps only the last component.
     */
    public Builder dataComponent(DataComponent dataComponent) {
      this.appComponent = Preconditions.checkNotNull(dataComponent);
      return this;
    }
  }
}
