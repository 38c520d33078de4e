/*
 * Inflates or wraps the approve-alerts bottom sheet view tree and holds typed references to four
 * of its widgets. Both inflate methods build the tree from the layout resource and pass its root
 * to bind. bind finds a title text, back and confirm texts and a RecyclerView by ID, then stores
 * them in final fields. Callers reach those widgets through the public fields and the root through
 * getRoot.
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

public final class ApproveAlertsBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView approveAlertsTitle;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final RecyclerView recyclerView;

  private ApproveAlertsBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView approveAlertsTitle, @NonNull TextView backBtn,
      @NonNull TextView confirmBtn, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.approveAlertsTitle = approveAlertsTitle;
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
  public static ApproveAlertsBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApproveAlertsBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, and false keeps
    // the root detached so the check below decides attachment. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.approve_alerts_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApproveAlertsBottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so a break reports the first view that was not found. For
    // example, if the title and back texts exist but confirmBtn does not, the message ends in
    // id/confirmBtn and recyclerView is never searched.
    missingId: {
      id = R.id.approveAlertsTitle;
      TextView approveAlertsTitle = ViewBindings.findChildViewById(rootView, id);
      if (approveAlertsTitle == null) {
        break missingId;
      }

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

      return new ApproveAlertsBottomSheetDialogBinding((LinearLayout) rootView,
          approveAlertsTitle, backBtn, confirmBtn, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
