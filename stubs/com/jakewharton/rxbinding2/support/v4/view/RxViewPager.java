// Stand-in for rxbinding2 support-v4 (pre-AndroidX, needs Jetifier): RxViewPager.pageSelections for an AndroidX
// ViewPager; emits the current page first, then every selected page.
package com.jakewharton.rxbinding2.support.v4.view;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.jakewharton.rxbinding2.InitialValueObservable;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class RxViewPager {
    private RxViewPager() {
    }

    @NonNull
    public static InitialValueObservable<Integer> pageSelections(@NonNull final ViewPager view) {
        return new InitialValueObservable<Integer>() {
            @Override
            protected Integer getInitialValue() {
                return view.getCurrentItem();
            }

            @Override
            protected void subscribeListener(Observer<? super Integer> observer) {
                final class Listener extends MainThreadDisposable implements ViewPager.OnPageChangeListener {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (!isDisposed()) {
                            observer.onNext(position);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    protected void onDispose() {
                        view.removeOnPageChangeListener(this);
                    }
                }
                Listener listener = new Listener();
                observer.onSubscribe(listener);
                view.addOnPageChangeListener(listener);
            }
        };
    }
}
