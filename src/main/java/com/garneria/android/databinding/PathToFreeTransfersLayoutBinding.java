/*
 * Gives typed access to the views of the path_to_free_transfers_layout resource: a LinearLayout
 * root holding seven TextViews, seven LinearLayouts and one ImageView, all required. Both inflate
 * overloads end in bind, and bind ends either in the private constructor or in a thrown exception.
 * The constructor only stores references, so each binding points into exactly one inflated tree
 * and keeps no other state. Callers reach the views through the public final fields and hand
 * getRoot() to whatever hosts the layout.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class PathToFreeTransfersLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree; it is the object passed to bind, cast to LinearLayout, and getRoot
   * returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is non-null once a binding exists, because bind throws before construction
   * if any lookup returns null. The fields are final, so they keep pointing at the views of the
   * tree they were bound from.
   */
  @NonNull
  public final TextView defaultPriceImprovementAmountTextView;

  @NonNull
  public final TextView defaultSuccessfulReferralsTextView;

  @NonNull
  public final TextView inviteFriendBtn1;

  @NonNull
  public final TextView inviteFriendBtn2;

  @NonNull
  public final LinearLayout pathToFreeTransfersPromotionActive;

  @NonNull
  public final ImageView pathToFreeTransfersPromotionActiveImage;

  @NonNull
  public final LinearLayout pathToFreeTransfersPromotionActiveTextParentView;

  @NonNull
  public final TextView pathToFreeTransfersPromotionExpiryText;

  @NonNull
  public final TextView pathToFreeTransfersPromotionOnSuccessfulReferralText;

  @NonNull
  public final TextView pathToFreeTransfersPromotionPercentageText;

  @NonNull
  public final LinearLayout pathToFreeTransfersPromotionsInnerView;

  @NonNull
  public final LinearLayout priceImprovementDefault;

  @NonNull
  public final LinearLayout referralDetailsBtn1;

  @NonNull
  public final LinearLayout referralDetailsBtn2;

  @NonNull
  public final LinearLayout referralDetailsBtn3;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor just stores them.
   */
  private PathToFreeTransfersLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView defaultPriceImprovementAmountTextView,
      @NonNull TextView defaultSuccessfulReferralsTextView, @NonNull TextView inviteFriendBtn1,
      @NonNull TextView inviteFriendBtn2,
      @NonNull LinearLayout pathToFreeTransfersPromotionActive,
      @NonNull ImageView pathToFreeTransfersPromotionActiveImage,
      @NonNull LinearLayout pathToFreeTransfersPromotionActiveTextParentView,
      @NonNull TextView pathToFreeTransfersPromotionExpiryText,
      @NonNull TextView pathToFreeTransfersPromotionOnSuccessfulReferralText,
      @NonNull TextView pathToFreeTransfersPromotionPercentageText,
      @NonNull LinearLayout pathToFreeTransfersPromotionsInnerView,
      @NonNull LinearLayout priceImprovementDefault, @NonNull LinearLayout referralDetailsBtn1,
      @NonNull LinearLayout referralDetailsBtn2, @NonNull LinearLayout referralDetailsBtn3) {
    this.rootView = rootView;
    this.defaultPriceImprovementAmountTextView = defaultPriceImprovementAmountTextView;
    this.defaultSuccessfulReferralsTextView = defaultSuccessfulReferralsTextView;
    this.inviteFriendBtn1 = inviteFriendBtn1;
    this.inviteFriendBtn2 = inviteFriendBtn2;
    this.pathToFreeTransfersPromotionActive = pathToFreeTransfersPromotionActive;
    this.pathToFreeTransfersPromotionActiveImage = pathToFreeTransfersPromotionActiveImage;
    this.pathToFreeTransfersPromotionActiveTextParentView = pathToFreeTransfersPromotionActiveTextParentView;
    this.pathToFreeTransfersPromotionExpiryText = pathToFreeTransfersPromotionExpiryText;
    this.pathToFreeTransfersPromotionOnSuccessfulReferralText = pathToFreeTransfersPromotionOnSuccessfulReferralText;
    this.pathToFreeTransfersPromotionPercentageText = pathToFreeTransfersPromotionPercentageText;
    this.pathToFreeTransfersPromotionsInnerView = pathToFreeTransfersPromotionsInnerView;
    this.priceImprovementDefault = priceImprovementDefault;
    this.referralDetailsBtn1 = referralDetailsBtn1;
    this.referralDetailsBtn2 = referralDetailsBtn2;
    this.referralDetailsBtn3 = referralDetailsBtn3;
  }

  /**
   * Meets ViewBinding with the narrower LinearLayout return type, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the returned root is detached and the caller must
   * place it in a hierarchy itself.
   */
  @NonNull
  public static PathToFreeTransfersLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PathToFreeTransfersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that LayoutInflater returns the new root rather than the
    // parent; passing parent still lets it build layout params for the root from its layout_
    // attributes.
    View root = inflater.inflate(R.layout.path_to_free_transfers_layout, parent, false);
    // Attaching is done by hand after inflation; a true flag needs a non-null parent, since
    // addView is called on it, and the binding is built from root either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout. The root is cast to LinearLayout only
   * after all lookups pass, so a root of another class throws ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public static PathToFreeTransfersLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID, which is then reported.
    int id;
    // Each step writes the ID it is about to look for into id before the lookup, so at a break id
    // names that view. Checks run in a fixed order and only the first absent view is reported: if
    // inviteFriendBtn1 and referralDetailsBtn3 are both missing, id is R.id.inviteFriendBtn1 when
    // the block exits.
    missingId: {
      id = R.id.defaultPriceImprovementAmountTextView;
      // The generic lookup is assigned to TextView, so a view with this ID but of an unrelated
      // class fails with ClassCastException here instead of breaking out.
      TextView defaultPriceImprovementAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (defaultPriceImprovementAmountTextView == null) {
        break missingId;
      }

      id = R.id.defaultSuccessfulReferralsTextView;
      TextView defaultSuccessfulReferralsTextView = ViewBindings.findChildViewById(rootView, id);
      if (defaultSuccessfulReferralsTextView == null) {
        break missingId;
      }

      id = R.id.inviteFriendBtn1;
      TextView inviteFriendBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendBtn1 == null) {
        break missingId;
      }

      id = R.id.inviteFriendBtn2;
      TextView inviteFriendBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendBtn2 == null) {
        break missingId;
      }

      id = R.id.pathToFreeTransfersPromotionActive;
      LinearLayout pathToFreeTransfersPromotionActive = ViewBindings.findChildViewById(rootView, id);
      if (pathToFreeTransfersPromotionActive == null) {
        break missingId;
      }

      id = R.id.pathToFreeTransfersPromotionActiveImage;
      ImageView pathToFreeTransfersPromotionActiveImage = ViewBindings.findChildViewById(rootView, id);
      if (pathToFreeTransfersPromotionActiveImage == null) {
        break missingId;
      }

      id = R.id.pathToFreeTransfersPromotionActiveTextParentView;
      LinearLayout pathToFreeTransfersPromotionActiveTextParentView = ViewBindings.findChildViewById(rootView, id);
      if (pathToFreeTransfersPromotionActiveTextParentView == null) {
        break missingId;
      }

      id = R.id.pathToFreeTransfersPromotionExpiryText;
      TextView pathToFreeTransfersPromotionExpiryText = ViewBindings.findChildViewById(rootView, id);
      if (pathToFreeTransfersPromotionExpiryText == null) {
        break missingId;
      }

      id = R.id.pathToFreeTransfersPromotionOnSuccessfulReferralText;
      TextView pathToFreeTransfersPromotionOnSuccessfulReferralText = ViewBindings.findChildViewById(rootView, id);
      if (pathToFreeTransfersPromotionOnSuccessfulReferralText == null) {
        break missingId;
      }

      id = R.id.pathToFreeTransfersPromotionPercentageText;
      TextView pathToFreeTransfersPromotionPercentageText = ViewBindings.findChildViewById(rootView, id);
      if (pathToFreeTransfersPromotionPercentageText == null) {
        break missingId;
      }

      id = R.id.pathToFreeTransfersPromotionsInnerView;
      LinearLayout pathToFreeTransfersPromotionsInnerView = ViewBindings.findChildViewById(rootView, id);
      if (pathToFreeTransfersPromotionsInnerView == null) {
        break missingId;
      }

      id = R.id.priceImprovementDefault;
      LinearLayout priceImprovementDefault = ViewBindings.findChildViewById(rootView, id);
      if (priceImprovementDefault == null) {
        break missingId;
      }

      id = R.id.referralDetailsBtn1;
      LinearLayout referralDetailsBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (referralDetailsBtn1 == null) {
        break missingId;
      }

      id = R.id.referralDetailsBtn2;
      LinearLayout referralDetailsBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (referralDetailsBtn2 == null) {
        break missingId;
      }

      id = R.id.referralDetailsBtn3;
      LinearLayout referralDetailsBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (referralDetailsBtn3 == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null; the constructor is positional, so
      // these arguments must stay in its parameter order.
      return new PathToFreeTransfersLayoutBinding((LinearLayout) rootView,
          defaultPriceImprovementAmountTextView, defaultSuccessfulReferralsTextView, inviteFriendBtn1,
          inviteFriendBtn2, pathToFreeTransfersPromotionActive, pathToFreeTransfersPromotionActiveImage,
          pathToFreeTransfersPromotionActiveTextParentView, pathToFreeTransfersPromotionExpiryText,
          pathToFreeTransfersPromotionOnSuccessfulReferralText, pathToFreeTransfersPromotionPercentageText,
          pathToFreeTransfersPromotionsInnerView, priceImprovementDefault, referralDetailsBtn1,
          referralDetailsBtn2, referralDetailsBtn3);
    }
    // Turns the numeric ID into its full resource name, in the form package:id/name such as
    // "com.garneria.android:id/inviteFriendBtn2", so the message names the view rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a tree lacking one of these IDs fails at bind time
    // rather than later, when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
