/*
 * Wires CheckInManagerCurrentActivity to its presenter. The Factory takes the Application and the
 * view, adds new instances of the screen module, CheckIOModule and CheckIORoomModule, and keeps
 * them for the component's life. inject() builds the chain of database service, store, repository,
 * CheckIOHasManager and Domain, gets the presenter through the screen module, and sets it on the
 * activity. No step is cached, so every inject() produces a new presenter and repository.
 */
package com.syvavia.presentation.checkin.manager.current;

import android.app.Application;

import com.syvavia.checkin.repository.CheckIOModule;
import com.syvavia.checkin.repository.CheckIOModule_DbFactory;
import com.syvavia.checkin.repository.CheckIOModule_RemoteFactory;
import com.syvavia.checkin.repository.CheckIORepository;
import com.syvavia.checkin.repository.local.core.CheckIODatabaseService;
import com.syvavia.checkin.repository.local.core.CheckIODatabaseStore;
import com.syvavia.checkin.repository.local.core.CheckIORoomModule;
import com.syvavia.checkin.repository.local.core.CheckIORoomModule_RoomFactory;
import com.syvavia.checkin.usercases.CheckIOHasManager;

import dagger.internal.Preconditions;

public final class DaggerCheckInManagerCurrentScope_Component implements CheckInManagerCurrentScope.Component {
  private final DaggerCheckInManagerCurrentScope_Component component = this;

  private final CheckInManagerCurrentScope.Module module;

  /**
   * The same view object given to create() goes into every presenter this component builds.
   */
  private final CheckInManagerCurrentContract.View view;

  private final CheckIOModule checkIOModule;

  private final CheckIORoomModule checkIORoomModule;

  private final Application application;

  private DaggerCheckInManagerCurrentScope_Component(CheckInManagerCurrentScope.Module moduleParam,
      CheckIOModule checkIOModuleParam, CheckIORoomModule checkIORoomModuleParam,
      Application applicationParam, CheckInManagerCurrentContract.View viewParam) {
    this.module = moduleParam;
    this.view = viewParam;
    this.checkIOModule = checkIOModuleParam;
    this.checkIORoomModule = checkIORoomModuleParam;
    this.application = applicationParam;
  }

  public static CheckInManagerCurrentScope.Component.Factory factory() {
    return new DaggerCheckInManagerCurrentScope_Component.Factory();
  }

  private CheckIODatabaseService checkIODatabaseService() {
    return CheckIORoomModule_RoomFactory.room(checkIORoomModule, application);
  }

  private CheckIODatabaseStore checkIODatabaseStore() {
    return CheckIOModule_DbFactory.db(checkIOModule, checkIODatabaseService());
  }

  /**
   * Each call creates a new repository over a new store.
   */
  private CheckIORepository checkIORepository() {
    return new CheckIORepository(checkIODatabaseStore(), CheckIOModule_RemoteFactory.remote(checkIOModule));
  }

  private CheckIOHasManager checkIOHasManager() {
    return new CheckIOHasManager(checkIORepository());
  }

  private CheckInManagerCurrentPresenter.Domain domain() {
    return new CheckInManagerCurrentPresenter.Domain(checkIOHasManager());
  }

  /**
   * Calls the static presenter method rather than going through a provider instance, handing the
   * stored view and a new Domain straight to the module.
   */
  private CheckInManagerCurrentContract.Presenter presenter() {
    return CheckInManagerCurrentScope_Module_PresenterFactory.presenter(module, view, domain());
  }

  @Override
  public void inject(CheckInManagerCurrentActivity activity) {
    injectCheckInManagerCurrentActivity(activity);
  }

  private CheckInManagerCurrentActivity injectCheckInManagerCurrentActivity(
      CheckInManagerCurrentActivity instance) {
    // Sets the activity's presenter. A second inject() on the same activity would set a second,
    // separate presenter.
    CheckInManagerCurrentActivity_MembersInjector.injectPresenter(instance, presenter());
    return instance;
  }

  private static final class Factory implements CheckInManagerCurrentScope.Component.Factory {
    @Override
    public CheckInManagerCurrentScope.Component create(Application application,
        CheckInManagerCurrentContract.View view) {
      // Both arguments are checked before construction, so a null fails at creation and not when
      // inject() first builds the presenter.
      Preconditions.checkNotNull(application);
      Preconditions.checkNotNull(view);
      return new DaggerCheckInManagerCurrentScope_Component(new CheckInManagerCurrentScope.Module(), new CheckIOModule(), new CheckIORoomModule(), application, view);
    }
  }
}
