/*
 * Supplies the check-in notifications presenter through the dependency injection library's Factory
 * interface. Each get() call pulls a fresh view and Domain from their providers and passes them to
 * the static presenter method. That method asks the module to build the presenter. Callers that
 * already hold the values, such as the component in this package, can call the static method
 * directly.
 */
package com.syvavia.presentation.checkin.notifications;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckInNotificationsScope_Module_PresenterFactory implements Factory<CheckInNotificationsContract.Presenter> {
  private final CheckInNotificationsScope.Module module;

  private final Provider<CheckInNotificationsContract.View> viewProvider;

  private final Provider<CheckInNotificationsPresenter.Domain> domainProvider;

  public CheckInNotificationsScope_Module_PresenterFactory(CheckInNotificationsScope.Module module,
      Provider<CheckInNotificationsContract.View> viewProvider,
      Provider<CheckInNotificationsPresenter.Domain> domainProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.domainProvider = domainProvider;
  }

  @Override
  public CheckInNotificationsContract.Presenter get() {
    // Providers are read on every call, so repeated get() calls can build presenters over
    // different view or Domain instances.
    return presenter(module, viewProvider.get(), domainProvider.get());
  }

  public static CheckInNotificationsScope_Module_PresenterFactory create(
      CheckInNotificationsScope.Module module,
      Provider<CheckInNotificationsContract.View> viewProvider,
      Provider<CheckInNotificationsPresenter.Domain> domainProvider) {
    return new CheckInNotificationsScope_Module_PresenterFactory(module, viewProvider, domainProvider);
  }

  public static CheckInNotificationsContract.Presenter presenter(
      CheckInNotificationsScope.Module instance, CheckInNotificationsContract.View view,
      CheckInNotificationsPresenter.Domain domain) {
    // checkNotNullFromProvides throws if the module's presenter method returns null, so no caller
    // ever receives a null presenter from this path.
    return Preconditions.checkNotNullFromProvides(instance.presenter(view, domain));
  }
}
