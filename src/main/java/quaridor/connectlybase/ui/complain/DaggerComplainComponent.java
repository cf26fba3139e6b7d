/*
 * Implements ComplainComponent by hand. The builder must receive a DataComponent before build.
 * Each inject call then asks that DataComponent for the API client and writes it through the
 * matching static members-injector method. The client is fetched again on every inject call, and a
 * null result fails in Preconditions.checkNotNull with a NullPointerException.
 */
package quaridor.connectlybase.ui.complain;

import quaridor.connectlybase.data.DataComponent;

import dagger.internal.Preconditions;

public final class DaggerComplainComponent implements ComplainComponent {
    private DataComponent dataComponent;

    private DaggerComplainComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.dataComponent = builder.dataComponent;
    }

    @Override
    public void inject(CaseListFragment fragment) {
        injectCaseListFragment(fragment);
    }

    @Override
    public void inject(AddCaseActivity activity) {
        injectAddCaseActivity(activity);
    }

    /**
     * Returns the instance only so calls can be chained. The public inject methods ignore the
     * return value.
     */
    private CaseListFragment injectCaseListFragment(CaseListFragment instance) {
        CaseListFragmentMembersInjector.injectApiService(instance, Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private AddCaseActivity injectAddCaseActivity(AddCaseActivity instance) {
        AddCaseActivityMembersInjector.injectApi(instance, Preconditions.checkNotNull(dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    public static final class Builder {
        private DataComponent dataComponent;

        private Builder() {
        }

        /**
         * build() fails with IllegalStateException unless dataComponent was set first.
         */
        public ComplainComponent build() {
            if (dataComponent == null) {
                throw new IllegalStateException("" + DataComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerComplainComponent(this);
        }

        public Builder dataComponent(DataComponent dataComponent) {
            // Null is rejected here at once, so the check in build only fires when this setter was
            // never called.
            this.dataComponent = Preconditions.checkNotNull(dataComponent);
            return this;
        }
    }
}
