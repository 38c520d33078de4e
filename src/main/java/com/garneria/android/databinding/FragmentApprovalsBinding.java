/*
 * Gives typed access to the fragment_approvals layout. Its root is a FrameLayout, and it exposes
 * six child views: two LinearLayout screens, a LottieAnimationView, a RecyclerView named rv, a
 * header LinearLayout and an SSPullToRefreshLayout. inflate builds the tree from the resource and
 * passes its root to bind. bind finds the six views in a fixed order and throws a
 * NullPointerException naming the first one missing. A returned binding therefore has every field
 * non-null, and the root is what getRoot hands out.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.garneria.android.R;
import com.simform.refresh.SSPullToRefreshLayout;

public final class FragmentApprovalsBinding implements ViewBinding {
  /**
   * The root is a FrameLayout rather than a LinearLayout. bind casts to that type, so changing the
   * layout's root element means changing this field, the constructor and getRoot together.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout approvalsFragmentLoadingScreen;

  @NonNull
  public final LinearLayout approvalsFragmentScreen;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final LinearLayout settingsHeaderView;

  @NonNull
  public final SSPullToRefreshLayout ssPullRefresh;

  private FragmentApprovalsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout approvalsFragmentLoadingScreen,
      @NonNull LinearLayout approvalsFragmentScreen,
      @NonNull LottieAnimationView loadingAnimation, @NonNull RecyclerView rv,
      @NonNull LinearLayout settingsHeaderView, @NonNull SSPullToRefreshLayout ssPullRefresh) {
    this.rootView = rootView;
    this.approvalsFragmentLoadingScreen = approvalsFragmentLoadingScreen;
    this.approvalsFragmentScreen = approvalsFragmentScreen;
    this.loadingAnimation = loadingAnimation;
    this.rv = rv;
    this.settingsHeaderView = settingsHeaderView;
    this.ssPullRefresh = ssPullRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApprovalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApprovalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters for the FrameLayout root without attaching it. As a
    // result, bind works on the layout root rather than on the parent.
    View root = inflater.inflate(R.layout.fragment_approvals, parent, false);
    // Attaching requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApprovalsBinding bind(@NonNull View rootView) {
    // Holds the id under lookup; after a break, it is the one reported in the exception.
    int id;
    // Each of the six lookups breaks out of this block on a miss, so the constructor runs only
    // when all six views are found.
    missingId: {
      id = R.id.approvalsFragmentLoadingScreen;
      LinearLayout approvalsFragmentLoadingScreen = ViewBindings.findChildViewById(rootView, id);
      if (approvalsFragmentLoadingScreen == null) {
        break missingId;
      }

      id = R.id.approvalsFragmentScreen;
      LinearLayout approvalsFragmentScreen = ViewBindings.findChildViewById(rootView, id);
      if (approvalsFragmentScreen == null) {
        break missingId;
      }

      id = R.id.loadingAnimation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.settingsHeaderView;
      LinearLayout settingsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderView == null) {
        break missingId;
      }

      id = R.id.ssPullRefresh;
      SSPullToRefreshLayout ssPullRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ssPullRefresh == null) {
        break missingId;
      }

      // The FrameLayout cast is unchecked; a tree with any other root type throws
      // ClassCastException even when every child was found.
      return new FragmentApprovalsBinding((FrameLayout) rootView, approvalsFragmentLoadingScreen,
          approvalsFragmentScreen, loadingAnimation, rv, settingsHeaderView, ssPullRefresh);
    }
    // Turns the failing id into a readable name. If the list were absent, the message would end in
    // package:id/rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
