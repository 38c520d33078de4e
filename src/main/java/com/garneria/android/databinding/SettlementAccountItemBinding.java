/*
 * Gives typed access to the settlement_account_item layout: a LinearLayout root with a title text
 * view and a description text view. inflate builds the tree and passes its root to bind. bind
 * requires both text views and constructs the binding only when both exist. Otherwise it throws
 * with the resource name of the first one missing.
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

public final class SettlementAccountItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView settlementAccountDescription;

  @NonNull
  public final TextView settlementAccountTitle;

  private SettlementAccountItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView settlementAccountDescription, @NonNull TextView settlementAccountTitle) {
    this.rootView = rootView;
    this.settlementAccountDescription = settlementAccountDescription;
    this.settlementAccountTitle = settlementAccountTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettlementAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettlementAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. When attachToParent is true, parent must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.settlement_account_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettlementAccountItemBinding bind(@NonNull View rootView) {
    int id;
    // The description is looked up before the title, so if both are missing the exception names
    // settlementAccountDescription.
    missingId: {
      id = R.id.settlementAccountDescription;
      TextView settlementAccountDescription = ViewBindings.findChildViewById(rootView, id);
      if (settlementAccountDescription == null) {
        break missingId;
      }

      id = R.id.settlementAccountTitle;
      TextView settlementAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (settlementAccountTitle == null) {
        break missingId;
      }

      // The root is cast last, after both text views are found, so a root of the wrong type throws
      // ClassCastException here.
      return new SettlementAccountItemBinding((LinearLayout) rootView, settlementAccountDescription,
          settlementAccountTitle);
    }
    // The id from the failed lookup becomes its resource name so the exception message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
