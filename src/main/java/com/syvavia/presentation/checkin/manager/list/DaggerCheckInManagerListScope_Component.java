/*
 * Assembles the share-user list presenter for CheckInShareUserListFragment. The Factory receives
 * the Application and the view, creates the screen module and both data modules, and stores them.
 * On inject(), domain() constructs five use cases: managers on update, manager delete, direct
 * reports on update, direct report delete and sharing sync. Each one gets its own repository chain
 * from checkIORepository(). The presenter is then produced through the module and set on the
 * fragment, and nothing is kept between inject() calls.
 */
package com.syvavia.presentation.checkin.manager.list;

import android.app.Application;

import com.syvavia.checkin.repository.CheckIOModule;
import com.syvavia.checkin.repository.CheckIOModule_DbFactory;
import com.syvavia.checkin.repository.CheckIOModule_RemoteFactory;
import com.syvavia.checkin.repository.CheckIORepository;
import com.syvavia.checkin.repository.local.core.CheckIODatabaseService;
import com.syvavia.checkin.repository.local.core.CheckIODatabaseStore;
import com.syvavia.checkin.repository.local.core.CheckIORoomModule;
import com.syvavia.checkin.repository.local.core.CheckIORoomModule_RoomFactory;
import com.syvavia.checkin.usercases.CheckIODirectReportUserDelete;
import com.syvavia.checkin.usercases.CheckIODirectReportUsersOnUpdate;
import com.syvavia.checkin.usercases.CheckIOManagerDelete;
import com.syvavia.checkin.usercases.CheckIOManagersOnUpdate;
import com.syvavia.checkin.usercases.CheckInSharingUserSync;

import dagger.internal.Preconditions;

public final class DaggerCheckInManagerListScope_Component implements CheckInManagerListScope.Component {
  private final DaggerCheckInManagerListScope_Component component = this;

  private final CheckInManagerListScope.Module module;

  /**
   * The view is supplied at creation. Its interface is the share-user list one, even though the
   * component and module belong to the manager list scope.
   */
  private final CheckInShareUserListContract.View view;

  private final CheckIOModule checkIOModule;

  private final CheckIORoomModule checkIORoomModule;

  private final Application application;

  private DaggerCheckInManagerListScope_Component(CheckInManagerListScope.Module moduleParam,
      CheckIOModule checkIOModuleParam, CheckIORoomModule checkIORoomModuleParam,
      Application applicationParam, CheckInShareUserListContract.View viewParam) {
    this.module = moduleParam;
    this.view = viewParam;
    this.checkIOModule = checkIOModuleParam;
    this.checkIORoomModule = checkIORoomModuleParam;
    this.application = applicationParam;
  }

  public static CheckInManagerListScope.Component.Factory factory() {
    return new DaggerCheckInManagerListScope_Component.Factory();
  }

  /**
   * Called once per repository, so a single domain() call reaches the room provider five times
   * with the same application.
   */
  private CheckIODatabaseService checkIODatabaseService() {
    return CheckIORoomModule_RoomFactory.room(checkIORoomModule, application);
  }

  private CheckIODatabaseStore checkIODatabaseStore() {
    return CheckIOModule_DbFactory.db(checkIOModule, checkIODatabaseService());
  }

  /**
   * Returns a new repository on each call, so the five use cases built below do not share a
   * repository instance through this component.
   */
  private CheckIORepository checkIORepository() {
    return new CheckIORepository(checkIODatabaseStore(), CheckIOModule_RemoteFactory.remote(checkIOModule));
  }

  private CheckIOManagersOnUpdate checkIOManagersOnUpdate() {
    return new CheckIOManagersOnUpdate(checkIORepository());
  }

  private CheckIOManagerDelete checkIOManagerDelete() {
    return new CheckIOManagerDelete(checkIORepository());
  }

  private CheckIODirectReportUsersOnUpdate checkIODirectReportUsersOnUpdate() {
    return new CheckIODirectReportUsersOnUpdate(checkIORepository());
  }

  private CheckIODirectReportUserDelete checkIODirectReportUserDelete() {
    return new CheckIODirectReportUserDelete(checkIORepository());
  }

  private CheckInSharingUserSync checkInSharingUserSync() {
    return new CheckInSharingUserSync(checkIORepository());
  }

  private CheckInShareUserListPresenter.Domain domain() {
    // The arguments follow the Domain constructor's order: manager updates, manager delete,
    // direct-report updates, direct-report delete, then sharing sync.
    return new CheckInShareUserListPresenter.Domain(checkIOManagersOnUpdate(), checkIOManagerDelete(), checkIODirectReportUsersOnUpdate(), checkIODirectReportUserDelete(), checkInSharingUserSync());
  }

  private CheckInShareUserListContract.Presenter presenter() {
    // The module decides which presenter implementation is returned. The static call passes
    // through the null check in the presenter factory.
    return CheckInManagerListScope_Module_PresenterFactory.presenter(module, view, domain());
  }

  @Override
  public void inject(CheckInShareUserListFragment fragment) {
    injectCheckInShareUserListFragment(fragment);
  }

  private CheckInShareUserListFragment injectCheckInShareUserListFragment(
      CheckInShareUserListFragment instance) {
    // Only the presenter field is set, and each inject() builds all five use cases and their
    // repositories anew.
    CheckInShareUserListFragment_MembersInjector.injectPresenter(instance, presenter());
    return instance;
  }

  private static final class Factory implements CheckInManagerListScope.Component.Factory {
    @Override
    public CheckInManagerListScope.Component create(Application application,
        CheckInShareUserListContract.View view) {
      // A null application or view throws a NullPointerException here, before any module is
      // created.
      Preconditions.checkNotNull(application);
      Preconditions.checkNotNull(view);
      return new DaggerCheckInManagerListScope_Component(new CheckInManagerListScope.Module(), new CheckIOModule(), new CheckIORoomModule(), application, view);
    }
  }
}
