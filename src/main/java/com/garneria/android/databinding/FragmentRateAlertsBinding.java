/*
 * Inflates or wraps the rate alerts layout, rooted in a CoordinatorLayout, and exposes eleven
 * child views. These are two RecyclerViews, two SSPullToRefreshLayout views, two tab TextViews, an
 * app bar with its collapsing toolbar, a loading animation, an add container and one more
 * TextView. The inflate paths create the view tree and hand it to bind. bind checks each child by
 * id in a fixed order and either builds the object or throws a NullPointerException for the first
 * id it does not find. Once built, the binding only holds these references and adds no behaviour
 * of its own.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.garneria.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.simform.refresh.SSPullToRefreshLayout;

public final class FragmentRateAlertsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView activeRecyclerView;

  @NonNull
  public final LinearLayout addRecipientBtn;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final RecyclerView completedRecyclerView;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final SSPullToRefreshLayout ssActivePullRefresh;

  @NonNull
  public final SSPullToRefreshLayout ssCompletedPullRefresh;

  @NonNull
  public final TextView tabActiveTrades;

  @NonNull
  public final TextView tabCompletedTrades;

  @NonNull
  public final TextView textViewRecipiant;

  /**
   * Private and called only at the end of bind, so every field is guaranteed non-null when a
   * caller receives the object.
   */
  private FragmentRateAlertsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView activeRecyclerView, @NonNull LinearLayout addRecipientBtn,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull RecyclerView completedRecyclerView, @NonNull LottieAnimationView loadingAnimation,
      @NonNull SSPullToRefreshLayout ssActivePullRefresh,
      @NonNull SSPullToRefreshLayout ssCompletedPullRefresh, @NonNull TextView tabActiveTrades,
      @NonNull TextView tabCompletedTrades, @NonNull TextView textViewRecipiant) {
    this.rootView = rootView;
    this.activeRecyclerView = activeRecyclerView;
    this.addRecipientBtn = addRecipientBtn;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.completedRecyclerView = completedRecyclerView;
    this.loadingAnimation = loadingAnimation;
    this.ssActivePullRefresh = ssActivePullRefresh;
    this.ssCompletedPullRefresh = ssCompletedPullRefresh;
    this.tabActiveTrades = tabActiveTrades;
    this.tabCompletedTrades = tabCompletedTrades;
    this.textViewRecipiant = textViewRecipiant;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRateAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the caller must place getRoot into
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only shapes the root's layout params here. attachToRoot is always
    // false, so inflation alone never adds the root to parent.
    View root = inflater.inflate(R.layout.fragment_rate_alerts, parent, false);
    // A true flag requires a non-null parent, because addView is invoked on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, bind throws after any attach has already happened, leaving the root
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRateAlertsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    // Each null result breaks out of this labeled block, skipping the return. Only a full run
    // through all eleven checks returns normally.
    missingId: {
      // activeRecyclerView is checked first. When several children are absent, the message names
      // whichever comes earliest in this sequence, which ends with textViewRecipiant.
      id = R.id.activeRecyclerView;
      RecyclerView activeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activeRecyclerView == null) {
        break missingId;
      }

      id = R.id.addRecipientBtn;
      // addRecipientBtn is bound as a LinearLayout. A view with this id of another type throws
      // ClassCastException at this assignment instead of yielding null.
      LinearLayout addRecipientBtn = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientBtn == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.completedRecyclerView;
      RecyclerView completedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (completedRecyclerView == null) {
        break missingId;
      }

      id = R.id.loadingAnimation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.ssActivePullRefresh;
      SSPullToRefreshLayout ssActivePullRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ssActivePullRefresh == null) {
        break missingId;
      }

      id = R.id.ssCompletedPullRefresh;
      SSPullToRefreshLayout ssCompletedPullRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ssCompletedPullRefresh == null) {
        break missingId;
      }

      id = R.id.tabActiveTrades;
      TextView tabActiveTrades = ViewBindings.findChildViewById(rootView, id);
      if (tabActiveTrades == null) {
        break missingId;
      }

      id = R.id.tabCompletedTrades;
      TextView tabCompletedTrades = ViewBindings.findChildViewById(rootView, id);
      if (tabCompletedTrades == null) {
        break missingId;
      }

      id = R.id.textViewRecipiant;
      TextView textViewRecipiant = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecipiant == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout, even after every child
      // lookup has succeeded.
      return new FragmentRateAlertsBinding((CoordinatorLayout) rootView, activeRecyclerView,
          addRecipientBtn, appBarLayout, collapsingToolbarLayout, completedRecyclerView,
          loadingAnimation, ssActivePullRefresh, ssCompletedPullRefresh, tabActiveTrades,
          tabCompletedTrades, textViewRecipiant);
    }
    // The name is reported in "package:id/name" form, for example
    // "com.garneria.android:id/textViewRecipiant". Only the first missing view appears.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any instance exists, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
