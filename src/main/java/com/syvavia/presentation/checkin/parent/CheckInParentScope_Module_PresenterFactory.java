/*
 * Supplies the check-in parent presenter through the injection library's Factory interface. get()
 * reads the view and Domain providers on each call and delegates to the static presenter method,
 * which asks the module to build the presenter. The component in this package calls that static
 * method directly with values it has already built.
 */
package com.syvavia.presentation.checkin.parent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckInParentScope_Module_PresenterFactory implements Factory<CheckInParentContract.Presenter> {
  private final CheckInParentScope.Module module;

  private final Provider<CheckInParentContract.View> viewProvider;

  private final Provider<CheckInParentPresenter.Domain> domainProvider;

  public CheckInParentScope_Module_PresenterFactory(CheckInParentScope.Module module,
      Provider<CheckInParentContract.View> viewProvider,
      Provider<CheckInParentPresenter.Domain> domainProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.domainProvider = domainProvider;
  }

  @Override
  public CheckInParentContract.Presenter get() {
    return presenter(module, viewProvider.get(), domainProvider.get());
  }

  public static CheckInParentScope_Module_PresenterFactory create(
      CheckInParentScope.Module module,
      Provider<CheckInParentContract.View> viewProvider,
      Provider<CheckInParentPresenter.Domain> domainProvider) {
    return new CheckInParentScope_Module_PresenterFactory(module, viewProvider, domainProvider);
  }

  public static CheckInParentContract.Presenter presenter(CheckInParentScope.Module instance,
      CheckInParentContract.View view, CheckInParentPresenter.Domain domain) {
    // Throws if the module's presenter method returns null, so a presenter from here is always
    // non-null.
    return Preconditions.checkNotNullFromProvides(instance.presenter(view, domain));
  }
}
