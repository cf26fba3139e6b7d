package quaridor.ideawall.ui;

import quaridor.ideawall.IdeaWallService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnswerActivityMembersInjector implements MembersInjector {
  private Provider<IdeaWallService> appComponentProvider;

  @Override
  public void injectMembers(Object instance) {
    injectAppComponent((QuestionListFragment) instance);
  }

  public void injectAppComponent(QuestionListFragment instance) {
    setAppComponent(instance, appComponentProvider.get());
  }

  public static void setAppComponent(QuestionListFragment instance, IdeaWallService ideaWallService) {
    instance.ideaWallService = ideaWallService;
  }
}
