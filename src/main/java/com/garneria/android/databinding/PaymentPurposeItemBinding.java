/*
 * Binds the payment_purpose_item layout, a LinearLayout root with one required ImageView and one
 * required TextView. Inflation leads to bind, which looks both up by ID and either builds the
 * binding or throws, naming the missing one.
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

public final class PaymentPurposeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewCircle;

  @NonNull
  public final TextView textViewPaymentPurpose;

  /**
   * Private; only bind calls it, after both children are found.
   */
  private PaymentPurposeItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewCircle, @NonNull TextView textViewPaymentPurpose) {
    this.rootView = rootView;
    this.imageViewCircle = imageViewCircle;
    this.textViewPaymentPurpose = textViewPaymentPurpose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPurposeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentPurposeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's root is returned and bound; a true attachToParent
    // then adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.payment_purpose_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPurposeItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID, which is then reported.
    int id;
    // If both children are absent, only imageViewCircle, which is checked first, is reported.
    missingId: {
      id = R.id.imageViewCircle;
      ImageView imageViewCircle = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCircle == null) {
        break missingId;
      }

      id = R.id.textViewPaymentPurpose;
      TextView textViewPaymentPurpose = ViewBindings.findChildViewById(rootView, id);
      if (textViewPaymentPurpose == null) {
        break missingId;
      }

      // The cast to LinearLayout comes last, after both lookups succeed.
      return new PaymentPurposeItemBinding((LinearLayout) rootView, imageViewCircle,
          textViewPaymentPurpose);
    }
    // Resolves the int in id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
