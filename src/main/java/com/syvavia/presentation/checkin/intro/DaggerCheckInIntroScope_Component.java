/*
 * Wires the check-in intro screen by building its presenter from a chain of repositories and use
 * cases and handing it to the fragment. The factory checks the application and view, then creates
 * fresh module instances. inject() calls presenter(), which builds the domain from the account
 * copy, settings sync, direct report sync and next-screen use cases. Nothing is cached, so each
 * private accessor runs the module methods again and every use case gets its own repository
 * object.
 */
package com.syvavia.presentation.checkin.intro;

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
import com.syvavia.checkin.usercases.CheckIOHasManager;
import com.syvavia.checkin.usercases.CheckIOHasVisited;
import com.syvavia.checkin.usercases.CheckIOIntroNextScreen;
import com.syvavia.checkin.usercases.CheckIOSettingsSync;
import com.syvavia.data.account.di.AccountDataModule;
import com.syvavia.data.account.di.AccountDataModule_ProvideLocalDataStoreFactory;
import com.syvavia.data.account.di.AccountDataModule_ProvideRemoteDataStoreFactory;
import com.syvavia.data.account.di.AccountDataModule_ProvideRepositoryFactory;
import com.syvavia.data.account.repository.AccountRepository;
import com.syvavia.domain.account.AccountCopyUC;

import dagger.internal.Preconditions;

public final class DaggerCheckInIntroScope_Component implements CheckInIntroScope.Component {
  private final CheckInIntroContract.View view;

  private final CheckInIntroScope.Module module;

  private final AccountDataModule accountDataModule;

  private final CheckIOModule checkIOModule;

  private final CheckIORoomModule checkIORoomModule;

  private final Application application;

  private final DaggerCheckInIntroScope_Component component = this;

  private DaggerCheckInIntroScope_Component(CheckInIntroScope.Module moduleParam, CheckIOModule checkIOModuleParam,
      CheckIORoomModule checkIORoomModuleParam, AccountDataModule accountDataModuleParam,
      Application applicationParam, CheckInIntroContract.View viewParam) {
    this.module = moduleParam;
    this.view = viewParam;
    this.accountDataModule = accountDataModuleParam;
    this.checkIOModule = checkIOModuleParam;
    this.checkIORoomModule = checkIORoomModuleParam;
    this.application = applicationParam;
  }

  public static CheckInIntroScope.Component.Factory factory() {
    return new Factory();
  }

  @Override
  public void inject(CheckInIntroFragment fragment) {
    injectCheckInIntroFragment(fragment);
  }

  /**
   * Builds the local and remote account stores from the module first, then passes both to the
   * module's repository method. A new repository results on each call.
   */
  private AccountRepository accountRepository() {
    return AccountDataModule_ProvideRepositoryFactory.provideRepository(accountDataModule,
        AccountDataModule_ProvideLocalDataStoreFactory.provideLocalDataStore(accountDataModule),
        AccountDataModule_ProvideRemoteDataStoreFactory.provideRemoteDataStore(accountDataModule));
  }

  private AccountCopyUC accountCopyUC() {
    return new AccountCopyUC(accountRepository());
  }

  /**
   * The Room module receives the application stored by the factory, so that value is already
   * checked non-null here.
   */
  private CheckIODatabaseService checkIODatabaseService() {
    return CheckIORoomModule_RoomFactory.room(checkIORoomModule, application);
  }

  private CheckIODatabaseStore checkIODatabaseStore() {
    return CheckIOModule_DbFactory.db(checkIOModule, checkIODatabaseService());
  }

  /**
   * Combines the local store, itself built on the database service, with the module's remote
   * source. It runs once per use case below, so settings sync, direct report sync, the visited
   * check and the manager check each hold a separate instance.
   */
  private CheckIORepository checkIORepository() {
    return new CheckIORepository(checkIODatabaseStore(), CheckIOModule_RemoteFactory.remote(checkIOModule));
  }

  private CheckIOSettingsSync checkIOSettingsSync() {
    return new CheckIOSettingsSync(checkIORepository());
  }

  private CheckIODirectReportSync checkIODirectReportSync() {
    return new CheckIODirectReportSync(checkIORepository());
  }

  private CheckIOHasVisited checkIOHasVisited() {
    return new CheckIOHasVisited(checkIORepository());
  }

  private CheckIOHasManager checkIOHasManager() {
    return new CheckIOHasManager(checkIORepository());
  }

  /**
   * The next-screen use case depends on the visited and manager checks, and each of them builds
   * its own repository.
   */
  private CheckIOIntroNextScreen checkIOIntroNextScreen() {
    return new CheckIOIntroNextScreen(checkIOHasVisited(), checkIOHasManager());
  }

  private CheckInIntroDomain checkInIntroDomain() {
    // Each call here builds four check-in repositories: one each for settings sync and direct
    // report sync, and two under the next-screen use case. It also builds one account repository.
    return new CheckInIntroDomain(accountCopyUC(), checkIOSettingsSync(), checkIODirectReportSync(), checkIOIntroNextScreen());
  }

  private CheckInIntroContract.Presenter presenter() {
    return CheckInIntroScope_Module_PresenterFactory.presenter(module, view, checkInIntroDomain());
  }

  private CheckInIntroFragment injectCheckInIntroFragment(CheckInIntroFragment instance) {
    // The presenter is built only now, at injection time, from the view stored by the factory. A
    // second inject() call would give the fragment a different presenter.
    CheckInIntroFragment_MembersInjector.injectPresenter(instance, presenter());
    return instance;
  }

  private static final class Factory implements CheckInIntroScope.Component.Factory {
    @Override
    public CheckInIntroScope.Component create(Application application,
        CheckInIntroContract.View view) {
      // Both checks run before any module is made, so a null application or view throws
      // NullPointerException immediately instead of surfacing later inside a module method.
      Preconditions.checkNotNull(application);
      Preconditions.checkNotNull(view);
      return new DaggerCheckInIntroScope_Component(new CheckInIntroScope.Module(), new CheckIOModule(), new CheckIORoomModule(), new AccountDataModule(), application, view);
    }
  }
}
