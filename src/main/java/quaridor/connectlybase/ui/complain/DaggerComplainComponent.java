package quaridor.connectlybase.ui.complain;

import quaridor.connectlybase.data.DataComponent;

import dagger.internal.Preconditions;

public final class DaggerComplainComponent implements ComplainComponent {
    private DataComponent appComponent;

    private DaggerComplainComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.appComponent = builder.appComponent;
    }

    @Override
    public void inject(CaseListFragment fragment) {
        injectCaseListFragment(fragment);
    }

    @Override
    public void inject(AddCaseActivity activity) {
        injectAddCaseActivity(activity);
    }

    private CaseListFragment injectCaseListFragment(CaseListFragment instance) {
        CaseListFragmentMembersInjector.injectApiService(instance, Preconditions.checkNotNull(appComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private AddCaseActivity injectAddCaseActivity(AddCaseActivity instance) {
        AddCaseActivityMembersInjector.injectApi(instance, Preconditions.checkNotNull(appComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    public static final class Builder {
        private DataComponent appComponent;

        private Builder() {
        }

        /**
         * build() fails with IllegalStateException unless appComponent was set first.
         */
        public ComplainComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException("" + DataComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerComplainComponent(this);
        }

        public Builder appComponent(DataComponent appComponent) {
            // Passing null here throws at once, instead of failing later in build().
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
