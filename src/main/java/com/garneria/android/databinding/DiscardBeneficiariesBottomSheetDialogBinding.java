/*
 * Wraps the discard_beneficiaries_bottom_sheet_dialog layout in a holder that exposes its back and
 * confirm TextViews and its RecyclerView as final, non-null fields. inflate builds the tree and
 * passes the root to bind. bind looks the three views up in order and throws a
 * NullPointerException naming the first one absent, and it requires the root to be a LinearLayout.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class DiscardBeneficiariesBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final RecyclerView recyclerView;

  private DiscardBeneficiariesBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backBtn, @NonNull TextView confirmBtn,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.confirmBtn = confirmBtn;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscardBeneficiariesBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscardBeneficiariesBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take layout parameters from it.
    // The manual addView below keeps the returned view the layout's root, so bind searches the
    // right tree. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.discard_beneficiaries_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscardBeneficiariesBottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    // R.id constants are shared across all the app's layouts, so backBtn here has the same value
    // as a backBtn id in any other layout. Only rootView limits which view is found.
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

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new DiscardBeneficiariesBottomSheetDialogBinding((LinearLayout) rootView, backBtn,
          confirmBtn, recyclerView);
    }
    // Reached only after a break, when id holds the first lookup that failed. The message then
    // ends in a name such as package:id/confirmBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
