/*
 * Binds the swipe-to-delete beneficiary row layout, giving typed references to its root
 * LinearLayout and seven required children. The inflate overloads build the view tree from
 * R.layout.swipe_to_delete_beneficiary_view_adapter and hand the root to bind. bind resolves each
 * child by ID and constructs the binding only when all seven are present. Otherwise it throws a
 * NullPointerException naming the first absent ID. All fields are final and set once.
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

public final class SwipeToDeleteBeneficiaryViewAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView beneficiaryAccountNumberText;

  @NonNull
  public final ImageView beneficiaryCurrencyFlagIcon;

  @NonNull
  public final LinearLayout beneficiaryCurrencyItems;

  @NonNull
  public final TextView beneficiaryCurrencyText;

  @NonNull
  public final TextView beneficiaryReferenceName;

  @NonNull
  public final ImageView beneficiaryTypeIcon;

  /**
   * Found by ID under the root rather than being the root, so it is a separate LinearLayout from
   * the one getRoot returns.
   */
  @NonNull
  public final LinearLayout swipeToDeleteBeneficiaryMovablePart;

  /**
   * Private, so every instance comes through bind, which guarantees the non-null arguments.
   */
  private SwipeToDeleteBeneficiaryViewAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView beneficiaryAccountNumberText,
      @NonNull ImageView beneficiaryCurrencyFlagIcon,
      @NonNull LinearLayout beneficiaryCurrencyItems,
      @NonNull TextView beneficiaryCurrencyText, @NonNull TextView beneficiaryReferenceName,
      @NonNull ImageView beneficiaryTypeIcon,
      @NonNull LinearLayout swipeToDeleteBeneficiaryMovablePart) {
    this.rootView = rootView;
    this.beneficiaryAccountNumberText = beneficiaryAccountNumberText;
    this.beneficiaryCurrencyFlagIcon = beneficiaryCurrencyFlagIcon;
    this.beneficiaryCurrencyItems = beneficiaryCurrencyItems;
    this.beneficiaryCurrencyText = beneficiaryCurrencyText;
    this.beneficiaryReferenceName = beneficiaryReferenceName;
    this.beneficiaryTypeIcon = beneficiaryTypeIcon;
    this.swipeToDeleteBeneficiaryMovablePart = swipeToDeleteBeneficiaryMovablePart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached for the caller to place.
   */
  @NonNull
  public static SwipeToDeleteBeneficiaryViewAdapterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeToDeleteBeneficiaryViewAdapterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here, and attaching happens separately below, so bind
    // always gets the layout's root view.
    View root = inflater.inflate(R.layout.swipe_to_delete_beneficiary_view_adapter, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field-declaration order, so when several children are absent the message names
   * the earliest: missing both beneficiaryCurrencyFlagIcon and beneficiaryTypeIcon reports
   * beneficiaryCurrencyFlagIcon.
   */
  @NonNull
  public static SwipeToDeleteBeneficiaryViewAdapterBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its ID, which is reported below.
    int id;
    missingId: {
      id = R.id.beneficiaryAccountNumberText;
      TextView beneficiaryAccountNumberText = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryAccountNumberText == null) {
        break missingId;
      }

      id = R.id.beneficiaryCurrencyFlagIcon;
      ImageView beneficiaryCurrencyFlagIcon = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryCurrencyFlagIcon == null) {
        break missingId;
      }

      id = R.id.beneficiaryCurrencyItems;
      LinearLayout beneficiaryCurrencyItems = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryCurrencyItems == null) {
        break missingId;
      }

      id = R.id.beneficiaryCurrencyText;
      TextView beneficiaryCurrencyText = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryCurrencyText == null) {
        break missingId;
      }

      id = R.id.beneficiaryReferenceName;
      TextView beneficiaryReferenceName = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryReferenceName == null) {
        break missingId;
      }

      id = R.id.beneficiaryTypeIcon;
      ImageView beneficiaryTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryTypeIcon == null) {
        break missingId;
      }

      id = R.id.swipeToDeleteBeneficiaryMovablePart;
      // A view under this ID that is not a LinearLayout fails the implicit cast with
      // ClassCastException rather than reaching the missing-ID report.
      LinearLayout swipeToDeleteBeneficiaryMovablePart = ViewBindings.findChildViewById(rootView, id);
      if (swipeToDeleteBeneficiaryMovablePart == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new SwipeToDeleteBeneficiaryViewAdapterBinding((LinearLayout) rootView,
          beneficiaryAccountNumberText, beneficiaryCurrencyFlagIcon, beneficiaryCurrencyItems,
          beneficiaryCurrencyText, beneficiaryReferenceName, beneficiaryTypeIcon,
          swipeToDeleteBeneficiaryMovablePart);
    }
    // Converts the int ID of the failed lookup into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
