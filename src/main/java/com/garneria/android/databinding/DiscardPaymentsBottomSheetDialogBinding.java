/*
 * Binds the discard_payments_bottom_sheet_dialog layout to an object holding its back and confirm
 * TextViews and its RecyclerView. Construction goes through inflate, which inflates the resource
 * and hands the root to bind, or through bind alone for an existing tree. bind resolves the three
 * views in a fixed order and throws a NullPointerException naming the first id that is missing, so
 * a returned binding has no null fields.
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

public final class DiscardPaymentsBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final RecyclerView recyclerView;

  private DiscardPaymentsBottomSheetDialogBinding(@NonNull LinearLayout rootView,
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
  public static DiscardPaymentsBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscardPaymentsBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while deferring the attach gives the root proper layout parameters. It
    // also keeps the returned view the layout root, which bind then searches.
    View root = inflater.inflate(R.layout.discard_payments_bottom_sheet_dialog, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must supply a
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscardPaymentsBottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that finds nothing leaves this labeled block early, skipping the constructor. Only
    // the last line of the block returns.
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

      // The root must be a LinearLayout; any other root type fails this cast even after all three
      // views were found.
      return new DiscardPaymentsBottomSheetDialogBinding((LinearLayout) rootView, backBtn,
          confirmBtn, recyclerView);
    }
    // Only the first missing id is named; with both buttons absent, the message mentions backBtn
    // alone, since confirmBtn is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
