/*
 * Builds an IdeaComponent around a DataComponent and performs its injections. Callers get a
 * Builder from builder(), pass the DataComponent and call build. Each injectActivity or
 * injectFragment call then asks the DataComponent for its api, rejects a null result, and writes
 * the api into the target through the static setApi of the matching injector. No api is cached, so
 * every injection calls getApi() again.
 */
package quaridor.connectlybase.ui.idea;

import quaridor.connectlybase.data.DataComponent;
import quaridor.connectlybase.data.api.ConnectlyApi;

import dagger.internal.Preconditions;

public final class DaggerIdeaComponent implements IdeaComponent {
    private DataComponent dataComponent;

    public static final class Builder {
        private DataComponent dataComponent;

        private Builder() {
        }

        /**
         * build throws IllegalStateException unless dataComponent was set. The setter already
         * rejects null.
         */
        public IdeaComponent build() {
            if (this.dataComponent != null) {
                return new DaggerIdeaComponent(this);
            }
            throw new IllegalStateException(DataComponent.class.getCanonicalName() + " must be set");
        }

        public Builder dataComponent(DataComponent dataComponent) {
            this.dataComponent = (DataComponent) Preconditions.checkNotNull(dataComponent);
            return this;
        }
    }

    /**
     * The builder's only state is copied here, and the builder itself is not kept.
     */
    private DaggerIdeaComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(Builder builder) {
        this.dataComponent = builder.dataComponent;
    }

    @Override
    public void injectFragment(IdeaListFragment target) {
        injectFragmentMembers(target);
    }

    @Override
    public void injectActivity(AddIdeaActivity target) {
        injectActivityMembers(target);
    }

    private IdeaListFragment injectFragmentMembers(IdeaListFragment instance) {
        // A null from getApi() throws NullPointerException with this message instead of injecting
        // null.
        IdeaListFragmentInjector.setApi(instance, Preconditions.checkNotNull(this.dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private AddIdeaActivity injectActivityMembers(AddIdeaActivity instance) {
        AddIdeaActivityInjector.setApi(instance, Preconditions.checkNotNull(this.dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }
}
