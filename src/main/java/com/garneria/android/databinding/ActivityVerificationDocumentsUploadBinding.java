/*
 * Gives typed access to the verification-document upload layout: a LinearLayout named for dynamic
 * content, its section title, a skip-or-next button, a back button and the fallback screens.
 * inflate builds the layout and passes the root to bind. bind looks up nine views in a fixed order
 * and builds the binding only when every one is found; otherwise it throws a NullPointerException
 * carrying the missing id's resource name.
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

public final class ActivityVerificationDocumentsUploadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only the container is bound. Views added into it at run time get no fields here and must be
   * reached through the container itself.
   */
  @NonNull
  public final LinearLayout documentUploadDynamicView;

  @NonNull
  public final TextView documentUploadSectionTitleTextView;

  @NonNull
  public final LinearLayout goBackBtn;

  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final TextView skipForOrNextNowBtn;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Private so that instances come only from bind with all nine views already found non-null.
   */
  private ActivityVerificationDocumentsUploadBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout documentUploadDynamicView,
      @NonNull TextView documentUploadSectionTitleTextView, @NonNull LinearLayout goBackBtn,
      @NonNull FrameLayout mainView, @NonNull LinearLayout noInternetView,
      @NonNull TextView skipForOrNextNowBtn, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.documentUploadDynamicView = documentUploadDynamicView;
    this.documentUploadSectionTitleTextView = documentUploadSectionTitleTextView;
    this.goBackBtn = goBackBtn;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.skipForOrNextNowBtn = skipForOrNextNowBtn;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached and gets no container layout params.
   */
  @NonNull
  public static ActivityVerificationDocumentsUploadBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent set to true needs a non-null parent. Inflation uses attachToRoot
   * false so the returned root, not the parent, reaches bind.
   */
  @NonNull
  public static ActivityVerificationDocumentsUploadBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_verification_documents_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing view. For example, if skipForOrNextNowBtn is absent, the sixth
   * lookup returns null, id keeps R.id.skipForOrNextNowBtn, and the last three views are not
   * searched.
   */
  @NonNull
  public static ActivityVerificationDocumentsUploadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labelled block with id naming the failure; the only
    // normal way out is the return.
    missingId: {
      id = R.id.documentUploadDynamicView;
      LinearLayout documentUploadDynamicView = ViewBindings.findChildViewById(rootView, id);
      if (documentUploadDynamicView == null) {
        break missingId;
      }

      id = R.id.documentUploadSectionTitleTextView;
      TextView documentUploadSectionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (documentUploadSectionTitleTextView == null) {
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

      id = R.id.skipForOrNextNowBtn;
      TextView skipForOrNextNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipForOrNextNowBtn == null) {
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

      // The root must be a FrameLayout; any other root type throws ClassCastException despite
      // every lookup succeeding.
      return new ActivityVerificationDocumentsUploadBinding((FrameLayout) rootView,
          documentUploadDynamicView, documentUploadSectionTitleTextView, goBackBtn, mainView,
          noInternetView, skipForOrNextNowBtn, tryAgainButton, tryAgainMaintenanceButton,
          underMaintenanceView);
    }
    // Resolves the failed id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
