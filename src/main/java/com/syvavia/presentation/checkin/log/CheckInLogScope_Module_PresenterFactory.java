/*
 * Produces the check-in log presenter from the module's presenter method, passing the view and the
 * presenter's nested domain type obtained from providers. get() resolves both providers on every
 * call. The static helper is also called directly by the component, and it turns a null module
 * result into a NullPointerException at injection.
 */
package com.syvavia.presentation.checkin.log;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckInLogScope_Module_PresenterFactory implements Factory<CheckInLogContract.Presenter> {
  private final CheckInLogScope.Module module;

  private final Provider<CheckInLogContract.View> viewProvider;

  private final Provider<CheckInLogPresenter.Domain> domainProvider;

  public CheckInLogScope_Module_PresenterFactory(CheckInLogScope.Module module,
      Provider<CheckInLogContract.View> viewProvider, Provider<CheckInLogPresenter.Domain> domainProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.domainProvider = domainProvider;
  }

  @Override
  public CheckInLogContract.Presenter get() {
    // Provider order follows the helper's parameters, view first and then domain. No presenter is
    // kept between calls.
    return presenter(module, viewProvider.get(), domainProvider.get());
  }

  public static CheckInLogScope_Module_PresenterFactory create(CheckInLogScope.Module module,
      Provider<CheckInLogContract.View> viewProvider, Provider<CheckInLogPresenter.Domain> domainProvider) {
    return new CheckInLogScope_Module_PresenterFactory(module, viewProvider, domainProvider);
  }

  public static CheckInLogContract.Presenter presenter(CheckInLogScope.Module instance,
      CheckInLogContract.View view, CheckInLogPresenter.Domain domain) {
    return Preconditions.checkNotNullFromProvides(instance.presenter(view, domain));
  }
}
