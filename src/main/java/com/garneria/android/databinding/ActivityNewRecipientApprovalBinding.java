/*
 * Gives typed, non-null access to the thirty views that bind requires in the
 * activity_new_recipient_approval layout, whose root must be a FrameLayout. Both inflate methods
 * inflate that layout detached, optionally attach it to a parent, and finish in bind. bind is also
 * the entry point for a view tree built elsewhere. It checks each id in turn and either passes
 * every view to the private constructor or throws a NullPointerException naming the first id it
 * could not find. After construction the object only hands out its stored references; it holds no
 * mutable state and performs no further lookups.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

/**
 * Every public field is final and non-null once an instance exists, because the only constructor
 * is private and is called solely from bind after all thirty lookups succeed.
 */
public final class ActivityNewRecipientApprovalBinding implements ViewBinding {
  /**
   * The same object as the view given to bind; it is exposed only through getRoot and is not
   * itself looked up by id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout accountDetails1L3;

  @NonNull
  public final LinearLayout accountDetailsGroup;

  @NonNull
  public final TextView approveBtn;

  @NonNull
  public final TextView beneficiaryStatus;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView discardBtn;

  @NonNull
  public final LinearLayout emailGroup;

  /**
   * Declared as ImageButton, so the layout's goBackBtn must be an ImageButton or a subclass of it;
   * a view of any other class under this id makes bind fail with a ClassCastException.
   */
  @NonNull
  public final ImageButton goBackBtn;

  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final TextView rBeneficiaryItemAccountNumber;

  @NonNull
  public final ImageView rBeneficiaryItemAccountType;

  @NonNull
  public final TextView rBeneficiaryItemCurrencyTextView;

  @NonNull
  public final ImageView rBeneficiaryItemFlag;

  @NonNull
  public final TextView rBeneficiaryItemName;

  @NonNull
  public final LinearLayout recipientBasicInfoLl;

  @NonNull
  public final TextView recipientDetailsAccountType;

  @NonNull
  public final TextView recipientDetailsCurrency;

  @NonNull
  public final TextView recipientDetailsEmailNotification;

  @NonNull
  public final LinearLayout recipientDetailsGroup;

  @NonNull
  public final RelativeLayout recipientDetailsHeader;

  @NonNull
  public final TextView recipientDetailsReferenceName;

  @NonNull
  public final NestedScrollView recipientDetailsScreen;

  @NonNull
  public final TextView rejectBtn;

  @NonNull
  public final TextView submittedAtDate;

  @NonNull
  public final ImageView submitterIsCtAdmin;

