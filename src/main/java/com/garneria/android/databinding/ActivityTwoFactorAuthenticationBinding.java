/*
 * Binds the two-factor code-entry layout. inflate builds the view tree from its layout resource
 * and hands the root to bind, which resolves all fourteen child views by ID and only then builds
 * the immutable holder. Callers read the public fields directly. No field can be null on a
 * returned instance, and a missing view ends in an exception that names it.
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

public final class ActivityTwoFactorAuthenticationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView clickableTextView;

  /**
   * The six code-digit fields are declared in alphabetical order (Fifth, First, Fourth, Second,
   * Sixth, Third), not digit order, and the constructor and bind take them in that same order.
   * Code that needs digit order has to pick them by name.
   */
  @NonNull
  public final EditText codeFifthNumber;

  @NonNull
  public final EditText codeFirstNumber;

  @NonNull
  public final EditText codeFourthNumber;

  @NonNull
  public final EditText codeSecondNumber;

  @NonNull
  public final EditText codeSixthNumber;

  @NonNull
  public final EditText codeThirdNumber;

  @NonNull
  public final TextView continueBtn;

  @NonNull
  public final TextView errorMessage;

  /**
   * goBackBtn is an ImageView in this layout, so bind fails with ClassCastException if the view
   * under that ID is of another class.
   */
  @NonNull
  public final ImageView goBackBtn;

  @NonNull
  public final ImageView loginActivityCompanyLogo;

  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final TextView tryAgainButton;

  /**
   * Private, reached only from bind after every view has been checked. All six EditTexts share a
   * type, so swapping two of them in the argument list would compile unnoticed.
   */
  private ActivityTwoFactorAuthenticationBinding(@NonNull FrameLayout rootView,
      @NonNull TextView clickableTextView, @NonNull EditText codeFifthNumber,
      @NonNull EditText codeFirstNumber, @NonNull EditText codeFourthNumber,
      @NonNull EditText codeSecondNumber, @NonNull EditText codeSixthNumber,
      @NonNull EditText codeThirdNumber, @NonNull TextView continueBtn,
      @NonNull TextView errorMessage, @NonNull ImageView goBackBtn,
      @NonNull ImageView loginActivityCompanyLogo, @NonNull FrameLayout mainView,
      @NonNull LinearLayout noInternetView, @NonNull TextView tryAgainButton) {
    this.rootView = rootView;
    this.clickableTextView = clickableTextView;
    this.codeFifthNumber = codeFifthNumber;
    this.codeFirstNumber = codeFirstNumber;
    this.codeFourthNumber = codeFourthNumber;
    this.codeSecondNumber = codeSecondNumber;
    this.codeSixthNumber = codeSixthNumber;
    this.codeThirdNumber = codeThirdNumber;
    this.continueBtn = continueBtn;
    this.errorMessage = errorMessage;
    this.goBackBtn = goBackBtn;
    this.loginActivityCompanyLogo = loginActivityCompanyLogo;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent; the caller attaches the root itself.
   */
  @NonNull
  public static ActivityTwoFactorAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTwoFactorAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate path, false stops the inflater from attaching the root. The root is
    // added by hand below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_two_factor_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTwoFactorAuthenticationBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // A break anywhere in this block skips the return and reaches the throw with id set to the ID
    // that was being checked.
    missingId: {
      id = R.id.clickableTextView;
      TextView clickableTextView = ViewBindings.findChildViewById(rootView, id);
      if (clickableTextView == null) {
        break missingId;
      }

      id = R.id.codeFifthNumber;
      // Lookup order follows the field order. With codeFifthNumber and codeFirstNumber both
      // missing, id stops at R.id.codeFifthNumber and only that ID is reported.
      EditText codeFifthNumber = ViewBindings.findChildViewById(rootView, id);
      if (codeFifthNumber == null) {
        break missingId;
      }

      id = R.id.codeFirstNumber;
      EditText codeFirstNumber = ViewBindings.findChildViewById(rootView, id);
      if (codeFirstNumber == null) {
        break missingId;
      }

      id = R.id.codeFourthNumber;
      EditText codeFourthNumber = ViewBindings.findChildViewById(rootView, id);
      if (codeFourthNumber == null) {
        break missingId;
      }

      id = R.id.codeSecondNumber;
      EditText codeSecondNumber = ViewBindings.findChildViewById(rootView, id);
      if (codeSecondNumber == null) {
        break missingId;
      }

      id = R.id.codeSixthNumber;
      EditText codeSixthNumber = ViewBindings.findChildViewById(rootView, id);
      if (codeSixthNumber == null) {
        break missingId;
      }

      id = R.id.codeThirdNumber;
      EditText codeThirdNumber = ViewBindings.findChildViewById(rootView, id);
      if (codeThirdNumber == null) {
        break missingId;
      }

      id = R.id.continueBtn;
      TextView continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      ImageView goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.loginActivityCompanyLogo;
      ImageView loginActivityCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginActivityCompanyLogo == null) {
        break missingId;
      }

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

      id = R.id.tryAgainButton;
      TextView tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all fourteen lookups pass, so a root of another
      // class with every child present throws ClassCastException here.
      return new ActivityTwoFactorAuthenticationBinding((FrameLayout) rootView, clickableTextView,
          codeFifthNumber, codeFirstNumber, codeFourthNumber, codeSecondNumber, codeSixthNumber,
          codeThirdNumber, continueBtn, errorMessage, goBackBtn, loginActivityCompanyLogo, mainView,
          noInternetView, tryAgainButton);
    }
    // getResourceName gives the full name of the failing ID, ending in id/ plus the entry name,
    // for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
