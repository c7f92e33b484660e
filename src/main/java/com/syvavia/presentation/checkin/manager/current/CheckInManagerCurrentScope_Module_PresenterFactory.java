/*
 * Supplies the presenter for the manager-current screen by calling the module's presenter(view,
 * domain) method. get() reaches it by pulling a view and a domain from the two providers on each
 * call, while the static presenter() takes them directly as arguments.
 */
package com.syvavia.presentation.checkin.manager.current;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckInManagerCurrentScope_Module_PresenterFactory implements Factory<CheckInManagerCurrentContract.Presenter> {
  private final CheckInManagerCurrentScope.Module module;

  private final Provider<CheckInManagerCurrentContract.View> viewProvider;

  private final Provider<CheckInManagerCurrentPresenter.Domain> domainProvider;

  public CheckInManagerCurrentScope_Module_PresenterFactory(CheckInManagerCurrentScope.Module module,
      Provider<CheckInManagerCurrentContract.View> viewProvider,
      Provider<CheckInManagerCurrentPresenter.Domain> domainProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.domainProvider = domainProvider;
  }

  @Override
  public CheckInManagerCurrentContract.Presenter get() {
    // The providers are read only here, so every get() asks them again and passes on whatever they
    // return.
    return presenter(module, viewProvider.get(), domainProvider.get());
  }

  public static CheckInManagerCurrentScope_Module_PresenterFactory create(
      CheckInManagerCurrentScope.Module module,
      Provider<CheckInManagerCurrentContract.View> viewProvider,
      Provider<CheckInManagerCurrentPresenter.Domain> domainProvider) {
    return new CheckInManagerCurrentScope_Module_PresenterFactory(module, viewProvider, domainProvider);
  }

  public static CheckInManagerCurrentContract.Presenter presenter(
      CheckInManagerCurrentScope.Module instance, CheckInManagerCurrentContract.View view,
      CheckInManagerCurrentPresenter.Domain domain) {
    // Throws a NullPointerException if the module method returns null, so callers never receive a
    // null presenter.
    return Preconditions.checkNotNullFromProvides(instance.presenter(view, domain));
  }
}
