/*
 * Binds the reset_password_bottom_sheet_dialog layout, whose LinearLayout root contains back and
 * confirm text views and an email text view. Either inflate overload builds the tree and calls
 * bind. bind resolves the three ids in a fixed order and returns a holder only when every one is
 * found; otherwise it reports the first missing id in a NullPointerException.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class ResetPasswordBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView resetPasswordBottomSheetEmail;

  private ResetPasswordBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backBtn, @NonNull TextView confirmBtn,
      @NonNull TextView resetPasswordBottomSheetEmail) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.confirmBtn = confirmBtn;
    this.resetPasswordBottomSheetEmail = resetPasswordBottomSheetEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is returned unattached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetPasswordBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the attach flag passed here is false, the result is always the layout root and never
    // the parent.
    View root = inflater.inflate(R.layout.reset_password_bottom_sheet_dialog, parent, false);
    // The caller must pass a non-null parent when asking for attachment, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetPasswordBottomSheetDialogBinding bind(@NonNull View rootView) {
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

      id = R.id.resetPasswordBottomSheetEmail;
      TextView resetPasswordBottomSheetEmail = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordBottomSheetEmail == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; any other root type throws
      // ClassCastException.
      return new ResetPasswordBottomSheetDialogBinding((LinearLayout) rootView, backBtn, confirmBtn,
          resetPasswordBottomSheetEmail);
    }
    // Only a failed lookup gets here. If resetPasswordBottomSheetEmail is absent while both
    // buttons exist, id names that email view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
