package com.syvavia.common.presenter;

import com.trello.rxlifecycle3.LifecycleProvider;

/**
 * The base of the presenters of a view: the view it drives and the lifecycle its streams end with.
 * init() starts it, once its view is ready.
 */
public abstract class BasePresenter<V, E> {
    protected final V view;
    protected final LifecycleProvider<E> lifecycleProvider;

    protected BasePresenter(V view, LifecycleProvider<E> lifecycleProvider) {
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
    }

    public V getView() {
        return view;
    }

    public LifecycleProvider<E> getLifecycleProvider() {
        return lifecycleProvider;
    }

    public void init() {
    }
}
