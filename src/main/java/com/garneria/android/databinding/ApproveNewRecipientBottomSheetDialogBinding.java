/*
 * Wraps the approve-new-recipient bottom sheet, exposing its approve and back texts, country and
 * type icons, currency, nickname and title texts, and an inner LinearLayout. The inflate methods
 * build the view tree from the layout resource and hand the root to bind. bind resolves all eight
 * children by ID in a fixed order and creates the binding only if every one exists. Otherwise it
 * throws with the resource name of the first missing ID. Callers then read the widgets from the
 * public final fields and the container from getRoot.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class ApproveNewRecipientBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView approveNewBeneficiaryApproveBtn;

  @NonNull
  public final TextView approveNewBeneficiaryBackBtn;

  @NonNull
  public final ImageView approveNewBeneficiaryCountryIcon;

  @NonNull
  public final TextView approveNewBeneficiaryCurrency;

  @NonNull
  public final TextView approveNewBeneficiaryNickname;

  @NonNull
  public final TextView approveNewBeneficiaryTitle;

  @NonNull
  public final ImageView approveNewBeneficiaryTypeIcon;

  /**
   * A container inside the layout, held apart from rootView, which is the outer LinearLayout
   * returned by getRoot.
   */
  @NonNull
  public final LinearLayout recipientBasicInfoLl;

  /**
   * Private, so bind is the only way to get an instance, and every field is set from a lookup that
   * was checked for null.
   */
  private ApproveNewRecipientBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView approveNewBeneficiaryApproveBtn,
      @NonNull TextView approveNewBeneficiaryBackBtn,
      @NonNull ImageView approveNewBeneficiaryCountryIcon,
      @NonNull TextView approveNewBeneficiaryCurrency,
      @NonNull TextView approveNewBeneficiaryNickname,
      @NonNull TextView approveNewBeneficiaryTitle,
      @NonNull ImageView approveNewBeneficiaryTypeIcon,
      @NonNull LinearLayout recipientBasicInfoLl) {
    this.rootView = rootView;
    this.approveNewBeneficiaryApproveBtn = approveNewBeneficiaryApproveBtn;
    this.approveNewBeneficiaryBackBtn = approveNewBeneficiaryBackBtn;
    this.approveNewBeneficiaryCountryIcon = approveNewBeneficiaryCountryIcon;
    this.approveNewBeneficiaryCurrency = approveNewBeneficiaryCurrency;
    this.approveNewBeneficiaryNickname = approveNewBeneficiaryNickname;
    this.approveNewBeneficiaryTitle = approveNewBeneficiaryTitle;
    this.approveNewBeneficiaryTypeIcon = approveNewBeneficiaryTypeIcon;
    this.recipientBasicInfoLl = recipientBasicInfoLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApproveNewRecipientBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and carries no parent-based layout params
    // until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApproveNewRecipientBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.approve_new_recipient_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApproveNewRecipientBottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break, it names the view that failed. If
    // approveNewBeneficiaryCurrency is missing, the approve, back and country-icon lookups
    // succeed, the nickname, title, type-icon and container lookups never run, and the error names
    // the currency ID.
    missingId: {
      id = R.id.approveNewBeneficiaryApproveBtn;
      TextView approveNewBeneficiaryApproveBtn = ViewBindings.findChildViewById(rootView, id);
      if (approveNewBeneficiaryApproveBtn == null) {
        break missingId;
      }

      id = R.id.approveNewBeneficiaryBackBtn;
      TextView approveNewBeneficiaryBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (approveNewBeneficiaryBackBtn == null) {
        break missingId;
      }

      id = R.id.approveNewBeneficiaryCountryIcon;
      // The found view is cast to the declared variable type. A view with this ID but of another
      // class throws ClassCastException here instead of reaching the missing-view message.
      ImageView approveNewBeneficiaryCountryIcon = ViewBindings.findChildViewById(rootView, id);
      if (approveNewBeneficiaryCountryIcon == null) {
        break missingId;
      }

      id = R.id.approveNewBeneficiaryCurrency;
      TextView approveNewBeneficiaryCurrency = ViewBindings.findChildViewById(rootView, id);
      if (approveNewBeneficiaryCurrency == null) {
        break missingId;
      }

      id = R.id.approveNewBeneficiaryNickname;
      TextView approveNewBeneficiaryNickname = ViewBindings.findChildViewById(rootView, id);
      if (approveNewBeneficiaryNickname == null) {
        break missingId;
      }

      id = R.id.approveNewBeneficiaryTitle;
      TextView approveNewBeneficiaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (approveNewBeneficiaryTitle == null) {
        break missingId;
      }

      id = R.id.approveNewBeneficiaryTypeIcon;
      ImageView approveNewBeneficiaryTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (approveNewBeneficiaryTypeIcon == null) {
        break missingId;
      }

      id = R.id.recipientBasicInfoLl;
      LinearLayout recipientBasicInfoLl = ViewBindings.findChildViewById(rootView, id);
      if (recipientBasicInfoLl == null) {
        break missingId;
      }

      // The root cast happens last, so an absent child is reported before a root that is not a
      // LinearLayout.
      return new ApproveNewRecipientBottomSheetDialogBinding((LinearLayout) rootView,
          approveNewBeneficiaryApproveBtn, approveNewBeneficiaryBackBtn,
          approveNewBeneficiaryCountryIcon, approveNewBeneficiaryCurrency,
          approveNewBeneficiaryNickname, approveNewBeneficiaryTitle,
          approveNewBeneficiaryTypeIcon, recipientBasicInfoLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
