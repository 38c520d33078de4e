/*
 * Binds the views of the activity_allocate_recipient_first_step layout to typed final fields. The
 * inflate overloads create the tree and hand it to bind. bind finds each required child by id, in
 * a fixed order, and builds the instance only if none is missing. getRoot returns the FrameLayout
 * the whole tree hangs from.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

/**
 * Only bind creates instances, and each instance keeps its references to a single tree for its
 * whole life.
 */
public final class ActivityAllocateRecipientFirstStepBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout addRecipientBtn;

  @NonNull
  public final ListView beneficiariesList;

  @NonNull
  public final LinearLayout goBackBtn;

  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final EditText searchBeneficiaries;

  @NonNull
  public final LinearLayout selectAccountActivity;

  @NonNull
  public final TextView textViewRecipiant;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Several parameters share a type (LinearLayout, TextView), so the argument order in bind must
   * match this list or views end up in the wrong fields.
   */
  private ActivityAllocateRecipientFirstStepBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout addRecipientBtn, @NonNull ListView beneficiariesList,
      @NonNull LinearLayout goBackBtn, @NonNull FrameLayout mainView,
      @NonNull LinearLayout noInternetView, @NonNull EditText searchBeneficiaries,
      @NonNull LinearLayout selectAccountActivity, @NonNull TextView textViewRecipiant,
      @NonNull TextView tryAgainButton, @NonNull TextView tryAgainMaintenanceButton,
      @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.addRecipientBtn = addRecipientBtn;
    this.beneficiariesList = beneficiariesList;
    this.goBackBtn = goBackBtn;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.searchBeneficiaries = searchBeneficiaries;
    this.selectAccountActivity = selectAccountActivity;
    this.textViewRecipiant = textViewRecipiant;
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
  public static ActivityAllocateRecipientFirstStepBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllocateRecipientFirstStepBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here. It gets the view through addView below,
    // and only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_allocate_recipient_first_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root that was just attached is left inside the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAllocateRecipientFirstStepBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name below.
    int id;
    // Reaching the code after this block is possible only through a break, so the throw always
    // reports a view that was not found.
    missingId: {
      // Lookups search below the root, never the root itself, and stop at the first failure. If
      // both goBackBtn and mainView are missing, only goBackBtn is reported.
      id = R.id.addRecipientBtn;
      LinearLayout addRecipientBtn = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientBtn == null) {
        break missingId;
      }

      id = R.id.beneficiariesList;
      ListView beneficiariesList = ViewBindings.findChildViewById(rootView, id);
      if (beneficiariesList == null) {
        break missingId;
      }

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

      id = R.id.searchBeneficiaries;
      // Declared as EditText, so a view of another class under this id fails with a
      // ClassCastException rather than being reported as missing.
      EditText searchBeneficiaries = ViewBindings.findChildViewById(rootView, id);
      if (searchBeneficiaries == null) {
        break missingId;
      }

      id = R.id.selectAccountActivity;
      LinearLayout selectAccountActivity = ViewBindings.findChildViewById(rootView, id);
      if (selectAccountActivity == null) {
        break missingId;
      }

      id = R.id.textViewRecipiant;
      TextView textViewRecipiant = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecipiant == null) {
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

      // The root must be a FrameLayout; this cast is the only check of that, and it runs after all
      // eleven lookups have succeeded.
      return new ActivityAllocateRecipientFirstStepBinding((FrameLayout) rootView, addRecipientBtn,
          beneficiariesList, goBackBtn, mainView, noInternetView, searchBeneficiaries,
          selectAccountActivity, textViewRecipiant, tryAgainButton, tryAgainMaintenanceButton,
          underMaintenanceView);
    }
    // The message uses the qualified resource name, such as
    // "com.garneria.android:id/goBackBtn".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carries the failure, so callers must catch that type to handle a
    // layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
