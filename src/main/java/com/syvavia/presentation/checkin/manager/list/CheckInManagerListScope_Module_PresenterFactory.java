/*
 * Creates the presenter for the manager-list screen by calling
 * CheckInManagerListScope.Module.presenter with a view and a domain. get() takes these from its
 * providers on each call, while the static presenter() receives them as arguments. The result type
 * is the share-user list contract's presenter.
 */
package com.syvavia.presentation.checkin.manager.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckInManagerListScope_Module_PresenterFactory implements Factory<CheckInShareUserListContract.Presenter> {
  private final CheckInManagerListScope.Module module;

  private final Provider<CheckInShareUserListContract.View> viewProvider;

  private final Provider<CheckInShareUserListPresenter.Domain> domainProvider;

  public CheckInManagerListScope_Module_PresenterFactory(CheckInManagerListScope.Module module,
      Provider<CheckInShareUserListContract.View> viewProvider,
      Provider<CheckInShareUserListPresenter.Domain> domainProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.domainProvider = domainProvider;
  }

  @Override
  public CheckInShareUserListContract.Presenter get() {
    return presenter(module, viewProvider.get(), domainProvider.get());
  }

  public static CheckInManagerListScope_Module_PresenterFactory create(
      CheckInManagerListScope.Module module,
      Provider<CheckInShareUserListContract.View> viewProvider,
      Provider<CheckInShareUserListPresenter.Domain> domainProvider) {
    return new CheckInManagerListScope_Module_PresenterFactory(module, viewProvider, domainProvider);
  }

  public static CheckInShareUserListContract.Presenter presenter(CheckInManagerListScope.Module instance,
      CheckInShareUserListContract.View view, CheckInShareUserListPresenter.Domain domain) {
    // A null from the module method is turned into a NullPointerException here rather than being
    // handed to the fragment.
    return Preconditions.checkNotNullFromProvides(instance.presenter(view, domain));
  }
}
