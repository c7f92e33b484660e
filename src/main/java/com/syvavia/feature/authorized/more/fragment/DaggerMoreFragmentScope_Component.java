/*
 * Builds what a MoreFragment needs and hands it over when inject is called. Factory.create checks
 * the Application and creates new CheckIO and Room modules, which the component keeps as fields.
 * On inject, injectMoreFragment walks down one chain: a Room database service from the
 * Application, a database store over it, a repository joining that store with a remote source, and
 * then the unread-check use case, which goes to the fragment's members injector. The component
 * keeps none of the objects it builds, so each inject call builds that chain again.
 */
package com.syvavia.feature.authorized.more.fragment;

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

public final class DaggerMoreFragmentScope_Component implements MoreFragmentScope.Component {
  private final CheckIOModule checkIOModule;

  private final DaggerMoreFragmentScope_Component component = this;

  private final CheckIORoomModule checkIORoomModule;

  private final Application application;

  private DaggerMoreFragmentScope_Component(CheckIOModule checkIOModuleParam,
      CheckIORoomModule checkIORoomModuleParam, Application applicationParam) {
    this.checkIOModule = checkIOModuleParam;
    this.checkIORoomModule = checkIORoomModuleParam;
    this.application = applicationParam;
  }

  public static MoreFragmentScope.Component.Factory factory() {
    return new DaggerMoreFragmentScope_Component.Factory();
  }

  private CheckIODatabaseService checkIODatabaseService() {
    // The chain starts here, and the Room database service needs both the Room module and the
    // Application given to the factory.
    return CheckIORoomModule_RoomFactory.room(checkIORoomModule, application);
  }

  private CheckIODatabaseStore checkIODatabaseStore() {
    return CheckIOModule_DbFactory.db(checkIOModule, checkIODatabaseService());
  }

  private CheckIORepository checkIORepository() {
    // The repository pairs the local store with a remote source taken from the same CheckIOModule
    // instance.
    return new CheckIORepository(checkIODatabaseStore(), CheckIOModule_RemoteFactory.remote(checkIOModule));
  }

  private CheckIONotificationsHasUnread checkIONotificationsHasUnread() {
    return new CheckIONotificationsHasUnread(checkIORepository());
  }

  @Override
  public void inject(MoreFragment moreFragment) {
    injectMoreFragment(moreFragment);
  }

  /**
   * Returns the instance it was given, and inject ignores that return value.
   */
  private MoreFragment injectMoreFragment(MoreFragment instance) {
    MoreFragment_MembersInjector.injectCheckIOHasUnread(instance, checkIONotificationsHasUnread());
    return instance;
  }

  private static final class Factory implements MoreFragmentScope.Component.Factory {
    @Override
    public MoreFragmentScope.Component create(Application application) {
      // A null Application fails here with an exception, before any module is created.
      Preconditions.checkNotNull(application);
      return new DaggerMoreFragmentScope_Component(new CheckIOModule(), new CheckIORoomModule(), application);
    }
  }
}
