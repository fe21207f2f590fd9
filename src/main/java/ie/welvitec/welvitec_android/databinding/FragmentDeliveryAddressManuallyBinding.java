/*
 * Binds the views of R.layout.fragment_delivery_address_manually to final fields: a text view, a
 * next button, a plain View, a pin image and a TouchWrapperView, all under a ConstraintLayout
 * root. inflate builds the tree and always passes it to bind. bind finds each view by id, stops at
 * the first one that is absent, and otherwise calls the private constructor, so one binding
 * belongs to one view tree for its whole life.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.view.TouchWrapperView;

public final class FragmentDeliveryAddressManuallyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final View centerScreenPoint;

  @NonNull
  public final AppCompatImageView locationPinImageView;

  /**
   * Typed as the app's own TouchWrapperView, so the layout must use that class for this id or the
   * lookup throws ClassCastException.
   */
  @NonNull
  public final TouchWrapperView mapTouchWrapper;

  private FragmentDeliveryAddressManuallyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatButton btnNext,
      @NonNull View centerScreenPoint, @NonNull AppCompatImageView locationPinImageView,
      @NonNull TouchWrapperView mapTouchWrapper) {
    this.rootView = rootView;
    this.appCompatTextView = appCompatTextView;
    this.btnNext = btnNext;
    this.centerScreenPoint = centerScreenPoint;
    this.locationPinImageView = locationPinImageView;
    this.mapTouchWrapper = mapTouchWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryAddressManuallyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes the root's layout params; the root is added to parent by hand and only when
   * attachToParent is true, and that case needs a non-null parent.
   */
  @NonNull
  public static FragmentDeliveryAddressManuallyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_delivery_address_manually, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be this layout's ConstraintLayout root; any other class makes the cast on
   * return throw ClassCastException.
   */
  @NonNull
  public static FragmentDeliveryAddressManuallyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appCompatTextView;
      AppCompatTextView appCompatTextView = rootView.findViewById(id);
      if (appCompatTextView == null) {
        break missingId;
      }

      // This id comes from ie.welvitec.limeleaf.R while the others come from the local R; both
      // must match views in this layout.
      id = ie.welvitec.limeleaf.R.id.btnNext;
      AppCompatButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.centerScreenPoint;
      View centerScreenPoint = rootView.findViewById(id);
      if (centerScreenPoint == null) {
        break missingId;
      }

      id = R.id.locationPinImageView;
      AppCompatImageView locationPinImageView = rootView.findViewById(id);
      if (locationPinImageView == null) {
        break missingId;
      }

      id = R.id.mapTouchWrapper;
      TouchWrapperView mapTouchWrapper = rootView.findViewById(id);
      if (mapTouchWrapper == null) {
        break missingId;
      }

      // All five lookups passed, so every field receives a non-null view.
      return new FragmentDeliveryAddressManuallyBinding((ConstraintLayout) rootView,
          appCompatTextView, btnNext, centerScreenPoint, locationPinImageView, mapTouchWrapper);
    }
    // For example, if locationPinImageView is absent, the first three lookups pass, id holds
    // R.id.locationPinImageView at the break, and that view's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
