// Stand-in for the VoIP SDK (com.syvavia.voip, not in the tree; a host): an observer that logs the outcome of fire-and-forget work.
package com.syvavia.voip.internal.log;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

/** Subscribes to a Completable whose result nobody waits for; a failure is logged, not thrown. */
public class BaseCompletableObserver implements CompletableObserver {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        Timber.tag("voip_tree").e(e);
    }
}