  @NonNull
  public final TextView submitterName;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Stores the arguments in the order they arrive. The parameter list mirrors the lookup order in
   * bind, so adding a view means updating the field, this signature, the assignment and the call
   * in bind together.
   */
  private ActivityNewRecipientApprovalBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout accountDetails1L3, @NonNull LinearLayout accountDetailsGroup,
      @NonNull TextView approveBtn, @NonNull TextView beneficiaryStatus,
      @NonNull LinearLayout bottomLayout, @NonNull TextView discardBtn,
      @NonNull LinearLayout emailGroup, @NonNull ImageButton goBackBtn,
      @NonNull FrameLayout mainView, @NonNull LinearLayout noInternetView,
      @NonNull TextView rBeneficiaryItemAccountNumber,
      @NonNull ImageView rBeneficiaryItemAccountType,
      @NonNull TextView rBeneficiaryItemCurrencyTextView, @NonNull ImageView rBeneficiaryItemFlag,
      @NonNull TextView rBeneficiaryItemName, @NonNull LinearLayout recipientBasicInfoLl,
      @NonNull TextView recipientDetailsAccountType, @NonNull TextView recipientDetailsCurrency,
      @NonNull TextView recipientDetailsEmailNotification,
      @NonNull LinearLayout recipientDetailsGroup,
      @NonNull RelativeLayout recipientDetailsHeader,
      @NonNull TextView recipientDetailsReferenceName,
      @NonNull NestedScrollView recipientDetailsScreen, @NonNull TextView rejectBtn,
      @NonNull TextView submittedAtDate, @NonNull ImageView submitterIsCtAdmin,
      @NonNull TextView submitterName, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton,
      @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.accountDetails1L3 = accountDetails1L3;
    this.accountDetailsGroup = accountDetailsGroup;
    this.approveBtn = approveBtn;
    this.beneficiaryStatus = beneficiaryStatus;
    this.bottomLayout = bottomLayout;
    this.discardBtn = discardBtn;
    this.emailGroup = emailGroup;
    this.goBackBtn = goBackBtn;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.rBeneficiaryItemAccountNumber = rBeneficiaryItemAccountNumber;
    this.rBeneficiaryItemAccountType = rBeneficiaryItemAccountType;
    this.rBeneficiaryItemCurrencyTextView = rBeneficiaryItemCurrencyTextView;
    this.rBeneficiaryItemFlag = rBeneficiaryItemFlag;
    this.rBeneficiaryItemName = rBeneficiaryItemName;
    this.recipientBasicInfoLl = recipientBasicInfoLl;
    this.recipientDetailsAccountType = recipientDetailsAccountType;
    this.recipientDetailsCurrency = recipientDetailsCurrency;
    this.recipientDetailsEmailNotification = recipientDetailsEmailNotification;
    this.recipientDetailsGroup = recipientDetailsGroup;
    this.recipientDetailsHeader = recipientDetailsHeader;
    this.recipientDetailsReferenceName = recipientDetailsReferenceName;
    this.recipientDetailsScreen = recipientDetailsScreen;
    this.rejectBtn = rejectBtn;
    this.submittedAtDate = submittedAtDate;
    this.submitterIsCtAdmin = submitterIsCtAdmin;
    this.submitterName = submitterName;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
  }

  /**
   * Returns the FrameLayout root passed to bind, the tree that contains every bound field.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller is responsible for putting getRoot into
   * a view hierarchy.
   */
  @NonNull
  public static ActivityNewRecipientApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewRecipientApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot set to false, the inflater returns the layout's own root rather than
    // parent. bind needs that, because it casts the root to FrameLayout, while parent still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.activity_new_recipient_approval, parent, false);
    // Attaching after inflation keeps the returned root the same view in both branches; parent
    // must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view below rootView by id in a fixed order and builds the binding only
   * when none is missing; the id local always holds the id of the lookup just attempted.
   */
  @NonNull
  public static ActivityNewRecipientApprovalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.accountDetails1L3;
      // The lookup result is cast to LinearLayout on assignment, because findChildViewById returns
      // a generic View subtype; a different view class under this id throws ClassCastException,
      // not the missing-view exception.
      LinearLayout accountDetails1L3 = ViewBindings.findChildViewById(rootView, id);
      if (accountDetails1L3 == null) {
        break missingId;
      }

      id = R.id.accountDetailsGroup;
      LinearLayout accountDetailsGroup = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsGroup == null) {
        break missingId;
      }

      id = R.id.approveBtn;
      TextView approveBtn = ViewBindings.findChildViewById(rootView, id);
      if (approveBtn == null) {
        break missingId;
      }

      id = R.id.beneficiaryStatus;
      TextView beneficiaryStatus = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryStatus == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.discardBtn;
      TextView discardBtn = ViewBindings.findChildViewById(rootView, id);
      if (discardBtn == null) {
        break missingId;
      }

      id = R.id.emailGroup;
      LinearLayout emailGroup = ViewBindings.findChildViewById(rootView, id);
      if (emailGroup == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      ImageButton goBackBtn = ViewBindings.findChildViewById(rootView, id);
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

      // This lookup and the next four cover the rBeneficiaryItem ids. Each one is required on its
      // own, and a missing one ends binding with its own id named.
      id = R.id.rBeneficiaryItemAccountNumber;
      TextView rBeneficiaryItemAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (rBeneficiaryItemAccountNumber == null) {
        break missingId;
      }

      id = R.id.rBeneficiaryItemAccountType;
      ImageView rBeneficiaryItemAccountType = ViewBindings.findChildViewById(rootView, id);
      if (rBeneficiaryItemAccountType == null) {
        break missingId;
      }

      id = R.id.rBeneficiaryItemCurrencyTextView;
      TextView rBeneficiaryItemCurrencyTextView = ViewBindings.findChildViewById(rootView, id);
      if (rBeneficiaryItemCurrencyTextView == null) {
        break missingId;
      }

      id = R.id.rBeneficiaryItemFlag;
      ImageView rBeneficiaryItemFlag = ViewBindings.findChildViewById(rootView, id);
      if (rBeneficiaryItemFlag == null) {
        break missingId;
      }

      id = R.id.rBeneficiaryItemName;
      TextView rBeneficiaryItemName = ViewBindings.findChildViewById(rootView, id);
      if (rBeneficiaryItemName == null) {
        break missingId;
      }

      id = R.id.recipientBasicInfoLl;
      LinearLayout recipientBasicInfoLl = ViewBindings.findChildViewById(rootView, id);
      if (recipientBasicInfoLl == null) {
        break missingId;
      }

      id = R.id.recipientDetailsAccountType;
      TextView recipientDetailsAccountType = ViewBindings.findChildViewById(rootView, id);
      if (recipientDetailsAccountType == null) {
        break missingId;
      }

      id = R.id.recipientDetailsCurrency;
      TextView recipientDetailsCurrency = ViewBindings.findChildViewById(rootView, id);
      if (recipientDetailsCurrency == null) {
        break missingId;
      }

      id = R.id.recipientDetailsEmailNotification;
      TextView recipientDetailsEmailNotification = ViewBindings.findChildViewById(rootView, id);
      if (recipientDetailsEmailNotification == null) {
        break missingId;
      }

      id = R.id.recipientDetailsGroup;
      LinearLayout recipientDetailsGroup = ViewBindings.findChildViewById(rootView, id);
      if (recipientDetailsGroup == null) {
        break missingId;
      }

      id = R.id.recipientDetailsHeader;
      RelativeLayout recipientDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (recipientDetailsHeader == null) {
        break missingId;
      }

      id = R.id.recipientDetailsReferenceName;
      TextView recipientDetailsReferenceName = ViewBindings.findChildViewById(rootView, id);
      if (recipientDetailsReferenceName == null) {
        break missingId;
      }

      id = R.id.recipientDetailsScreen;
      // Requires the androidx NestedScrollView class, or a subclass, under this id; a platform
      // ScrollView would fail the assignment cast.
      NestedScrollView recipientDetailsScreen = ViewBindings.findChildViewById(rootView, id);
      if (recipientDetailsScreen == null) {
        break missingId;
      }

      id = R.id.rejectBtn;
      TextView rejectBtn = ViewBindings.findChildViewById(rootView, id);
      if (rejectBtn == null) {
        break missingId;
      }

      id = R.id.submittedAtDate;
      TextView submittedAtDate = ViewBindings.findChildViewById(rootView, id);
      if (submittedAtDate == null) {
        break missingId;
      }

      id = R.id.submitterIsCtAdmin;
      ImageView submitterIsCtAdmin = ViewBindings.findChildViewById(rootView, id);
      if (submitterIsCtAdmin == null) {
        break missingId;
      }

      id = R.id.submitterName;
      TextView submitterName = ViewBindings.findChildViewById(rootView, id);
      if (submitterName == null) {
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

      // Checks stop at the first failure, so a layout missing both accountDetails1L3 and
      // underMaintenanceView reports only accountDetails1L3, and the later views are never
      // searched.
      id = R.id.underMaintenanceView;
      LinearLayout underMaintenanceView = ViewBindings.findChildViewById(rootView, id);
      if (underMaintenanceView == null) {
        break missingId;
      }

      // Reached only after all thirty lookups return non-null. Argument order must match the
      // constructor's parameter order, because several neighbouring parameters share a type and a
      // swap would still compile.
      return new ActivityNewRecipientApprovalBinding((FrameLayout) rootView, accountDetails1L3,
          accountDetailsGroup, approveBtn, beneficiaryStatus, bottomLayout, discardBtn, emailGroup,
          goBackBtn, mainView, noInternetView, rBeneficiaryItemAccountNumber,
          rBeneficiaryItemAccountType, rBeneficiaryItemCurrencyTextView, rBeneficiaryItemFlag,
          rBeneficiaryItemName, recipientBasicInfoLl, recipientDetailsAccountType,
          recipientDetailsCurrency, recipientDetailsEmailNotification, recipientDetailsGroup,
          recipientDetailsHeader, recipientDetailsReferenceName, recipientDetailsScreen, rejectBtn,
          submittedAtDate, submitterIsCtAdmin, submitterName, tryAgainButton,
          tryAgainMaintenanceButton, underMaintenanceView);
    }
    // Turns the integer id of the failed lookup into its package:type/entry name, for example
    // com.garneria.android:id/submitterName, which is what the exception message shows.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object is created on this path, so a caller never sees a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
