/*
 * Binds R.layout.fragment_login_sms to nine public final fields under a LinearLayout root: two
 * buttons, a checkbox, a code entry field, four text views and a progress bar. inflate builds the
 * view tree and always hands its root to bind. bind checks the views one by one in a fixed order.
 * It either passes all of them to the private constructor or throws a NullPointerException naming
 * the first absent one, so an instance never holds a null view.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import ie.welvitec.welvitec_android.R;

public final class FragmentLoginSmsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are the camel-case form of the ids, so checkbox_remember_me becomes
   * checkboxRememberMe and text_remember_me becomes textRememberMe; the lookups in bind use the
   * underscore forms.
   */
  @NonNull
  public final AppCompatButton changeNumber;

  @NonNull
  public final CheckBox checkboxRememberMe;

  @NonNull
  public final AppCompatEditText codeSms;

  @NonNull
  public final TextView enterDigitsCodeTitle;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatButton requestCodeViaPhoneCall;

  @NonNull
  public final TextView textRememberMe;

  @NonNull
  public final TextView userPhoneNumber;

  /**
   * Private and free of checks; the views must come from bind, which has already confirmed each is
   * present.
   */
  private FragmentLoginSmsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton changeNumber, @NonNull CheckBox checkboxRememberMe,
      @NonNull AppCompatEditText codeSms, @NonNull TextView enterDigitsCodeTitle,
      @NonNull TextView errorMessage, @NonNull ProgressBar progress,
      @NonNull AppCompatButton requestCodeViaPhoneCall, @NonNull TextView textRememberMe,
      @NonNull TextView userPhoneNumber) {
    this.rootView = rootView;
    this.changeNumber = changeNumber;
    this.checkboxRememberMe = checkboxRememberMe;
    this.codeSms = codeSms;
    this.enterDigitsCodeTitle = enterDigitsCodeTitle;
    this.errorMessage = errorMessage;
    this.progress = progress;
    this.requestCodeViaPhoneCall = requestCodeViaPhoneCall;
    this.textRememberMe = textRememberMe;
    this.userPhoneNumber = userPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the root is added with
   * parent.addView after inflating with attachToRoot false.
   */
  @NonNull
  public static FragmentLoginSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout containing all nine views; a root of another class fails the
   * cast on return with ClassCastException.
   */
  @NonNull
  public static FragmentLoginSmsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.changeNumber;
      AppCompatButton changeNumber = rootView.findViewById(id);
      if (changeNumber == null) {
        break missingId;
      }

      // Written with underscores, unlike most ids in this method, so it must match the layout's id
      // exactly.
      id = R.id.checkbox_remember_me;
      CheckBox checkboxRememberMe = rootView.findViewById(id);
      if (checkboxRememberMe == null) {
        break missingId;
      }

      id = R.id.codeSms;
      AppCompatEditText codeSms = rootView.findViewById(id);
      if (codeSms == null) {
        break missingId;
      }

      id = R.id.enterDigitsCodeTitle;
      TextView enterDigitsCodeTitle = rootView.findViewById(id);
      if (enterDigitsCodeTitle == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = rootView.findViewById(id);
      if (errorMessage == null) {
        break missingId;
      }

      // Only progress comes from ie.welvitec.limeleaf.R here; the rest of the ids use the local R.
      id = ie.welvitec.limeleaf.R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.requestCodeViaPhoneCall;
      AppCompatButton requestCodeViaPhoneCall = rootView.findViewById(id);
      if (requestCodeViaPhoneCall == null) {
        break missingId;
      }

      id = R.id.text_remember_me;
      TextView textRememberMe = rootView.findViewById(id);
      if (textRememberMe == null) {
        break missingId;
      }

      id = R.id.userPhoneNumber;
      TextView userPhoneNumber = rootView.findViewById(id);
      if (userPhoneNumber == null) {
        break missingId;
      }

      // Several arguments share a type, such as the four TextViews and the two buttons, so a
      // swapped pair would still compile; the order must match the constructor.
      return new FragmentLoginSmsBinding((LinearLayout) rootView, changeNumber, checkboxRememberMe,
          codeSms, enterDigitsCodeTitle, errorMessage, progress, requestCodeViaPhoneCall,
          textRememberMe, userPhoneNumber);
    }
    // For example, if errorMessage is missing, the first four lookups pass, the break leaves id as
    // R.id.errorMessage, and the views checked after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
