/*
 * Base for consumers that react to each Call update by driving side effects: starting or stopping
 * CallService with a notification, opening activities, queuing WorkManager jobs, and building
 * pending intents for notification actions. Two static timers, a periodic heartbeat and a one-shot
 * call timeout, are shared by every subclass instance, so each can run at most once across all
 * consumers until its stop method clears it.
 */
package com.syvavia.voip.internal.state.consumer;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.syvavia.voip.internal.db.entity.Call;
import com.syvavia.voip.internal.event.local.LocalEvent;
import com.syvavia.voip.internal.event.local.LocalEventSubject;
import com.syvavia.voip.internal.provider.ContextProvider;
import com.syvavia.voip.internal.service.CallActionService;
import com.syvavia.voip.internal.service.CallService;
import com.syvavia.voip.internal.socket.work.HeartbeatWorker;
import com.syvavia.voip.internal.socket.work.VoipWorker;
import com.syvavia.voip.internal.state.consumer.action.CallAction;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public abstract class CallConsumer implements Consumer<Call> {

  /**
   * Static, so one heartbeat is shared by all consumers; its size is the running flag.
   */
  private static final CompositeDisposable HEARTBEAT_INTERVAL_DISPOSABLE
      = new CompositeDisposable();
  private static final CompositeDisposable CALL_TIMEOUT_DISPOSABLE
      = new CompositeDisposable();

  private static final long HEARTBEAT_INTERVAL = 5;
  private static final long CALL_TIMEOUT = 35;

  final Context context;

  /**
   * Subclasses get the context from ContextProvider once, when they are built.
   */
  CallConsumer() {
    this.context = ContextProvider.get();
  }

  void startHeartbeatInterval(String callId, String voipId) {
    // A second call while a heartbeat runs is ignored, so it keeps the first callId and voipId
    // until stopHeartbeatInterval.
    if (HEARTBEAT_INTERVAL_DISPOSABLE.size() == 0) {
      HEARTBEAT_INTERVAL_DISPOSABLE.add(
          Flowable.interval(HEARTBEAT_INTERVAL, TimeUnit.SECONDS)
              .doOnNext(i -> {
                final Data data = new Data.Builder()
                    .putString("call_id", callId)
                    .putString("voip_id", voipId)
                    .build();
                CallConsumer.this.enqueue(HeartbeatWorker.class, data);
              })
              .subscribeOn(Schedulers.io())
              .subscribe());
    }
  }

  void stopHeartbeatInterval() {
    // clear disposes the subscription and empties the set, so the next startHeartbeatInterval can
    // start a new one.
    HEARTBEAT_INTERVAL_DISPOSABLE.clear();
  }

  void enqueue(Class<? extends VoipWorker> workerClass, Data data) {
    final OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(workerClass)
        .setInputData(data)
        .build();
    WorkManager.getInstance().enqueue(workRequest);
  }

  void startActivity(Intent intent) {
    context.startActivity(intent);
  }

  void startService(Notification notification) {
    Timber.tag("voip_tree").i("start service");
    context.startService(getServiceIntent(notification));
  }

  void stopService() {
    Timber.tag("voip_tree").i("stop service");
    final Intent intent = new Intent(context, CallService.class);
    // Stopping goes through startService with the stop_self extra, so CallService itself handles
    // shutdown.
    intent.putExtra("stop_self", true);
    context.startService(intent);
  }

  void startTimeout(String callId) {
    // After the 35-second timer fires, its disposable stays in the set, so no new timeout starts
    // until stopTimeout clears it.
    if (CALL_TIMEOUT_DISPOSABLE.size() == 0) {
      CALL_TIMEOUT_DISPOSABLE.add(
          Flowable.timer(CALL_TIMEOUT, TimeUnit.SECONDS)
              .doOnNext(aLong -> LocalEventSubject.get().onNext(LocalEvent.TIMEOUT, callId))
              .subscribe());
    }
  }

  void stopTimeout() {
    CALL_TIMEOUT_DISPOSABLE.clear();
  }

  private Intent getServiceIntent(Notification notification) {
    final Intent intent = new Intent(context, CallService.class);
    intent.putExtra("call_notification", notification);
    return intent;
  }

  /**
   * Intents differing only in extras match as one PendingIntent, so each action needs its own
   * requestCode, or FLAG_UPDATE_CURRENT would overwrite another action's extras.
   */
  PendingIntent getCallActionIntent(String callId, CallAction action, int requestCode) {
    final Intent intent = new Intent(context, CallActionService.class);
    intent.putExtra("call_action", action.getActionName());
    intent.putExtra("call_id", callId);
    // FLAG_IMMUTABLE exists from API 23 (M) onward, so older devices get only FLAG_UPDATE_CURRENT.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return PendingIntent.getService(context, requestCode, intent,
          PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
    return PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  PendingIntent getPendingIntent(Intent intent) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return PendingIntent
          .getActivity(context, 0, intent,
              PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
    return PendingIntent
        .getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }
}
