/*
 * Builds the object graph for ThreadActivity and fills in its one injected dependency. The nested
 * Factory checks that the Application and ClientProperties are non-null, then creates a component
 * that holds a new SocketScope and the Application. On inject, the provider methods are chained:
 * the scope's remote, event and preference providers feed a SocketRepository, which feeds a
 * SocketDomain, which feeds the SocketOnLiveEventByEndpoint handed to the activity. The
 * repository, domain and endpoint object are built anew on each injection. ClientProperties is
 * null-checked but not stored.
 */
package com.syvavia.thread_.activity;

import android.app.Application;

import com.syvavia.core.ClientProperties;
import com.syvavia.core.domain.socket.SocketDomain;
import com.syvavia.core.domain.socket.event.SocketOnLiveEventByEndpoint;
import com.syvavia.core.model.socket.SocketLiveEvent;
import com.syvavia.core.model.socket.SocketPreferenceStore;
import com.syvavia.core.model.socket.SocketRepository;
import com.syvavia.core.model.socket.SocketScope;
import com.syvavia.core.model.socket.SocketScope_EventFactory;
import com.syvavia.core.model.socket.SocketScope_PreferencesFactory;
import com.syvavia.core.model.socket.SocketScope_RemoteFactory;

import dagger.internal.Preconditions;

public final class DaggerThreadComponent implements ThreadComponent {
  private final SocketScope socketScope;

  private final Application application;

  private final DaggerThreadComponent threadComponent = this;

  private DaggerThreadComponent(
      SocketScope socketScopeParam,
      Application applicationParam,
      ClientProperties clientPropertiesParam) {
    // The scope is kept so that every provider call below reads the same SocketScope instance for
    // this component.
    this.socketScope = socketScopeParam;
    this.application = applicationParam;
  }

  public static ThreadComponent.Factory factory() {
    return new DaggerThreadComponent.Factory();
  }

  private SocketLiveEvent socketLiveEvent() {
    return SocketScope_EventFactory.event(socketScope, application);
  }

  private SocketPreferenceStore socketPreferenceStore() {
    return SocketScope_PreferencesFactory.preferences(socketScope, application);
  }

  /**
   * Each call builds a new repository from the scope's remote source plus fresh calls for the live
   * event and preference store.
   */
  private SocketRepository socketRepository() {
    return new SocketRepository(
        SocketScope_RemoteFactory.remote(socketScope), socketLiveEvent(), socketPreferenceStore());
  }

  private SocketDomain socketDomain() {
    return new SocketDomain(socketRepository());
  }

  private SocketOnLiveEventByEndpoint socketOnLiveEventByEndpoint() {
    return new SocketOnLiveEventByEndpoint(socketDomain());
  }

  @Override
  public void inject(ThreadActivity activity) {
    injectThreadActivity(activity);
  }

  /**
   * Builds the whole socket chain at this point and sets it on the activity, so each injection
   * gets its own repository and domain.
   */
  private ThreadActivity injectThreadActivity(ThreadActivity instance) {
    ThreadActivity_MembersInjector.injectSocketOnLiveEvent(instance, socketOnLiveEventByEndpoint());
    return instance;
  }

  private static final class Factory implements ThreadComponent.Factory {
    @Override
    public ThreadComponent create(Application application, ClientProperties clientProperties) {
      // Both checks run before construction, so a null argument fails here rather than later
      // inside a provider.
      Preconditions.checkNotNull(application);
      Preconditions.checkNotNull(clientProperties);
      return new DaggerThreadComponent(new SocketScope(), application, clientProperties);
    }
  }
}
