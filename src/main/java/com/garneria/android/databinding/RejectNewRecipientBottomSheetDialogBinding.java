/*
 * Binds the reject_new_recipient_bottom_sheet_dialog layout, exposing nine views under its
 * LinearLayout root: a nested LinearLayout, two image views, one EditText and several text views,
 * including back and reject actions. The inflate overloads build the layout and delegate to bind.
 * bind resolves the ids one after another and stops at the first one that cannot be found,
 * reporting that one by resource name in a NullPointerException. A returned instance therefore
 * always has every field filled, and the fields are final, so the same view objects stay in place
 * for the life of the binding.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class RejectNewRecipientBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout recipientBasicInfoLl;

  @NonNull
  public final TextView rejectNewBeneficiaryBackBtn;

  @NonNull
  public final ImageView rejectNewBeneficiaryCountryIcon;

  @NonNull
  public final TextView rejectNewBeneficiaryCurrency;

  @NonNull
  public final TextView rejectNewBeneficiaryNickname;

  @NonNull
  public final TextView rejectNewBeneficiaryRejectBtn;

  @NonNull
  public final EditText rejectNewBeneficiaryRejectReason;

  @NonNull
  public final TextView rejectNewBeneficiaryTitle;

  @NonNull
  public final ImageView rejectNewBeneficiaryTypeIcon;

  /**
   * Private, so bind is the only caller, and only after all nine views were found.
   */
  private RejectNewRecipientBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout recipientBasicInfoLl, @NonNull TextView rejectNewBeneficiaryBackBtn,
      @NonNull ImageView rejectNewBeneficiaryCountryIcon,
      @NonNull TextView rejectNewBeneficiaryCurrency,
      @NonNull TextView rejectNewBeneficiaryNickname,
      @NonNull TextView rejectNewBeneficiaryRejectBtn,
      @NonNull EditText rejectNewBeneficiaryRejectReason,
      @NonNull TextView rejectNewBeneficiaryTitle,
      @NonNull ImageView rejectNewBeneficiaryTypeIcon) {
    this.rootView = rootView;
    this.recipientBasicInfoLl = recipientBasicInfoLl;
    this.rejectNewBeneficiaryBackBtn = rejectNewBeneficiaryBackBtn;
    this.rejectNewBeneficiaryCountryIcon = rejectNewBeneficiaryCountryIcon;
    this.rejectNewBeneficiaryCurrency = rejectNewBeneficiaryCurrency;
    this.rejectNewBeneficiaryNickname = rejectNewBeneficiaryNickname;
    this.rejectNewBeneficiaryRejectBtn = rejectNewBeneficiaryRejectBtn;
    this.rejectNewBeneficiaryRejectReason = rejectNewBeneficiaryRejectReason;
    this.rejectNewBeneficiaryTitle = rejectNewBeneficiaryTitle;
    this.rejectNewBeneficiaryTypeIcon = rejectNewBeneficiaryTypeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RejectNewRecipientBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment. The root comes back detached and without
    // layout parameters from any container, so the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RejectNewRecipientBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build the root's layout parameters. Its attach flag is
    // fixed at false, so the returned view is always the inflated root and attachment is handled
    // explicitly below.
    View root = inflater.inflate(R.layout.reject_new_recipient_bottom_sheet_dialog, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RejectNewRecipientBottomSheetDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each step stores the id before searching, so a break always leaves id on the view that was
    // not found.
    missingId: {
      id = R.id.recipientBasicInfoLl;
      // The search covers views beneath rootView, so a view with this id must sit inside the
      // root's hierarchy for the lookup to succeed.
      LinearLayout recipientBasicInfoLl = ViewBindings.findChildViewById(rootView, id);
      if (recipientBasicInfoLl == null) {
        break missingId;
      }

      id = R.id.rejectNewBeneficiaryBackBtn;
      TextView rejectNewBeneficiaryBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (rejectNewBeneficiaryBackBtn == null) {
        break missingId;
      }

      id = R.id.rejectNewBeneficiaryCountryIcon;
      ImageView rejectNewBeneficiaryCountryIcon = ViewBindings.findChildViewById(rootView, id);
      if (rejectNewBeneficiaryCountryIcon == null) {
        break missingId;
      }

      id = R.id.rejectNewBeneficiaryCurrency;
      TextView rejectNewBeneficiaryCurrency = ViewBindings.findChildViewById(rootView, id);
      if (rejectNewBeneficiaryCurrency == null) {
        break missingId;
      }

      id = R.id.rejectNewBeneficiaryNickname;
      TextView rejectNewBeneficiaryNickname = ViewBindings.findChildViewById(rootView, id);
      if (rejectNewBeneficiaryNickname == null) {
        break missingId;
      }

      id = R.id.rejectNewBeneficiaryRejectBtn;
      TextView rejectNewBeneficiaryRejectBtn = ViewBindings.findChildViewById(rootView, id);
      if (rejectNewBeneficiaryRejectBtn == null) {
        break missingId;
      }

      id = R.id.rejectNewBeneficiaryRejectReason;
      EditText rejectNewBeneficiaryRejectReason = ViewBindings.findChildViewById(rootView, id);
      if (rejectNewBeneficiaryRejectReason == null) {
        break missingId;
      }

      id = R.id.rejectNewBeneficiaryTitle;
      TextView rejectNewBeneficiaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (rejectNewBeneficiaryTitle == null) {
        break missingId;
      }

      id = R.id.rejectNewBeneficiaryTypeIcon;
      ImageView rejectNewBeneficiaryTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (rejectNewBeneficiaryTypeIcon == null) {
        break missingId;
      }

      // Every lookup succeeded. The cast requires the inflated or supplied root to be a
      // LinearLayout, and throws ClassCastException if it is not.
      return new RejectNewRecipientBottomSheetDialogBinding((LinearLayout) rootView,
          recipientBasicInfoLl, rejectNewBeneficiaryBackBtn, rejectNewBeneficiaryCountryIcon,
          rejectNewBeneficiaryCurrency, rejectNewBeneficiaryNickname, rejectNewBeneficiaryRejectBtn,
          rejectNewBeneficiaryRejectReason, rejectNewBeneficiaryTitle, rejectNewBeneficiaryTypeIcon);
    }
    // Only a break reaches here. For example, if the first five views resolve but
    // rejectNewBeneficiaryRejectBtn does not, id is that view's id. The message then carries its
    // resource name, and the last three views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
