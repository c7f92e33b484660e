/*
 * Shows a two-item list dialog that lets the user take a picture with the camera or pick one from
 * storage, after asking for the matching runtime permission. A click remembers the host activity
 * and requests permission through RxPermissions. Once the permission is granted, the base request
 * code is rewritten to a per-source value and the camera intent, the gallery intent, the Matisse
 * picker or the image picker is started. Camera and plain-gallery results go to the target
 * fragment when one was supplied, and otherwise to the host activity. The optional callback
 * receives true on dismissal and false on cancellation.
 */
package com.syvavia.eko.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import co.elvivik.publicchat.uikit.presentation.common.intent.CameraIntent;
import co.elvivik.publicchat.uikit.presentation.common.intent.GalleryIntent;

import com.syvavia.App.EkoDialogFragment;
import com.syvavia.common.rx.PermissionObserver;
import com.syvavia.eko.R;
import com.syvavia.eko.Utils.ActivityFragmentWrapper;
import com.syvavia.eko.Utils.ImageService;
import com.syvavia.image.picker.intent.OpenImagePickerIntent;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.ArrayList;
import java.util.List;

public class CameraGalleryDialogFragment extends EkoDialogFragment implements DialogInterface.OnClickListener {

    public static final String FRAG_TAG = "com.syvavia.eko.CAMERA_GALLERY_DIALOG";
    private static final String BUNDLE_EXTRA_MAX_IMAGE_COUNT = "com.syvavia.eko.max_image_count";
    private String title;
    /**
     * Notified from onDismiss and onCancel; when it is null, both of those callbacks return
     * without doing anything.
     */
    private ConfirmDialogFragment.ConfirmDialogCallback callback;
    private boolean forwardToCropActivity;
    /**
     * When set, camera and plain-gallery launches go through this fragment instead of the
     * activity, and its view is the one handed to PermissionObserver.
     */
    private Fragment fragmentTarget = null;

    /**
     * Base code from the caller; pickImageFromCamera and pickImageFromGallery overwrite it in
     * place with a source-specific code before launching, and codes they do not list pass through
     * unchanged.
     */
    private int requestCode = 0;

    /**
     * Read only on the gallery path, and ignored there for codes 101 and 102, which skip straight
     * to the image picker.
     */
    private boolean useMatisse = false;

    /**
     * The activity at the pick. A permission granted in the system's prompt arrives after the
     * dialog has been dismissed and detached, when getActivity() is null.
     */
    private Activity hostActivity;

    /**
     * None of the factories put anything in the arguments Bundle; callback, requestCode, title and
     * target are held only in fields.
     */
    public static CameraGalleryDialogFragment newInstance(ConfirmDialogFragment.ConfirmDialogCallback callback, int requestCode) {
        CameraGalleryDialogFragment fragment = new CameraGalleryDialogFragment();
        fragment.setCallback(callback);
        fragment.requestCode = requestCode;
        return fragment;
    }

    public static CameraGalleryDialogFragment newInstance(ConfirmDialogFragment.ConfirmDialogCallback callback, int requestCode, String title) {
        CameraGalleryDialogFragment fragment = new CameraGalleryDialogFragment();
        fragment.setCallback(callback);
        fragment.requestCode = requestCode;
        fragment.title = title;
        return fragment;
    }

    public static CameraGalleryDialogFragment newInstance(ConfirmDialogFragment.ConfirmDialogCallback callback, Fragment fragmentTarget, int requestCode) {
        CameraGalleryDialogFragment fragment = new CameraGalleryDialogFragment();
        fragment.setCallback(callback);
        fragment.fragmentTarget = fragmentTarget;
        fragment.requestCode = requestCode;
        return fragment;
    }

    /**
     * Has an effect only if called before the user picks the storage item.
     */
    public void useMatisse(boolean yes) {
        useMatisse = yes;
    }

    private void setCallback(ConfirmDialogFragment.ConfirmDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Items come from the CameraGallery array resource; their positions must line up with the
        // 0 and 1 branches in onClick.
        builder.setItems(R.array.CameraGallery, this);
        // The title is set only when one was passed to the title-taking factory, so the other
        // factories produce a list without a title.
        if (Optional.fromNullable(title).isPresent()) {
            builder.setTitle(title);
        }
        return builder.create();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);

        if (callback == null) return;

