/*
 * Binds the reject_beneficiaries_bottom_sheet_dialog layout: a LinearLayout root with back and
 * confirm text views, a RecyclerView and an EditText for the reason text. inflate builds the tree
 * without attaching it during inflation, optionally adds it to a parent afterwards, and then calls
 * bind. bind returns a new holder only if all four ids resolve under the root; otherwise it
 * throws.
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

public final class RejectBeneficiariesBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText rejectNewBeneficiaryRejectReason;

  /**
   * Only bind constructs instances, and only once every child lookup has succeeded, so none of the
   * public fields is ever null.
   */
  private RejectBeneficiariesBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backBtn, @NonNull TextView confirmBtn,
      @NonNull RecyclerView recyclerView, @NonNull EditText rejectNewBeneficiaryRejectReason) {
    this.rootView = rootView;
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
  public static RejectBeneficiariesBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RejectBeneficiariesBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than the parent; adding to the
    // parent happens below.
    View root = inflater.inflate(R.layout.reject_beneficiaries_bottom_sheet_dialog, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must supply the
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RejectBeneficiariesBottomSheetDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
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

      // The root is cast to LinearLayout; a layout with a different root type throws
      // ClassCastException here.
      return new RejectBeneficiariesBottomSheetDialogBinding((LinearLayout) rootView, backBtn,
          confirmBtn, recyclerView, rejectNewBeneficiaryRejectReason);
    }
    // id still holds the id that failed. For example, a missing recyclerView stops the scan before
    // rejectNewBeneficiaryRejectReason and produces a message naming recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
