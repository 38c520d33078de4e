/*
 * Binds the add_recipient_bottom_sheet_dialog layout, rooted in a LinearLayout, to its two
 * LinearLayout children, which are exposed as public final fields. Both inflate overloads end in
 * bind. bind looks the children up in declaration order and either builds the binding through the
 * private constructor or throws, naming the first absent id.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class AddRecipientBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout rather than a button class. Click listeners work on any View, but a
   * LinearLayout has no text setters.
   */
  @NonNull
  public final LinearLayout addRecipientBankDetailsBtn;

  @NonNull
  public final LinearLayout addRecipientByEmailBtn;

  private AddRecipientBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addRecipientBankDetailsBtn,
      @NonNull LinearLayout addRecipientByEmailBtn) {
    this.rootView = rootView;
    this.addRecipientBankDetailsBtn = addRecipientBankDetailsBtn;
    this.addRecipientByEmailBtn = addRecipientByEmailBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddRecipientBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddRecipientBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. Attachment is done by the explicit addView so that
    // inflate returns this layout's root, and a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.add_recipient_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddRecipientBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.addRecipientBankDetailsBtn;
      LinearLayout addRecipientBankDetailsBtn = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientBankDetailsBtn == null) {
        break missingId;
      }

      // Checked only after the bank-details view is found, so if both are missing the message
      // names addRecipientBankDetailsBtn.
      id = R.id.addRecipientByEmailBtn;
      LinearLayout addRecipientByEmailBtn = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientByEmailBtn == null) {
        break missingId;
      }

      // The root cast comes after both lookups; a root of another class throws ClassCastException
      // here.
      return new AddRecipientBottomSheetDialogBinding((LinearLayout) rootView,
          addRecipientBankDetailsBtn, addRecipientByEmailBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
