/*
 * Injects an IdeaWallService into the ideaWallService field of an AskQuestionAndAnswerActivity,
 * taking a fresh value from the stored Provider on each injection. The static setter lets a caller
 * assign a known service directly.
 */
package quaridor.ideawall.ui;

import quaridor.ideawall.IdeaWallService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AskQuestionAndAnswerActivityMembersInjector implements MembersInjector {
  private Provider<IdeaWallService> ideaWallServiceProvider;

  public AskQuestionAndAnswerActivityMembersInjector(Provider<IdeaWallService> ideaWallServiceProvider) {
    this.ideaWallServiceProvider = ideaWallServiceProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // Any instance that is not an AskQuestionAndAnswerActivity fails here with ClassCastException.
    injectIdeaWallService((AskQuestionAndAnswerActivity) instance);
  }

  public void injectIdeaWallService(AskQuestionAndAnswerActivity instance) {
    setIdeaWallService(instance, ideaWallServiceProvider.get());
  }

  public static void setIdeaWallService(AskQuestionAndAnswerActivity instance, IdeaWallService ideaWallService) {
    instance.ideaWallService = ideaWallService;
  }
}
