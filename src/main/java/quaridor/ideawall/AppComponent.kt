/*
 * Singleton Dagger graph built from AppModule; each inject overload fills the @Inject fields of
 * one listed activity or fragment, which must call it before using them. The Builder has no module
 * setters, so Dagger creates AppModule itself through its no-argument constructor.
 */
package quaridor.ideawall

import quaridor.ideawall.ui.AskQuestionAndAnswerActivity
import quaridor.ideawall.ui.QuestionDetailsActivity
import quaridor.ideawall.ui.QuestionListFragment
import quaridor.ideawall.ui.QuestionListFragment2
import quaridor.ideawall.ui.QuestionListFragment3
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {
    fun inject(questionDetailsActivity: QuestionDetailsActivity)
    fun inject(askQuestionAndAnswerActivity: AskQuestionAndAnswerActivity)
    fun inject(questionListFragment: QuestionListFragment)
    fun inject(questionListFragment2: QuestionListFragment2)
    fun inject(questionListFragment3: QuestionListFragment3)

    @Component.Builder
    interface Builder{
        fun build(): AppComponent
    }
}
