/*
 * Binds the documents-verification layout, rooted in a FrameLayout, to eight typed child views.
 * The one-argument inflate delegates to the three-argument form, which inflates the layout
 * resource, attaches it to a parent when asked, and then calls bind. bind requires every child to
 * exist below the root and otherwise throws a NullPointerException naming the first missing id.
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

/**
 * Instances are immutable holders created only by bind, through the private constructor.
 */
public final class ActivityDocumentsVerificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView getStartedBtn;

  @NonNull
  public final LinearLayout goBackBtn;

  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Only this container is bound; views added inside it later are not fields of this class.
   */
  @NonNull
  public final LinearLayout verificationDocumentsDynamicView;

  private ActivityDocumentsVerificationBinding(@NonNull FrameLayout rootView,
      @NonNull TextView getStartedBtn, @NonNull LinearLayout goBackBtn,
      @NonNull FrameLayout mainView, @NonNull LinearLayout noInternetView,
      @NonNull TextView tryAgainButton, @NonNull TextView tryAgainMaintenanceButton,
      @NonNull LinearLayout underMaintenanceView,
      @NonNull LinearLayout verificationDocumentsDynamicView) {
    this.rootView = rootView;
    this.getStartedBtn = getStartedBtn;
    this.goBackBtn = goBackBtn;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
    this.verificationDocumentsDynamicView = verificationDocumentsDynamicView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentsVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent there are no container layout params
    // and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentsVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attachToParent is true, so inflate returns the layout root
    // rather than parent; parent still supplies layout params, and attachment happens in the next
    // step.
    View root = inflater.inflate(R.layout.activity_documents_verification, parent, false);
    // parent has to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentsVerificationBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, leaves the block with its id.
    int id;
    // Children are checked in alphabetical order of id name, so if getStartedBtn and
    // verificationDocumentsDynamicView are both absent, getStartedBtn is the one reported.
    missingId: {
      id = R.id.getStartedBtn;
      TextView getStartedBtn = ViewBindings.findChildViewById(rootView, id);
      if (getStartedBtn == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      LinearLayout goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.mainView;
      // findChildViewById searches beneath rootView and skips rootView itself, so mainView must be
      // a separate FrameLayout inside the root.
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

      id = R.id.verificationDocumentsDynamicView;
      LinearLayout verificationDocumentsDynamicView = ViewBindings.findChildViewById(rootView, id);
      if (verificationDocumentsDynamicView == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a FrameLayout, or a ClassCastException
      // follows.
      return new ActivityDocumentsVerificationBinding((FrameLayout) rootView, getStartedBtn,
          goBackBtn, mainView, noInternetView, tryAgainButton, tryAgainMaintenanceButton,
          underMaintenanceView, verificationDocumentsDynamicView);
    }
    // id still holds the lookup that failed, so the message names the first missing view in check
    // order, e.g. "com.garneria.android:id/getStartedBtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
