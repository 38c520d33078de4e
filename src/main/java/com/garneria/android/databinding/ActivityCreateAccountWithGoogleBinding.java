/*
 * Gives typed access to the views of the account-creation layout used with Google sign-in. Unlike
 * the email form's binding, it has no email or password inputs: only the terms and newsletter rows
 * with check images, create and back controls, error and retry texts, and content and no-internet
 * containers. Both inflate overloads build the layout and pass its root to bind. bind looks up
 * twelve views in a fixed order and builds the binding only when all are found, reporting the
 * first missing one by resource name in a NullPointerException.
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

public final class ActivityCreateAccountWithGoogleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout agreeToTerms;

  @NonNull
  public final ImageView agreeToTermsCheckImage;

  @NonNull
  public final MaterialButton createAccountBtn;

  @NonNull
  public final LinearLayout goBackBtn;

  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout newsLetterAgree;

  @NonNull
  public final ImageView newsLetterAgreeCheckImage;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout settingsHeaderView;

  @NonNull
  public final TextView termsAndConditionsErrorView;

  @NonNull
  public final TextView termsAndConditionsText;

  @NonNull
  public final TextView tryAgainButton;

  /**
   * Only bind calls this, after all twelve lookups succeeded, so every field holds a non-null
   * view.
   */
  private ActivityCreateAccountWithGoogleBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout agreeToTerms, @NonNull ImageView agreeToTermsCheckImage,
      @NonNull MaterialButton createAccountBtn, @NonNull LinearLayout goBackBtn,
      @NonNull FrameLayout mainView, @NonNull LinearLayout newsLetterAgree,
      @NonNull ImageView newsLetterAgreeCheckImage, @NonNull LinearLayout noInternetView,
      @NonNull LinearLayout settingsHeaderView, @NonNull TextView termsAndConditionsErrorView,
      @NonNull TextView termsAndConditionsText, @NonNull TextView tryAgainButton) {
    this.rootView = rootView;
    this.agreeToTerms = agreeToTerms;
    this.agreeToTermsCheckImage = agreeToTermsCheckImage;
    this.createAccountBtn = createAccountBtn;
    this.goBackBtn = goBackBtn;
    this.mainView = mainView;
    this.newsLetterAgree = newsLetterAgree;
    this.newsLetterAgreeCheckImage = newsLetterAgreeCheckImage;
    this.noInternetView = noInternetView;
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
  public static ActivityCreateAccountWithGoogleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateAccountWithGoogleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching by addView afterwards means bind
    // works on the inflated root, which the FrameLayout cast in bind relies on.
    View root = inflater.inflate(R.layout.activity_create_account_with_google, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateAccountWithGoogleBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each step stores the id before searching, so a break leaves id naming the first view that
    // could not be found.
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

      // The cast throws ClassCastException if the layout's root is not a FrameLayout. This is
      // checked only after all twelve children have been found.
      return new ActivityCreateAccountWithGoogleBinding((FrameLayout) rootView, agreeToTerms,
          agreeToTermsCheckImage, createAccountBtn, goBackBtn, mainView, newsLetterAgree,
          newsLetterAgreeCheckImage, noInternetView, settingsHeaderView, termsAndConditionsErrorView,
          termsAndConditionsText, tryAgainButton);
    }
    // Example: if the layout lacks newsLetterAgree, lookups stop after five successes with id
    // equal to R.id.newsLetterAgree. getResourceName turns that id into the resource name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
