package quaridor.ideawall.ui;

import quaridor.ideawall.IdeaWallService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivityMembersInjector implements MembersInjector {
  private Provider<IdeaWallService> appComponentProvider;

  @Override
  public void injectMembers(Object instance) {
    injectAppComponent((QuestionListFragment2) instance);
  }

  public void injectAppComponent(QuestionListFragment2 instance) {
    setAppComponent(instance, appComponentProvider.get());
  }

  public static void setAppComponent(QuestionListFragment2 instance, IdeaWallService appComponent) {
    instance.ideaWallService = appComponent;
  }
}
