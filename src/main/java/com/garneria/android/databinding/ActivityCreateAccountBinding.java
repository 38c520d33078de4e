/*
 * Gives typed access to the account-creation layout's views: email and password inputs with their
 * layouts, terms and newsletter rows with check images, create and back controls, error and retry
 * texts, and content and no-internet containers. Both inflate overloads build the layout and pass
 * its root to bind. bind looks up sixteen views by id in a fixed order and builds the binding only
 * when every one is found. The first missing view stops the lookups and is reported by resource
 * name in a NullPointerException, and the root must be a FrameLayout.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityCreateAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout agreeToTerms;

  @NonNull
  public final ImageView agreeToTermsCheckImage;

  @NonNull
  public final MaterialButton createAccountBtn;

  /**
   * The text input itself; emailTil is a separate view found under its own id, so each can be
   * missing independently and fail bind.
   */
  @NonNull
  public final TextInputEditText emailEt;

  @NonNull
  public final TextInputLayout emailTil;

  @NonNull
  public final LinearLayout goBackBtn;

  /**
   * A FrameLayout found by id under the root, distinct from rootView even though both share the
   * type.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout newsLetterAgree;

  @NonNull
  public final ImageView newsLetterAgreeCheckImage;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final TextInputEditText passwordEt;

  @NonNull
  public final TextInputLayout passwordTil;

  @NonNull
  public final LinearLayout settingsHeaderView;

  @NonNull
  public final TextView termsAndConditionsErrorView;

  @NonNull
  public final TextView termsAndConditionsText;

  @NonNull
  public final TextView tryAgainButton;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after all sixteen
   * lookups succeed.
   */
  private ActivityCreateAccountBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout agreeToTerms, @NonNull ImageView agreeToTermsCheckImage,
      @NonNull MaterialButton createAccountBtn, @NonNull TextInputEditText emailEt,
      @NonNull TextInputLayout emailTil, @NonNull LinearLayout goBackBtn,
      @NonNull FrameLayout mainView, @NonNull LinearLayout newsLetterAgree,
      @NonNull ImageView newsLetterAgreeCheckImage, @NonNull LinearLayout noInternetView,
      @NonNull TextInputEditText passwordEt, @NonNull TextInputLayout passwordTil,
      @NonNull LinearLayout settingsHeaderView, @NonNull TextView termsAndConditionsErrorView,
      @NonNull TextView termsAndConditionsText, @NonNull TextView tryAgainButton) {
    this.rootView = rootView;
    this.agreeToTerms = agreeToTerms;
    this.agreeToTermsCheckImage = agreeToTermsCheckImage;
    this.createAccountBtn = createAccountBtn;
    this.emailEt = emailEt;
    this.emailTil = emailTil;
    this.goBackBtn = goBackBtn;
    this.mainView = mainView;
    this.newsLetterAgree = newsLetterAgree;
    this.newsLetterAgreeCheckImage = newsLetterAgreeCheckImage;
    this.noInternetView = noInternetView;
    this.passwordEt = passwordEt;
    this.passwordTil = passwordTil;
    this.settingsHeaderView = settingsHeaderView;
    this.termsAndConditionsErrorView = termsAndConditionsErrorView;
    this.termsAndConditionsText = termsAndConditionsText;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root without a parent and without parent-derived layout params; the
    // caller must attach it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout's own root rather than the parent. That lets
    // bind find the child ids and cast the result to FrameLayout; passing the flag through would
    // hand bind the parent instead.
    View root = inflater.inflate(R.layout.activity_create_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateAccountBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The labelled block gives a single exit for every failed lookup. Because id is reassigned
    // before each search, at the break it always holds the id of the view that was not found.
    missingId: {
      id = R.id.agreeToTerms;
      LinearLayout agreeToTerms = ViewBindings.findChildViewById(rootView, id);
      if (agreeToTerms == null) {
        break missingId;
      }

      id = R.id.agreeToTermsCheckImage;
      ImageView agreeToTermsCheckImage = ViewBindings.findChildViewById(rootView, id);
      if (agreeToTermsCheckImage == null) {
        break missingId;
      }

      id = R.id.createAccountBtn;
      MaterialButton createAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (createAccountBtn == null) {
        break missingId;
      }

      id = R.id.emailEt;
      TextInputEditText emailEt = ViewBindings.findChildViewById(rootView, id);
      if (emailEt == null) {
        break missingId;
      }

      id = R.id.emailTil;
      TextInputLayout emailTil = ViewBindings.findChildViewById(rootView, id);
      if (emailTil == null) {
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

      id = R.id.newsLetterAgree;
      LinearLayout newsLetterAgree = ViewBindings.findChildViewById(rootView, id);
      if (newsLetterAgree == null) {
        break missingId;
      }

      id = R.id.newsLetterAgreeCheckImage;
      ImageView newsLetterAgreeCheckImage = ViewBindings.findChildViewById(rootView, id);
      if (newsLetterAgreeCheckImage == null) {
        break missingId;
      }

      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.passwordEt;
      TextInputEditText passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.passwordTil;
      TextInputLayout passwordTil = ViewBindings.findChildViewById(rootView, id);
      if (passwordTil == null) {
        break missingId;
      }

      id = R.id.settingsHeaderView;
      LinearLayout settingsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderView == null) {
        break missingId;
      }

      id = R.id.termsAndConditionsErrorView;
      TextView termsAndConditionsErrorView = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsErrorView == null) {
        break missingId;
      }

      id = R.id.termsAndConditionsText;
      TextView termsAndConditionsText = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsText == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      TextView tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order, which differs from no
      // declared field; swapping two views of the same type, such as the two TextInputEditTexts,
      // would still compile but bind the wrong views.
      return new ActivityCreateAccountBinding((FrameLayout) rootView, agreeToTerms,
          agreeToTermsCheckImage, createAccountBtn, emailEt, emailTil, goBackBtn, mainView,
          newsLetterAgree, newsLetterAgreeCheckImage, noInternetView, passwordEt, passwordTil,
          settingsHeaderView, termsAndConditionsErrorView, termsAndConditionsText, tryAgainButton);
    }
    // Example: if passwordTil is missing, the first eleven lookups succeed and the break happens
    // with id equal to R.id.passwordTil. The message then names that resource, and the remaining
    // four views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
