/*
 * Binds the twelve views of the activity_recipient_sent_email layout, among them a ListView and an
 * ImageButton, to typed public fields. The inflate methods inflate the layout and hand the root to
 * bind, and bind may also be called on a hierarchy inflated elsewhere. bind checks each id in turn
 * and builds an instance only once all are found; the first absent id ends the search and is
 * reported in a NullPointerException by its resource name.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class ActivityRecipientSentEmailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every view field is final and non-null for the binding's lifetime, because the private
   * constructor runs only after bind has found all twelve views.
   */
  @NonNull
  public final ImageView beneficiaryItemAccountType;

  @NonNull
  public final TextView beneficiaryReferenceName;

  @NonNull
  public final LinearLayout deleteInviteBtn;

  @NonNull
  public final ListView emailRequestsList;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final ImageButton recipientGoBackBtn;

  @NonNull
  public final LinearLayout resendInviteBtn;

  @NonNull
  public final TextView tradeStatus;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Private, so bind is the only source of instances; it stores the thirteen references without
   * checking them.
   */
  private ActivityRecipientSentEmailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView beneficiaryItemAccountType, @NonNull TextView beneficiaryReferenceName,
      @NonNull LinearLayout deleteInviteBtn, @NonNull ListView emailRequestsList,
      @NonNull LinearLayout mainView, @NonNull LinearLayout noInternetView,
      @NonNull ImageButton recipientGoBackBtn, @NonNull LinearLayout resendInviteBtn,
      @NonNull TextView tradeStatus, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.beneficiaryItemAccountType = beneficiaryItemAccountType;
    this.beneficiaryReferenceName = beneficiaryReferenceName;
    this.deleteInviteBtn = deleteInviteBtn;
    this.emailRequestsList = emailRequestsList;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.recipientGoBackBtn = recipientGoBackBtn;
    this.resendInviteBtn = resendInviteBtn;
    this.tradeStatus = tradeStatus;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout_ attributes on the layout's root element are ignored and
   * nothing is attached.
   */
  @NonNull
  public static ActivityRecipientSentEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecipientSentEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the layout root, not parent, is returned; parent only supplies
    // LayoutParams when non-null.
    View root = inflater.inflate(R.layout.activity_recipient_sent_email, parent, false);
    // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecipientSentEmailBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups stop at the first null; for instance, if only tradeStatus is missing, eight views
      // are found, id remains R.id.tradeStatus, and the break jumps to the throw.
      id = R.id.beneficiaryItemAccountType;
      ImageView beneficiaryItemAccountType = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryItemAccountType == null) {
        break missingId;
      }

      id = R.id.beneficiaryReferenceName;
      TextView beneficiaryReferenceName = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryReferenceName == null) {
        break missingId;
      }

      id = R.id.deleteInviteBtn;
      LinearLayout deleteInviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteInviteBtn == null) {
        break missingId;
      }

      id = R.id.emailRequestsList;
      // A view of another class under this id would fail here with ClassCastException, since the
      // result is cast to ListView on assignment.
      ListView emailRequestsList = ViewBindings.findChildViewById(rootView, id);
      if (emailRequestsList == null) {
        break missingId;
      }

      id = R.id.mainView;
      LinearLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.recipientGoBackBtn;
      ImageButton recipientGoBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (recipientGoBackBtn == null) {
        break missingId;
      }

      id = R.id.resendInviteBtn;
      LinearLayout resendInviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (resendInviteBtn == null) {
        break missingId;
      }

      id = R.id.tradeStatus;
      TextView tradeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tradeStatus == null) {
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

      // Reached only when all twelve lookups succeeded; rootView must be a FrameLayout or this
      // cast throws ClassCastException.
      return new ActivityRecipientSentEmailBinding((FrameLayout) rootView,
          beneficiaryItemAccountType, beneficiaryReferenceName, deleteInviteBtn, emailRequestsList,
          mainView, noInternetView, recipientGoBackBtn, resendInviteBtn, tradeStatus, tryAgainButton,
          tryAgainMaintenanceButton, underMaintenanceView);
    }
    // Only a break reaches this line, so id is the first missing view; the name from
    // getResourceName, in package:type/entry form, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partially bound instance escapes: the caller gets either a full binding or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
