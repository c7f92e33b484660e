/*
 * Supplies the check-in intro presenter through the module's presenter method, with the view and
 * domain resolved from their providers on every get(). The component calls the static presenter
 * helper directly.
 */
package com.syvavia.presentation.checkin.intro;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckInIntroScope_Module_PresenterFactory implements Factory<CheckInIntroContract.Presenter> {
  private final CheckInIntroScope.Module module;

  private final Provider<CheckInIntroContract.View> viewProvider;

  private final Provider<CheckInIntroDomain> domainProvider;

  public CheckInIntroScope_Module_PresenterFactory(CheckInIntroScope.Module module,
      Provider<CheckInIntroContract.View> viewProvider,
      Provider<CheckInIntroDomain> domainProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.domainProvider = domainProvider;
  }

  @Override
  public CheckInIntroContract.Presenter get() {
    // Nothing is cached here: each call asks both providers again and returns whatever new
    // presenter the module builds.
    return presenter(module, viewProvider.get(), domainProvider.get());
  }

  public static CheckInIntroScope_Module_PresenterFactory create(CheckInIntroScope.Module module,
      Provider<CheckInIntroContract.View> viewProvider,
      Provider<CheckInIntroDomain> domainProvider) {
    return new CheckInIntroScope_Module_PresenterFactory(module, viewProvider, domainProvider);
  }

  public static CheckInIntroContract.Presenter presenter(CheckInIntroScope.Module instance,
      CheckInIntroContract.View view, CheckInIntroDomain domain) {
    // Throws NullPointerException when the module returns null, so a missing presenter fails
    // during injection rather than later.
    return Preconditions.checkNotNullFromProvides(instance.presenter(view, domain));
  }
}
