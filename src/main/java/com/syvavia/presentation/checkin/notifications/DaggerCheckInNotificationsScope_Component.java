/*
 * Builds the presenter for CheckInNotificationsFragment and injects it. The nested Factory checks
 * the application and view for null, then creates the component with new module instances. Each
 * inject call builds the whole chain afresh: a Room database service from the application, a
 * database store over it, and a repository joining that store with the module's remote source.
 * From the repository it builds three notification use cases, a Domain holding them, and the
 * presenter. No provider method caches its result, so each use case gets its own repository.
 */
package com.syvavia.presentation.checkin.notifications;

import android.app.Application;

import com.syvavia.checkin.repository.CheckIOModule;
import com.syvavia.checkin.repository.CheckIOModule_DbFactory;
import com.syvavia.checkin.repository.CheckIOModule_RemoteFactory;
import com.syvavia.checkin.repository.CheckIORepository;
import com.syvavia.checkin.repository.local.core.CheckIODatabaseService;
import com.syvavia.checkin.repository.local.core.CheckIODatabaseStore;
import com.syvavia.checkin.repository.local.core.CheckIORoomModule;
import com.syvavia.checkin.repository.local.core.CheckIORoomModule_RoomFactory;
import com.syvavia.checkin.usercases.CheckIONotificationsMarkRead;
import com.syvavia.checkin.usercases.CheckIONotificationsOnUpdate;
import com.syvavia.checkin.usercases.CheckIONotificationsSync;

import dagger.internal.Preconditions;

public final class DaggerCheckInNotificationsScope_Component implements CheckInNotificationsScope.Component {
  private final DaggerCheckInNotificationsScope_Component component = this;

  private final CheckInNotificationsScope.Module module;

  private final CheckIOModule checkIOModule;

  private final CheckIORoomModule checkIORoomModule;

  private final Application application;

  private final CheckInNotificationsContract.View view;

  private DaggerCheckInNotificationsScope_Component(CheckInNotificationsScope.Module module,
      CheckIOModule checkIOModule, CheckIORoomModule checkIORoomModule, Application application,
      CheckInNotificationsContract.View view) {

    this.module = module;
    this.view = view;
    this.checkIOModule = checkIOModule;
    this.checkIORoomModule = checkIORoomModule;
    this.application = application;
  }

  /**
   * Entry point for callers; the returned Factory holds no state, so one instance can create any
   * number of components.
   */
  public static CheckInNotificationsScope.Component.Factory factory() {
    return  new Factory();
  }

  /**
   * Asks the Room module for the database service on every call, passing the application the
   * component was created with.
   */
  private CheckIODatabaseService checkIODatabaseService() {
    return CheckIORoomModule_RoomFactory.room(checkIORoomModule, application);
  }

  private CheckIODatabaseStore checkIODatabaseStore() {
    return CheckIOModule_DbFactory.db(checkIOModule, checkIODatabaseService());
  }

  /**
   * Each call builds a new repository from a new store plus the module's remote source. The three
   * use-case methods below therefore never share a repository instance.
   */
  private CheckIORepository checkIORepository() {
    return new CheckIORepository(checkIODatabaseStore(), CheckIOModule_RemoteFactory.remote(checkIOModule));
  }

  private CheckIONotificationsOnUpdate checkIONotificationsOnUpdate() {
    return new CheckIONotificationsOnUpdate(checkIORepository());
  }

  private CheckIONotificationsSync checkIONotificationsSync() {
    return new CheckIONotificationsSync(checkIORepository());
  }

  private CheckIONotificationsMarkRead checkIONotificationsMarkRead() {
    return new CheckIONotificationsMarkRead(checkIORepository());
  }

  private CheckInNotificationsPresenter.Domain domain() {
    // Argument order (on-update, sync, mark-read) must match the Domain constructor, since the use
    // cases are passed by position.
    return new CheckInNotificationsPresenter.Domain(checkIONotificationsOnUpdate(), checkIONotificationsSync(), checkIONotificationsMarkRead());
  }

  /**
   * Routes through the presenter factory's static method, so the module's presenter method and its
   * non-null check both run. It uses the view given at creation and a newly built Domain.
   */
  private CheckInNotificationsContract.Presenter presenter() {
    return CheckInNotificationsScope_Module_PresenterFactory.presenter(module, view, domain());
  }

  @Override
  public void inject(CheckInNotificationsFragment fragment) {
    injectCheckInNotificationsFragment(fragment);
  }

  private CheckInNotificationsFragment injectCheckInNotificationsFragment(CheckInNotificationsFragment instance) {
    // Calling inject twice on the same fragment builds a second, separate presenter and dependency
    // chain and hands that to the fragment.
    CheckInNotificationsFragment_MembersInjector.injectPresenter(instance, presenter());
    return instance;
  }

  private static final class Factory implements CheckInNotificationsScope.Component.Factory {
    @Override
    public CheckInNotificationsScope.Component create(Application application,
        CheckInNotificationsContract.View view) {
      // Both arguments must be non-null; a null throws before any module or component is created.
      Preconditions.checkNotNull(application);
      Preconditions.checkNotNull(view);
      // The modules come first here, unlike create's parameters, to match the private
      // constructor's order of module, repository modules, application, view.
      return new DaggerCheckInNotificationsScope_Component(new CheckInNotificationsScope.Module(), new CheckIOModule(), new CheckIORoomModule(), application, view);
    }
  }
}
