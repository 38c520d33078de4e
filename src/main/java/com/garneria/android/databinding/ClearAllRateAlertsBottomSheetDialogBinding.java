/*
 * Binds the clear_all_rate_alerts_bottom_sheet_dialog layout, which holds five required TextViews
 * under a LinearLayout root. inflate builds the tree, optionally adds it to a parent, and passes
 * its root to bind. bind finds each TextView by id in order and throws a NullPointerException
 * naming the first absent one; otherwise it calls the private constructor.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class ClearAllRateAlertsBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final TextView clearAllBtn;

  @NonNull
  public final TextView clearRateAlertsBottomSheetDialogTitle;

  @NonNull
  public final TextView expiredRateAlertsCount;

  @NonNull
  public final TextView notifiedRateAlertsCount;

  /**
   * Only bind calls this, so each stored view has already been checked for null.
   */
  private ClearAllRateAlertsBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backBtn, @NonNull TextView clearAllBtn,
      @NonNull TextView clearRateAlertsBottomSheetDialogTitle,
      @NonNull TextView expiredRateAlertsCount, @NonNull TextView notifiedRateAlertsCount) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.clearAllBtn = clearAllBtn;
    this.clearRateAlertsBottomSheetDialogTitle = clearRateAlertsBottomSheetDialogTitle;
    this.expiredRateAlertsCount = expiredRateAlertsCount;
    this.notifiedRateAlertsCount = notifiedRateAlertsCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClearAllRateAlertsBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClearAllRateAlertsBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params here. attachToRoot is false so the
    // call returns the root that bind needs.
    View root = inflater.inflate(R.layout.clear_all_rate_alerts_bottom_sheet_dialog, parent, false);
    // Requires a non-null parent when true; a null one makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClearAllRateAlertsBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If expiredRateAlertsCount and notifiedRateAlertsCount are both absent, the break occurs at
    // the first, so the message names expiredRateAlertsCount only.
    missingId: {
      id = R.id.backBtn;
      TextView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.clearAllBtn;
      TextView clearAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearAllBtn == null) {
        break missingId;
      }

      id = R.id.clearRateAlertsBottomSheetDialogTitle;
      TextView clearRateAlertsBottomSheetDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (clearRateAlertsBottomSheetDialogTitle == null) {
        break missingId;
      }

      id = R.id.expiredRateAlertsCount;
      TextView expiredRateAlertsCount = ViewBindings.findChildViewById(rootView, id);
      if (expiredRateAlertsCount == null) {
        break missingId;
      }

      id = R.id.notifiedRateAlertsCount;
      TextView notifiedRateAlertsCount = ViewBindings.findChildViewById(rootView, id);
      if (notifiedRateAlertsCount == null) {
        break missingId;
      }

      // All five TextViews were found; the root cast throws ClassCastException unless the root is
      // a LinearLayout.
      return new ClearAllRateAlertsBottomSheetDialogBinding((LinearLayout) rootView, backBtn,
          clearAllBtn, clearRateAlertsBottomSheetDialogTitle, expiredRateAlertsCount,
          notifiedRateAlertsCount);
    }
    // The resource name, not the raw integer, goes into the message so the missing view can be
    // told apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
