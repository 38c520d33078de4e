/*
 * Gives typed access to the root ConstraintLayout and four required children of the
 * verification_documents_layout resource. Both inflate overloads build the view tree and hand it
 * to bind. bind looks each child up by ID in a fixed order and calls the private constructor only
 * when all four are present. A missing child stops binding with a NullPointerException naming its
 * resource, so every instance that exists holds non-null views.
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

public final class VerificationDocumentsLayoutBinding implements ViewBinding {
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

  private VerificationDocumentsLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static VerificationDocumentsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerificationDocumentsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout parameters, and
    // attaching is done separately below. A true attachToParent with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.verification_documents_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerificationDocumentsLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then holds that view's ID.
    int id;
    // With both rewardsImageView and spreadTheLoveTextView absent, the check on rewardsImageView
    // breaks first, so only that ID is reported.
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

      // The cast runs only after all lookups succeed, so a root of another type fails here with
      // ClassCastException instead of the missing-view message.
      return new VerificationDocumentsLayoutBinding((ConstraintLayout) rootView, inviteFriendTextView,
          rewardsImageView, rewardsTitleTextView, spreadTheLoveTextView);
    }
    // Resolves the numeric ID to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
