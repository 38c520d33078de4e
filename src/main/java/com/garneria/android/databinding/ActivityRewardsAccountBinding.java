/*
 * Holds typed references to the views of the rewards-account layout so callers need no repeated id
 * lookups. The inflate overloads build the view tree from the layout resource and pass its root to
 * bind. bind looks up each required child by id and either builds an instance or throws. Every
 * reference is final and set once in the private constructor, so an instance comes only from
 * inflate or bind.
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

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot without knowing
 * the concrete view fields.
 */
public final class ActivityRewardsAccountBinding implements ViewBinding {
  /**
   * The layout root itself, kept private and exposed only through getRoot with its concrete
   * FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout goBackBtn;

  @NonNull
  public final LinearLayout inviteAFriendBtn;

  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout recyclerViewParentView;

  @NonNull
  public final LinearLayout rewardPaymentsBtn;

  @NonNull
  public final TextView rewardsAccountDescriptionText;

  @NonNull
  public final LinearLayout rewardsAccountNotAdded;

  @NonNull
  public final NestedScrollView rewardsAccountScreen;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Private so that instances are built only by bind, after every child has been found non-null;
   * the fields therefore never hold null.
   */
  private ActivityRewardsAccountBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout goBackBtn, @NonNull LinearLayout inviteAFriendBtn,
      @NonNull FrameLayout mainView, @NonNull LinearLayout noInternetView,
      @NonNull LinearLayout recyclerViewParentView, @NonNull LinearLayout rewardPaymentsBtn,
      @NonNull TextView rewardsAccountDescriptionText, @NonNull LinearLayout rewardsAccountNotAdded,
      @NonNull NestedScrollView rewardsAccountScreen, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.goBackBtn = goBackBtn;
    this.inviteAFriendBtn = inviteAFriendBtn;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.recyclerViewParentView = recyclerViewParentView;
    this.rewardPaymentsBtn = rewardPaymentsBtn;
    this.rewardsAccountDescriptionText = rewardsAccountDescriptionText;
    this.rewardsAccountNotAdded = rewardsAccountNotAdded;
    this.rewardsAccountScreen = rewardsAccountScreen;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view that was passed to bind, not a copy or a child.
    return rootView;
  }

  /**
   * Convenience overload with no parent, so the root gets no layout params from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static ActivityRewardsAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardsAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout root itself rather than the parent, which
    // bind needs. The parent is still used to generate layout params when it is non-null.
    View root = inflater.inflate(R.layout.activity_rewards_account, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation, so the root joins the parent with the params
      // generated above.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: the first required view that cannot be found stops the lookup, and no partial
   * binding is ever returned.
   */
  @NonNull
  public static ActivityRewardsAccountBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    // Labelled block, so any failed lookup can jump straight past the constructor call to the
    // error path below with id still naming the view that was missing.
    missingId: {
      id = R.id.goBackBtn;
      LinearLayout goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.inviteAFriendBtn;
      LinearLayout inviteAFriendBtn = ViewBindings.findChildViewById(rootView, id);
      if (inviteAFriendBtn == null) {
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

      id = R.id.recyclerViewParentView;
      LinearLayout recyclerViewParentView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewParentView == null) {
        break missingId;
      }

      id = R.id.rewardPaymentsBtn;
      LinearLayout rewardPaymentsBtn = ViewBindings.findChildViewById(rootView, id);
      if (rewardPaymentsBtn == null) {
        break missingId;
      }

      id = R.id.rewardsAccountDescriptionText;
      TextView rewardsAccountDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (rewardsAccountDescriptionText == null) {
        break missingId;
      }

      id = R.id.rewardsAccountNotAdded;
      LinearLayout rewardsAccountNotAdded = ViewBindings.findChildViewById(rootView, id);
      if (rewardsAccountNotAdded == null) {
        break missingId;
      }

      id = R.id.rewardsAccountScreen;
      NestedScrollView rewardsAccountScreen = ViewBindings.findChildViewById(rootView, id);
      if (rewardsAccountScreen == null) {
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

      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if the
      // given root is not a FrameLayout, even when every child was found.
      return new ActivityRewardsAccountBinding((FrameLayout) rootView, goBackBtn, inviteAFriendBtn,
          mainView, noInternetView, recyclerViewParentView, rewardPaymentsBtn,
          rewardsAccountDescriptionText, rewardsAccountNotAdded, rewardsAccountScreen,
          tryAgainButton, tryAgainMaintenanceButton, underMaintenanceView);
    }
    // Turns the numeric id left by the failed step into its full resource name, so the message
    // points at the layout entry rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
