/*
 * Binds the approval_fragment_item layout, rooted in a LinearLayout, to twelve child views in four
 * parallel groups for market orders, payment batches, payments and recipients. Each group holds a
 * LinearLayout, a TextView and a FrameLayout, stored as public final fields that the private
 * constructor sets once. inflate produces the view tree, and bind looks up all twelve ids group by
 * group before building the binding. A lookup that returns null ends the search and throws with
 * that id's resource name. getRoot returns the LinearLayout that holds them.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class ApprovalFragmentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout pendingApprovalsMarketOrdersBtn;

  /**
   * The TextView and the FrameLayout of each group are separate fields, so code can change the
   * number text and the FrameLayout independently; both must exist in the layout for bind to
   * succeed.
   */
  @NonNull
  public final TextView pendingApprovalsMarketOrdersNumberTextView;

  @NonNull
  public final FrameLayout pendingApprovalsMarketOrdersNumberView;

  @NonNull
  public final LinearLayout pendingApprovalsPaymentBatchesBtn;

  @NonNull
  public final TextView pendingApprovalsPaymentBatchesNumberTextView;

  @NonNull
  public final FrameLayout pendingApprovalsPaymentBatchesNumberView;

  @NonNull
  public final LinearLayout pendingApprovalsPaymentsBtn;

  @NonNull
  public final TextView pendingApprovalsPaymentsNumberTextView;

  @NonNull
  public final FrameLayout pendingApprovalsPaymentsNumberView;

  /**
   * bind refers to the R.id constants by these same names. Renaming an id in the layout breaks
   * compilation of bind until the lookup and the field are renamed to match.
   */
  @NonNull
  public final LinearLayout pendingApprovalsRecipientBtn;

  @NonNull
  public final TextView pendingApprovalsRecipientsNumberTextView;

  @NonNull
  public final FrameLayout pendingApprovalsRecipientsNumberView;

  /**
   * Private; it takes the twelve views in the same group order in which bind finds them. It stores
   * each view without checks, so only bind's non-null results reach it.
   */
  private ApprovalFragmentItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout pendingApprovalsMarketOrdersBtn,
      @NonNull TextView pendingApprovalsMarketOrdersNumberTextView,
      @NonNull FrameLayout pendingApprovalsMarketOrdersNumberView,
      @NonNull LinearLayout pendingApprovalsPaymentBatchesBtn,
      @NonNull TextView pendingApprovalsPaymentBatchesNumberTextView,
      @NonNull FrameLayout pendingApprovalsPaymentBatchesNumberView,
      @NonNull LinearLayout pendingApprovalsPaymentsBtn,
      @NonNull TextView pendingApprovalsPaymentsNumberTextView,
      @NonNull FrameLayout pendingApprovalsPaymentsNumberView,
      @NonNull LinearLayout pendingApprovalsRecipientBtn,
      @NonNull TextView pendingApprovalsRecipientsNumberTextView,
      @NonNull FrameLayout pendingApprovalsRecipientsNumberView) {
    this.rootView = rootView;
    this.pendingApprovalsMarketOrdersBtn = pendingApprovalsMarketOrdersBtn;
    this.pendingApprovalsMarketOrdersNumberTextView = pendingApprovalsMarketOrdersNumberTextView;
    this.pendingApprovalsMarketOrdersNumberView = pendingApprovalsMarketOrdersNumberView;
    this.pendingApprovalsPaymentBatchesBtn = pendingApprovalsPaymentBatchesBtn;
    this.pendingApprovalsPaymentBatchesNumberTextView = pendingApprovalsPaymentBatchesNumberTextView;
    this.pendingApprovalsPaymentBatchesNumberView = pendingApprovalsPaymentBatchesNumberView;
    this.pendingApprovalsPaymentsBtn = pendingApprovalsPaymentsBtn;
    this.pendingApprovalsPaymentsNumberTextView = pendingApprovalsPaymentsNumberTextView;
    this.pendingApprovalsPaymentsNumberView = pendingApprovalsPaymentsNumberView;
    this.pendingApprovalsRecipientBtn = pendingApprovalsRecipientBtn;
    this.pendingApprovalsRecipientsNumberTextView = pendingApprovalsRecipientsNumberTextView;
    this.pendingApprovalsRecipientsNumberView = pendingApprovalsRecipientsNumberView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApprovalFragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container, so the caller must supply
    // them when it places the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApprovalFragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends LayoutParams to the root. Attachment is done in the explicit addView so
    // that inflate returns this layout's root, which bind needs, rather than parent.
    View root = inflater.inflate(R.layout.approval_fragment_item, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApprovalFragmentItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run group by group, in the order button, number text, number view. For example, if
    // the whole market orders group is present but pendingApprovalsPaymentBatchesBtn is absent, id
    // is left at that constant and no later group is searched.
    missingId: {
      id = R.id.pendingApprovalsMarketOrdersBtn;
      LinearLayout pendingApprovalsMarketOrdersBtn = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsMarketOrdersBtn == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsMarketOrdersNumberTextView;
      // A child with this id that is not a TextView fails the implicit cast at this assignment
      // with ClassCastException rather than yielding null.
      TextView pendingApprovalsMarketOrdersNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsMarketOrdersNumberTextView == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsMarketOrdersNumberView;
      FrameLayout pendingApprovalsMarketOrdersNumberView = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsMarketOrdersNumberView == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsPaymentBatchesBtn;
      LinearLayout pendingApprovalsPaymentBatchesBtn = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsPaymentBatchesBtn == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsPaymentBatchesNumberTextView;
      TextView pendingApprovalsPaymentBatchesNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsPaymentBatchesNumberTextView == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsPaymentBatchesNumberView;
      FrameLayout pendingApprovalsPaymentBatchesNumberView = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsPaymentBatchesNumberView == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsPaymentsBtn;
      LinearLayout pendingApprovalsPaymentsBtn = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsPaymentsBtn == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsPaymentsNumberTextView;
      TextView pendingApprovalsPaymentsNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsPaymentsNumberTextView == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsPaymentsNumberView;
      FrameLayout pendingApprovalsPaymentsNumberView = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsPaymentsNumberView == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsRecipientBtn;
      LinearLayout pendingApprovalsRecipientBtn = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsRecipientBtn == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsRecipientsNumberTextView;
      TextView pendingApprovalsRecipientsNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsRecipientsNumberTextView == null) {
        break missingId;
      }

      id = R.id.pendingApprovalsRecipientsNumberView;
      FrameLayout pendingApprovalsRecipientsNumberView = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalsRecipientsNumberView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The LinearLayout cast of rootView is the
      // last check, so a missing child is reported before a wrong root type.
      return new ApprovalFragmentItemBinding((LinearLayout) rootView, pendingApprovalsMarketOrdersBtn,
          pendingApprovalsMarketOrdersNumberTextView, pendingApprovalsMarketOrdersNumberView,
          pendingApprovalsPaymentBatchesBtn, pendingApprovalsPaymentBatchesNumberTextView,
          pendingApprovalsPaymentBatchesNumberView, pendingApprovalsPaymentsBtn,
          pendingApprovalsPaymentsNumberTextView, pendingApprovalsPaymentsNumberView,
          pendingApprovalsRecipientBtn, pendingApprovalsRecipientsNumberTextView,
          pendingApprovalsRecipientsNumberView);
    }
    // The numeric id is turned back into its package:type/entry name so the message points to the
    // missing layout entry. An id unknown to these Resources throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
