/*
 * Wraps an inflated pending_approval_payment_item row, a LinearLayout holding seven required
 * children, in a typed holder with one final field per child. Both inflate overloads inflate the
 * layout and pass the root to bind. bind resolves each child by ID, in a fixed order, before
 * calling the private constructor. Nothing is looked up again after construction, so the fields
 * keep pointing at the views of the one root they were bound from. Any absent child stops binding
 * with an exception that names the missing ID.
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

@SuppressWarnings("all")
public final class PendingApprovalPaymentItemBinding implements ViewBinding {
  /**
   * The root passed to bind, kept so getRoot can return it. It becomes a LinearLayout through the
   * cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pendingApprovalsPaymentAllocatedToName;

  @NonNull
  public final TextView pendingApprovalsPaymentAmount;

  @NonNull
  public final ImageView pendingApprovalsPaymentArrowIcon;

  @NonNull
  public final ImageView pendingApprovalsPaymentBeneficiaryTypeIcon;

  @NonNull
  public final ImageView pendingApprovalsPaymentCurrencyIcon;

  @NonNull
  public final TextView pendingApprovalsPaymentReference;

  @NonNull
  public final ImageView pendingApprovalsSelectedIcon;

  /**
   * bind reaches this only after checking each argument for null, which is why every field can be
   * marked non-null.
   */
  private PendingApprovalPaymentItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pendingApprovalsPaymentAllocatedToName,
      @NonNull TextView pendingApprovalsPaymentAmount,
      @NonNull ImageView pendingApprovalsPaymentArrowIcon,
      @NonNull ImageView pendingApprovalsPaymentBeneficiaryTypeIcon,
      @NonNull ImageView pendingApprovalsPaymentCurrencyIcon,
      @NonNull TextView pendingApprovalsPaymentReference,
      @NonNull ImageView pendingApprovalsSelectedIcon) {
    this.rootView = rootView;
    this.pendingApprovalsPaymentAllocatedToName = pendingApprovalsPaymentAllocatedToName;
    this.pendingApprovalsPaymentAmount = pendingApprovalsPaymentAmount;
    this.pendingApprovalsPaymentArrowIcon = pendingApprovalsPaymentArrowIcon;
    this.pendingApprovalsPaymentBeneficiaryTypeIcon = pendingApprovalsPaymentBeneficiaryTypeIcon;
    this.pendingApprovalsPaymentCurrencyIcon = pendingApprovalsPaymentCurrencyIcon;
    this.pendingApprovalsPaymentReference = pendingApprovalsPaymentReference;
    this.pendingApprovalsSelectedIcon = pendingApprovalsSelectedIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a container. The root is neither attached nor given a parent's
   * layout params.
   */
  @NonNull
  public static PendingApprovalPaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches. Attaching is done by the explicit addView below, which needs a
   * non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static PendingApprovalPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pending_approval_payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labelled block exists so any failed lookup can jump to the shared error path with one
   * break. Code after the block runs only when a child was missing.
   */
  @NonNull
  public static PendingApprovalPaymentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it names exactly the child that
      // was not found.
      id = R.id.pendingApprovalsPaymentAllocatedToName;
      TextView pendingApprovalsPaymentAllocatedToName = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsPaymentAllocatedToName == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsPaymentAmount;
      TextView pendingApprovalsPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsPaymentAmount == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsPaymentArrowIcon;
      ImageView pendingApprovalsPaymentArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsPaymentArrowIcon == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsPaymentBeneficiaryTypeIcon;
      ImageView pendingApprovalsPaymentBeneficiaryTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsPaymentBeneficiaryTypeIcon == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsPaymentCurrencyIcon;
      ImageView pendingApprovalsPaymentCurrencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsPaymentCurrencyIcon == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsPaymentReference;
      TextView pendingApprovalsPaymentReference = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsPaymentReference == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsSelectedIcon;
      ImageView pendingApprovalsSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsSelectedIcon == null) {
        break missingId;
      }

      // Reached only when all seven children exist. The cast still throws if the root view is not
      // a LinearLayout.
      return new PendingApprovalPaymentItemBinding((LinearLayout) rootView,
          pendingApprovalsPaymentAllocatedToName, pendingApprovalsPaymentAmount,
          pendingApprovalsPaymentArrowIcon, pendingApprovalsPaymentBeneficiaryTypeIcon,
          pendingApprovalsPaymentCurrencyIcon, pendingApprovalsPaymentReference,
          pendingApprovalsSelectedIcon);
    }
    // Example: if pendingApprovalsPaymentAllocatedToName is missing, the first check breaks at
    // once, no later child is looked up, and the message carries that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
