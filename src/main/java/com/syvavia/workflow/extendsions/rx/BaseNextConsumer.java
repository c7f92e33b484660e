package com.syvavia.workflow.extendsions.rx;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Base next-item handler. Subclasses override accept and call super, which only traces the item;
 * used on its own it drains a stream whose items are not needed.
 */
public class BaseNextConsumer<T> implements Consumer<T> {

    @Override
    public void accept(T t) {
        Timber.v("workflow next: %s", t);
    }
}
