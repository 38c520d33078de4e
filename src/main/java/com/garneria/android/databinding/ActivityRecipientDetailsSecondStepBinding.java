/*
 * Holds typed references to the views of the activity_recipient_details_second_step layout, so
 * callers read fields instead of repeating id lookups. A caller gets an instance from one of the
 * two inflate methods, which inflate the layout and then hand its root to bind, or from bind
 * directly on a view that is already inflated. bind looks up all 44 child ids in a fixed order and
 * calls the private constructor only when every one is found; otherwise it throws, naming the
 * first id it could not find. Every field is final, so a binding always points at the views that
 * existed when bind ran.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

/**
 * Immutable holder: once built, neither its fields nor the root change, and it keeps no state
 * beyond these view references.
 */
public final class ActivityRecipientDetailsSecondStepBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout there. It is reachable only through getRoot, not
   * as a public field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addRecipientSecondStepCountryFlagCompany;

  @NonNull
  public final ImageView addRecipientSecondStepCountryFlagIndividual;

  @NonNull
  public final TextView addRecipientSecondStepCountryNameCompany;

  @NonNull
  public final TextView addRecipientSecondStepCountryNameIndividual;

  @NonNull
  public final TextView addRecipientSecondStepSelectCountryTextCompany;

  @NonNull
  public final TextView addRecipientSecondStepSelectCountryTextIndividual;

  @NonNull
  public final ImageView goBackButtonStepTwo;

  /**
   * A FrameLayout separate from rootView. bind finds it by searching the root's children and their
   * descendants, not the root itself, so this is never the same object as getRoot() unless the
   * layout nests it that way.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  /**
   * The EditText fields come in plain and Company-suffixed pairs, and each has a TextView field
   * with the same name plus Error. Keeping these names in step matters only to callers; bind
   * checks each id on its own.
   */
  @NonNull
  public final EditText secondStepAddressLine2;

  @NonNull
  public final EditText secondStepAddressLine2Company;

  @NonNull
  public final TextView secondStepAddressLine2CompanyError;

  @NonNull
  public final TextView secondStepAddressLine2Error;

  @NonNull
  public final EditText secondStepCity;

  @NonNull
  public final EditText secondStepCityCompany;

  @NonNull
  public final TextView secondStepCityCompanyError;

  @NonNull
  public final TextView secondStepCityError;

  @NonNull
  public final EditText secondStepCompanyName;

  @NonNull
  public final TextView secondStepCompanyNameError;

  @NonNull
  public final EditText secondStepFirstName;

  @NonNull
  public final TextView secondStepFirstNameError;

  @NonNull
  public final EditText secondStepLastName;

  @NonNull
  public final TextView secondStepLastNameError;

  @NonNull
  public final EditText secondStepLastState;

  @NonNull
  public final EditText secondStepLastStateCompany;

  @NonNull
  public final TextView secondStepLastStateCompanyError;

  @NonNull
  public final TextView secondStepLastStateError;

  /**
   * Both next controls are typed as TextView, so only TextView and View methods are available
   * through these fields, for example setOnClickListener and setText.
   */
  @NonNull
  public final TextView secondStepNextBtnCompany;

  @NonNull
  public final TextView secondStepNextBtnIndividual;

  @NonNull
  public final EditText secondStepPostalCode;

  @NonNull
  public final EditText secondStepPostalCodeCompany;

  @NonNull
  public final TextView secondStepPostalCodeCompanyError;

  @NonNull
  public final TextView secondStepPostalCodeError;

  @NonNull
  public final EditText secondStepStreetAddress;

  @NonNull
  public final EditText secondStepStreetAddressCompany;

  @NonNull
  public final TextView secondStepStreetAddressCompanyError;

  @NonNull
  public final TextView secondStepStreetAddressError;

  @NonNull
  public final LinearLayout selectCountryCompany;

  @NonNull
  public final LinearLayout selectCountryIndividual;

  /**
   * The tab containers are LinearLayouts and their Btn partners are separate TextViews. A listener
   * on one does not cover the other unless the caller sets both.
   */
  @NonNull
  public final LinearLayout tabCompany;

  @NonNull
  public final TextView tabCompanyBtn;

  @NonNull
  public final LinearLayout tabIndividual;

  @NonNull
  public final TextView tabIndividualBtn;

  @NonNull
  public final TextView tryAgainButton;

  /**
   * Private, so bind is the only way in, and bind passes views it has already checked for null.
   * Many neighbouring parameters share a type, such as several TextViews in a row. Swapping two
   * arguments at the call site still compiles but wires the wrong view into a field, so the order
   * here and in bind's return must match field for field.
   */
  private ActivityRecipientDetailsSecondStepBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView addRecipientSecondStepCountryFlagCompany,
      @NonNull ImageView addRecipientSecondStepCountryFlagIndividual,
      @NonNull TextView addRecipientSecondStepCountryNameCompany,
      @NonNull TextView addRecipientSecondStepCountryNameIndividual,
      @NonNull TextView addRecipientSecondStepSelectCountryTextCompany,
      @NonNull TextView addRecipientSecondStepSelectCountryTextIndividual,
      @NonNull ImageView goBackButtonStepTwo, @NonNull FrameLayout mainView,
      @NonNull LinearLayout noInternetView, @NonNull EditText secondStepAddressLine2,
      @NonNull EditText secondStepAddressLine2Company,
      @NonNull TextView secondStepAddressLine2CompanyError,
      @NonNull TextView secondStepAddressLine2Error, @NonNull EditText secondStepCity,
      @NonNull EditText secondStepCityCompany, @NonNull TextView secondStepCityCompanyError,
      @NonNull TextView secondStepCityError, @NonNull EditText secondStepCompanyName,
      @NonNull TextView secondStepCompanyNameError, @NonNull EditText secondStepFirstName,
      @NonNull TextView secondStepFirstNameError, @NonNull EditText secondStepLastName,
      @NonNull TextView secondStepLastNameError, @NonNull EditText secondStepLastState,
      @NonNull EditText secondStepLastStateCompany,
      @NonNull TextView secondStepLastStateCompanyError,
      @NonNull TextView secondStepLastStateError, @NonNull TextView secondStepNextBtnCompany,
      @NonNull TextView secondStepNextBtnIndividual, @NonNull EditText secondStepPostalCode,
      @NonNull EditText secondStepPostalCodeCompany,
      @NonNull TextView secondStepPostalCodeCompanyError,
      @NonNull TextView secondStepPostalCodeError, @NonNull EditText secondStepStreetAddress,
      @NonNull EditText secondStepStreetAddressCompany,
      @NonNull TextView secondStepStreetAddressCompanyError,
      @NonNull TextView secondStepStreetAddressError,
      @NonNull LinearLayout selectCountryCompany,
      @NonNull LinearLayout selectCountryIndividual, @NonNull LinearLayout tabCompany,
      @NonNull TextView tabCompanyBtn, @NonNull LinearLayout tabIndividual,
      @NonNull TextView tabIndividualBtn, @NonNull TextView tryAgainButton) {
    // Plain stores with no checks; null checking is done by bind before this runs.
    this.rootView = rootView;
    this.addRecipientSecondStepCountryFlagCompany = addRecipientSecondStepCountryFlagCompany;
    this.addRecipientSecondStepCountryFlagIndividual = addRecipientSecondStepCountryFlagIndividual;
    this.addRecipientSecondStepCountryNameCompany = addRecipientSecondStepCountryNameCompany;
    this.addRecipientSecondStepCountryNameIndividual = addRecipientSecondStepCountryNameIndividual;
    this.addRecipientSecondStepSelectCountryTextCompany = addRecipientSecondStepSelectCountryTextCompany;
    this.addRecipientSecondStepSelectCountryTextIndividual = addRecipientSecondStepSelectCountryTextIndividual;
    this.goBackButtonStepTwo = goBackButtonStepTwo;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.secondStepAddressLine2 = secondStepAddressLine2;
    this.secondStepAddressLine2Company = secondStepAddressLine2Company;
    this.secondStepAddressLine2CompanyError = secondStepAddressLine2CompanyError;
    this.secondStepAddressLine2Error = secondStepAddressLine2Error;
    this.secondStepCity = secondStepCity;
    this.secondStepCityCompany = secondStepCityCompany;
    this.secondStepCityCompanyError = secondStepCityCompanyError;
    this.secondStepCityError = secondStepCityError;
    this.secondStepCompanyName = secondStepCompanyName;
    this.secondStepCompanyNameError = secondStepCompanyNameError;
    this.secondStepFirstName = secondStepFirstName;
    this.secondStepFirstNameError = secondStepFirstNameError;
    this.secondStepLastName = secondStepLastName;
    this.secondStepLastNameError = secondStepLastNameError;
    this.secondStepLastState = secondStepLastState;
    this.secondStepLastStateCompany = secondStepLastStateCompany;
    this.secondStepLastStateCompanyError = secondStepLastStateCompanyError;
    this.secondStepLastStateError = secondStepLastStateError;
    this.secondStepNextBtnCompany = secondStepNextBtnCompany;
    this.secondStepNextBtnIndividual = secondStepNextBtnIndividual;
    this.secondStepPostalCode = secondStepPostalCode;
    this.secondStepPostalCodeCompany = secondStepPostalCodeCompany;
    this.secondStepPostalCodeCompanyError = secondStepPostalCodeCompanyError;
    this.secondStepPostalCodeError = secondStepPostalCodeError;
    this.secondStepStreetAddress = secondStepStreetAddress;
    this.secondStepStreetAddressCompany = secondStepStreetAddressCompany;
    this.secondStepStreetAddressCompanyError = secondStepStreetAddressCompanyError;
    this.secondStepStreetAddressError = secondStepStreetAddressError;
    this.selectCountryCompany = selectCountryCompany;
    this.selectCountryIndividual = selectCountryIndividual;
    this.tabCompany = tabCompany;
    this.tabCompanyBtn = tabCompanyBtn;
    this.tabIndividual = tabIndividual;
    this.tabIndividualBtn = tabIndividualBtn;
    this.tryAgainButton = tryAgainButton;
  }

  /**
   * Narrows the ViewBinding return type from View to FrameLayout, matching the cast bind applied
   * to the root, so callers need no cast of their own.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for when there is no parent: it forwards a null parent and attachToParent
   * false, the only safe pairing, because true with a null parent would fail at parent.addView.
   */
  @NonNull
  public static ActivityRecipientDetailsSecondStepBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally attaches, then binds, in that order. When attachToParent is true the root
   * is already in parent before bind runs, so if bind throws, the view stays attached. Passing
   * true with a null parent throws NullPointerException at the addView call.
   */
  @NonNull
  public static ActivityRecipientDetailsSecondStepBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller wants attaching. With false, inflate
    // returns the layout's own root instead of parent, and bind needs that root because it casts
    // it to FrameLayout and searches beneath it. parent still supplies layout parameters for the
    // root when it is non-null; with null, the root's layout attributes have no parent to resolve
    // against.
    View root = inflater.inflate(R.layout.activity_recipient_details_second_step, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps root pointing at the inflated view rather than at parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Gets its result by running 44 lookups in sequence inside a labeled block. Each lookup first
   * stores its id in id, then searches, and breaks out of the block on null, so after a break id
   * still holds the id that failed. Only if every lookup succeeds does control reach the return.
   * The root is cast to FrameLayout only at the end, so a non-FrameLayout root with all children
   * present fails with ClassCastException, not with the missing-view message.
   */
  @NonNull
  public static ActivityRecipientDetailsSecondStepBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported below.
    int id;
    // A break from anywhere inside this block skips the return and falls through to the throw
    // below. The label and the later String local share a name without clashing, since Java keeps
    // labels and variables in separate namespaces.
    missingId: {
      // id must be set before the search, not after, or the error path would report the previous
      // id instead of the one that failed.
      id = R.id.addRecipientSecondStepCountryFlagCompany;
      // findChildViewById returns a generic type inferred from this local, so the cast happens at
      // this assignment. A view of the wrong class under this id throws ClassCastException here
      // rather than producing null.
      ImageView addRecipientSecondStepCountryFlagCompany = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientSecondStepCountryFlagCompany == null) {
        break missingId;
      }

      id = R.id.addRecipientSecondStepCountryFlagIndividual;
      ImageView addRecipientSecondStepCountryFlagIndividual = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientSecondStepCountryFlagIndividual == null) {
        break missingId;
      }

      id = R.id.addRecipientSecondStepCountryNameCompany;
      TextView addRecipientSecondStepCountryNameCompany = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientSecondStepCountryNameCompany == null) {
        break missingId;
      }

      id = R.id.addRecipientSecondStepCountryNameIndividual;
      TextView addRecipientSecondStepCountryNameIndividual = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientSecondStepCountryNameIndividual == null) {
        break missingId;
      }

      id = R.id.addRecipientSecondStepSelectCountryTextCompany;
      TextView addRecipientSecondStepSelectCountryTextCompany = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientSecondStepSelectCountryTextCompany == null) {
        break missingId;
      }

      id = R.id.addRecipientSecondStepSelectCountryTextIndividual;
      TextView addRecipientSecondStepSelectCountryTextIndividual = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientSecondStepSelectCountryTextIndividual == null) {
        break missingId;
      }

      id = R.id.goBackButtonStepTwo;
      ImageView goBackButtonStepTwo = ViewBindings.findChildViewById(rootView, id);
      if (goBackButtonStepTwo == null) {
        break missingId;
      }

      // Like every lookup here, this searches only the root's child subtrees, so an id carried by
      // rootView itself would not match.
      id = R.id.mainView;
      FrameLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.secondStepAddressLine2;
      EditText secondStepAddressLine2 = ViewBindings.findChildViewById(rootView, id);
      if (secondStepAddressLine2 == null) {
        break missingId;
      }

      id = R.id.secondStepAddressLine2Company;
      EditText secondStepAddressLine2Company = ViewBindings.findChildViewById(rootView, id);
      if (secondStepAddressLine2Company == null) {
        break missingId;
      }

      id = R.id.secondStepAddressLine2CompanyError;
      TextView secondStepAddressLine2CompanyError = ViewBindings.findChildViewById(rootView, id);
      if (secondStepAddressLine2CompanyError == null) {
        break missingId;
      }

      id = R.id.secondStepAddressLine2Error;
      TextView secondStepAddressLine2Error = ViewBindings.findChildViewById(rootView, id);
      if (secondStepAddressLine2Error == null) {
        break missingId;
      }

      // Worked case: this is the 14th lookup. If it returns null, id keeps R.id.secondStepCity,
      // the block is left, and the exception names that id. Later ids such as
      // secondStepCityCompany are never checked, so only the first missing view in this order is
      // ever reported.
      id = R.id.secondStepCity;
      EditText secondStepCity = ViewBindings.findChildViewById(rootView, id);
      if (secondStepCity == null) {
        break missingId;
      }

      id = R.id.secondStepCityCompany;
      EditText secondStepCityCompany = ViewBindings.findChildViewById(rootView, id);
      if (secondStepCityCompany == null) {
        break missingId;
      }

      id = R.id.secondStepCityCompanyError;
      TextView secondStepCityCompanyError = ViewBindings.findChildViewById(rootView, id);
      if (secondStepCityCompanyError == null) {
        break missingId;
      }

      id = R.id.secondStepCityError;
      TextView secondStepCityError = ViewBindings.findChildViewById(rootView, id);
      if (secondStepCityError == null) {
        break missingId;
      }

      id = R.id.secondStepCompanyName;
      EditText secondStepCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (secondStepCompanyName == null) {
        break missingId;
      }

      id = R.id.secondStepCompanyNameError;
      TextView secondStepCompanyNameError = ViewBindings.findChildViewById(rootView, id);
      if (secondStepCompanyNameError == null) {
        break missingId;
      }

      id = R.id.secondStepFirstName;
      EditText secondStepFirstName = ViewBindings.findChildViewById(rootView, id);
      if (secondStepFirstName == null) {
        break missingId;
      }

      id = R.id.secondStepFirstNameError;
      TextView secondStepFirstNameError = ViewBindings.findChildViewById(rootView, id);
      if (secondStepFirstNameError == null) {
        break missingId;
      }

      id = R.id.secondStepLastName;
      EditText secondStepLastName = ViewBindings.findChildViewById(rootView, id);
      if (secondStepLastName == null) {
        break missingId;
      }

      id = R.id.secondStepLastNameError;
      TextView secondStepLastNameError = ViewBindings.findChildViewById(rootView, id);
      if (secondStepLastNameError == null) {
        break missingId;
      }

      id = R.id.secondStepLastState;
      EditText secondStepLastState = ViewBindings.findChildViewById(rootView, id);
      if (secondStepLastState == null) {
        break missingId;
      }

      id = R.id.secondStepLastStateCompany;
      EditText secondStepLastStateCompany = ViewBindings.findChildViewById(rootView, id);
      if (secondStepLastStateCompany == null) {
        break missingId;
      }

      id = R.id.secondStepLastStateCompanyError;
      TextView secondStepLastStateCompanyError = ViewBindings.findChildViewById(rootView, id);
      if (secondStepLastStateCompanyError == null) {
        break missingId;
      }

      id = R.id.secondStepLastStateError;
      TextView secondStepLastStateError = ViewBindings.findChildViewById(rootView, id);
      if (secondStepLastStateError == null) {
        break missingId;
      }

      id = R.id.secondStepNextBtnCompany;
      TextView secondStepNextBtnCompany = ViewBindings.findChildViewById(rootView, id);
      if (secondStepNextBtnCompany == null) {
        break missingId;
      }

      id = R.id.secondStepNextBtnIndividual;
      TextView secondStepNextBtnIndividual = ViewBindings.findChildViewById(rootView, id);
      if (secondStepNextBtnIndividual == null) {
        break missingId;
      }

      id = R.id.secondStepPostalCode;
      EditText secondStepPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (secondStepPostalCode == null) {
        break missingId;
      }

      id = R.id.secondStepPostalCodeCompany;
      EditText secondStepPostalCodeCompany = ViewBindings.findChildViewById(rootView, id);
      if (secondStepPostalCodeCompany == null) {
        break missingId;
      }

      id = R.id.secondStepPostalCodeCompanyError;
      TextView secondStepPostalCodeCompanyError = ViewBindings.findChildViewById(rootView, id);
      if (secondStepPostalCodeCompanyError == null) {
        break missingId;
      }

      id = R.id.secondStepPostalCodeError;
      TextView secondStepPostalCodeError = ViewBindings.findChildViewById(rootView, id);
      if (secondStepPostalCodeError == null) {
        break missingId;
      }

      id = R.id.secondStepStreetAddress;
      EditText secondStepStreetAddress = ViewBindings.findChildViewById(rootView, id);
      if (secondStepStreetAddress == null) {
        break missingId;
      }

      id = R.id.secondStepStreetAddressCompany;
      EditText secondStepStreetAddressCompany = ViewBindings.findChildViewById(rootView, id);
      if (secondStepStreetAddressCompany == null) {
        break missingId;
      }

      id = R.id.secondStepStreetAddressCompanyError;
      TextView secondStepStreetAddressCompanyError = ViewBindings.findChildViewById(rootView, id);
      if (secondStepStreetAddressCompanyError == null) {
        break missingId;
      }

      id = R.id.secondStepStreetAddressError;
      TextView secondStepStreetAddressError = ViewBindings.findChildViewById(rootView, id);
      if (secondStepStreetAddressError == null) {
        break missingId;
      }

      id = R.id.selectCountryCompany;
      LinearLayout selectCountryCompany = ViewBindings.findChildViewById(rootView, id);
      if (selectCountryCompany == null) {
        break missingId;
      }

      id = R.id.selectCountryIndividual;
      LinearLayout selectCountryIndividual = ViewBindings.findChildViewById(rootView, id);
      if (selectCountryIndividual == null) {
        break missingId;
      }

      id = R.id.tabCompany;
      LinearLayout tabCompany = ViewBindings.findChildViewById(rootView, id);
      if (tabCompany == null) {
        break missingId;
      }

      id = R.id.tabCompanyBtn;
      TextView tabCompanyBtn = ViewBindings.findChildViewById(rootView, id);
      if (tabCompanyBtn == null) {
        break missingId;
      }

      id = R.id.tabIndividual;
      LinearLayout tabIndividual = ViewBindings.findChildViewById(rootView, id);
      if (tabIndividual == null) {
        break missingId;
      }

      id = R.id.tabIndividualBtn;
      TextView tabIndividualBtn = ViewBindings.findChildViewById(rootView, id);
      if (tabIndividualBtn == null) {
        break missingId;
      }

      // Last check. Passing it means all 44 locals are non-null, which is what lets the
      // constructor's @NonNull parameters and the fields hold.
      id = R.id.tryAgainButton;
      TextView tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // The argument order mirrors the field order exactly, as the constructor requires. rootView
      // is cast only here, after all children are known to exist.
      return new ActivityRecipientDetailsSecondStepBinding((FrameLayout) rootView,
          addRecipientSecondStepCountryFlagCompany, addRecipientSecondStepCountryFlagIndividual,
          addRecipientSecondStepCountryNameCompany, addRecipientSecondStepCountryNameIndividual,
          addRecipientSecondStepSelectCountryTextCompany,
          addRecipientSecondStepSelectCountryTextIndividual, goBackButtonStepTwo, mainView,
          noInternetView, secondStepAddressLine2, secondStepAddressLine2Company,
          secondStepAddressLine2CompanyError, secondStepAddressLine2Error, secondStepCity,
          secondStepCityCompany, secondStepCityCompanyError, secondStepCityError,
          secondStepCompanyName, secondStepCompanyNameError, secondStepFirstName,
          secondStepFirstNameError, secondStepLastName, secondStepLastNameError,
          secondStepLastState, secondStepLastStateCompany, secondStepLastStateCompanyError,
          secondStepLastStateError, secondStepNextBtnCompany, secondStepNextBtnIndividual,
          secondStepPostalCode, secondStepPostalCodeCompany, secondStepPostalCodeCompanyError,
          secondStepPostalCodeError, secondStepStreetAddress, secondStepStreetAddressCompany,
          secondStepStreetAddressCompanyError, secondStepStreetAddressError, selectCountryCompany,
          selectCountryIndividual, tabCompany, tabCompanyBtn, tabIndividual, tabIndividualBtn,
          tryAgainButton);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.garneria.android:id/tryAgainButton", so the message names the exact layout id
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break from the labeled block, since the success path returns first.
    // The exception type is NullPointerException, so callers that catch it see this id-naming
    // message instead of a later null dereference on a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
