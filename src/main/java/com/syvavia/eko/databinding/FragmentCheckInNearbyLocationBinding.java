/*
 * Binds the check-in nearby-location layout to typed fields. inflate builds the view tree from
 * R.layout.fragment_check_in_nearby_location, optionally adds it to a parent, and hands the root
 * to bind. bind looks up each required child view by id in a fixed order, wraps the included
 * current-location view in its own binding, and constructs the instance only when every lookup has
 * succeeded. The first absent view stops the lookups and is reported by resource name in a
 * NullPointerException, so an instance never holds a null field.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class FragmentCheckInNearbyLocationBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; bind casts the passed view to
   * ConstraintLayout, so callers get the root without a cast of their own.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText checkinAddNoteEdittext;

  @NonNull
  public final TextView checkinAddNoteWordCountTextview;

  @NonNull
  public final TextView checkinAddressTextview;

  @NonNull
  public final TextView checkinDateTextview;

  @NonNull
  public final TextView checkinDistanceTextview;

  @NonNull
  public final ConstraintLayout checkinLocationConfirmationLayout;

  @NonNull
  public final RecyclerView checkinLocationRecyclerview;

  @NonNull
  public final TextView checkinLocationTitleTextview;

  @NonNull
  public final ImageView checkinLocationTypeImageview;

  @NonNull
  public final ImageView closeCheckinTextview;

  @NonNull
  public final ImageView closeCheckinUpdateImageview;

  /**
   * Unlike the other fields, this holds a nested binding rather than a View; bind builds it from
   * the view whose id is current_location_layout.
   */
  @NonNull
  public final LayoutCheckinLocationBinding currentLocationLayout;

  @NonNull
  public final LinearLayout defaultCheckInLayout;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final ConstraintLayout locationErrorLayout;

  @NonNull
  public final TextView locationErrorTextview;

  @NonNull
  public final SearchView locationSearchView;

  @NonNull
  public final ToggleButton officeBtn;

  @NonNull
  public final ToggleButton offsiteBtn;

  @NonNull
  public final ConstraintLayout outOfRangeCheckingWarningLayout;

  @NonNull
  public final TextView outOfRangeErrorTextview;

  @NonNull
  public final ImageView outOfRangeWarningImageview;

  @NonNull
  public final LinearLayout searchFilterLayout;

  @NonNull
  public final TextView searchResultCount;

  @NonNull
  public final ConstraintLayout updateCheckinHeaderLayout;

  @NonNull
  public final ImageView warningImageview;

  /**
   * Private so that only bind creates instances, and only after every argument has been checked
   * non-null. Adding a view means adding the field, a parameter here, the assignment, a lookup in
   * bind, and the argument in the same position of the call at the end of bind.
   */
  private FragmentCheckInNearbyLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText checkinAddNoteEdittext, @NonNull TextView checkinAddNoteWordCountTextview,
      @NonNull TextView checkinAddressTextview, @NonNull TextView checkinDateTextview,
      @NonNull TextView checkinDistanceTextview,
      @NonNull ConstraintLayout checkinLocationConfirmationLayout,
      @NonNull RecyclerView checkinLocationRecyclerview,
      @NonNull TextView checkinLocationTitleTextview,
      @NonNull ImageView checkinLocationTypeImageview, @NonNull ImageView closeCheckinTextview,
      @NonNull ImageView closeCheckinUpdateImageview,
      @NonNull LayoutCheckinLocationBinding currentLocationLayout,
      @NonNull LinearLayout defaultCheckInLayout, @NonNull TextView emptyTextView,
      @NonNull ConstraintLayout locationErrorLayout, @NonNull TextView locationErrorTextview,
      @NonNull SearchView locationSearchView, @NonNull ToggleButton officeBtn,
      @NonNull ToggleButton offsiteBtn,
      @NonNull ConstraintLayout outOfRangeCheckingWarningLayout,
      @NonNull TextView outOfRangeErrorTextview, @NonNull ImageView outOfRangeWarningImageview,
      @NonNull LinearLayout searchFilterLayout, @NonNull TextView searchResultCount,
      @NonNull ConstraintLayout updateCheckinHeaderLayout, @NonNull ImageView warningImageview) {
    this.rootView = rootView;
    this.checkinAddNoteEdittext = checkinAddNoteEdittext;
    this.checkinAddNoteWordCountTextview = checkinAddNoteWordCountTextview;
    this.checkinAddressTextview = checkinAddressTextview;
    this.checkinDateTextview = checkinDateTextview;
    this.checkinDistanceTextview = checkinDistanceTextview;
    this.checkinLocationConfirmationLayout = checkinLocationConfirmationLayout;
    this.checkinLocationRecyclerview = checkinLocationRecyclerview;
    this.checkinLocationTitleTextview = checkinLocationTitleTextview;
    this.checkinLocationTypeImageview = checkinLocationTypeImageview;
    this.closeCheckinTextview = closeCheckinTextview;
    this.closeCheckinUpdateImageview = closeCheckinUpdateImageview;
    this.currentLocationLayout = currentLocationLayout;
    this.defaultCheckInLayout = defaultCheckInLayout;
    this.emptyTextView = emptyTextView;
    this.locationErrorLayout = locationErrorLayout;
    this.locationErrorTextview = locationErrorTextview;
    this.locationSearchView = locationSearchView;
    this.officeBtn = officeBtn;
    this.offsiteBtn = offsiteBtn;
    this.outOfRangeCheckingWarningLayout = outOfRangeCheckingWarningLayout;
    this.outOfRangeErrorTextview = outOfRangeErrorTextview;
    this.outOfRangeWarningImageview = outOfRangeWarningImageview;
    this.searchFilterLayout = searchFilterLayout;
    this.searchResultCount = searchResultCount;
    this.updateCheckinHeaderLayout = updateCheckinHeaderLayout;
    this.warningImageview = warningImageview;
  }

  /**
   * Returns the root stored at construction, which is the same view that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root's layout_ attributes are not turned into
   * LayoutParams and the result is attached to nothing.
   */
  @NonNull
  public static FragmentCheckInNearbyLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to LayoutInflater only to supply LayoutParams, and attachment is done
   * separately, so bind always receives the layout's own root rather than the parent. With
   * attachToParent true, the parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentCheckInNearbyLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_check_in_nearby_location, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind throws for a missing view, the root stays
      // attached to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckInNearbyLocationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if it is missing.
    int id;
    // In this labeled block, each failed lookup breaks to the code after the block, while the
    // success path returns from inside it. The lines after the block therefore run only when a
    // required view is missing.
    missingId: {
      // Most ids here are read from com.ekocustom.makro.R, while the layout is inflated from
      // com.syvavia.eko.R. A lookup succeeds only if the inflated tree holds a view under that id.
      id = com.ekocustom.makro.R.id.checkin_add_note_edittext;
      // findChildViewById searches the root's children and their descendants but not the root
      // itself. Its generic result is cast to the local's declared type, so a view of another
      // class under this id throws ClassCastException here instead of breaking out.
      EditText checkinAddNoteEdittext = ViewBindings.findChildViewById(rootView, id);
      if (checkinAddNoteEdittext == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.checkin_add_note_word_count_textview;
      TextView checkinAddNoteWordCountTextview = ViewBindings.findChildViewById(rootView, id);
      if (checkinAddNoteWordCountTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.checkin_address_textview;
      TextView checkinAddressTextview = ViewBindings.findChildViewById(rootView, id);
      if (checkinAddressTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.checkin_date_textview;
      TextView checkinDateTextview = ViewBindings.findChildViewById(rootView, id);
      if (checkinDateTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.checkin_distance_textview;
      TextView checkinDistanceTextview = ViewBindings.findChildViewById(rootView, id);
      if (checkinDistanceTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.checkin_location_confirmation_layout;
      ConstraintLayout checkinLocationConfirmationLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkinLocationConfirmationLayout == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.checkin_location_recyclerview;
      RecyclerView checkinLocationRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (checkinLocationRecyclerview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.checkin_location_title_textview;
      TextView checkinLocationTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (checkinLocationTitleTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.checkin_location_type_imageview;
      ImageView checkinLocationTypeImageview = ViewBindings.findChildViewById(rootView, id);
      if (checkinLocationTypeImageview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.close_checkin_textview;
      ImageView closeCheckinTextview = ViewBindings.findChildViewById(rootView, id);
      if (closeCheckinTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.close_checkin_update_imageview;
      ImageView closeCheckinUpdateImageview = ViewBindings.findChildViewById(rootView, id);
      if (closeCheckinUpdateImageview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.current_location_layout;
      // Looked up as a plain View because it is exposed through its own binding class rather than
      // as a widget type.
      View currentLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationLayout == null) {
        break missingId;
      }
      // The nested binding is built before the later lookups run, so anything it throws surfaces
      // before a missing later view could be reported.
      LayoutCheckinLocationBinding binding_currentLocationLayout = LayoutCheckinLocationBinding.bind(currentLocationLayout);

      id = com.ekocustom.makro.R.id.default_check_in_layout;
      LinearLayout defaultCheckInLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultCheckInLayout == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.empty_text_view;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.location_error_layout;
      ConstraintLayout locationErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationErrorLayout == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.location_error_textview;
      TextView locationErrorTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationErrorTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.location_search_view;
      SearchView locationSearchView = ViewBindings.findChildViewById(rootView, id);
      if (locationSearchView == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.office_btn;
      ToggleButton officeBtn = ViewBindings.findChildViewById(rootView, id);
      if (officeBtn == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.offsite_btn;
      ToggleButton offsiteBtn = ViewBindings.findChildViewById(rootView, id);
      if (offsiteBtn == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.out_of_range_checking_warning_layout;
      ConstraintLayout outOfRangeCheckingWarningLayout = ViewBindings.findChildViewById(rootView, id);
      if (outOfRangeCheckingWarningLayout == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.out_of_range__error_textview;
      TextView outOfRangeErrorTextview = ViewBindings.findChildViewById(rootView, id);
      if (outOfRangeErrorTextview == null) {
        break missingId;
      }

      // This id and the one for warning_imageview come from the imported com.syvavia.eko.R rather
      // than com.ekocustom.makro.R.
      id = R.id.out_of_range_warning_imageview;
      ImageView outOfRangeWarningImageview = ViewBindings.findChildViewById(rootView, id);
      if (outOfRangeWarningImageview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.search_filter_layout;
      LinearLayout searchFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterLayout == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.search_result_count;
      TextView searchResultCount = ViewBindings.findChildViewById(rootView, id);
      if (searchResultCount == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.update_checkin_header_layout;
      ConstraintLayout updateCheckinHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateCheckinHeaderLayout == null) {
        break missingId;
      }

      id = R.id.warning_imageview;
      ImageView warningImageview = ViewBindings.findChildViewById(rootView, id);
      if (warningImageview == null) {
        break missingId;
      }

      // Reached only when all 26 lookups have succeeded. The cast throws ClassCastException if the
      // root passed to bind is not a ConstraintLayout. The arguments must stay in constructor
      // order, because many share a type, so swapping two TextViews would still compile.
      return new FragmentCheckInNearbyLocationBinding((ConstraintLayout) rootView,
          checkinAddNoteEdittext, checkinAddNoteWordCountTextview, checkinAddressTextview,
          checkinDateTextview, checkinDistanceTextview, checkinLocationConfirmationLayout,
          checkinLocationRecyclerview, checkinLocationTitleTextview, checkinLocationTypeImageview,
          closeCheckinTextview, closeCheckinUpdateImageview, binding_currentLocationLayout,
          defaultCheckInLayout, emptyTextView, locationErrorLayout, locationErrorTextview,
          locationSearchView, officeBtn, offsiteBtn, outOfRangeCheckingWarningLayout,
          outOfRangeErrorTextview, outOfRangeWarningImageview, searchFilterLayout,
          searchResultCount, updateCheckinHeaderLayout, warningImageview);
    }
    // Turns the id of the failed lookup into its full resource name, of the form package:id/entry,
    // so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers of bind and inflate never receive a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
