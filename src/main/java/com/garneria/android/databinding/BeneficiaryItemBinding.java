/*
 * Holds the six children of beneficiary_item (name, account number and currency texts, plus
 * account-type, flag and pending-approval images) under a LinearLayout root. The inflate methods
 * produce the tree, and bind resolves the six ids in a fixed order. bind returns a binding only
 * when all exist and otherwise throws NullPointerException with the first missing id's resource
 * name. Unlike BeneficiaryItemV1Binding, it binds a pending-approval image and no divider.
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

/**
 * A view binding class for the layout file {@code beneficiary_item.xml}.
 */
public final class BeneficiaryItemBinding implements ViewBinding {
  /**
   * The view hierarchy root corresponding to the {@link #getRoot()} view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView beneficiaryItemAccountNumber;

  @NonNull
  public final ImageView beneficiaryItemAccountType;

  @NonNull
  public final TextView beneficiaryItemCurrencyTextView;

  @NonNull
  public final ImageView beneficiaryItemFlag;

  @NonNull
  public final TextView beneficiaryItemName;

  /**
   * Bound like every other field: a layout without this id cannot produce a binding at all,
   * because bind throws before construction.
   */
  @NonNull
  public final ImageView beneficiaryItemPendingApprovalIcon;

  /**
   * Private, with one parameter per lookup in bind, in the same order; bind is the only caller.
   */
  private BeneficiaryItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView beneficiaryItemAccountNumber,
      @NonNull ImageView beneficiaryItemAccountType,
      @NonNull TextView beneficiaryItemCurrencyTextView, @NonNull ImageView beneficiaryItemFlag,
      @NonNull TextView beneficiaryItemName,
      @NonNull ImageView beneficiaryItemPendingApprovalIcon) {
    this.rootView = rootView;
    this.beneficiaryItemAccountNumber = beneficiaryItemAccountNumber;
    this.beneficiaryItemAccountType = beneficiaryItemAccountType;
    this.beneficiaryItemCurrencyTextView = beneficiaryItemCurrencyTextView;
    this.beneficiaryItemFlag = beneficiaryItemFlag;
    this.beneficiaryItemName = beneficiaryItemName;
    this.beneficiaryItemPendingApprovalIcon = beneficiaryItemPendingApprovalIcon;
  }

  /**
   * Returns the view hierarchy root corresponding to the {@link #getRoot()} view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeneficiaryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes are not turned into LayoutParams;
    // callers placing the view in a list or container supply them when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeneficiaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides LayoutParams, because attachToRoot is false; the inflater returns the
    // new root, not parent.
    View root = inflater.inflate(R.layout.beneficiary_item, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeneficiaryItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Six lookups in alphabetical id order; if beneficiaryItemFlag and
    // beneficiaryItemPendingApprovalIcon are both absent, the fourth lookup breaks out with id at
    // R.id.beneficiaryItemFlag, and the sixth never runs.
    missingId: {
      id = R.id.beneficiaryItemAccountNumber;
      TextView beneficiaryItemAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryItemAccountNumber == null) {
        break missingId;
      }

      id = R.id.beneficiaryItemAccountType;
      ImageView beneficiaryItemAccountType = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryItemAccountType == null) {
        break missingId;
      }

      id = R.id.beneficiaryItemCurrencyTextView;
      TextView beneficiaryItemCurrencyTextView = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryItemCurrencyTextView == null) {
        break missingId;
      }

      id = R.id.beneficiaryItemFlag;
      ImageView beneficiaryItemFlag = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryItemFlag == null) {
        break missingId;
      }

      id = R.id.beneficiaryItemName;
      TextView beneficiaryItemName = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryItemName == null) {
        break missingId;
      }

      id = R.id.beneficiaryItemPendingApprovalIcon;
      // Assigning to ImageView casts the found view, so a view of a different class under this id
      // throws ClassCastException, not the missing-view exception.
      ImageView beneficiaryItemPendingApprovalIcon = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryItemPendingApprovalIcon == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new BeneficiaryItemBinding((LinearLayout) rootView, beneficiaryItemAccountNumber,
          beneficiaryItemAccountType, beneficiaryItemCurrencyTextView, beneficiaryItemFlag,
          beneficiaryItemName, beneficiaryItemPendingApprovalIcon);
    }
    // Converts the last assigned id into its resource name; getResourceName throws
    // Resources.NotFoundException for an id with no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
