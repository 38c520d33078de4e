/*
 * Binds the reject_payment_botton_sheet_dialog layout to typed references: its LinearLayout root,
 * back and confirm text views, a RecyclerView and a reason EditText. Each inflate overload
 * produces the tree and then calls bind. bind resolves the four ids in order and either returns a
 * complete holder or throws, naming the first missing one.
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

public final class RejectPaymentBottonSheetDialogBinding implements ViewBinding {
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
   * Reached only from bind, after every lookup produced a view, so all public fields are set and
   * non-null.
   */
  private RejectPaymentBottonSheetDialogBinding(@NonNull LinearLayout rootView,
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
  public static RejectPaymentBottonSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RejectPaymentBottonSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the returned view equal to the layout root; attaching to the parent is a
    // separate step.
    View root = inflater.inflate(R.layout.reject_payment_botton_sheet_dialog, parent, false);
    // Attaching requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RejectPaymentBottonSheetDialogBinding bind(@NonNull View rootView) {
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

      // Needs a LinearLayout root; any other root type throws ClassCastException at this cast.
      return new RejectPaymentBottonSheetDialogBinding((LinearLayout) rootView, backBtn, confirmBtn,
          recyclerView, rejectNewBeneficiaryRejectReason);
    }
    // id is left on the first lookup that failed. If backBtn is absent, the scan stops at once and
    // the message names backBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
