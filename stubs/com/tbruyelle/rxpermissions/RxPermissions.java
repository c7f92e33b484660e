// Stand-in for RxPermissions 1 (com.tbruyelle.rxpermissions, not served): RxJava 1 form. Emits true when every
// permission is granted; otherwise asks through a headless fragment of the context's activity (false when the
// context is not a FragmentActivity and so can't ask).
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import hu.akarnokd.rxjava.interop.RxJavaInterop;
import rx.Observable;

public class RxPermissions {
    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            boolean all = true;
            for (String p : permissions) {
                all &= isGranted(p);
            }
            if (all) {
                return Observable.just(true);
            }
            FragmentActivity activity = activity(context);
            if (activity == null) {
                return Observable.just(false);
            }
            return RxJavaInterop.toV1Observable(
                    new com.tbruyelle.rxpermissions2.RxPermissions(activity).request(permissions),
                    io.reactivex.BackpressureStrategy.LATEST);
        });
    }

    private static FragmentActivity activity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof FragmentActivity) {
                return (FragmentActivity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
