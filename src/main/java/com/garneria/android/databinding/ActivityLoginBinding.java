/*
 * Keeps final references to the login layout's root and fifteen of its views so callers can reach
 * them without repeated lookups. Callers get an instance either from an inflate method, which
 * inflates the layout and hands the new root to bind, or by calling bind on a root they already
 * inflated. bind looks up each view by ID in a fixed order and builds the object only when every
 * lookup succeeds. Otherwise it throws, naming the first ID it could not find.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Root of the layout; kept private and exposed only through getRoot, which narrows the
   * interface's return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is set once in the constructor and is never null on a built object,
   * because bind rejects any missing ID first.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextInputEditText emailEt;

  @NonNull
  public final TextInputLayout emailTil;

  @NonNull
  public final Button forgotPasswordButton;

  @NonNull
  public final RelativeLayout layer1;

  @NonNull
  public final ImageView loginActivityCompanyLogo;

  @NonNull
  public final MaterialButton loginBtn;

  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final LinearLayout middlePartLayout;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final TextInputEditText passwordEt;

  @NonNull
  public final TextInputLayout passwordTil;

  @NonNull
  public final TextView signInText;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final View underlineView;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull ImageButton backButton,
      @NonNull TextInputEditText emailEt, @NonNull TextInputLayout emailTil,
      @NonNull Button forgotPasswordButton, @NonNull RelativeLayout layer1,
      @NonNull ImageView loginActivityCompanyLogo, @NonNull MaterialButton loginBtn,
      @NonNull RelativeLayout mainView, @NonNull LinearLayout middlePartLayout,
      @NonNull LinearLayout noInternetView, @NonNull TextInputEditText passwordEt,
      @NonNull TextInputLayout passwordTil, @NonNull TextView signInText,
      @NonNull TextView tryAgainButton, @NonNull View underlineView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emailEt = emailEt;
    this.emailTil = emailTil;
    this.forgotPasswordButton = forgotPasswordButton;
    this.layer1 = layer1;
    this.loginActivityCompanyLogo = loginActivityCompanyLogo;
    this.loginBtn = loginBtn;
    this.mainView = mainView;
    this.middlePartLayout = middlePartLayout;
    this.noInternetView = noInternetView;
    this.passwordEt = passwordEt;
    this.passwordTil = passwordTil;
    this.signInText = signInText;
    this.tryAgainButton = tryAgainButton;
    this.underlineView = underlineView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout attributes on the root element are not resolved against
    // any container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false even when attachToParent is true. With true, LayoutInflater would return
    // the parent rather than the new root, and bind needs the root itself. Passing parent still
    // gives the root layout params that suit that container.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // Attaches by hand instead; parent must be non-null whenever attachToParent is true, or this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the top FrameLayout of the login layout; a root of any other class
   * fails the cast before the constructor runs.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Breaking out skips the constructor call and falls through to the exception; only a full pass
    // through every lookup reaches the return.
    missingId: {
      id = R.id.backButton;
      // ViewBindings.findChildViewById searches the descendants of rootView and never matches
      // rootView itself.
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.emailEt;
      TextInputEditText emailEt = ViewBindings.findChildViewById(rootView, id);
      if (emailEt == null) {
        break missingId;
      }

      // Example: if the layout has backButton and emailEt but no emailTil, this lookup returns
      // null and the break leaves id equal to R.id.emailTil. The exception then names that ID, and
      // the views after it are never searched.
      id = R.id.emailTil;
      TextInputLayout emailTil = ViewBindings.findChildViewById(rootView, id);
      if (emailTil == null) {
        break missingId;
      }

      id = R.id.forgotPasswordButton;
      Button forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.layer1;
      RelativeLayout layer1 = ViewBindings.findChildViewById(rootView, id);
      if (layer1 == null) {
        break missingId;
      }

      id = R.id.loginActivityCompanyLogo;
      ImageView loginActivityCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginActivityCompanyLogo == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      MaterialButton loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.mainView;
      RelativeLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.middlePartLayout;
      LinearLayout middlePartLayout = ViewBindings.findChildViewById(rootView, id);
      if (middlePartLayout == null) {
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

      id = R.id.signInText;
      TextView signInText = ViewBindings.findChildViewById(rootView, id);
      if (signInText == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      TextView tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.underlineView;
      View underlineView = ViewBindings.findChildViewById(rootView, id);
      if (underlineView == null) {
        break missingId;
      }

      return new ActivityLoginBinding((FrameLayout) rootView, backButton, emailEt, emailTil,
          forgotPasswordButton, layer1, loginActivityCompanyLogo, loginBtn, mainView,
          middlePartLayout, noInternetView, passwordEt, passwordTil, signInText, tryAgainButton,
          underlineView);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    // The local may share the label's name because Java keeps labels and variables in separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
