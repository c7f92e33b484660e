/*
 * Builds the presenter for CheckInDirectReportListFragment and injects it. The nested Factory
 * checks the application and view for null and creates the component with new module instances.
 * Each inject call builds the chain from scratch: a Room database service, a store over it, and a
 * repository joining the store with the remote source. It then builds three direct-report use
 * cases (users-on-update, sync, user-delete), a Domain holding them, and the presenter. Provider
 * methods keep no results, so each use case receives its own repository.
 */
package com.syvavia.presentation.checkin.reports;

import android.app.Application;

import com.syvavia.checkin.repository.CheckIOModule;
import com.syvavia.checkin.repository.CheckIOModule_DbFactory;
import com.syvavia.checkin.repository.CheckIOModule_RemoteFactory;
import com.syvavia.checkin.repository.CheckIORepository;
import com.syvavia.checkin.repository.local.core.CheckIODatabaseService;
import com.syvavia.checkin.repository.local.core.CheckIODatabaseStore;
import com.syvavia.checkin.repository.local.core.CheckIORoomModule;
import com.syvavia.checkin.repository.local.core.CheckIORoomModule_RoomFactory;
import com.syvavia.checkin.usercases.CheckIODirectReportSync;
import com.syvavia.checkin.usercases.CheckIODirectReportUserDelete;
import com.syvavia.checkin.usercases.CheckIODirectReportUsersOnUpdate;

import dagger.internal.Preconditions;

public final class DaggerCheckInDirectReportListScope_Component implements CheckInDirectReportListScope.Component {
  private final DaggerCheckInDirectReportListScope_Component component = this;

  private final CheckInDirectReportListScope.Module module;

  private final CheckIOModule checkIOModule;

  private final CheckIORoomModule checkIORoomModule;

  private final Application application;

  private final CheckInDirectReportListContract.View view;

  private DaggerCheckInDirectReportListScope_Component(
      CheckInDirectReportListScope.Module module,
      CheckIOModule checkIOModule,
      CheckIORoomModule checkIORoomModule,
      Application application,
      CheckInDirectReportListContract.View view) {

    this.module = module;
    this.view = view;
    this.checkIOModule = checkIOModule;
    this.checkIORoomModule = checkIORoomModule;
    this.application = application;
  }

  public static CheckInDirectReportListScope.Component.Factory factory() {
    return  new Factory();
  }

  /**
   * Calls the Room module with the application kept from creation; a new call is made each time
   * the chain is built.
   */
  private CheckIODatabaseService checkIODatabaseService() {
    return CheckIORoomModule_RoomFactory.room(checkIORoomModule, application);
  }

  private CheckIODatabaseStore checkIODatabaseStore() {
    return CheckIOModule_DbFactory.db(checkIOModule, checkIODatabaseService());
  }

  /**
   * Builds a new repository per call. The three use-case methods below call it separately, so one
   * Domain holds three distinct repositories.
   */
  private CheckIORepository checkIORepository() {
    return new CheckIORepository(checkIODatabaseStore(), CheckIOModule_RemoteFactory.remote(checkIOModule));
  }

  private CheckIODirectReportUsersOnUpdate checkIODirectReportUsersOnUpdate() {
    return new CheckIODirectReportUsersOnUpdate(checkIORepository());
  }

  private CheckIODirectReportSync checkIODirectReportSync() {
    return new CheckIODirectReportSync(checkIORepository());
  }

  private CheckIODirectReportUserDelete checkIODirectReportUserDelete() {
    return new CheckIODirectReportUserDelete(checkIORepository());
  }

  private CheckInDirectReportListPresenter.Domain domain() {
    // Use cases are passed by position, so this order must match the Domain constructor's
    // parameters.
    return new CheckInDirectReportListPresenter.Domain(checkIODirectReportUsersOnUpdate(), checkIODirectReportSync(), checkIODirectReportUserDelete());
  }

  private CheckInDirectReportListContract.Presenter presenter() {
    // Uses the presenter factory's static method so the module's presenter method and its null
    // check both apply, with the view from creation and a fresh Domain.
    return CheckInDirectReportListScope_Module_PresenterFactory.presenter(module, view, domain());
  }

  @Override
  public void inject(CheckInDirectReportListFragment fragment) {
    injectCheckInDirectReportListFragment(fragment);
  }

  private CheckInDirectReportListFragment injectCheckInDirectReportListFragment(
      CheckInDirectReportListFragment instance) {
    // The fragment receives a presenter built just for this call; injecting again builds another
    // full chain.
    CheckInDirectReportListFragment_MembersInjector.injectPresenter(instance, presenter());
    return instance;
  }

  private static final class Factory implements CheckInDirectReportListScope.Component.Factory {
    @Override
    public CheckInDirectReportListScope.Component create(Application application,
        CheckInDirectReportListContract.View view) {
      // A null application or view throws here, before the component or any module exists.
      Preconditions.checkNotNull(application);
      Preconditions.checkNotNull(view);
      // Modules are created fresh for each component, so two components never share module
      // instances.
      return new DaggerCheckInDirectReportListScope_Component(new CheckInDirectReportListScope.Module(), new CheckIOModule(), new CheckIORoomModule(), application, view);
    }
  }
}
