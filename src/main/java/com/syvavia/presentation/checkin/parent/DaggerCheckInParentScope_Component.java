/*
 * Builds the presenter for CheckInParentFragment and injects it. The nested Factory takes the view
 * first and then the application, checks both for null, and creates the component with new module
 * instances. Each inject call builds the chain anew: Room database service, database store, and a
 * repository joining the store with the remote source. From that it builds one has-unread use
 * case, a Domain wrapping it, and the presenter. Nothing is cached between calls.
 */
package com.syvavia.presentation.checkin.parent;

import android.app.Application;

import com.syvavia.checkin.repository.CheckIOModule;
import com.syvavia.checkin.repository.CheckIOModule_DbFactory;
import com.syvavia.checkin.repository.CheckIOModule_RemoteFactory;
import com.syvavia.checkin.repository.CheckIORepository;
import com.syvavia.checkin.repository.local.core.CheckIODatabaseService;
import com.syvavia.checkin.repository.local.core.CheckIODatabaseStore;
import com.syvavia.checkin.repository.local.core.CheckIORoomModule;
import com.syvavia.checkin.repository.local.core.CheckIORoomModule_RoomFactory;
import com.syvavia.checkin.usercases.CheckIONotificationsHasUnread;

import dagger.internal.Preconditions;

public final class DaggerCheckInParentScope_Component implements CheckInParentScope.Component {
  private final DaggerCheckInParentScope_Component component = this;

  private final CheckInParentScope.Module module;

  private final CheckIOModule checkIOModule;

  private final CheckIORoomModule checkIORoomModule;

  private final CheckInParentContract.View view;

  private final Application application;

  private DaggerCheckInParentScope_Component(CheckInParentScope.Module module,
      CheckIOModule checkIOModule, CheckIORoomModule checkIORoomModule,
      CheckInParentContract.View view, Application application) {

    this.module = module;
    this.view = view;
    this.checkIOModule = checkIOModule;
    this.checkIORoomModule = checkIORoomModule;
    this.application = application;
  }

  public static CheckInParentScope.Component.Factory factory() {
    return  new Factory();
  }

  private CheckIODatabaseService checkIODatabaseService() {
    // Builds the database service from the Room module and the application stored at creation,
    // again on every call.
    return CheckIORoomModule_RoomFactory.room(checkIORoomModule, application);
  }

  private CheckIODatabaseStore checkIODatabaseStore() {
    return CheckIOModule_DbFactory.db(checkIOModule, checkIODatabaseService());
  }

  private CheckIORepository checkIORepository() {
    // A new repository is made per call, from a new store and the module's remote source.
    return new CheckIORepository(checkIODatabaseStore(), CheckIOModule_RemoteFactory.remote(checkIOModule));
  }

  private CheckIONotificationsHasUnread checkIONotificationsHasUnread() {
    return new CheckIONotificationsHasUnread(checkIORepository());
  }

  private CheckInParentPresenter.Domain domain() {
    // The parent Domain takes only the has-unread use case, so this chain builds a single
    // repository per presenter.
    return new CheckInParentPresenter.Domain(checkIONotificationsHasUnread());
  }

  private CheckInParentContract.Presenter presenter() {
    return CheckInParentScope_Module_PresenterFactory.presenter(module, view, domain());
  }

  @Override
  public void inject(CheckInParentFragment fragment) {
    injectCheckInParentFragment(fragment);
  }

  private CheckInParentFragment injectCheckInParentFragment(CheckInParentFragment instance) {
    // A second inject call replaces nothing itself; it hands the fragment another newly built
    // presenter.
    CheckInParentFragment_MembersInjector.injectPresenter(instance, presenter());
    return instance;
  }

  private static final class Factory implements CheckInParentScope.Component.Factory {
    @Override
    public CheckInParentScope.Component create(CheckInParentContract.View view,
        Application application) {
      // Unlike the notifications and report-list factories, this one takes the view before the
      // application. Both are checked for null before anything is built.
      Preconditions.checkNotNull(view);
      Preconditions.checkNotNull(application);
      return new DaggerCheckInParentScope_Component(new CheckInParentScope.Module(), new CheckIOModule(), new CheckIORoomModule(), view, application);
    }
  }
}
