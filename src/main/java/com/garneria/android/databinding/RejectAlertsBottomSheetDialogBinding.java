/*
 * Holds the root LinearLayout of the reject_alerts_bottom_sheet_dialog layout along with five
 * child views found beneath it, so callers use typed fields instead of repeated id lookups. Both
 * inflate overloads build the view tree and pass it to bind. bind looks up each child by id in a
 * fixed order and creates the object only when all five are present. After that the object keeps
 * no other state, and its fields never change.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class RejectAlertsBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView approveAlertsTitle;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText rejectNewBeneficiaryRejectReason;

  private RejectAlertsBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView approveAlertsTitle, @NonNull TextView backBtn,
      @NonNull TextView confirmBtn, @NonNull RecyclerView recyclerView,
      @NonNull EditText rejectNewBeneficiaryRejectReason) {
    this.rootView = rootView;
    this.approveAlertsTitle = approveAlertsTitle;
    this.backBtn = backBtn;
    this.confirmBtn = confirmBtn;
    this.recyclerView = recyclerView;
    this.rejectNewBeneficiaryRejectReason = rejectNewBeneficiaryRejectReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RejectAlertsBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RejectAlertsBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout parameters. Attaching is
    // left to the next step, so the value returned here is always the layout's own root and never
    // the parent.
    View root = inflater.inflate(R.layout.reject_alerts_bottom_sheet_dialog, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RejectAlertsBottomSheetDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.approveAlertsTitle;
      TextView approveAlertsTitle = ViewBindings.findChildViewById(rootView, id);
      if (approveAlertsTitle == null) {
        break missingId;
      }

      id = R.id.backBtn;
      TextView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rejectNewBeneficiaryRejectReason;
      EditText rejectNewBeneficiaryRejectReason = ViewBindings.findChildViewById(rootView, id);
      if (rejectNewBeneficiaryRejectReason == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new RejectAlertsBottomSheetDialogBinding((LinearLayout) rootView, approveAlertsTitle,
          backBtn, confirmBtn, recyclerView, rejectNewBeneficiaryRejectReason);
    }
    // Reached only through a break, with id naming the first view in lookup order that is missing.
    // For example, if approveAlertsTitle and backBtn are found but confirmBtn is not, the message
    // names confirmBtn and the later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
