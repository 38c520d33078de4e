/*
 * Holds typed references to the views of the activity_view_authorised_user layout, so calling code
 * reaches them through fields instead of repeated ID lookups. Both inflate overloads create the
 * layout from R.layout.activity_view_authorised_user and pass its root to bind. bind finds every
 * child by ID and only then builds an instance through the private constructor. Because bind
 * either returns a fully filled object or throws, each public field is set exactly once and is
 * never null afterwards. getRoot hands the same FrameLayout root back to the caller.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ActivityViewAuthorisedUserBinding implements ViewBinding {
  /**
   * Layout root that was passed to bind. It is private and exposed only through getRoot, which
   * narrows ViewBinding's View return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public final view field is assigned once in the constructor with the view that bind
   * found, so callers can read these fields but cannot replace them.
   */
  @NonNull
  public final TextView activateUserBtn;

  /**
   * Declared as FrameLayout, and bind looks it up as a FrameLayout, so code using this field gets
   * FrameLayout methods, not ImageView ones.
   */
  @NonNull
  public final FrameLayout authorisedUserAdminImageView;

  @NonNull
  public final TextView authorisedUserAdminTextView;

  @NonNull
  public final TextView authorisedUserEmailTextView;

  @NonNull
  public final TextView authorisedUserFullNameTextView;

  @NonNull
  public final ImageView authorisedUserNonAdminImageView;

  @NonNull
  public final NestedScrollView authorisedUserScreen;

  @NonNull
  public final TextView authorisedUserTelephoneTextView;

  /**
   * Switch and LinearLayout fields come in pairs per area and role. Beneficiaries and payments
   * each have admin, approver and submitter pairs plus a warning text and its container; trade has
   * only admin and approver pairs.
   */
  @NonNull
  public final SwitchMaterial beneficiariesAdminSwitch;

  @NonNull
  public final LinearLayout beneficiariesAdminView;

  @NonNull
  public final SwitchMaterial beneficiariesApproverSwitch;

  @NonNull
  public final LinearLayout beneficiariesApproverView;

  @NonNull
  public final SwitchMaterial beneficiariesSubmitterSwitch;

  @NonNull
  public final LinearLayout beneficiariesSubmitterView;

  @NonNull
  public final TextView beneficiariesWarningTextView;

  @NonNull
  public final LinearLayout beneficiariesWarningView;

  @NonNull
  public final LinearLayout goBackBtn;

  @NonNull
  public final FrameLayout mainView;

  /**
   * noInternetView, underMaintenanceView and the two try-again TextViews are required by bind like
   * every other field, so the layout must contain them even when they are hidden.
   */
  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final SwitchMaterial paymentsAdminSwitch;

  @NonNull
  public final LinearLayout paymentsAdminView;

  @NonNull
  public final SwitchMaterial paymentsApproverSwitch;

  @NonNull
  public final LinearLayout paymentsApproverView;

  @NonNull
  public final SwitchMaterial paymentsSubmitterSwitch;

  @NonNull
  public final LinearLayout paymentsSubmitterView;

  @NonNull
  public final TextView paymentsWarningTextView;

  @NonNull
  public final LinearLayout paymentsWarningView;

  @NonNull
  public final LinearLayout settingsHeaderView;

  @NonNull
  public final TextView suspendAuthorisedUserBtn;

  @NonNull
  public final SwitchMaterial tradeAdminSwitch;

  @NonNull
  public final LinearLayout tradeAdminView;

  @NonNull
  public final SwitchMaterial tradeApproverSwitch;

  @NonNull
  public final LinearLayout tradeApproverView;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  @NonNull
  public final ImageView updateAuthUserArrowRight;

  @NonNull
  public final LinearLayout updateAuthorisedUserButton;

  @NonNull
  public final LinearLayout userPermissionsView;

  /**
   * Private, so only bind can create an instance, and only after it has found every view.
   * Arguments go straight into the fields of the same name. Adding a view therefore means adding a
   * field, a parameter here, a lookup in bind and an argument in its return, all kept in matching
   * order.
   */
  private ActivityViewAuthorisedUserBinding(@NonNull FrameLayout rootView,
      @NonNull TextView activateUserBtn, @NonNull FrameLayout authorisedUserAdminImageView,
      @NonNull TextView authorisedUserAdminTextView,
      @NonNull TextView authorisedUserEmailTextView, @NonNull TextView authorisedUserFullNameTextView,
      @NonNull ImageView authorisedUserNonAdminImageView,
      @NonNull NestedScrollView authorisedUserScreen,
      @NonNull TextView authorisedUserTelephoneTextView,
      @NonNull SwitchMaterial beneficiariesAdminSwitch,
      @NonNull LinearLayout beneficiariesAdminView,
      @NonNull SwitchMaterial beneficiariesApproverSwitch,
      @NonNull LinearLayout beneficiariesApproverView,
      @NonNull SwitchMaterial beneficiariesSubmitterSwitch,
      @NonNull LinearLayout beneficiariesSubmitterView,
      @NonNull TextView beneficiariesWarningTextView,
      @NonNull LinearLayout beneficiariesWarningView, @NonNull LinearLayout goBackBtn,
      @NonNull FrameLayout mainView, @NonNull LinearLayout noInternetView,
      @NonNull SwitchMaterial paymentsAdminSwitch, @NonNull LinearLayout paymentsAdminView,
      @NonNull SwitchMaterial paymentsApproverSwitch,
      @NonNull LinearLayout paymentsApproverView, @NonNull SwitchMaterial paymentsSubmitterSwitch,
      @NonNull LinearLayout paymentsSubmitterView, @NonNull TextView paymentsWarningTextView,
      @NonNull LinearLayout paymentsWarningView, @NonNull LinearLayout settingsHeaderView,
      @NonNull TextView suspendAuthorisedUserBtn, @NonNull SwitchMaterial tradeAdminSwitch,
      @NonNull LinearLayout tradeAdminView, @NonNull SwitchMaterial tradeApproverSwitch,
      @NonNull LinearLayout tradeApproverView, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView,
      @NonNull ImageView updateAuthUserArrowRight,
      @NonNull LinearLayout updateAuthorisedUserButton, @NonNull LinearLayout userPermissionsView) {
    this.rootView = rootView;
    this.activateUserBtn = activateUserBtn;
    this.authorisedUserAdminImageView = authorisedUserAdminImageView;
    this.authorisedUserAdminTextView = authorisedUserAdminTextView;
    this.authorisedUserEmailTextView = authorisedUserEmailTextView;
    this.authorisedUserFullNameTextView = authorisedUserFullNameTextView;
    this.authorisedUserNonAdminImageView = authorisedUserNonAdminImageView;
    this.authorisedUserScreen = authorisedUserScreen;
    this.authorisedUserTelephoneTextView = authorisedUserTelephoneTextView;
    this.beneficiariesAdminSwitch = beneficiariesAdminSwitch;
    this.beneficiariesAdminView = beneficiariesAdminView;
    this.beneficiariesApproverSwitch = beneficiariesApproverSwitch;
    this.beneficiariesApproverView = beneficiariesApproverView;
    this.beneficiariesSubmitterSwitch = beneficiariesSubmitterSwitch;
    this.beneficiariesSubmitterView = beneficiariesSubmitterView;
    this.beneficiariesWarningTextView = beneficiariesWarningTextView;
    this.beneficiariesWarningView = beneficiariesWarningView;
    this.goBackBtn = goBackBtn;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.paymentsAdminSwitch = paymentsAdminSwitch;
    this.paymentsAdminView = paymentsAdminView;
    this.paymentsApproverSwitch = paymentsApproverSwitch;
    this.paymentsApproverView = paymentsApproverView;
    this.paymentsSubmitterSwitch = paymentsSubmitterSwitch;
    this.paymentsSubmitterView = paymentsSubmitterView;
    this.paymentsWarningTextView = paymentsWarningTextView;
    this.paymentsWarningView = paymentsWarningView;
    this.settingsHeaderView = settingsHeaderView;
    this.suspendAuthorisedUserBtn = suspendAuthorisedUserBtn;
    this.tradeAdminSwitch = tradeAdminSwitch;
    this.tradeAdminView = tradeAdminView;
    this.tradeApproverSwitch = tradeApproverSwitch;
    this.tradeApproverView = tradeApproverView;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
    this.updateAuthUserArrowRight = updateAuthUserArrowRight;
    this.updateAuthorisedUserButton = updateAuthorisedUserButton;
    this.userPermissionsView = userPermissionsView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewAuthorisedUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new root gets no layout parameters from a container and is
    // not attached anywhere; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because parent.addView is then called on
   * it. When it is false, parent may be null and is used only during inflation.
   */
  @NonNull
  public static ActivityViewAuthorisedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand afterwards, because
    // LayoutInflater.inflate with attach true returns the parent instead of the inflated root, and
    // bind needs the layout root. For example, inflate(inflater, container, true) returns a
    // binding whose getRoot is the new FrameLayout, already added as the last child of container.
    View root = inflater.inflate(R.layout.activity_view_authorised_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If any view is missing, bind throws here, and by then the root may already have been added
    // to parent.
    return bind(root);
  }

  /**
   * Also works on a root that already exists, such as one inflated elsewhere. rootView must be the
   * FrameLayout root of this layout, or the cast before construction fails with
   * ClassCastException.
   */
  @NonNull
  public static ActivityViewAuthorisedUserBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing breaks out to report its ID.
    int id;
    // id is declared before the labelled block so that its last value is still in scope after a
    // break. The block can only end by returning or by breaking; it never falls through.
    missingId: {
      // Each step sets id first, then looks the view up, then breaks on null. Keeping that order
      // is what makes the reported ID match the view that failed.
      id = R.id.activateUserBtn;
      // findChildViewById returns null when no view with this ID exists under rootView. Its result
      // is cast to the type of the variable it is assigned to, so a view of another type with this
      // ID fails with ClassCastException instead of reaching the null check.
      TextView activateUserBtn = ViewBindings.findChildViewById(rootView, id);
      if (activateUserBtn == null) {
        break missingId;
      }

      id = R.id.authorisedUserAdminImageView;
      // Looked up as a FrameLayout, so the layout element with this ID must be a FrameLayout or a
      // subclass of it.
      FrameLayout authorisedUserAdminImageView = ViewBindings.findChildViewById(rootView, id);
      if (authorisedUserAdminImageView == null) {
        break missingId;
      }

      id = R.id.authorisedUserAdminTextView;
      TextView authorisedUserAdminTextView = ViewBindings.findChildViewById(rootView, id);
      if (authorisedUserAdminTextView == null) {
        break missingId;
      }

      id = R.id.authorisedUserEmailTextView;
      TextView authorisedUserEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (authorisedUserEmailTextView == null) {
        break missingId;
      }

      id = R.id.authorisedUserFullNameTextView;
      TextView authorisedUserFullNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (authorisedUserFullNameTextView == null) {
        break missingId;
      }

      id = R.id.authorisedUserNonAdminImageView;
      ImageView authorisedUserNonAdminImageView = ViewBindings.findChildViewById(rootView, id);
      if (authorisedUserNonAdminImageView == null) {
        break missingId;
      }

      id = R.id.authorisedUserScreen;
      // NestedScrollView comes from androidx.core, so the layout must use that class for this ID
      // and not the platform ScrollView.
      NestedScrollView authorisedUserScreen = ViewBindings.findChildViewById(rootView, id);
      if (authorisedUserScreen == null) {
        break missingId;
      }

      id = R.id.authorisedUserTelephoneTextView;
      TextView authorisedUserTelephoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (authorisedUserTelephoneTextView == null) {
        break missingId;
      }

      id = R.id.beneficiariesAdminSwitch;
      SwitchMaterial beneficiariesAdminSwitch = ViewBindings.findChildViewById(rootView, id);
      if (beneficiariesAdminSwitch == null) {
        break missingId;
      }

      id = R.id.beneficiariesAdminView;
      LinearLayout beneficiariesAdminView = ViewBindings.findChildViewById(rootView, id);
      if (beneficiariesAdminView == null) {
        break missingId;
      }

      id = R.id.beneficiariesApproverSwitch;
      SwitchMaterial beneficiariesApproverSwitch = ViewBindings.findChildViewById(rootView, id);
      if (beneficiariesApproverSwitch == null) {
        break missingId;
      }

      id = R.id.beneficiariesApproverView;
      LinearLayout beneficiariesApproverView = ViewBindings.findChildViewById(rootView, id);
      if (beneficiariesApproverView == null) {
        break missingId;
      }

      id = R.id.beneficiariesSubmitterSwitch;
      SwitchMaterial beneficiariesSubmitterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (beneficiariesSubmitterSwitch == null) {
        break missingId;
      }

      id = R.id.beneficiariesSubmitterView;
      LinearLayout beneficiariesSubmitterView = ViewBindings.findChildViewById(rootView, id);
      if (beneficiariesSubmitterView == null) {
        break missingId;
      }

      id = R.id.beneficiariesWarningTextView;
      TextView beneficiariesWarningTextView = ViewBindings.findChildViewById(rootView, id);
      if (beneficiariesWarningTextView == null) {
        break missingId;
      }

      id = R.id.beneficiariesWarningView;
      LinearLayout beneficiariesWarningView = ViewBindings.findChildViewById(rootView, id);
      if (beneficiariesWarningView == null) {
        break missingId;
      }

      // Checks run in the fixed order of this block, so when several views are missing only the
      // first one is reported. For example, if goBackBtn and mainView were both absent, the break
      // at goBackBtn ends the search and mainView is never looked up.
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

      id = R.id.paymentsAdminSwitch;
      SwitchMaterial paymentsAdminSwitch = ViewBindings.findChildViewById(rootView, id);
      if (paymentsAdminSwitch == null) {
        break missingId;
      }

      id = R.id.paymentsAdminView;
      LinearLayout paymentsAdminView = ViewBindings.findChildViewById(rootView, id);
      if (paymentsAdminView == null) {
        break missingId;
      }

      id = R.id.paymentsApproverSwitch;
      SwitchMaterial paymentsApproverSwitch = ViewBindings.findChildViewById(rootView, id);
      if (paymentsApproverSwitch == null) {
        break missingId;
      }

      id = R.id.paymentsApproverView;
      LinearLayout paymentsApproverView = ViewBindings.findChildViewById(rootView, id);
      if (paymentsApproverView == null) {
        break missingId;
      }

      id = R.id.paymentsSubmitterSwitch;
      SwitchMaterial paymentsSubmitterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (paymentsSubmitterSwitch == null) {
        break missingId;
      }

      id = R.id.paymentsSubmitterView;
      LinearLayout paymentsSubmitterView = ViewBindings.findChildViewById(rootView, id);
      if (paymentsSubmitterView == null) {
        break missingId;
      }

      id = R.id.paymentsWarningTextView;
      TextView paymentsWarningTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentsWarningTextView == null) {
        break missingId;
      }

      id = R.id.paymentsWarningView;
      LinearLayout paymentsWarningView = ViewBindings.findChildViewById(rootView, id);
      if (paymentsWarningView == null) {
        break missingId;
      }

      id = R.id.settingsHeaderView;
      LinearLayout settingsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderView == null) {
        break missingId;
      }

      id = R.id.suspendAuthorisedUserBtn;
      TextView suspendAuthorisedUserBtn = ViewBindings.findChildViewById(rootView, id);
      if (suspendAuthorisedUserBtn == null) {
        break missingId;
      }

      id = R.id.tradeAdminSwitch;
      SwitchMaterial tradeAdminSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tradeAdminSwitch == null) {
        break missingId;
      }

      id = R.id.tradeAdminView;
      LinearLayout tradeAdminView = ViewBindings.findChildViewById(rootView, id);
      if (tradeAdminView == null) {
        break missingId;
      }

      id = R.id.tradeApproverSwitch;
      SwitchMaterial tradeApproverSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tradeApproverSwitch == null) {
        break missingId;
      }

      id = R.id.tradeApproverView;
      LinearLayout tradeApproverView = ViewBindings.findChildViewById(rootView, id);
      if (tradeApproverView == null) {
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

      id = R.id.updateAuthUserArrowRight;
      ImageView updateAuthUserArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (updateAuthUserArrowRight == null) {
        break missingId;
      }

      id = R.id.updateAuthorisedUserButton;
      LinearLayout updateAuthorisedUserButton = ViewBindings.findChildViewById(rootView, id);
      if (updateAuthorisedUserButton == null) {
        break missingId;
      }

      // Last lookup; once it succeeds every local above is non-null, so the constructor below
      // never receives a null argument.
      id = R.id.userPermissionsView;
      LinearLayout userPermissionsView = ViewBindings.findChildViewById(rootView, id);
      if (userPermissionsView == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all lookups pass. A root of the wrong type that also
      // lacks children therefore reports the missing ID rather than a ClassCastException.
      return new ActivityViewAuthorisedUserBinding((FrameLayout) rootView, activateUserBtn,
          authorisedUserAdminImageView, authorisedUserAdminTextView, authorisedUserEmailTextView,
          authorisedUserFullNameTextView, authorisedUserNonAdminImageView, authorisedUserScreen,
          authorisedUserTelephoneTextView, beneficiariesAdminSwitch, beneficiariesAdminView,
          beneficiariesApproverSwitch, beneficiariesApproverView, beneficiariesSubmitterSwitch,
          beneficiariesSubmitterView, beneficiariesWarningTextView, beneficiariesWarningView,
          goBackBtn, mainView, noInternetView, paymentsAdminSwitch, paymentsAdminView,
          paymentsApproverSwitch, paymentsApproverView, paymentsSubmitterSwitch,
          paymentsSubmitterView, paymentsWarningTextView, paymentsWarningView, settingsHeaderView,
          suspendAuthorisedUserBtn, tradeAdminSwitch, tradeAdminView, tradeApproverSwitch,
          tradeApproverView, tryAgainButton, tryAgainMaintenanceButton, underMaintenanceView,
          updateAuthUserArrowRight, updateAuthorisedUserButton, userPermissionsView);
    }
    // Only reached through a break, so id is always an ID from R that failed to resolve.
    // getResourceName gives the full form "package:type/entry", for example
    // "com.garneria.android:id/goBackBtn" when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so it passes out of both inflate overloads without any
    // throws clause. Callers that want to handle a layout without the expected views must catch it
    // themselves.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
