/*
 * Inflates or wraps the market orders layout and returns typed references to its nine named child
 * views plus the CoordinatorLayout root. Both inflate paths end in bind. bind looks up every child
 * by resource id in a fixed order and builds the object only when all of them are found. Otherwise
 * it throws a NullPointerException that names the first id it could not find. The fields are final
 * and set once by the private constructor, so a caller holds one consistent set of views for the
 * layout instance it bound.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentMarketOrdersBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final RecyclerView completedMarketOrderRecyclerView;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final RecyclerView marketOrderRecyclerView;

  @NonNull
  public final SSPullToRefreshLayout ssActivePullRefresh;

  @NonNull
  public final SSPullToRefreshLayout ssCompletedPullRefresh;

  @NonNull
  public final TextView tabActiveMarketOrders;

  @NonNull
  public final TextView tabCompletedMarketOrders;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after checking
   * each lookup for null. The constructor just stores each argument.
   */
  private FragmentMarketOrdersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull RecyclerView completedMarketOrderRecyclerView,
      @NonNull LottieAnimationView loadingAnimation,
      @NonNull RecyclerView marketOrderRecyclerView,
      @NonNull SSPullToRefreshLayout ssActivePullRefresh,
      @NonNull SSPullToRefreshLayout ssCompletedPullRefresh,
      @NonNull TextView tabActiveMarketOrders, @NonNull TextView tabCompletedMarketOrders) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.completedMarketOrderRecyclerView = completedMarketOrderRecyclerView;
    this.loadingAnimation = loadingAnimation;
    this.marketOrderRecyclerView = marketOrderRecyclerView;
    this.ssActivePullRefresh = ssActivePullRefresh;
    this.ssCompletedPullRefresh = ssCompletedPullRefresh;
    this.tabActiveMarketOrders = tabActiveMarketOrders;
    this.tabCompletedMarketOrders = tabCompletedMarketOrders;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it is passed so the root's layout params come from it. Attaching is
    // always left off here and done separately below.
    View root = inflater.inflate(R.layout.fragment_market_orders, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMarketOrdersBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    // A labeled block: each failed lookup breaks out of it to the throw below. Reaching the end of
    // the block means every view was found and the method returns.
    missingId: {
      // Lookups run in this order, so when several views are missing, the one reported is the
      // earliest in this sequence, here starting with appBarLayout.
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

      id = R.id.completedMarketOrderRecyclerView;
      RecyclerView completedMarketOrderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (completedMarketOrderRecyclerView == null) {
        break missingId;
      }

      id = R.id.loadingAnimation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.marketOrderRecyclerView;
      RecyclerView marketOrderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (marketOrderRecyclerView == null) {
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

      id = R.id.tabActiveMarketOrders;
      TextView tabActiveMarketOrders = ViewBindings.findChildViewById(rootView, id);
      if (tabActiveMarketOrders == null) {
        break missingId;
      }

      id = R.id.tabCompletedMarketOrders;
      TextView tabCompletedMarketOrders = ViewBindings.findChildViewById(rootView, id);
      if (tabCompletedMarketOrders == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root view is not a CoordinatorLayout. It is
      // reached only once all nine lookups succeed.
      return new FragmentMarketOrdersBinding((CoordinatorLayout) rootView, appBarLayout,
          collapsingToolbarLayout, completedMarketOrderRecyclerView, loadingAnimation,
          marketOrderRecyclerView, ssActivePullRefresh, ssCompletedPullRefresh,
          tabActiveMarketOrders, tabCompletedMarketOrders);
    }
    // getResourceName gives the full "package:type/entry" form. For example, it gives
    // "com.garneria.android:id/appBarLayout" when appBarLayout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, not a resource error, signals a layout that lacks a required child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
