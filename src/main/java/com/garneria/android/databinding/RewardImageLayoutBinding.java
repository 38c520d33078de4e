/*
 * Gives typed access to the views of the reward_image_layout resource: a ConstraintLayout root
 * plus three TextViews and one ImageView, held in final fields. Both inflate overloads end in
 * bind. bind is the only caller of the private constructor, so an instance exists only when every
 * child was found.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class RewardImageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView inviteFriendTextView;

  @NonNull
  public final ImageView rewardsImageView;

  @NonNull
  public final TextView rewardsTitleTextView;

  @NonNull
  public final TextView spreadTheLoveTextView;

  /**
   * Private, so each instance has passed bind's checks; it stores the views exactly as given and
   * does no lookups itself.
   */
  private RewardImageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView inviteFriendTextView, @NonNull ImageView rewardsImageView,
      @NonNull TextView rewardsTitleTextView, @NonNull TextView spreadTheLoveTextView) {
    this.rootView = rootView;
    this.inviteFriendTextView = inviteFriendTextView;
    this.rewardsImageView = rewardsImageView;
    this.rewardsTitleTextView = rewardsTitleTextView;
    this.spreadTheLoveTextView = spreadTheLoveTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-supplied layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because a true flag makes the inflater return the
    // parent instead of the layout's root, which bind needs; a non-null parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.reward_image_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardImageLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.inviteFriendTextView;
      TextView inviteFriendTextView = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendTextView == null) {
        break missingId;
      }

      id = R.id.rewardsImageView;
      ImageView rewardsImageView = ViewBindings.findChildViewById(rootView, id);
      if (rewardsImageView == null) {
        break missingId;
      }

      id = R.id.rewardsTitleTextView;
      TextView rewardsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (rewardsTitleTextView == null) {
        break missingId;
      }

      id = R.id.spreadTheLoveTextView;
      TextView spreadTheLoveTextView = ViewBindings.findChildViewById(rootView, id);
      if (spreadTheLoveTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a ConstraintLayout, so bind expects
      // the root of this same layout.
      return new RewardImageLayoutBinding((ConstraintLayout) rootView, inviteFriendTextView,
          rewardsImageView, rewardsTitleTextView, spreadTheLoveTextView);
    }
    // id is left at the lookup that failed: if inviteFriendTextView is found but rewardsImageView
    // is not, the break comes from the second check and the message ends with rewardsImageView's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
