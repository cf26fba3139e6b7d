package quaridor.ideawall.ui;

import quaridor.ideawall.IdeaWallService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuestionDetailsActivityMembersInjector implements MembersInjector {
  private Provider<IdeaWallService> appComponentProvider;

  @Override
  public void injectMembers(Object instance) {
    injectAppComponent((QuestionDetailsActivity) instance);
  }

  public void injectAppComponent(QuestionDetailsActivity instance) {
    setAppComponent(instance, appComponentProvider.get());
  }

  public static void setAppComponent(QuestionDetailsActivity instance, IdeaWallService appComponent) {
    instance.ideaWallService = appComponent;
  }
}