        // A dismissal reports true to the callback.
        callback.run(true);
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);

        if (callback == null) return;

        // A cancel, such as a back press or a touch outside the dialog, reports false.
        callback.run(false);
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        hostActivity = getActivity();
        // The view given to PermissionObserver comes from the target fragment if there is one, and
        // otherwise from whichever view currently holds focus in the activity.
        View view = fragmentTarget != null ? fragmentTarget.getView() :getActivity().getCurrentFocus();
        // Position 0 is the camera: only the CAMERA permission is requested, and
        // pickImageFromCamera runs once it is granted.
        if (which == 0) {
            RxPermissions.getInstance(getContext())
                    .request(Manifest.permission.CAMERA)
                    .subscribe(new PermissionObserver(requireContext(), view) {
                        @Override
                        public void onGrant() {
                            pickImageFromCamera();
                        }
                    });
        } else if (which == 1) {
            // Position 1 is storage: from API 33 (TIRAMISU) the request is for READ_MEDIA_IMAGES
            // and below it for READ_EXTERNAL_STORAGE, so exactly one permission is asked for
            // either way.
            List<String> permissionList = new ArrayList<>();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                permissionList.addAll(Lists.newArrayList(Manifest.permission.READ_MEDIA_IMAGES));
            }else{
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            RxPermissions.getInstance(getContext())
                    .request(
                            permissionList.toArray(new String[] {})
                    )
                    .subscribe(new PermissionObserver(requireContext(), view) {
                        @Override
                        public void onGrant() {
                            pickImageFromGallery();
                        }
                    });

        }

    }

    private void pickImageFromCamera() {
        // Map the base request code to its camera variant
        if (requestCode == 3) {
            // Camera mapping by example: 3 becomes 4, 14 becomes 12, 101 becomes 18, 102 becomes
            // 21 and 20000 becomes 20002; any other code is used as given.
            requestCode = 4;
        } else if (requestCode == 6) {
            requestCode = 7;
        } else if (requestCode == 9) {
            requestCode = 10;
        } else if (requestCode == 14) {
            requestCode = 12;
        } else if (requestCode == 15) {
            requestCode = 16;
        } else if (requestCode == 101) {
            requestCode = 18;
        } else if (requestCode == 102) {
            requestCode = 21;
        } else if (requestCode == 22) {
            requestCode = 23;
        } else if (requestCode == 20000) {
            requestCode = 20002;
        }

        // The intent is built on hostActivity, and its output URI is stored in ImageService's
        // static field before launch, so the field is already set by the time any result returns.
        CameraIntent cameraIntent = new CameraIntent.Builder(hostActivity).build();
        ImageService.lastCameraImageUri = cameraIntent.getOutputUri();

        if (fragmentTarget == null) {
            new ActivityFragmentWrapper(hostActivity).startActivityForResult(cameraIntent, requestCode);
        } else {
            new ActivityFragmentWrapper(fragmentTarget).startActivityForResult(cameraIntent, requestCode);
        }
    }


    private void pickImageFromGallery() {

        // These requests go through the image picker instead of the gallery
        if (requestCode == 101 || requestCode == 102) {
            // Codes 101 and 102 skip both the mapping and useMatisse: the picker is started on the
            // host activity with its own REQUEST_CODE even when fragmentTarget is set, and nothing
            // starts if hostActivity is null.
            if (hostActivity != null) {
                hostActivity.startActivityForResult(new OpenImagePickerIntent(hostActivity), OpenImagePickerIntent.REQUEST_CODE);
            }
            return;
        }

        // Map the base request code to its gallery variant
        if (requestCode == 3) {
            // Gallery mapping by example: 3 becomes 5, 14 becomes 13, 22 becomes 24 and 20000
            // becomes 20001; unlisted codes pass through unchanged.
            requestCode = 5;
        } else if (requestCode == 6) {
            requestCode = 8;
        } else if (requestCode == 9) {
            requestCode = 11;
        } else if (requestCode == 14) {
            requestCode = 13;
        } else if (requestCode == 15) {
            requestCode = 17;
        } else if (requestCode == 22) {
            requestCode = 24;
        } else if (requestCode == 20000) {
            requestCode = 20001;
        }

        // The Matisse branch always launches from hostActivity, so fragmentTarget is not used
        // there; the plain gallery intent picks fragment or activity the same way the camera path
        // does.
        if (useMatisse) {
            openMatissePicker();
        } else {
            Intent imageIntent = new GalleryIntent.Builder()
                    .build();
            if (fragmentTarget == null) {
                new ActivityFragmentWrapper(hostActivity).startActivityForResult(imageIntent, requestCode);
            } else {
                new ActivityFragmentWrapper(fragmentTarget).startActivityForResult(imageIntent, requestCode);
            }
        }
    }

    /**
     * Configures Matisse for a single JPEG, PNG or GIF shown in a four-column grid with Glide
     * loading thumbnails, and starts it from hostActivity under the already mapped requestCode.
     */
    private void openMatissePicker() {
        Matisse.from(hostActivity)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF))
                .showSingleMediaType(true)
                .maxSelectable(1)
                .countable(true)
                .spanCount(4)
                .imageEngine(new GlideEngine())
                .theme(R.style.MatisseDefault)
                .forResult(requestCode);
    }
}
