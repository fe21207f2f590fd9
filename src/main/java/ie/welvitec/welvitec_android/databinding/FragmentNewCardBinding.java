/*
 * Binds R.layout.fragment_new_card to eleven final fields under a LinearLayout root, among them
 * the app's own EditTextWithoutSelection and CreditCardForm views next to standard button, image,
 * text and progress views. inflate creates the view tree and always passes it to bind. bind finds
 * every view by id in a fixed order and stops at the first absent one with a NullPointerException
 * that names it. Otherwise it builds the instance through the private constructor, and since the
 * fields are never reassigned, each binding stays tied to the tree it was made from.
 */
package ie.welvitec.welvitec_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import ie.welvitec.welvitec_android.R;
import ie.welvitec.welvitec_android.view.EditTextWithoutSelection;
import ie.welvitec.welvitec_android.view.cardView.creditcardentry.library.CreditCardForm;

public final class FragmentNewCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * cardDate and cardSecurityCode are both typed as EditTextWithoutSelection, so the layout must
   * use that class for both ids or bind throws ClassCastException.
   */
  @NonNull
  public final EditTextWithoutSelection cardDate;

  @NonNull
  public final TextInputLayout cardDateTextImputLayout;

  @NonNull
  public final EditTextWithoutSelection cardSecurityCode;

  @NonNull
  public final TextInputLayout cardSecurityTextImputLayout;

  @NonNull
  public final View centerScreenPoint;

  @NonNull
  public final AppCompatButton confirmNewCard;

  /**
   * Typed as the app's CreditCardForm and looked up by the id credit_card_form.
   */
  @NonNull
  public final CreditCardForm creditCardForm;

  @NonNull
  public final AppCompatImageView cvvImage;

  @NonNull
  public final AppCompatTextView numberError;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView textAboutMyDataCard;

  /**
   * The two EditTextWithoutSelection parameters and the two TextInputLayout parameters share
   * types, so swapping them would compile; bind passes them in this exact order.
   */
  private FragmentNewCardBinding(@NonNull LinearLayout rootView,
      @NonNull EditTextWithoutSelection cardDate,
      @NonNull TextInputLayout cardDateTextImputLayout,
      @NonNull EditTextWithoutSelection cardSecurityCode,
      @NonNull TextInputLayout cardSecurityTextImputLayout, @NonNull View centerScreenPoint,
      @NonNull AppCompatButton confirmNewCard, @NonNull CreditCardForm creditCardForm,
      @NonNull AppCompatImageView cvvImage, @NonNull AppCompatTextView numberError,
      @NonNull ProgressBar progress, @NonNull TextView textAboutMyDataCard) {
    this.rootView = rootView;
    this.cardDate = cardDate;
    this.cardDateTextImputLayout = cardDateTextImputLayout;
    this.cardSecurityCode = cardSecurityCode;
    this.cardSecurityTextImputLayout = cardSecurityTextImputLayout;
    this.centerScreenPoint = centerScreenPoint;
    this.confirmNewCard = confirmNewCard;
    this.creditCardForm = creditCardForm;
    this.cvvImage = cvvImage;
    this.numberError = numberError;
    this.progress = progress;
    this.textAboutMyDataCard = textAboutMyDataCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because the root is added with
   * parent.addView once inflation returns it.
   */
  @NonNull
  public static FragmentNewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a LinearLayout root holding all eleven views; another root class makes the cast on
   * return throw ClassCastException.
   */
  @NonNull
  public static FragmentNewCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cardDate;
      EditTextWithoutSelection cardDate = rootView.findViewById(id);
      if (cardDate == null) {
        break missingId;
      }

      id = R.id.cardDateTextImputLayout;
      TextInputLayout cardDateTextImputLayout = rootView.findViewById(id);
      if (cardDateTextImputLayout == null) {
        break missingId;
      }

      id = R.id.cardSecurityCode;
      EditTextWithoutSelection cardSecurityCode = rootView.findViewById(id);
      if (cardSecurityCode == null) {
        break missingId;
      }

      id = R.id.cardSecurityTextImputLayout;
      TextInputLayout cardSecurityTextImputLayout = rootView.findViewById(id);
      if (cardSecurityTextImputLayout == null) {
        break missingId;
      }

      id = R.id.centerScreenPoint;
      View centerScreenPoint = rootView.findViewById(id);
      if (centerScreenPoint == null) {
        break missingId;
      }

      id = R.id.confirmNewCard;
      AppCompatButton confirmNewCard = rootView.findViewById(id);
      if (confirmNewCard == null) {
        break missingId;
      }

      // The id uses underscores while the field is creditCardForm, so both names must be changed
      // together.
      id = R.id.credit_card_form;
      CreditCardForm creditCardForm = rootView.findViewById(id);
      if (creditCardForm == null) {
        break missingId;
      }

      id = R.id.cvvImage;
      AppCompatImageView cvvImage = rootView.findViewById(id);
      if (cvvImage == null) {
        break missingId;
      }

      id = R.id.numberError;
      AppCompatTextView numberError = rootView.findViewById(id);
      if (numberError == null) {
        break missingId;
      }

      // progress is read from ie.welvitec.limeleaf.R, unlike the other ids in this method.
      id = ie.welvitec.limeleaf.R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text_about_my_data_card;
      TextView textAboutMyDataCard = rootView.findViewById(id);
      if (textAboutMyDataCard == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed, so every field gets a non-null view.
      return new FragmentNewCardBinding((LinearLayout) rootView, cardDate, cardDateTextImputLayout,
          cardSecurityCode, cardSecurityTextImputLayout, centerScreenPoint, confirmNewCard,
          creditCardForm, cvvImage, numberError, progress, textAboutMyDataCard);
    }
    // For example, if cvvImage is absent, the lookups from cardDate through creditCardForm pass,
    // id is R.id.cvvImage at the break, and numberError, progress and textAboutMyDataCard are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
