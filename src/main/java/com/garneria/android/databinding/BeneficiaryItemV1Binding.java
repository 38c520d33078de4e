/*
 * Binds a beneficiary_item_v1 row, a LinearLayout root with name, account number and currency
 * texts, account-type and flag images, and a divider view. It differs from BeneficiaryItemBinding
 * by binding a divider instead of a pending-approval icon; the other five ids are the same.
 * inflate builds the tree and bind resolves all six ids in order. bind constructs the binding only
 * when every lookup succeeds and otherwise throws on the first one missing.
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
 * A view binding class for the layout file {@code beneficiary_item_v1.xml}.
 */
public final class BeneficiaryItemV1Binding implements ViewBinding {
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

  /**
   * Declared as plain View, so the lookup accepts any view class under this id; only its presence
   * is required.
   */
  @NonNull
  public final View beneficiaryItemDividerView;

  @NonNull
  public final ImageView beneficiaryItemFlag;

  @NonNull
  public final TextView beneficiaryItemName;

  /**
   * Private; reached only from bind, once all six views have been found.
   */
  private BeneficiaryItemV1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView beneficiaryItemAccountNumber,
      @NonNull ImageView beneficiaryItemAccountType,
      @NonNull TextView beneficiaryItemCurrencyTextView, @NonNull View beneficiaryItemDividerView,
      @NonNull ImageView beneficiaryItemFlag, @NonNull TextView beneficiaryItemName) {
    this.rootView = rootView;
    this.beneficiaryItemAccountNumber = beneficiaryItemAccountNumber;
    this.beneficiaryItemAccountType = beneficiaryItemAccountType;
    this.beneficiaryItemCurrencyTextView = beneficiaryItemCurrencyTextView;
    this.beneficiaryItemDividerView = beneficiaryItemDividerView;
    this.beneficiaryItemFlag = beneficiaryItemFlag;
    this.beneficiaryItemName = beneficiaryItemName;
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
  public static BeneficiaryItemV1Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching; the returned root is detached and has no LayoutParams from
    // its XML until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeneficiaryItemV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs in order
    // to search it; attaching, when requested, follows as a separate addView.
    View root = inflater.inflate(R.layout.beneficiary_item_v1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeneficiaryItemV1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Six lookups in this order; if only beneficiaryItemDividerView is missing, the first three
    // pass, the fourth breaks out, and the message names beneficiaryItemDividerView.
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

      // The divider is checked after the three text and image lookups before it, so when several
      // views are absent, one of those earlier ids is reported first.
      id = R.id.beneficiaryItemDividerView;
      View beneficiaryItemDividerView = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryItemDividerView == null) {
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

      // Only reachable once all six views exist; the LinearLayout cast throws ClassCastException
      // for a root of any other type.
      return new BeneficiaryItemV1Binding((LinearLayout) rootView, beneficiaryItemAccountNumber,
          beneficiaryItemAccountType, beneficiaryItemCurrencyTextView, beneficiaryItemDividerView,
          beneficiaryItemFlag, beneficiaryItemName);
    }
    // id is assigned before each null check, so it always names the lookup that failed, shown as
    // its resource name in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
