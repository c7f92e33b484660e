/*
 * Builds intents that open MultipleImagePreviewActivity either empty, with one image Uri, or with
 * a list of Uris, and offers static readers for those extras on the receiving side. The picked
 * images travel back in a separate intent from createResult, where the ImagePickResult is wrapped
 * with Parceler and read back by getResult under the same key.
 */
package com.syvavia.image.picker.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.syvavia.eko.intent.EkoIntent;
import com.syvavia.image.picker.model.ImagePickResult;
import com.syvavia.image.picker.view.MultipleImagePreviewActivity;

import java.util.ArrayList;

import org.parceler.Parcels;

public class OpenImagePickerIntent extends EkoIntent {

  private static final String EXTRA_PICK_RESULT = "com.ekocustom.makro.intent.extra.image.pick";
  private static final String EXTRA_URI = "com.ekocustom.makro.intent.extra.image.uri";
  private static final String EXTRA_URIS = "com.ekocustom.makro.intent.extra.image.uris";
  public static final int REQUEST_CODE = 69;

  public OpenImagePickerIntent(Context context) {
    super(context, MultipleImagePreviewActivity.class);
  }

  public OpenImagePickerIntent(Context context, Uri uri) {
    super(context, MultipleImagePreviewActivity.class);
    putExtra(EXTRA_URI, uri);
  }

  public OpenImagePickerIntent(Context context, ArrayList<Parcelable> imageUris) {
    super(context, MultipleImagePreviewActivity.class);
    putParcelableArrayListExtra(EXTRA_URIS, imageUris);
  }

  public static Intent createResult(ImagePickResult result) {
    Intent intent = new Intent();
    // Parcels.wrap makes the result storable as a Parcelable extra; getResult must unwrap it under
    // this same key.
    intent.putExtra(EXTRA_PICK_RESULT, Parcels.wrap(result));
    return intent;
  }

  public static ImagePickResult getResult(Intent intent) {
    return Parcels.unwrap(intent.getParcelableExtra(EXTRA_PICK_RESULT));
  }

  /**
   * Both readers return null when their extra is absent; onCreate checks for that before using
   * them.
   */
  public static Uri getUri(Intent intent) {
    return intent.getParcelableExtra(EXTRA_URI);
  }

  public static ArrayList<Parcelable> getUris(Intent intent) {
    return intent.getParcelableArrayListExtra(EXTRA_URIS);
  }

}
