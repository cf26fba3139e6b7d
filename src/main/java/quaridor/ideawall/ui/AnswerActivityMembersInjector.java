/*
 * Injects an IdeaWallService into the ideaWallService field of a QuestionListFragment, taking a
 * fresh value from the stored Provider on each injection. The static setter lets a caller assign a
 * known service directly.
 */
package quaridor.ideawall.ui;

import quaridor.ideawall.IdeaWallService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnswerActivityMembersInjector implements MembersInjector {
  private Provider<IdeaWallService> ideaWallServiceProvider;

  public AnswerActivityMembersInjector(Provider<IdeaWallService> ideaWallServiceProvider) {
    this.ideaWallServiceProvider = ideaWallServiceProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // Any instance that is not a QuestionListFragment fails here with ClassCastException.
    injectIdeaWallService((QuestionListFragment) instance);
  }

  public void injectIdeaWallService(QuestionListFragment instance) {
    setIdeaWallService(instance, ideaWallServiceProvider.get());
  }

  public static void setIdeaWallService(QuestionListFragment instance, IdeaWallService ideaWallService) {
    instance.ideaWallService = ideaWallService;
  }
}
