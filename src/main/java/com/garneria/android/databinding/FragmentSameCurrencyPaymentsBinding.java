/*
 * Holds typed references to the views of the fragment_same_currency_payments layout under a
 * CoordinatorLayout root: an AppBarLayout, a CollapsingToolbarLayout, two RecyclerViews, two
 * SSPullToRefreshLayouts, two TextViews and a LottieAnimationView. inflate turns the layout
 * resource into views and passes the root to bind. bind resolves all nine children in a fixed
 * order and only then calls the private constructor. Any missing child stops construction with a
 * NullPointerException that names its resource id, so a caller never receives a partly filled
 * instance.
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

public final class FragmentSameCurrencyPaymentsBinding implements ViewBinding {
  /**
   * The root stays private. getRoot returns it typed as CoordinatorLayout, which is also the type
   * bind casts the incoming view to.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView activeElementsRecyclerView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final RecyclerView completedElementsRecyclerView;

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

  private FragmentSameCurrencyPaymentsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView activeElementsRecyclerView, @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull RecyclerView completedElementsRecyclerView,
      @NonNull LottieAnimationView loadingAnimation,
      @NonNull SSPullToRefreshLayout ssActivePullRefresh,
      @NonNull SSPullToRefreshLayout ssCompletedPullRefresh, @NonNull TextView tabActiveTrades,
      @NonNull TextView tabCompletedTrades) {
    this.rootView = rootView;
    this.activeElementsRecyclerView = activeElementsRecyclerView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.completedElementsRecyclerView = completedElementsRecyclerView;
    this.loadingAnimation = loadingAnimation;
    this.ssActivePullRefresh = ssActivePullRefresh;
    this.ssCompletedPullRefresh = ssCompletedPullRefresh;
    this.tabActiveTrades = tabActiveTrades;
    this.tabCompletedTrades = tabCompletedTrades;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSameCurrencyPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root's own layout_ attributes get no parent to be resolved
    // against, and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSameCurrencyPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return the parent instead
    // of the layout's root, and bind would then cast and search the wrong view. Attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_same_currency_payments, parent, false);
    // With attachToParent true and parent null, parent.addView throws a NullPointerException, so
    // the flag only works together with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSameCurrencyPaymentsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The nine lookups run in the listed order, and the first null breaks out of this block with
    // id set to that child's resource id. For example, when both RecyclerViews, the app bar and
    // the toolbar are found but the animation view is not, id is R.id.loadingAnimation, and the
    // remaining four lookups never run.
    missingId: {
      id = R.id.activeElementsRecyclerView;
      RecyclerView activeElementsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activeElementsRecyclerView == null) {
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

      id = R.id.completedElementsRecyclerView;
      RecyclerView completedElementsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (completedElementsRecyclerView == null) {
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

      // Reached only when every lookup returned a view, so each @NonNull field receives a non-null
      // value. A root that is not a CoordinatorLayout fails the cast with a ClassCastException.
      return new FragmentSameCurrencyPaymentsBinding((CoordinatorLayout) rootView,
          activeElementsRecyclerView, appBarLayout, collapsingToolbarLayout,
          completedElementsRecyclerView, loadingAnimation, ssActivePullRefresh,
          ssCompletedPullRefresh, tabActiveTrades, tabCompletedTrades);
    }
    // getResourceName turns the integer id into a readable name of the form package:type/entry for
    // the message. It throws Resources.NotFoundException instead if these resources do not know
    // the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
