/*
 * Keeps typed references to the views of R.layout.fragment_delivery_address that code needs:
 * address text fields with their input layouts, a map view and its container, a pin image, a plain
 * View, a fields container and a button. The inflate overloads build the view tree and pass its
 * root to bind. bind finds each child by id, checks that it is present and hands all of them to
 * the private constructor. The fields are final, so an instance stays tied to one view tree, and a
 * missing child ends bind with a NullPointerException.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.MapView;
import com.google.android.material.textfield.TextInputLayout;

import ie.welvitec.welvitec_android.R;

/**
 * Implements ViewBinding, so code written for any binding can reach this layout's root through
 * getRoot.
 */
public final class FragmentDeliveryAddressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public child field below is final and is set only by the constructor, from a view bind
   * has already checked, so none is null once an instance exists.
   */
  @NonNull
  public final AppCompatEditText buildingEditText;

  @NonNull
  public final TextInputLayout buildingTextInputLayout;

  @NonNull
  public final View centerScreenPoint;

  @NonNull
  public final AppCompatEditText deliveryInstructionsEditText;

  @NonNull
  public final TextInputLayout deliveryInstructionsTextInputLayout;

  @NonNull
  public final MapView deliveryLocationMapView;

  @NonNull
  public final LinearLayout llFieldsContainer;

  @NonNull
  public final ImageView locationPinImageView;

  @NonNull
  public final RelativeLayout mapContainer;

  @NonNull
  public final AppCompatButton okButton;

  @NonNull
  public final AppCompatEditText streetEditText;

  @NonNull
  public final TextInputLayout streetTextInputLayout;

  @NonNull
  public final AppCompatEditText townEditText;

  @NonNull
  public final TextInputLayout townTextInputLayout;

  @NonNull
  public final AppCompatEditText zipCodeEditText;

  @NonNull
  public final TextInputLayout zipCodeTextInputLayout;

  /**
   * Private, so bind is the only way to create an instance; it only stores references and leaves
   * every presence check to bind.
   */
  private FragmentDeliveryAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText buildingEditText, @NonNull TextInputLayout buildingTextInputLayout,
      @NonNull View centerScreenPoint, @NonNull AppCompatEditText deliveryInstructionsEditText,
      @NonNull TextInputLayout deliveryInstructionsTextInputLayout,
      @NonNull MapView deliveryLocationMapView, @NonNull LinearLayout llFieldsContainer,
      @NonNull ImageView locationPinImageView, @NonNull RelativeLayout mapContainer,
      @NonNull AppCompatButton okButton, @NonNull AppCompatEditText streetEditText,
      @NonNull TextInputLayout streetTextInputLayout, @NonNull AppCompatEditText townEditText,
      @NonNull TextInputLayout townTextInputLayout, @NonNull AppCompatEditText zipCodeEditText,
      @NonNull TextInputLayout zipCodeTextInputLayout) {
    this.rootView = rootView;
    this.buildingEditText = buildingEditText;
    this.buildingTextInputLayout = buildingTextInputLayout;
    this.centerScreenPoint = centerScreenPoint;
    this.deliveryInstructionsEditText = deliveryInstructionsEditText;
    this.deliveryInstructionsTextInputLayout = deliveryInstructionsTextInputLayout;
    this.deliveryLocationMapView = deliveryLocationMapView;
    this.llFieldsContainer = llFieldsContainer;
    this.locationPinImageView = locationPinImageView;
    this.mapContainer = mapContainer;
    this.okButton = okButton;
    this.streetEditText = streetEditText;
    this.streetTextInputLayout = streetTextInputLayout;
    this.townEditText = townEditText;
    this.townTextInputLayout = townTextInputLayout;
    this.zipCodeEditText = zipCodeEditText;
    this.zipCodeTextInputLayout = zipCodeTextInputLayout;
  }

  /**
   * Narrows ViewBinding's return type to RelativeLayout so callers need no cast; the same object
   * comes back on every call.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the root gets no container
   * layout params and is left for the caller to place.
   */
  @NonNull
  public static FragmentDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is then added with
   * parent.addView.
   */
  @NonNull
  public static FragmentDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root, not the parent, and that
    // root is what bind must receive; parent is still passed so LayoutInflater can give the root
    // layout params that suit that container.
    View root = inflater.inflate(R.layout.fragment_delivery_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks that rootView holds every required child and that rootView itself is a RelativeLayout;
   * the cast on return throws ClassCastException for any other root class.
   */
  @NonNull
  public static FragmentDeliveryAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Some ids are read from ie.welvitec.limeleaf.R and others from the local R; each one must
      // resolve to a view inside this layout.
      id = ie.welvitec.limeleaf.R.id.buildingEditText;
      // findViewById searches rootView and its descendants and casts to the variable's type, so a
      // view with this id but an unrelated class throws ClassCastException here instead of being
      // treated as missing.
      AppCompatEditText buildingEditText = rootView.findViewById(id);
      if (buildingEditText == null) {
        break missingId;
      }

      id = ie.welvitec.limeleaf.R.id.buildingTextInputLayout;
      TextInputLayout buildingTextInputLayout = rootView.findViewById(id);
      if (buildingTextInputLayout == null) {
        break missingId;
      }

      id = R.id.centerScreenPoint;
      View centerScreenPoint = rootView.findViewById(id);
      if (centerScreenPoint == null) {
        break missingId;
      }

      id = ie.welvitec.limeleaf.R.id.deliveryInstructionsEditText;
      AppCompatEditText deliveryInstructionsEditText = rootView.findViewById(id);
      if (deliveryInstructionsEditText == null) {
        break missingId;
      }

      id = R.id.deliveryInstructionsTextInputLayout;
      TextInputLayout deliveryInstructionsTextInputLayout = rootView.findViewById(id);
      if (deliveryInstructionsTextInputLayout == null) {
        break missingId;
      }

      id = ie.welvitec.limeleaf.R.id.deliveryLocationMapView;
      MapView deliveryLocationMapView = rootView.findViewById(id);
      if (deliveryLocationMapView == null) {
        break missingId;
      }

      id = ie.welvitec.limeleaf.R.id.llFieldsContainer;
      LinearLayout llFieldsContainer = rootView.findViewById(id);
      if (llFieldsContainer == null) {
        break missingId;
      }

      id = R.id.locationPinImageView;
      ImageView locationPinImageView = rootView.findViewById(id);
      if (locationPinImageView == null) {
        break missingId;
      }

      id = ie.welvitec.limeleaf.R.id.mapContainer;
      RelativeLayout mapContainer = rootView.findViewById(id);
      if (mapContainer == null) {
        break missingId;
      }

      id = ie.welvitec.limeleaf.R.id.okButton;
      AppCompatButton okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = ie.welvitec.limeleaf.R.id.streetEditText;
      AppCompatEditText streetEditText = rootView.findViewById(id);
      if (streetEditText == null) {
        break missingId;
      }

      id = ie.welvitec.limeleaf.R.id.streetTextInputLayout;
      TextInputLayout streetTextInputLayout = rootView.findViewById(id);
      if (streetTextInputLayout == null) {
        break missingId;
      }

      id = ie.welvitec.limeleaf.R.id.townEditText;
      AppCompatEditText townEditText = rootView.findViewById(id);
      if (townEditText == null) {
        break missingId;
      }

      id = ie.welvitec.limeleaf.R.id.townTextInputLayout;
      TextInputLayout townTextInputLayout = rootView.findViewById(id);
      if (townTextInputLayout == null) {
        break missingId;
      }

      id = ie.welvitec.limeleaf.R.id.zipCodeEditText;
      AppCompatEditText zipCodeEditText = rootView.findViewById(id);
      if (zipCodeEditText == null) {
        break missingId;
      }

      id = ie.welvitec.limeleaf.R.id.zipCodeTextInputLayout;
      TextInputLayout zipCodeTextInputLayout = rootView.findViewById(id);
      if (zipCodeTextInputLayout == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view. Several arguments share a type, so
      // swapping two of them would still compile; the order must follow the constructor's
      // parameters.
      return new FragmentDeliveryAddressBinding((RelativeLayout) rootView, buildingEditText,
          buildingTextInputLayout, centerScreenPoint, deliveryInstructionsEditText,
          deliveryInstructionsTextInputLayout, deliveryLocationMapView, llFieldsContainer,
          locationPinImageView, mapContainer, okButton, streetEditText, streetTextInputLayout,
          townEditText, townTextInputLayout, zipCodeEditText, zipCodeTextInputLayout);
    }
    // id still holds the value set just before the break, which is the missing view's id. For
    // example, if streetEditText is absent, every lookup through okButton succeeds, the break
    // leaves id as the streetEditText id, and getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a binding with an absent view,
    // and views after the missing one are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
