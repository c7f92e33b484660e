// Stand-in for rxbinding2 appcompat-v7 (pre-AndroidX, needs Jetifier): RxSearchView.queryTextChanges for an
// AndroidX SearchView; emits the current query first, then each change.
package com.jakewharton.rxbinding2.support.v7.widget;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;

import com.jakewharton.rxbinding2.InitialValueObservable;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class RxSearchView {
    private RxSearchView() {
    }

    @NonNull
    public static InitialValueObservable<CharSequence> queryTextChanges(@NonNull final SearchView view) {
        return new InitialValueObservable<CharSequence>() {
            @Override
            protected CharSequence getInitialValue() {
                return view.getQuery();
            }

            @Override
            protected void subscribeListener(Observer<? super CharSequence> observer) {
                final class Listener extends MainThreadDisposable implements SearchView.OnQueryTextListener {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        if (!isDisposed()) {
                            observer.onNext(newText);
                            return true;
                        }
                        return false;
                    }

                    @Override
                    protected void onDispose() {
                        view.setOnQueryTextListener(null);
                    }
                }
                Listener listener = new Listener();
                observer.onSubscribe(listener);
                view.setOnQueryTextListener(listener);
            }
        };
    }
}
