/*
 * Holds typed references to the views of the layout activity_edit_recipient_second_step so callers
 * can use them without their own id lookups or casts. Either inflate method builds the layout's
 * view tree, optionally attaches it to a parent, and passes the root to bind. bind looks up all 44
 * child views by id in a fixed order and calls the private constructor only after every lookup has
 * succeeded, so any instance it returns has every field filled. If a lookup comes back null, bind
 * stops at that view and throws a NullPointerException that names its resource id. getRoot returns
 * the root view, cast to FrameLayout.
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
 * Instances are immutable: every field is final and set once by the private constructor. The only
 * way to get an instance is through bind, so any object that exists has passed the full set of
 * lookups.
 */
public final class ActivityEditRecipientSecondStepBinding implements ViewBinding {
  /**
   * Private, unlike the view fields, and exposed only through getRoot. It is the same view that
   * was passed to bind, stored after bind has cast it to FrameLayout.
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
   * Found by id among the root's descendants, so it is a separate view from rootView, even though
   * both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  /**
   * Most input fields come in two parallel sets, one plain and one with a Company suffix. Each
   * EditText has its own Error TextView. bind requires the views of both sets to be present in the
   * layout.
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

  /**
   * This EditText and its error view exist only in the Company form, with no plain twin. First and
   * last name are the reverse and exist only in the plain form.
   */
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

  /**
   * Named LastState, not State, in both the plain and Company forms. Keep the name as it stands,
   * because it must match the layout id R.id.secondStepLastState.
   */
  @NonNull
  public final EditText secondStepLastState;

  @NonNull
  public final EditText secondStepLastStateCompany;

  @NonNull
  public final TextView secondStepLastStateCompanyError;

  @NonNull
  public final TextView secondStepLastStateError;

  /**
   * There are two separate next-button views, one for each form. Each is a TextView, not a Button,
   * so click handling depends on whatever the caller attaches.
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
   * The tab container (a LinearLayout) and its label (tabCompanyBtn, a TextView) are bound as
   * separate fields. The same split applies to the individual tab.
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
   * Private, so bind is the only caller. Many neighbouring parameters share a type (EditText or
   * TextView). If two of them were swapped in bind's call, the code would still compile but the
   * fields would point at the wrong views, so the argument order in bind must match this parameter
   * order exactly.
   */
  private ActivityEditRecipientSecondStepBinding(@NonNull FrameLayout rootView,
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
      @NonNull TextView secondStepStreetAddressError, @NonNull LinearLayout selectCountryCompany,
      @NonNull LinearLayout selectCountryIndividual, @NonNull LinearLayout tabCompany,
      @NonNull TextView tabCompanyBtn, @NonNull LinearLayout tabIndividual,
      @NonNull TextView tabIndividualBtn, @NonNull TextView tryAgainButton) {
    // Plain field copies with no checks. The non-null guarantee comes entirely from bind, which
    // has already rejected any null view.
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
   * Overrides ViewBinding.getRoot, whose declared return type is View, with the narrower
   * FrameLayout. Callers holding this type get the FrameLayout without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching. Because no parent is
   * given, the inflater has none to build LayoutParams from, so any layout_ attributes on the root
   * element are not applied until the view is added somewhere.
   */
  @NonNull
  public static ActivityEditRecipientSecondStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: if attachToParent is true, parent must be non-null, or addView below throws a
   * NullPointerException. When attachToParent is false, parent may be null and is used only during
   * inflation.
   */
  @NonNull
  public static ActivityEditRecipientSecondStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching is wanted. Passing parent still
    // lets the inflater create LayoutParams for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_edit_recipient_second_step, parent, false);
    if (attachToParent) {
      // Attaches only after inflation has finished, so the root joins the parent with the
      // LayoutParams that were created for that parent during inflation.
      parent.addView(root);
    }
    // The lookups run on the new tree whether or not it was attached. A layout missing any
    // required id therefore fails here, after the root may already have been added to the parent.
    return bind(root);
  }

  /**
   * Expects a root whose descendants include all 44 ids, and a root that is itself a FrameLayout.
   * A missing view causes a NullPointerException. A root of another class only fails at the cast
   * before the constructor, raising a ClassCastException once every lookup has passed.
   */
  @NonNull
  public static ActivityEditRecipientSecondStepBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    // The id variable is declared outside the labeled block so that it still holds the last id
    // tried after a break. Each step assigns id before its lookup, which is what lets the code
    // after the block report exactly the view that failed.
    missingId: {
      // The lookups run in alphabetical order of field name, and the first null stops the rest.
      // For example, if both tabCompany and tryAgainButton are missing, tabCompany is checked
      // first, so only tabCompany is named in the exception.
      id = R.id.addRecipientSecondStepCountryFlagCompany;
      // findChildViewById is generic, so the result is cast to the type of the local variable. If
      // the id in the layout belongs to a view of an unrelated class, the assignment fails with a
      // ClassCastException rather than a null result.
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

      // Looked up by id like every other child. It is not taken from the root, even though it has
      // the same class as the root.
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

      // From here the lookups alternate between an input and its error TextView, within the
      // alphabetical order. A missing error view fails the bind just as a missing input would.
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

      // This is the last check. Reaching the line after it means all 44 lookups returned non-null
      // views.
      id = R.id.tryAgainButton;
      TextView tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // The cast of rootView to FrameLayout happens only here, after all lookups. Arguments are
      // passed in constructor order, which differs from no other order in the class, since fields,
      // lookups and parameters all follow the same alphabetical sequence.
      return new ActivityEditRecipientSecondStepBinding((FrameLayout) rootView,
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
    // The id is turned into its full resource name only on failure, so a successful bind pays no
    // lookup cost. The name has the form package:type/entry. For example, a missing try-again view
    // gives "com.garneria.android:id/tryAgainButton".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not a resource or state exception.
    // Code that catches failures from bind or inflate must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
