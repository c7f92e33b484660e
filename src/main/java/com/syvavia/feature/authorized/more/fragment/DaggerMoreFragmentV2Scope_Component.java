/*
 * Supplies a MoreFragmentV2 with three dependencies: a user lookup use case, the check-in unread
 * check, and a client menu unread count subscription. Factory.create rejects a null Application,
 * then builds one instance of each of four modules and keeps them, with the Application, as
 * fields. On inject, injectMoreFragmentV2 builds each dependency through its own chain of provider
 * methods and passes it to the members injector in a fixed order: user, check-in, then socket. The
 * Application feeds both the check-in Room service and the socket event and preference stores,
 * while the user chain uses only its module. The component keeps nothing it builds, so each inject
 * call rebuilds all three chains.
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
import com.syvavia.core.domain.socket.SocketDomain;
import com.syvavia.core.domain.user.ClientMenuUnreadCountSubscription;
import com.syvavia.core.model.socket.SocketLiveEvent;
import com.syvavia.core.model.socket.SocketPreferenceStore;
import com.syvavia.core.model.socket.SocketRepository;
import com.syvavia.core.model.socket.SocketScope;
import com.syvavia.core.model.socket.SocketScope_EventFactory;
import com.syvavia.core.model.socket.SocketScope_PreferencesFactory;
import com.syvavia.core.model.socket.SocketScope_RemoteFactory;
import com.syvavia.data.user.di.UserDataModule;
import com.syvavia.data.user.di.UserDataModule_ProvideLocalDataStoreFactory;
import com.syvavia.data.user.di.UserDataModule_ProvideRemoteDataStoreFactory;
import com.syvavia.data.user.di.UserDataModule_ProvideRepositoryFactory;
import com.syvavia.data.user.repository.UserRepository;
import com.syvavia.domain.user.getuser.GetUserUseCase;

import dagger.internal.Preconditions;

public final class DaggerMoreFragmentV2Scope_Component implements MoreFragmentV2Scope.Component {
  private final CheckIOModule checkIOModule;

  private final UserDataModule userDataModule;

  private final SocketScope socketScope;

  private final DaggerMoreFragmentV2Scope_Component component = this;

  private final CheckIORoomModule checkIORoomModule;

  private final Application application;

  private DaggerMoreFragmentV2Scope_Component(CheckIOModule checkIOModuleParam,
      CheckIORoomModule checkIORoomModuleParam, UserDataModule userDataModuleParam,
      SocketScope socketScopeParam, Application applicationParam) {
    // The order of these assignments does not matter, because all five fields are final and are
    // only read later by the provider methods.
    this.userDataModule = userDataModuleParam;
    this.checkIOModule = checkIOModuleParam;
    this.checkIORoomModule = checkIORoomModuleParam;
    this.application = applicationParam;
    this.socketScope = socketScopeParam;
  }

  public static MoreFragmentV2Scope.Component.Factory factory() {
    return new DaggerMoreFragmentV2Scope_Component.Factory();
  }

  private UserRepository userRepository() {
    // The local and remote data stores both come from the same UserDataModule and are built before
    // provideRepository combines them into the repository.
    return UserDataModule_ProvideRepositoryFactory.provideRepository(userDataModule, UserDataModule_ProvideLocalDataStoreFactory.provideLocalDataStore(userDataModule), UserDataModule_ProvideRemoteDataStoreFactory.provideRemoteDataStore(userDataModule));
  }

  private GetUserUseCase getUserUseCase() {
    return new GetUserUseCase(userRepository());
  }

  private CheckIODatabaseService checkIODatabaseService() {
    // This is the same check-in chain as in the non-V2 component: a Room service from the
    // Application, then the store, the repository and the use case.
    return CheckIORoomModule_RoomFactory.room(checkIORoomModule, application);
  }

  private CheckIODatabaseStore checkIODatabaseStore() {
    return CheckIOModule_DbFactory.db(checkIOModule, checkIODatabaseService());
  }

  private CheckIORepository checkIORepository() {
    return new CheckIORepository(checkIODatabaseStore(), CheckIOModule_RemoteFactory.remote(checkIOModule));
  }

  private CheckIONotificationsHasUnread checkIONotificationsHasUnread() {
    return new CheckIONotificationsHasUnread(checkIORepository());
  }

  private SocketLiveEvent socketLiveEvent() {
    // Both the socket event source and the preference store depend on the Application, unlike the
    // remote source built in socketRepository.
    return SocketScope_EventFactory.event(socketScope, application);
  }

  private SocketPreferenceStore socketPreferenceStore() {
    return SocketScope_PreferencesFactory.preferences(socketScope, application);
  }

  private SocketRepository socketRepository() {
    // The arguments go in the order remote, live event, preferences, matching the SocketRepository
    // constructor, and each call makes a new repository.
    return new SocketRepository(SocketScope_RemoteFactory.remote(socketScope), socketLiveEvent(), socketPreferenceStore());
  }

  private SocketDomain socketDomain() {
    return new SocketDomain(socketRepository());
  }

  private ClientMenuUnreadCountSubscription clientMenuUnreadCountSubscription() {
    // The subscription wraps a SocketDomain over that repository, so the menu unread count comes
    // through the socket chain and not the check-in one.
    return new ClientMenuUnreadCountSubscription(socketDomain());
  }

  @Override
  public void inject(MoreFragmentV2 moreFragmentV2) {
    injectMoreFragmentV2(moreFragmentV2);
  }

  private MoreFragmentV2 injectMoreFragmentV2(MoreFragmentV2 instance) {
    // Each injector call builds its own dependency chain before setting it, so an exception in an
    // earlier chain leaves the later fields unset.
    MoreFragmentV2_MembersInjector.injectGetUserUseCase(instance, getUserUseCase());
    MoreFragmentV2_MembersInjector.injectCheckIOHasUnread(instance, checkIONotificationsHasUnread());
    MoreFragmentV2_MembersInjector.injectClientMenuUnreadCountSubscription(instance, clientMenuUnreadCountSubscription());
    return instance;
  }

  private static final class Factory implements MoreFragmentV2Scope.Component.Factory {
    @Override
    public MoreFragmentV2Scope.Component create(Application application) {
      // Throws on a null Application before the four modules are created, and each create call
      // gets its own new modules.
      Preconditions.checkNotNull(application);
      return new DaggerMoreFragmentV2Scope_Component(new CheckIOModule(), new CheckIORoomModule(), new UserDataModule(), new SocketScope(), application);
    }
  }
}
