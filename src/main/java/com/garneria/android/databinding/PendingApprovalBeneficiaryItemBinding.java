/*
 * Binds the seven child views of the pending_approval_beneficiary_item row layout, which has a
 * LinearLayout root, into one holder so callers read final fields instead of searching the view
 * tree. Both inflate overloads inflate that layout and pass its root to bind. bind looks up every
 * child by ID and hands them to the private constructor, and it can also be called on a view
 * inflated elsewhere. An instance only holds references set once at construction. A missing child
 * makes bind throw instead of returning a partly filled binding.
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
public final class PendingApprovalBeneficiaryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pendingApprovalsBeneficiaryAccountNumber;

  @NonNull
  public final ImageView pendingApprovalsBeneficiaryArrowIcon;

  @NonNull
  public final ImageView pendingApprovalsBeneficiaryCurrencyIcon;

  @NonNull
  public final TextView pendingApprovalsBeneficiaryCurrencyText;

  @NonNull
  public final TextView pendingApprovalsBeneficiaryName;

  @NonNull
  public final ImageView pendingApprovalsBeneficiaryTypeIcon;

  @NonNull
  public final ImageView pendingApprovalsSelectedIcon;

  /**
   * Only bind calls this, and only after all seven lookups have returned non-null, so every field
   * stays non-null for the life of the instance.
   */
  private PendingApprovalBeneficiaryItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pendingApprovalsBeneficiaryAccountNumber,
      @NonNull ImageView pendingApprovalsBeneficiaryArrowIcon,
      @NonNull ImageView pendingApprovalsBeneficiaryCurrencyIcon,
      @NonNull TextView pendingApprovalsBeneficiaryCurrencyText,
      @NonNull TextView pendingApprovalsBeneficiaryName,
      @NonNull ImageView pendingApprovalsBeneficiaryTypeIcon,
      @NonNull ImageView pendingApprovalsSelectedIcon) {
    this.rootView = rootView;
    this.pendingApprovalsBeneficiaryAccountNumber = pendingApprovalsBeneficiaryAccountNumber;
    this.pendingApprovalsBeneficiaryArrowIcon = pendingApprovalsBeneficiaryArrowIcon;
    this.pendingApprovalsBeneficiaryCurrencyIcon = pendingApprovalsBeneficiaryCurrencyIcon;
    this.pendingApprovalsBeneficiaryCurrencyText = pendingApprovalsBeneficiaryCurrencyText;
    this.pendingApprovalsBeneficiaryName = pendingApprovalsBeneficiaryName;
    this.pendingApprovalsBeneficiaryTypeIcon = pendingApprovalsBeneficiaryTypeIcon;
    this.pendingApprovalsSelectedIcon = pendingApprovalsSelectedIcon;
  }

  /**
   * Returns the view given to bind. On the inflate paths that is the inflated layout root, whether
   * or not it was added to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container, and the caller
   * must add it to a hierarchy itself.
   */
  @NonNull
  public static PendingApprovalBeneficiaryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root's layout params suit that container, since
   * attach is always false there. When attachToParent is true the root is added here with addView,
   * so parent must then be non-null.
   */
  @NonNull
  public static PendingApprovalBeneficiaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pending_approval_beneficiary_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in a fixed order and stops at the first one not found. id is set before
   * each lookup, so after a break it still holds the ID that failed.
   */
  @NonNull
  public static PendingApprovalBeneficiaryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pendingApprovalsBeneficiaryAccountNumber;
      TextView pendingApprovalsBeneficiaryAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsBeneficiaryAccountNumber == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsBeneficiaryArrowIcon;
      ImageView pendingApprovalsBeneficiaryArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsBeneficiaryArrowIcon == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsBeneficiaryCurrencyIcon;
      ImageView pendingApprovalsBeneficiaryCurrencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsBeneficiaryCurrencyIcon == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsBeneficiaryCurrencyText;
      TextView pendingApprovalsBeneficiaryCurrencyText = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsBeneficiaryCurrencyText == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsBeneficiaryName;
      TextView pendingApprovalsBeneficiaryName = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsBeneficiaryName == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsBeneficiaryTypeIcon;
      ImageView pendingApprovalsBeneficiaryTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsBeneficiaryTypeIcon == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsSelectedIcon;
      ImageView pendingApprovalsSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsSelectedIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when every
      // child was found.
      return new PendingApprovalBeneficiaryItemBinding((LinearLayout) rootView,
          pendingApprovalsBeneficiaryAccountNumber, pendingApprovalsBeneficiaryArrowIcon,
          pendingApprovalsBeneficiaryCurrencyIcon, pendingApprovalsBeneficiaryCurrencyText,
          pendingApprovalsBeneficiaryName, pendingApprovalsBeneficiaryTypeIcon,
          pendingApprovalsSelectedIcon);
    }
    // Example: if the account number, arrow icon and currency icon are found but the currency text
    // is not, id is left at R.id.pendingApprovalsBeneficiaryCurrencyText and the message ends with
    // that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
