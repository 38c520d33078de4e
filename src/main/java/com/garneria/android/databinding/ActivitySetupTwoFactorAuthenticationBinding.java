/*
 * Binds the activity_setup_two_factor_authentication layout, rooted at a FrameLayout, to fifteen
 * typed view fields, among them six code EditTexts. The inflate overloads produce an unattached
 * view tree and hand it to bind. bind checks each id in order and either builds the binding with
 * every view or throws a NullPointerException naming the first id not found.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class ActivitySetupTwoFactorAuthenticationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  /**
   * The six code fields are declared, looked up and passed in alphabetical order (Fifth, First,
   * Fourth, Second, Sixth, Third), not in number order, so code that walks them must order them
   * itself.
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
  public final TextView enableBtn;

  @NonNull
  public final NestedScrollView enableTwoFAFirstStepScreen;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final LinearLayout goBackBtn;

  /**
   * Typed FrameLayout, unlike the NestedScrollView mainView of the quote binding; the same id name
   * maps to whatever type this layout declares.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout settingsHeaderView;

  @NonNull
  public final TextView tryAgainButton;

  /**
   * Private and unchecked; bind is its only caller, and it calls only after all fifteen lookups
   * succeed.
   */
  private ActivitySetupTwoFactorAuthenticationBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cancelBtn, @NonNull EditText codeFifthNumber,
      @NonNull EditText codeFirstNumber, @NonNull EditText codeFourthNumber,
      @NonNull EditText codeSecondNumber, @NonNull EditText codeSixthNumber,
      @NonNull EditText codeThirdNumber, @NonNull TextView enableBtn,
      @NonNull NestedScrollView enableTwoFAFirstStepScreen, @NonNull TextView errorMessage,
      @NonNull LinearLayout goBackBtn, @NonNull FrameLayout mainView,
      @NonNull LinearLayout noInternetView, @NonNull LinearLayout settingsHeaderView,
      @NonNull TextView tryAgainButton) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.codeFifthNumber = codeFifthNumber;
    this.codeFirstNumber = codeFirstNumber;
    this.codeFourthNumber = codeFourthNumber;
    this.codeSecondNumber = codeSecondNumber;
    this.codeSixthNumber = codeSixthNumber;
    this.codeThirdNumber = codeThirdNumber;
    this.enableBtn = enableBtn;
    this.enableTwoFAFirstStepScreen = enableTwoFAFirstStepScreen;
    this.errorMessage = errorMessage;
    this.goBackBtn = goBackBtn;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.settingsHeaderView = settingsHeaderView;
    this.tryAgainButton = tryAgainButton;
  }

  /**
   * Narrows ViewBinding's View return to FrameLayout, matching the cast in bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupTwoFactorAuthenticationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupTwoFactorAuthenticationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root rather than the parent, so bind always
    // receives the FrameLayout; attaching happens below only when asked, and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_setup_two_factor_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupTwoFactorAuthenticationBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block with id set to the failing id; the label and
    // the String missingId below live in separate namespaces.
    missingId: {
      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.codeFifthNumber;
      // A null result means no view with this id was found under the root; a view of a class other
      // than EditText throws ClassCastException at this assignment instead.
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

      id = R.id.enableBtn;
      TextView enableBtn = ViewBindings.findChildViewById(rootView, id);
      if (enableBtn == null) {
        break missingId;
      }

      id = R.id.enableTwoFAFirstStepScreen;
      NestedScrollView enableTwoFAFirstStepScreen = ViewBindings.findChildViewById(rootView, id);
      if (enableTwoFAFirstStepScreen == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      LinearLayout goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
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

      id = R.id.settingsHeaderView;
      LinearLayout settingsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderView == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      TextView tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // The six code EditTexts follow the constructor's alphabetical parameter order; since they
      // share a type, a swap here would compile and silently exchange two fields. The root cast
      // throws ClassCastException if the layout root is not a FrameLayout.
      return new ActivitySetupTwoFactorAuthenticationBinding((FrameLayout) rootView, cancelBtn,
          codeFifthNumber, codeFirstNumber, codeFourthNumber, codeSecondNumber, codeSixthNumber,
          codeThirdNumber, enableBtn, enableTwoFAFirstStepScreen, errorMessage, goBackBtn, mainView,
          noInternetView, settingsHeaderView, tryAgainButton);
    }
    // Only reached after a break; for example, if codeSecondNumber and errorMessage were both
    // absent, codeSecondNumber is reported, because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
