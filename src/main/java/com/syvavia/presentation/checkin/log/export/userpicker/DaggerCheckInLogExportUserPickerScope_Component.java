/*
 * Builds the object graph for CheckInLogExportUserPickerFragment. The Factory takes an Application
 * and pairs it with new CheckIOModule and CheckIORoomModule instances. inject() then hands the
 * fragment a Domain built from the bottom up: room database service, then store, then repository,
 * then the two use cases. Nothing is cached between calls, so each inject() builds its own chain
 * and each use case receives its own repository.
 */
package com.syvavia.presentation.checkin.log.export.userpicker;

import android.app.Application;

import com.syvavia.checkin.repository.CheckIOModule;
import com.syvavia.checkin.repository.CheckIOModule_DbFactory;
import com.syvavia.checkin.repository.CheckIOModule_RemoteFactory;
import com.syvavia.checkin.repository.CheckIORepository;
import com.syvavia.checkin.repository.local.core.CheckIODatabaseService;
import com.syvavia.checkin.repository.local.core.CheckIODatabaseStore;
import com.syvavia.checkin.repository.local.core.CheckIORoomModule;
import com.syvavia.checkin.repository.local.core.CheckIORoomModule_RoomFactory;
import com.syvavia.checkin.usercases.CheckIODirectReportUsersOnUpdate;
import com.syvavia.checkin.usercases.CheckInSharingUserSync;

import dagger.internal.Preconditions;

public final class DaggerCheckInLogExportUserPickerScope_Component implements CheckInLogExportUserPickerScope.Component {
  private final DaggerCheckInLogExportUserPickerScope_Component component = this;

  /**
   * The module instances are kept only so they can be passed to the static provider methods each
   * time a dependency is built.
   */
  private final CheckIOModule checkIOModule;

  private final CheckIORoomModule checkIORoomModule;

  private final Application application;

  private DaggerCheckInLogExportUserPickerScope_Component(CheckIOModule checkIOModuleParam,
      CheckIORoomModule checkIORoomModuleParam, Application applicationParam) {
    this.checkIOModule = checkIOModuleParam;
    this.checkIORoomModule = checkIORoomModuleParam;
    this.application = applicationParam;
  }

  public static CheckInLogExportUserPickerScope.Component.Factory factory() {
    return new DaggerCheckInLogExportUserPickerScope_Component.Factory();
  }

  /**
   * Asks the room module for the database service, using the application held since create(). This
   * runs again for every repository that is built.
   */
  private CheckIODatabaseService checkIODatabaseService() {
    return CheckIORoomModule_RoomFactory.room(checkIORoomModule, application);
  }

  private CheckIODatabaseStore checkIODatabaseStore() {
    return CheckIOModule_DbFactory.db(checkIOModule, checkIODatabaseService());
  }

  /**
   * Combines the local store with the remote source from the same CheckIOModule. A new repository
   * is returned on each call, so the two use cases in domain() do not share one.
   */
  private CheckIORepository checkIORepository() {
    return new CheckIORepository(checkIODatabaseStore(), CheckIOModule_RemoteFactory.remote(checkIOModule));
  }

  private CheckIODirectReportUsersOnUpdate checkIODirectReportUsersOnUpdate() {
    return new CheckIODirectReportUsersOnUpdate(checkIORepository());
  }

  private CheckInSharingUserSync checkInSharingUserSync() {
    return new CheckInSharingUserSync(checkIORepository());
  }

  private CheckInLogExportUserPickerFragment.Domain domain() {
    return new CheckInLogExportUserPickerFragment.Domain(checkIODirectReportUsersOnUpdate(), checkInSharingUserSync());
  }

  @Override
  public void inject(CheckInLogExportUserPickerFragment fragment) {
    injectCheckInLogExportUserPickerFragment(fragment);
  }

  private CheckInLogExportUserPickerFragment injectCheckInLogExportUserPickerFragment(
      CheckInLogExportUserPickerFragment instance) {
    // Sets the fragment's Domain to a freshly built one on every inject() call.
    CheckInLogExportUserPickerFragment_MembersInjector.injectDomain(instance, domain());
    return instance;
  }

  private static final class Factory implements CheckInLogExportUserPickerScope.Component.Factory {
    @Override
    public CheckInLogExportUserPickerScope.Component create(Application application) {
      // Fails with a NullPointerException for a null application before any module or database
      // object exists, instead of failing later inside the room provider.
      Preconditions.checkNotNull(application);
      return new DaggerCheckInLogExportUserPickerScope_Component(new CheckIOModule(), new CheckIORoomModule(), application);
    }
  }
}
