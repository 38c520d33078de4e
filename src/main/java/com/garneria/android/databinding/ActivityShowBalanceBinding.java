/*
 * Wraps the activity_show_balance layout in one object that holds its root FrameLayout and ten
 * child views as final fields. Both inflate overloads build the view tree and hand it to bind.
 * bind looks up each required id in a fixed order and calls the private constructor only once all
 * ten are found, so an instance is never half-filled. If any id is missing, it throws a
 * NullPointerException naming that resource instead of returning.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;
import com.simform.refresh.SSPullToRefreshLayout;

public final class ActivityShowBalanceBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout goBackBtn;

  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetViewBalance;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final LinearLayout settingsHeaderView;

  @NonNull
  public final TextView showBalanceTitleTextView;

  @NonNull
  public final SSPullToRefreshLayout ssPullRefresh;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already been
   * null-checked there; the constructor only stores the references.
   */
  private ActivityShowBalanceBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout goBackBtn, @NonNull FrameLayout mainView,
      @NonNull LinearLayout noInternetViewBalance, @NonNull RecyclerView rv,
      @NonNull LinearLayout settingsHeaderView, @NonNull TextView showBalanceTitleTextView,
      @NonNull SSPullToRefreshLayout ssPullRefresh, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.goBackBtn = goBackBtn;
    this.mainView = mainView;
    this.noInternetViewBalance = noInternetViewBalance;
    this.rv = rv;
    this.settingsHeaderView = settingsHeaderView;
    this.showBalanceTitleTextView = showBalanceTitleTextView;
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
  public static ActivityShowBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the layout root's layout_ attributes
    // against, so those are not applied to the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, while false keeps it
    // from attaching; attaching is done separately below, so bind always receives the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_show_balance, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowBalanceBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept in id for the error message.
    int id;
    // Ids are checked in this order, starting with goBackBtn, and the first missing one ends the
    // search, so when several are absent only the earliest is reported.
    missingId: {
      id = R.id.goBackBtn;
      LinearLayout goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.mainView;
      FrameLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.noInternetViewBalance;
      LinearLayout noInternetViewBalance = ViewBindings.findChildViewById(rootView, id);
      if (noInternetViewBalance == null) {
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

      id = R.id.showBalanceTitleTextView;
      TextView showBalanceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (showBalanceTitleTextView == null) {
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

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a FrameLayout.
      return new ActivityShowBalanceBinding((FrameLayout) rootView, goBackBtn, mainView,
          noInternetViewBalance, rv, settingsHeaderView, showBalanceTitleTextView, ssPullRefresh,
          tryAgainButton, tryAgainMaintenanceButton, underMaintenanceView);
    }
    // getResourceName gives the full package:type/entry form, so a missing rv produces a message
    // such as "Missing required view with ID: <package>:id/rv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
