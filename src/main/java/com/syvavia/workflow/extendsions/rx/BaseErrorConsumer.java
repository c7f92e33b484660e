package com.syvavia.workflow.extendsions.rx;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Default error handler for fire-and-forget subscriptions: the error is logged and swallowed, so
 * it never reaches RxJava's global error handler.
 */
public class BaseErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        Timber.e(throwable, "workflow: %s", throwable == null ? "null" : throwable.getMessage());
    }
}
