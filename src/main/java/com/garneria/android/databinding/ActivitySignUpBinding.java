/*
 * Inflates or binds the activity_sign_up layout and keeps its four required views as final,
 * non-null fields, with the FrameLayout root available from getRoot. Both inflate methods end in
 * bind, which checks each id in alphabetical order and stops at the first one that is absent,
 * throwing a NullPointerException that names it. Only after all four are found does bind cast the
 * root and call the private constructor.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class ActivitySignUpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout goBackBtn;

  @NonNull
  public final LinearLayout registerWithGoogleBtn;

  @NonNull
  public final LinearLayout settingsHeaderView;

  @NonNull
  public final TextView signUpWithEmailBtn;

  /**
   * Only bind calls this constructor, so each of the four views it stores has already passed a
   * null check.
   */
  private ActivitySignUpBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout goBackBtn,
      @NonNull LinearLayout registerWithGoogleBtn, @NonNull LinearLayout settingsHeaderView,
      @NonNull TextView signUpWithEmailBtn) {
    this.rootView = rootView;
    this.goBackBtn = goBackBtn;
    this.registerWithGoogleBtn = registerWithGoogleBtn;
    this.settingsHeaderView = settingsHeaderView;
    this.signUpWithEmailBtn = signUpWithEmailBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to build layout params and never attaches. If
    // attachToParent is true while parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpBinding bind(@NonNull View rootView) {
    int id;
    // Example: with goBackBtn present but registerWithGoogleBtn missing, id holds
    // R.id.registerWithGoogleBtn at the break, and the exception below names that id.
    missingId: {
      id = R.id.goBackBtn;
      LinearLayout goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.registerWithGoogleBtn;
      LinearLayout registerWithGoogleBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerWithGoogleBtn == null) {
        break missingId;
      }

      id = R.id.settingsHeaderView;
      LinearLayout settingsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderView == null) {
        break missingId;
      }

      id = R.id.signUpWithEmailBtn;
      TextView signUpWithEmailBtn = ViewBindings.findChildViewById(rootView, id);
      if (signUpWithEmailBtn == null) {
        break missingId;
      }

      // The FrameLayout cast happens here, after all four lookups, so a wrong root class surfaces
      // as a ClassCastException rather than a missing-view error.
      return new ActivitySignUpBinding((FrameLayout) rootView, goBackBtn, registerWithGoogleBtn,
          settingsHeaderView, signUpWithEmailBtn);
    }
    // Converts the failed id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
