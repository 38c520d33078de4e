/*
 * Binds the views of the first-screen layout, with its logo, login, account-creation,
 * password-reset and sign-in buttons plus no-internet and maintenance panels, to typed non-null
 * fields. inflate builds R.layout.activity_first and hands the root to bind, which looks up the
 * eleven child ids in order and throws a NullPointerException naming the first one it cannot find.
 * Only a fully resolved lookup reaches the private constructor, so every field of a returned
 * instance is set.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class ActivityFirstBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView companyLogo;

  @NonNull
  public final Button createAccountBtn;

  @NonNull
  public final Button forgotPasswordButton;

  /**
   * Typed ConstraintLayout; bind throws ClassCastException if the view with R.id.mainView in this
   * layout is of another class.
   */
  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final LinearLayout middleLayout;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final Button selectLoginBtn;

  @NonNull
  public final Button selectSignInWithGoogleBtn;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Private: bind is the only caller and passes views it has already null-checked.
   */
  private ActivityFirstBinding(@NonNull FrameLayout rootView, @NonNull ImageView companyLogo,
      @NonNull Button createAccountBtn, @NonNull Button forgotPasswordButton,
      @NonNull ConstraintLayout mainView, @NonNull LinearLayout middleLayout,
      @NonNull LinearLayout noInternetView, @NonNull Button selectLoginBtn,
      @NonNull Button selectSignInWithGoogleBtn, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.companyLogo = companyLogo;
    this.createAccountBtn = createAccountBtn;
    this.forgotPasswordButton = forgotPasswordButton;
    this.mainView = mainView;
    this.middleLayout = middleLayout;
    this.noInternetView = noInternetView;
    this.selectLoginBtn = selectLoginBtn;
    this.selectSignInWithGoogleBtn = selectSignInWithGoogleBtn;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is required when attachToParent is true because addView is called on it; otherwise it
   * may be null.
   */
  @NonNull
  public static ActivityFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the new root rather than parent, which bind needs in
    // order to cast it to FrameLayout.
    View root = inflater.inflate(R.layout.activity_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout holding this layout; at the first id not found among its
   * descendants the method throws instead of returning, and a root of another type fails with
   * ClassCastException at the constructor call.
   */
  @NonNull
  public static ActivityFirstBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id tracks the lookup in progress, so a break leaves it naming the missing view; for example,
    // a layout without R.id.middleLayout stops at the fifth lookup and reports that name.
    missingId: {
      id = R.id.companyLogo;
      ImageView companyLogo = ViewBindings.findChildViewById(rootView, id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.createAccountBtn;
      Button createAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (createAccountBtn == null) {
        break missingId;
      }

      id = R.id.forgotPasswordButton;
      Button forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.mainView;
      ConstraintLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.middleLayout;
      LinearLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.selectLoginBtn;
      Button selectLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectLoginBtn == null) {
        break missingId;
      }

      id = R.id.selectSignInWithGoogleBtn;
      Button selectSignInWithGoogleBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectSignInWithGoogleBtn == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      TextView tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.tryAgainMaintenanceButton;
      TextView tryAgainMaintenanceButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainMaintenanceButton == null) {
        break missingId;
      }

      id = R.id.underMaintenanceView;
      LinearLayout underMaintenanceView = ViewBindings.findChildViewById(rootView, id);
      if (underMaintenanceView == null) {
        break missingId;
      }

      return new ActivityFirstBinding((FrameLayout) rootView, companyLogo, createAccountBtn,
          forgotPasswordButton, mainView, middleLayout, noInternetView, selectLoginBtn,
          selectSignInWithGoogleBtn, tryAgainButton, tryAgainMaintenanceButton, underMaintenanceView);
    }
    // The resource name, not the raw int, goes into the exception text so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
