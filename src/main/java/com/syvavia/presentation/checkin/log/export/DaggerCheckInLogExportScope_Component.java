/*
 * Wires the check-in log export activity, which receives a domain object rather than a presenter.
 * The factory takes only the application, checks it for null and creates new check-in and Room
 * modules. inject() then builds the export use case on a check-in repository and places it in the
 * activity's nested domain. No view is involved, and nothing is cached between calls.
 */
package com.syvavia.presentation.checkin.log.export;

import android.app.Application;

import com.syvavia.checkin.repository.CheckIOModule;
import com.syvavia.checkin.repository.CheckIOModule_DbFactory;
import com.syvavia.checkin.repository.CheckIOModule_RemoteFactory;
import com.syvavia.checkin.repository.CheckIORepository;
import com.syvavia.checkin.repository.local.core.CheckIODatabaseService;
import com.syvavia.checkin.repository.local.core.CheckIODatabaseStore;
import com.syvavia.checkin.repository.local.core.CheckIORoomModule;
import com.syvavia.checkin.repository.local.core.CheckIORoomModule_RoomFactory;
import com.syvavia.checkin.usercases.CheckIODirectReportsExport;

import dagger.internal.Preconditions;

public final class DaggerCheckInLogExportScope_Component implements CheckInLogExportScope.Component {
  private final CheckIOModule checkIOModule;

  private final CheckIORoomModule checkIORoomModule;

  private final Application application;

  private final DaggerCheckInLogExportScope_Component component = this;

  private DaggerCheckInLogExportScope_Component(CheckIOModule checkIOModuleParam,
      CheckIORoomModule checkIORoomModuleParam, Application applicationParam) {
    this.checkIOModule = checkIOModuleParam;
    this.checkIORoomModule = checkIORoomModuleParam;
    this.application = applicationParam;
  }

  public static CheckInLogExportScope.Component.Factory factory() {
    return new Factory();
  }

  @Override
  public void inject(CheckInLogExportActivity activity) {
    injectCheckInLogExportActivity(activity);
  }

  private CheckIODatabaseService checkIODatabaseService() {
    // The Room module gets the stored application. The database store below wraps this service
    // through the check-in module.
    return CheckIORoomModule_RoomFactory.room(checkIORoomModule, application);
  }

  private CheckIODatabaseStore checkIODatabaseStore() {
    return CheckIOModule_DbFactory.db(checkIOModule, checkIODatabaseService());
  }

  private CheckIORepository checkIORepository() {
    // The remote source comes straight from the check-in module. Only one repository is built per
    // injection, since the export use case is its sole consumer.
    return new CheckIORepository(checkIODatabaseStore(), CheckIOModule_RemoteFactory.remote(checkIOModule));
  }

  private CheckIODirectReportsExport checkIODirectReportsExport() {
    return new CheckIODirectReportsExport(checkIORepository());
  }

  private CheckInLogExportActivity.Domain domain() {
    return new CheckInLogExportActivity.Domain(checkIODirectReportsExport());
  }

  private CheckInLogExportActivity injectCheckInLogExportActivity(
      CheckInLogExportActivity instance) {
    // Hands the domain to the activity through its members injector. A repeated inject() call
    // installs a new domain with its own repository.
    CheckInLogExportActivity_MembersInjector.injectDomain(instance, domain());
    return instance;
  }

  private static final class Factory implements CheckInLogExportScope.Component.Factory {
    @Override
    public CheckInLogExportScope.Component create(Application application) {
      Preconditions.checkNotNull(application);
      return new DaggerCheckInLogExportScope_Component(new CheckIOModule(), new CheckIORoomModule(), application);
    }
  }
}
