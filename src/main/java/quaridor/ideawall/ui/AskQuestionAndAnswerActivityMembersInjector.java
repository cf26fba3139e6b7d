package quaridor.ideawall.ui;

import quaridor.ideawall.IdeaWallService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AskQuestionAndAnswerActivityMembersInjector implements MembersInjector {
  private Provider<IdeaWallService> appComponentProvider;

  @Override
  public void injectMembers(Object instance) {
    injectAppComponent((AskQuestionAndAnswerActivity) instance);
  }

  public void injectAppComponent(AskQuestionAndAnswerActivity instance) {
    setAppComponent(instance, appComponentProvider.get());
  }

  public static void setAppComponent(AskQuestionAndAnswerActivity instance, IdeaWallService appComponent) {
    instance.ideaWallService = appComponent;
  }
}
