package quaridor.ideawall.ui;

import quaridor.ideawall.IdeaWallService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedActivityMembersInjector implements MembersInjector {
  private Provider<IdeaWallService> appComponentProvider;

  public FeedActivityMembersInjector(Provider<IdeaWallService> appComponentProvider) {
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectAppComponent((QuestionListFragment3) instance);
  }

  public void injectAppComponent(QuestionListFragment3 instance) {
    setAppComponent(instance, appComponentProvider.get());
  }

  public static void setAppComponent(QuestionListFragment3 instance, IdeaWallService appComponent) {
    instance.ideaWallService = appComponent;
  }
}
