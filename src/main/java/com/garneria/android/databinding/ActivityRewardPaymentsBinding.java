/*
 * Wraps the activity_reward_payments layout in typed references to eight views under a FrameLayout
 * root. The inflate overloads build the tree and pass its root to bind. bind looks up each view by
 * id in declared order and throws at the first one that is absent. Otherwise it creates the
 * binding through the private constructor, so all eight final fields are non-null.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class ActivityRewardPaymentsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed LinearLayout rather than a button class, so only View and LinearLayout methods apply to
   * it.
   */
  @NonNull
  public final LinearLayout goBackBtn;

  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout rewardPaymentsBaseView;

  /**
   * The only NestedScrollView here. Because bind's assignment casts to this class, the layout must
   * use this id on a view of that type.
   */
  @NonNull
  public final NestedScrollView rewardPaymentsScreen;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Arguments are positional, and the four LinearLayout and two TextView parameters share types,
   * so a swap compiles but binds the wrong view.
   */
  private ActivityRewardPaymentsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout goBackBtn, @NonNull FrameLayout mainView,
      @NonNull LinearLayout noInternetView, @NonNull LinearLayout rewardPaymentsBaseView,
      @NonNull NestedScrollView rewardPaymentsScreen, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.goBackBtn = goBackBtn;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.rewardPaymentsBaseView = rewardPaymentsBaseView;
    this.rewardPaymentsScreen = rewardPaymentsScreen;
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
  public static ActivityRewardPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller adds the returned root to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and done below, so the inflater returns the layout root for bind
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_reward_payments, parent, false);
    // A true attachToParent requires a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardPaymentsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error message.
    int id;
    missingId: {
      // If goBackBtn and mainView are both missing, goBackBtn is checked first and is the one
      // named in the error.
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

      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.rewardPaymentsBaseView;
      LinearLayout rewardPaymentsBaseView = ViewBindings.findChildViewById(rootView, id);
      if (rewardPaymentsBaseView == null) {
        break missingId;
      }

      id = R.id.rewardPaymentsScreen;
      NestedScrollView rewardPaymentsScreen = ViewBindings.findChildViewById(rootView, id);
      if (rewardPaymentsScreen == null) {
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

      // Reached only when all eight lookups succeed. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new ActivityRewardPaymentsBinding((FrameLayout) rootView, goBackBtn, mainView,
          noInternetView, rewardPaymentsBaseView, rewardPaymentsScreen, tryAgainButton,
          tryAgainMaintenanceButton, underMaintenanceView);
    }
    // getResourceName yields "package:type/entry", for example
    // "com.garneria.android:id/goBackBtn".
    String missingId = rootView.getResources().getResourceName(id);
    // Ends bind with an exception instead of a null return, so no partly bound instance escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
