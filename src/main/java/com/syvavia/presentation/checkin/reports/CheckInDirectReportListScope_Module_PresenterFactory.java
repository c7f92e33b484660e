/*
 * Supplies the direct report list presenter through the injection library's Factory interface.
 * Each get() call draws a view and a Domain from the providers and hands them to the static
 * presenter method. That method asks the module to build the presenter and rejects a null result.
 * The component in this package skips the providers and calls the static method with values it has
 * built itself.
 */
package com.syvavia.presentation.checkin.reports;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckInDirectReportListScope_Module_PresenterFactory implements Factory<CheckInDirectReportListContract.Presenter> {
  private final CheckInDirectReportListScope.Module module;

  private final Provider<CheckInDirectReportListContract.View> viewProvider;

  private final Provider<CheckInDirectReportListPresenter.Domain> domainProvider;

  public CheckInDirectReportListScope_Module_PresenterFactory(
      CheckInDirectReportListScope.Module module,
      Provider<CheckInDirectReportListContract.View> viewProvider,
      Provider<CheckInDirectReportListPresenter.Domain> domainProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.domainProvider = domainProvider;
  }

  @Override
  public CheckInDirectReportListContract.Presenter get() {
    // Both providers are queried on each call, so every get() can yield a presenter over newly
    // provided objects.
    return presenter(module, viewProvider.get(), domainProvider.get());
  }

  public static CheckInDirectReportListScope_Module_PresenterFactory create(
      CheckInDirectReportListScope.Module module,
      Provider<CheckInDirectReportListContract.View> viewProvider,
      Provider<CheckInDirectReportListPresenter.Domain> domainProvider) {
    return new CheckInDirectReportListScope_Module_PresenterFactory(module, viewProvider, domainProvider);
  }

  public static CheckInDirectReportListContract.Presenter presenter(
      CheckInDirectReportListScope.Module instance, CheckInDirectReportListContract.View view,
      CheckInDirectReportListPresenter.Domain domain) {
    // The module builds the presenter from the view and Domain; checkNotNullFromProvides throws
    // instead of returning null.
    return Preconditions.checkNotNullFromProvides(instance.presenter(view, domain));
  }
}
