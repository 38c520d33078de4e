/*
 * Gives typed access to the discard_payment_botton_sheet_dialog layout: a LinearLayout root with
 * back and confirm TextViews and a RecyclerView beneath it. inflate creates the tree from the
 * resource and passes its root to bind. bind checks the three views in order and either returns a
 * binding with every field set or throws a NullPointerException naming the first missing id.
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

public final class DiscardPaymentBottonSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final RecyclerView recyclerView;

  private DiscardPaymentBottonSheetDialogBinding(@NonNull LinearLayout rootView,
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
  public static DiscardPaymentBottonSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscardPaymentBottonSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters for the root here. Attaching happens by hand
    // afterwards, so this call always returns the layout root, and that root is what bind needs.
    View root = inflater.inflate(R.layout.discard_payment_botton_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscardPaymentBottonSheetDialogBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so when a lookup breaks out of the block below, this still
    // holds the id that failed.
    int id;
    // The ids are app-wide R.id constants that other layouts may also use. A view is accepted
    // because it sits beneath rootView with that id, not because of which layout defined it.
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

      // The unchecked cast throws ClassCastException if the tree's root is anything other than a
      // LinearLayout.
      return new DiscardPaymentBottonSheetDialogBinding((LinearLayout) rootView, backBtn,
          confirmBtn, recyclerView);
    }
    // Converts the failing numeric id into its resource name, for example package:id/recyclerView
    // when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
