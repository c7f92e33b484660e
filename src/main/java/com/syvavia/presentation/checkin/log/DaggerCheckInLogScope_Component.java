/*
 * Wires the check-in log screen. The factory validates the application and view and creates new
 * modules, and inject() builds a presenter and sets it on the fragment. The presenter's domain
 * pairs a logs sync use case with a logs update use case. Each is created on a fresh repository
 * backed by the Room database service and the module's remote source. The component caches
 * nothing, so every accessor rebuilds its chain.
 */
package com.syvavia.presentation.checkin.log;

import android.app.Application;

import com.syvavia.checkin.repository.CheckIOModule;
import com.syvavia.checkin.repository.CheckIOModule_DbFactory;
import com.syvavia.checkin.repository.CheckIOModule_RemoteFactory;
import com.syvavia.checkin.repository.CheckIORepository;
import com.syvavia.checkin.repository.local.core.CheckIODatabaseService;
import com.syvavia.checkin.repository.local.core.CheckIODatabaseStore;
import com.syvavia.checkin.repository.local.core.CheckIORoomModule;
import com.syvavia.checkin.repository.local.core.CheckIORoomModule_RoomFactory;
import com.syvavia.checkin.usercases.CheckIOLogsOnUpdate;
import com.syvavia.checkin.usercases.CheckIOLogsSync;

import dagger.internal.Preconditions;

public final class DaggerCheckInLogScope_Component implements CheckInLogScope.Component {
  private final CheckInLogContract.View view;

  private final CheckInLogScope.Module module;

  private final CheckIOModule checkIOModule;

  private final CheckIORoomModule checkIORoomModule;

  private final Application application;

  private final DaggerCheckInLogScope_Component component = this;

  private DaggerCheckInLogScope_Component(CheckInLogScope.Module moduleParam, CheckIOModule checkIOModuleParam,
      CheckIORoomModule checkIORoomModuleParam, Application applicationParam,
      CheckInLogContract.View viewParam) {
    this.module = moduleParam;
    this.view = viewParam;
    this.checkIOModule = checkIOModuleParam;
    this.checkIORoomModule = checkIORoomModuleParam;
    this.application = applicationParam;
  }

  public static CheckInLogScope.Component.Factory factory() {
    return new Factory();
  }

  @Override
  public void inject(CheckInLogFragment fragment) {
    injectCheckInLogFragment(fragment);
  }

  private CheckIODatabaseService checkIODatabaseService() {
    return CheckIORoomModule_RoomFactory.room(checkIORoomModule, application);
  }

  private CheckIODatabaseStore checkIODatabaseStore() {
    return CheckIOModule_DbFactory.db(checkIOModule, checkIODatabaseService());
  }

  /**
   * This runs twice per presenter, once for each use case, so the sync and update use cases hold
   * distinct repository objects.
   */
  private CheckIORepository checkIORepository() {
    return new CheckIORepository(checkIODatabaseStore(), CheckIOModule_RemoteFactory.remote(checkIOModule));
  }

  private CheckIOLogsSync checkIOLogsSync() {
    return new CheckIOLogsSync(checkIORepository());
  }

  private CheckIOLogsOnUpdate checkIOLogsOnUpdate() {
    return new CheckIOLogsOnUpdate(checkIORepository());
  }

  private CheckInLogPresenter.Domain domain() {
    return new CheckInLogPresenter.Domain(checkIOLogsSync(), checkIOLogsOnUpdate());
  }

  private CheckInLogContract.Presenter presenter() {
    // The module receives the view the factory stored, so the presenter is tied to the view passed
    // at creation.
    return CheckInLogScope_Module_PresenterFactory.presenter(module, view, domain());
  }

  private CheckInLogFragment injectCheckInLogFragment(CheckInLogFragment instance) {
    // Injection builds the whole chain now. Calling inject() again would replace the fragment's
    // presenter with a new one.
    CheckInLogFragment_MembersInjector.injectPresenter(instance, presenter());
    return instance;
  }

  private static final class Factory implements CheckInLogScope.Component.Factory {
    @Override
    public CheckInLogScope.Component create(Application application,
        CheckInLogContract.View view) {
      // The null checks come before any module is constructed, so bad input fails immediately with
      // NullPointerException.
      Preconditions.checkNotNull(application);
      Preconditions.checkNotNull(view);
      return new DaggerCheckInLogScope_Component(new CheckInLogScope.Module(), new CheckIOModule(), new CheckIORoomModule(), application, view);
    }
  }
}
