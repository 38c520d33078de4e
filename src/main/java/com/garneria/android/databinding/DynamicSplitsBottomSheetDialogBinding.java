/*
 * Binds the dynamic_splits_bottom_sheet_dialog layout, whose only looked-up child is the
 * continueBtn TextView. inflate builds the layout and passes the root to bind, which either
 * returns a binding with the root and button both set or throws.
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

public final class DynamicSplitsBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView continueBtn;

  private DynamicSplitsBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView continueBtn) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicSplitsBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicSplitsBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens just below, so bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.dynamic_splits_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicSplitsBottomSheetDialogBinding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block. A miss throws right here, with a
    // message ending in a name such as package:id/continueBtn.
    int id = R.id.continueBtn;
    TextView continueBtn = ViewBindings.findChildViewById(rootView, id);
    if (continueBtn == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casting to LinearLayout assumes the layout's root element is one; any other root type throws
    // ClassCastException here.
    return new DynamicSplitsBottomSheetDialogBinding((LinearLayout) rootView, continueBtn);
  }
}
