/*
 * Injects an IdeaWallService into the ideaWallService field of a QuestionDetailsActivity, taking a
 * fresh value from the stored Provider on each injection. The static setter lets a caller assign a
 * known service directly.
 */
package quaridor.ideawall.ui;

import quaridor.ideawall.IdeaWallService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuestionDetailsActivityMembersInjector implements MembersInjector {
  private Provider<IdeaWallService> ideaWallServiceProvider;

  public QuestionDetailsActivityMembersInjector(Provider<IdeaWallService> ideaWallServiceProvider) {
    this.ideaWallServiceProvider = ideaWallServiceProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // Any instance that is not a QuestionDetailsActivity fails here with ClassCastException.
    injectIdeaWallService((QuestionDetailsActivity) instance);
  }

  public void injectIdeaWallService(QuestionDetailsActivity instance) {
    setIdeaWallService(instance, ideaWallServiceProvider.get());
  }

  public static void setIdeaWallService(QuestionDetailsActivity instance, IdeaWallService ideaWallService) {
    instance.ideaWallService = ideaWallService;
  }
}
