/*
 * Wires the app's dependency graph: a Retrofit, an IdeaWallService built from that Retrofit, and a
 * Handler, each taken from AppModule. DoubleCheck wraps every provider, so each object is created
 * on its first get and then reused for the life of this component. The inject methods give the
 * shared service to question-list fragments and activities through their member-injector helpers.
 * Instances come from builder().build(), which supplies an AppModule when none is set.
 */
package quaridor.ideawall;

import quaridor.ideawall.ui.AnswerActivityMembersInjector;
import quaridor.ideawall.ui.AskQuestionAndAnswerActivity;
import quaridor.ideawall.ui.AskQuestionAndAnswerActivityMembersInjector;
import quaridor.ideawall.ui.QuestionDetailsActivity;
import quaridor.ideawall.ui.QuestionListFragment;
import quaridor.ideawall.ui.QuestionListFragment2;
import quaridor.ideawall.ui.QuestionListFragment3;
import quaridor.ideawall.ui.FeedActivityMembersInjector;
import quaridor.ideawall.ui.QuestionDetailsActivityMembersInjector;
import quaridor.ideawall.ui.SettingsActivityMembersInjector;

import android.os.Handler;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerIdeaWallComponent implements AppComponent {
    /**
     * Assigned once in initialize and read on every injection afterwards.
     */
    private Provider<Retrofit> retrofitProvider;

    private Provider<IdeaWallService> serviceProvider;

    private Provider<Handler> handlerProvider;

    private DaggerIdeaWallComponent(Builder builder) {

        initialize(builder);
    }

    public static AppComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: retrofitProvider must exist before serviceProvider is built, because the
     * service factory is handed that provider.
     */
    private void initialize(final Builder builder) {

        // DoubleCheck.provider memoizes: the first get runs the factory, and later gets return the
        // same instance, even across threads.
        this.retrofitProvider = DoubleCheck.provider(RetrofitProvidesFactory.create(builder.appModule));
        this.serviceProvider = DoubleCheck.provider(RetrofitBoundProvidesFactory.create(builder.appModule, retrofitProvider));
        this.handlerProvider = DoubleCheck.provider(HandlerProvidesFactory.create(builder.appModule));
    }

    /**
     * Each public inject overload delegates to a private method that sets the service on the given
     * instance.
     */
    @Override
    public void inject(QuestionListFragment questionListFragment) {
        injectQuestionListFragment(questionListFragment);
    }

    @Override
    public void inject(QuestionListFragment3 questionListFragment3) {
        injectQuestionListFragment3(questionListFragment3);
    }

    @Override
    public void inject(QuestionListFragment2 questionListFragment2) {
        injectQuestionListFragment2(questionListFragment2);
    }

    @Override
    public void inject(AskQuestionAndAnswerActivity askQuestionAndAnswerActivity) {
        injectAskQuestionActivity(askQuestionAndAnswerActivity);
    }

    @Override
    public void inject(QuestionDetailsActivity questionDetailsActivity) {
        injectQuestionDetailsActivity(questionDetailsActivity);
    }

    private QuestionListFragment injectQuestionListFragment(QuestionListFragment instance) {
        // The first serviceProvider.get() anywhere creates the Retrofit and then the service;
        // every later injection receives that same service.
        AnswerActivityMembersInjector.setIdeaWallService(instance, serviceProvider.get());
        return instance;
    }

    private QuestionListFragment3 injectQuestionListFragment3(QuestionListFragment3 instance) {
        FeedActivityMembersInjector.setIdeaWallService(instance, serviceProvider.get());
        return instance;
    }

    private QuestionListFragment2 injectQuestionListFragment2(QuestionListFragment2 instance) {
        SettingsActivityMembersInjector.setIdeaWallService(instance, serviceProvider.get());
        return instance;
    }

    /**
     * Returns the same instance it was given after the service has been set on it.
     */
    private AskQuestionAndAnswerActivity injectAskQuestionActivity(AskQuestionAndAnswerActivity instance) {
        AskQuestionAndAnswerActivityMembersInjector.setIdeaWallService(instance, serviceProvider.get());
        return instance;
    }

    private QuestionDetailsActivity injectQuestionDetailsActivity(QuestionDetailsActivity instance) {
        QuestionDetailsActivityMembersInjector.setIdeaWallService(instance, serviceProvider.get());
        return instance;
    }

    /**
     * Only build is present, so appModule is null until build fills it with a new AppModule.
     */
    private static final class Builder implements AppComponent.Builder {
        private AppModule appModule;

        @Override
        public AppComponent build() {
            if (appModule == null) {
                this.appModule = new AppModule();
            }
            // The component reads builder.appModule during construction, so the default module has
            // to be set before this call.
            return new DaggerIdeaWallComponent(this);
        }

    }

}
