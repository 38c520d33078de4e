/*
 * Binds the fragment_transactions layout to typed references under a CoordinatorLayout root: an
 * AppBarLayout, a CollapsingToolbarLayout, two RecyclerViews, a LottieAnimationView, two
 * SSPullToRefreshLayouts and two TextViews. Callers either inflate the layout or hand an already
 * inflated root to bind. Both routes converge in bind, which looks up all nine children by id
 * before the private constructor stores them in final fields. The references therefore stay tied
 * to the views found at bind time for the life of the instance.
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

public final class FragmentTransactionsBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, which returns it typed as
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final RecyclerView completedTradesRecyclerView;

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
  public final RecyclerView tradeRecyclerView;

  private FragmentTransactionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull RecyclerView completedTradesRecyclerView,
      @NonNull LottieAnimationView loadingAnimation,
      @NonNull SSPullToRefreshLayout ssActivePullRefresh,
      @NonNull SSPullToRefreshLayout ssCompletedPullRefresh, @NonNull TextView tabActiveTrades,
      @NonNull TextView tabCompletedTrades, @NonNull RecyclerView tradeRecyclerView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.completedTradesRecyclerView = completedTradesRecyclerView;
    this.loadingAnimation = loadingAnimation;
    this.ssActivePullRefresh = ssActivePullRefresh;
    this.ssCompletedPullRefresh = ssCompletedPullRefresh;
    this.tabActiveTrades = tabActiveTrades;
    this.tabCompletedTrades = tabCompletedTrades;
    this.tradeRecyclerView = tradeRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the inflated tree has no parent and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root instead of parent. That
    // root is what bind searches and casts. Attaching, when asked, is done just below with
    // addView.
    View root = inflater.inflate(R.layout.fragment_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The nine lookups run in a fixed order ending with tradeRecyclerView. If only that view is
    // absent, the other eight are found first and id holds R.id.tradeRecyclerView when the break
    // jumps past the return.
    missingId: {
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

      id = R.id.completedTradesRecyclerView;
      RecyclerView completedTradesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (completedTradesRecyclerView == null) {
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

      id = R.id.tradeRecyclerView;
      RecyclerView tradeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tradeRecyclerView == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed. The cast throws ClassCastException if the root
      // element is not a CoordinatorLayout.
      return new FragmentTransactionsBinding((CoordinatorLayout) rootView, appBarLayout,
          collapsingToolbarLayout, completedTradesRecyclerView, loadingAnimation,
          ssActivePullRefresh, ssCompletedPullRefresh, tabActiveTrades, tabCompletedTrades,
          tradeRecyclerView);
    }
    // The name comes from the id kept at the break, so the NullPointerException message identifies
    // exactly one missing view, the first one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
