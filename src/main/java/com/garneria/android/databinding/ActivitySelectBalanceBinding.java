/*
 * Binds the select-balance layout to typed, non-null view references, so callers reach each widget
 * without looking it up themselves. Both inflate methods end in bind, and bind can also take a
 * root that is already inflated. bind looks up every required view by id and builds an instance
 * only when all of them are found. The first id that is missing ends the search with a
 * NullPointerException that names it.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;
import com.simform.refresh.SSPullToRefreshLayout;

/**
 * Because bind returns only after every lookup has succeeded, none of the public fields is null on
 * a constructed instance.
 */
public final class ActivitySelectBalanceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton closeShowTradeButton;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SSPullToRefreshLayout ssPullRefresh;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * The constructor is private, so bind is the only way to build an instance, and that keeps the
   * all-views-found rule.
   */
  private ActivitySelectBalanceBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton closeShowTradeButton, @NonNull LinearLayout mainView,
      @NonNull LinearLayout noInternetView, @NonNull RecyclerView rv,
      @NonNull SSPullToRefreshLayout ssPullRefresh, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.closeShowTradeButton = closeShowTradeButton;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.rv = rv;
    this.ssPullRefresh = ssPullRefresh;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach the root. When attachToParent is true the root is added
   * afterwards with addView, so parent must then be non-null or the call fails before bind runs.
   */
  @NonNull
  public static ActivitySelectBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectBalanceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labelled block and skips the return, so id still holds
    // the failing id. The label and the later String share a name but live in separate namespaces.
    // Lookups run in alphabetical order of field name, so if closeShowTradeButton and rv are both
    // missing, the message names closeShowTradeButton.
    missingId: {
      id = R.id.closeShowTradeButton;
      // findChildViewById takes its result type from the variable, so a view with this id but a
      // different widget class fails here with a ClassCastException.
      ImageButton closeShowTradeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeShowTradeButton == null) {
        break missingId;
      }

      id = R.id.mainView;
      LinearLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.ssPullRefresh;
      SSPullToRefreshLayout ssPullRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ssPullRefresh == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      TextView tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.tryAgainMaintenanceButton;
      TextView tryAgainMaintenanceButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainMaintenanceButton == null) {
        break missingId;
      }

      id = R.id.underMaintenanceView;
      LinearLayout underMaintenanceView = ViewBindings.findChildViewById(rootView, id);
      if (underMaintenanceView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all lookups pass, so a root of another class
      // surfaces as a ClassCastException, not as a missing view.
      return new ActivitySelectBalanceBinding((FrameLayout) rootView, closeShowTradeButton,
          mainView, noInternetView, rv, ssPullRefresh, tryAgainButton, tryAgainMaintenanceButton,
          underMaintenanceView);
    }
    // For example, a missing rv yields com.garneria.android:id/rv in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
