/*
 * Lets the user review up to twenty images before sending. The images come from the starting
 * intent, from saved state after recreation, or from the Matisse picker, which opens when none are
 * given. All of them live in previewImages, keyed by page position from 0, which the pager
 * adapter, the caption stream, the edit result and the send action read or update.
 * showPickedImages must run after previewImages is filled, since it builds the adapter and
 * subscriptions from it. Sending turns every preview into an ImageUploadSpec and returns them as
 * an ImagePickResult through OpenImagePickerIntent.
 */
package com.syvavia.image.picker.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvavia.eko.Activities.BaseActivity;
import com.syvavia.eko.R;
import com.syvavia.eko.Utils.ImageService;
import com.syvavia.eko.databinding.ActivityMultipleImagePreviewBinding;
import com.syvavia.eko.views.ColoredToolbar;
import com.syvavia.image.picker.adapter.ImagePreviewPagerAdapter;
import com.syvavia.image.picker.intent.OpenImagePickerIntent;
import com.syvavia.image.picker.model.ImageCaption;
import com.syvavia.image.picker.model.ImagePickResult;
import com.syvavia.image.picker.model.ImagePreview;
import com.syvavia.image.picker.model.ImageUploadSpec;
import com.syvavia.rx.BaseObserver;
import com.evernote.android.state.StateSaver;
import com.google.common.collect.Lists;
import com.jakewharton.rx.ReplayingShare;
import com.jakewharton.rxbinding2.support.v4.view.RxViewPager;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.pesdk.ui.activity.ImgLyIntent;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class MultipleImagePreviewActivity
    extends BaseActivity<ActivityMultipleImagePreviewBinding> {

  private static final int REQ_PICK_IMAGE = 20;
  private static final int REQ_EDIT_IMAGE = 21;
  /**
   * Caps how many images the picker allows and sizes previewImages up front.
   */
  private static final int MAX_PICKED_IMAGE = 20;
  /** The previews' images and captions, kept while the screen is recreated. */
  private static final String STATE_IMAGES = "preview_images";
  /**
   * The caption at index i belongs to the image at index i of STATE_IMAGES.
   */
  private static final String STATE_CAPTIONS = "preview_captions";

  @BindView(com.syvavia.workflow.R.id.toolbar) ColoredToolbar toolbar;
  @BindView(R.id.image_viewpager) ViewPager viewPager;
  @BindView(R.id.multiple_image_original_size_switch) SwitchCompat originalSizeSwitch;
  @BindView(R.id.multiple_image_send_button) Button sendButton;

  /**
   * Keys run from 0 to count minus one, so get(i) and valueAt(i) reach the same preview and each
   * key matches a pager position.
   */
  SparseArray<ImagePreview> previewImages = new SparseArray<>(MAX_PICKED_IMAGE);
  /**
   * Holds the title and caption subscriptions; showPickedImages clears it before subscribing
   * again, so a rebuilt pager does not keep the old ones.
   */
  private final CompositeSubscription subscription = new CompositeSubscription();

  @Override protected ActivityMultipleImagePreviewBinding getViewBinding() {
    return ActivityMultipleImagePreviewBinding.inflate(getLayoutInflater());
  }

  @Override protected int getActivityLayoutRes() {
    return R.layout.activity_multiple_image_preview;
  }

  @Override protected void setupSupportActionBar(ActionBar actionBar) {
    super.setupSupportActionBar(actionBar);
    actionBar.setDisplayHomeAsUpEnabled(true);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Restores StateSaver-managed fields; paired with StateSaver.saveInstanceState in
    // onSaveInstanceState.
    StateSaver.restoreInstanceState(this, savedInstanceState);

    Uri picked = OpenImagePickerIntent.getUri(getIntent());
    if (picked != null) {
      // A single image goes to key 0; when a list is also present, its first entry replaces it.
      previewImages.put(0, ImagePreview.create(picked));
    }

    ArrayList<Parcelable> uris = OpenImagePickerIntent.getUris(getIntent());
    ArrayList<CharSequence> captions = null;
    if (savedInstanceState != null) {
      // The previews before the screen was recreated, picked ones too, replace those handed in.
      uris = savedInstanceState.getParcelableArrayList(STATE_IMAGES);
      // Both lists were filled in one loop in onSaveInstanceState, so they have equal length and
      // captions.get(i) stays in range.
      captions = savedInstanceState.getCharSequenceArrayList(STATE_CAPTIONS);
    }
    if (uris != null) {
      int pickedImageSize = uris.size();
      for (int i = 0; i < pickedImageSize; i++) {
        // Every entry must be a Uri; any other Parcelable type would throw ClassCastException
        // here.
        Uri uri = (Uri) uris.get(i);
        previewImages.put(i, ImagePreview.create(uri));
        if (captions != null) {
          previewImages.get(i).setCaption(captions.get(i));
        }
      }
    }

    // Default label while no images are shown; showPickedImages replaces it with the count.
    sendButton.setText(R.string.ui_multiple_image_send_button_text);

    // nothing handed in: let the user pick images first (a screen recreated while the picker is
    // open gets its result in onActivityResult)
    if (previewImages.size() == 0 && savedInstanceState == null) {
      // Limits the picker to JPEG, PNG and GIF and at most MAX_PICKED_IMAGE items; the chosen Uris
      // arrive in onActivityResult with REQ_PICK_IMAGE.
      Matisse.from(this)
          .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF))
          .maxSelectable(MAX_PICKED_IMAGE)
          .countable(true)
          .showSingleMediaType(true)
          .spanCount(4)
          .imageEngine(new GlideEngine())
          .theme(R.style.MatisseDefault)
          .forResult(REQ_PICK_IMAGE);
    } else {
      showPickedImages(previewImages);
    }
  }

  @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
    // Only calls super; the saved previews are read back in onCreate instead.
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    StateSaver.saveInstanceState(this, outState);
    ArrayList<Parcelable> images = new ArrayList<>();
    ArrayList<CharSequence> captions = new ArrayList<>();
    for (int i = 0; i < previewImages.size(); i++) {
      // Stores each preview's current image, so onCreate rebuilds it from that Uri as a new
      // preview, with the caption at the same index.
      images.add(previewImages.valueAt(i).getCurrentImage());
      captions.add(previewImages.valueAt(i).getCaption());
    }
    outState.putParcelableArrayList(STATE_IMAGES, images);
    outState.putCharSequenceArrayList(STATE_CAPTIONS, captions);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    toolbar.colorizeIcons();

    // The edit item exists only when the image editor is supported, so otherwise the edit branch
    // in onOptionsItemSelected cannot be reached.
    if (ImageService.isPESDKCompatible()) {
      getMenuInflater().inflate(R.menu.menu_edit_image, menu);
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (R.id.edit_image == item.getItemId()) {
      // edit the item in the current pager
      editImage(previewImages.get(viewPager.getCurrentItem()).getCurrentImage(), REQ_EDIT_IMAGE);

      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void showPickedImages(SparseArray<ImagePreview> previewImages) {

    final ImagePreviewPagerAdapter adapter =
        new ImagePreviewPagerAdapter(getSupportFragmentManager(),previewImages);
    // A new adapter on each call, so the pages reflect the current contents of previewImages.
    viewPager.setAdapter(adapter);

    //re-subscribe
    subscription.clear();

    // emit the current position
    Observable<Integer> currentPageObservable = RxJavaInterop.toV1Observable(
        RxViewPager.pageSelections(viewPager)
            .compose(ReplayingShare.<Integer>instance()),
        BackpressureStrategy.LATEST);

    final Subscription pagerAdapterSubscription = currentPageObservable
        .subscribe(new BaseObserver<Integer>() {
          @Override public void onNext(Integer position) {
            // For example, position 0 of four pages gives the title 1/4.
            int pageCount = adapter.getCount();
            final String pageNumbers =
                String.format("%s/%s", position + 1, pageCount);
            toolbar.setTitle(pageNumbers);
          }
        });

    Observable<ImageCaption> captionObservable =
        currentPageObservable.flatMap(new Func1<Integer, Observable<ImageCaption>>() {
          @Override public Observable<ImageCaption> call(Integer position) {
            Timber.e("pick: onNext: call position: %s", position);
            return RxJavaInterop.toV1Observable(adapter.getCaptionText(),
                BackpressureStrategy.LATEST);
          }
        });

    final Subscription captionSubscription = captionObservable
        .subscribe(new BaseObserver<ImageCaption>() {
      @Override public void onNext(ImageCaption caption) {
        Timber.e("pick: onNext: caption: %s position: %s",caption.getCaption(), caption.getPosition());
        // valueAt with the caption's position works because keys equal positions from 0.
        previewImages.valueAt(caption.getPosition()).setCaption(caption.getCaption());
      }
    });

    // Registering both lets the next subscription.clear() cancel them.
    subscription.addAll(pagerAdapterSubscription, captionSubscription);

    // For example, three previews put 3 into the send button label.
    sendButton.setText(getString(R.string.ui_multiple_image_send_x_button_text,
        previewImages.size()));
  }

  private void editImage(Uri imageFile, int requestCode) {
    // The editor's result returns through onActivityResult with the given request code.
    ImageService.editImage(this, null, imageFile, requestCode);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    final boolean resultOk = resultCode == RESULT_OK;
    Timber.e("pick: %s.onActivityResult:", getClass());
    // A picker result overwrites keys 0 up to the picked count minus one, then the pager is
    // rebuilt.
    if (resultOk && REQ_PICK_IMAGE == requestCode) {
      List<Uri> uris = Matisse.obtainResult(data);
      final int size = uris.size();
      for (int i = 0; i < size; i++) {
        previewImages.put(i, ImagePreview.create(uris.get(i)));
      }
      showPickedImages(previewImages);
    } else if (REQ_EDIT_IMAGE == requestCode) {
      if (resultOk) {
        int position = viewPager.getCurrentItem();
        // The edited Uri is attached to the preview on the current page; notifyDataSetChanged
        // makes the pager redraw it.
        previewImages.valueAt(position).setEditedImage(data.getParcelableExtra(ImgLyIntent.RESULT_IMAGE_URI));
        viewPager.getAdapter().notifyDataSetChanged();
      }
    } else {
      // finish if it's invalid
      finish();
    }
  }

  @OnClick(R.id.multiple_image_send_button) public void onSendClicked() {
    // One switch state applies to every image in the result.
    final boolean originalSizeChecked = originalSizeSwitch.isChecked();
    List<ImageUploadSpec> imageSpecs = Lists.newArrayList();

    for (int i = 0; i < previewImages.size(); i++) {
      ImagePreview imagePreview = previewImages.get(i);
      // TextUtils.isEmpty covers both null and empty captions, so each spec gets "" rather than
      // null.
      imageSpecs.add(ImageUploadSpec.create(imagePreview.getCurrentImage(),
          TextUtils.isEmpty(imagePreview.getCaption()) ? "" : imagePreview.getCaption().toString(),
          originalSizeChecked));
    }

    ImagePickResult result = ImagePickResult.create(imageSpecs);
    // setResult must come before finish so the caller receives the images.
    setResult(RESULT_OK, OpenImagePickerIntent.createResult(result));
    finish();

    // finish does not end this method, so this loop still runs and logs each original image beside
    // the Uri and caption that were sent.
    for (int i = 0; i < previewImages.size(); i++) {
      ImageUploadSpec imageUploadSpec = result.getImageUploadSpecs().get(i);
      Timber.e("pick: onSendClicked: org: %s uri: %s caption: %s", previewImages.get(i)
          .getOriginalImage(), imageUploadSpec.getUri(), imageUploadSpec.getCaption());
    }
  }

  // hide the keyboard when a touch ends outside the focused text field
  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    // super runs first so the touch reaches the views before the focus check.
    boolean ret = super.dispatchTouchEvent(ev);
    View v = getCurrentFocus();

    int x = (int) ev.getRawX();
    int y = (int) ev.getRawY();
    // Acts only while an EditText holds focus, and only when the finger lifts.
    if (v instanceof EditText) {
      View w = getCurrentFocus();
      if (w != null) {
        if (MotionEvent.ACTION_UP == ev.getAction()) {
          // Raw coordinates are screen-based, so they are compared with the field's on-screen
          // rect.
          Rect dispatchRect = getLocationOnScreen(w);
          if (!dispatchRect.contains(x, y)) {
            InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
          }
        }
      }
    }
    return ret;
  }

  /**
   * For example, a view at screen point (100, 200) sized 300 by 50 gives the rect left 100, top
   * 200, right 400, bottom 250.
   */
  protected Rect getLocationOnScreen(View view) {
    Rect rect = new Rect();
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    rect.left = location[0];
    rect.top = location[1];
    rect.right = location[0] + view.getWidth();
    rect.bottom = location[1] + view.getHeight();
    return rect;
  }
}
