/*
 * Holds typed references to the twenty child views of the authorised-users layout, so callers can
 * reach them without their own findViewById calls. Either inflate overload builds the tree from
 * R.layout.activity_authorised_users and hands its root to bind. bind can also be used alone on a
 * tree inflated elsewhere. It looks up every child by resource id and calls the private
 * constructor only once all are found. A binding therefore never holds a null field, because bind
 * throws before construction if any required child is absent.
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

public final class ActivityAuthorisedUsersBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it already typed as FrameLayout
   * rather than plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final ImageView accountTypeIcon;

  @NonNull
  public final TextView accountTypeText;

  @NonNull
  public final LinearLayout activeAuthorisedUserDynamicView;

  @NonNull
  public final LinearLayout addAuthorisedUserBtn;

  @NonNull
  public final TextView addAuthorisedUserEmptyViewBtn;

  @NonNull
  public final TextView authorisedUserText;

  @NonNull
  public final LinearLayout authorisedUsersHasTradersScreen;

  @NonNull
  public final LinearLayout authorisedUsersNoTradersScreen;

  @NonNull
  public final NestedScrollView authorisedUsersScreen;

  /**
   * Typed LinearLayout in this layout, while the backup-authentication binding types the same id
   * name as ImageView; each field's type follows its own layout's element, not the id.
   */
  @NonNull
  public final LinearLayout goBackBtn;

  /**
   * A separate FrameLayout found somewhere beneath the root; it is not the root itself, which only
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout settingsHeaderView;

  @NonNull
  public final LinearLayout suspendedAuthorisedUserDynamicView;

  @NonNull
  public final TextView tabActive;

  @NonNull
  public final TextView tabSuspended;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private ActivityAuthorisedUsersBinding(@NonNull FrameLayout rootView, @NonNull TextView accountName,
      @NonNull ImageView accountTypeIcon, @NonNull TextView accountTypeText,
      @NonNull LinearLayout activeAuthorisedUserDynamicView, @NonNull LinearLayout addAuthorisedUserBtn,
      @NonNull TextView addAuthorisedUserEmptyViewBtn, @NonNull TextView authorisedUserText,
      @NonNull LinearLayout authorisedUsersHasTradersScreen,
      @NonNull LinearLayout authorisedUsersNoTradersScreen,
      @NonNull NestedScrollView authorisedUsersScreen, @NonNull LinearLayout goBackBtn,
      @NonNull FrameLayout mainView, @NonNull LinearLayout noInternetView,
      @NonNull LinearLayout settingsHeaderView,
      @NonNull LinearLayout suspendedAuthorisedUserDynamicView, @NonNull TextView tabActive,
      @NonNull TextView tabSuspended, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView) {
    // Only references are stored; the views stay part of the hierarchy under rootView and are
    // shared with whoever inflated it.
    this.rootView = rootView;
    this.accountName = accountName;
    this.accountTypeIcon = accountTypeIcon;
    this.accountTypeText = accountTypeText;
    this.activeAuthorisedUserDynamicView = activeAuthorisedUserDynamicView;
    this.addAuthorisedUserBtn = addAuthorisedUserBtn;
    this.addAuthorisedUserEmptyViewBtn = addAuthorisedUserEmptyViewBtn;
    this.authorisedUserText = authorisedUserText;
    this.authorisedUsersHasTradersScreen = authorisedUsersHasTradersScreen;
    this.authorisedUsersNoTradersScreen = authorisedUsersNoTradersScreen;
    this.authorisedUsersScreen = authorisedUsersScreen;
    this.goBackBtn = goBackBtn;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.settingsHeaderView = settingsHeaderView;
    this.suspendedAuthorisedUserDynamicView = suspendedAuthorisedUserDynamicView;
    this.tabActive = tabActive;
    this.tabSuspended = tabSuspended;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the view bind received, cast there to FrameLayout; no lookup happens here.
    return rootView;
  }

  @NonNull
  public static ActivityAuthorisedUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment mean the root's layout parameters are not generated for any
    // container, and the returned tree is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthorisedUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters can be generated for the root. Attachment is
    // always false here and done by hand below, so binding runs the same way whether or not the
    // tree ends up attached.
    View root = inflater.inflate(R.layout.activity_authorised_users, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the inflated root, not the parent, so lookups search only this layout's views and
    // never the parent's other children.
    return bind(root);
  }

  @NonNull
  public static ActivityAuthorisedUsersBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name below.
    int id;
    // id is declared before the label so its last value survives the break. Falling out of the
    // block is the only way to reach the error lines, since a full match returns inside it.
    missingId: {
      id = R.id.accountName;
      // ViewBindings.findChildViewById returns null when nothing matches instead of throwing,
      // which every null check below relies on.
      TextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.accountTypeIcon;
      ImageView accountTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeIcon == null) {
        break missingId;
      }

      id = R.id.accountTypeText;
      TextView accountTypeText = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeText == null) {
        break missingId;
      }

      id = R.id.activeAuthorisedUserDynamicView;
      LinearLayout activeAuthorisedUserDynamicView = ViewBindings.findChildViewById(rootView, id);
      if (activeAuthorisedUserDynamicView == null) {
        break missingId;
      }

      id = R.id.addAuthorisedUserBtn;
      LinearLayout addAuthorisedUserBtn = ViewBindings.findChildViewById(rootView, id);
      if (addAuthorisedUserBtn == null) {
        break missingId;
      }

      id = R.id.addAuthorisedUserEmptyViewBtn;
      TextView addAuthorisedUserEmptyViewBtn = ViewBindings.findChildViewById(rootView, id);
      if (addAuthorisedUserEmptyViewBtn == null) {
        break missingId;
      }

      id = R.id.authorisedUserText;
      TextView authorisedUserText = ViewBindings.findChildViewById(rootView, id);
      if (authorisedUserText == null) {
        break missingId;
      }

      id = R.id.authorisedUsersHasTradersScreen;
      LinearLayout authorisedUsersHasTradersScreen = ViewBindings.findChildViewById(rootView, id);
      if (authorisedUsersHasTradersScreen == null) {
        break missingId;
      }

      id = R.id.authorisedUsersNoTradersScreen;
      LinearLayout authorisedUsersNoTradersScreen = ViewBindings.findChildViewById(rootView, id);
      if (authorisedUsersNoTradersScreen == null) {
        break missingId;
      }

      id = R.id.authorisedUsersScreen;
      NestedScrollView authorisedUsersScreen = ViewBindings.findChildViewById(rootView, id);
      if (authorisedUsersScreen == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of id name, so when several views are absent the error
      // names the earliest. For example, with both goBackBtn and tabActive missing, goBackBtn is
      // reported because it is the eleventh check and tabActive the fifteenth.
      id = R.id.goBackBtn;
      LinearLayout goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.mainView;
      // Matching is by id beneath the root, so mainView is found at any depth, not only as a
      // direct child.
      FrameLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.settingsHeaderView;
      LinearLayout settingsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderView == null) {
        break missingId;
      }

      id = R.id.suspendedAuthorisedUserDynamicView;
      LinearLayout suspendedAuthorisedUserDynamicView = ViewBindings.findChildViewById(rootView, id);
      if (suspendedAuthorisedUserDynamicView == null) {
        break missingId;
      }

      id = R.id.tabActive;
      TextView tabActive = ViewBindings.findChildViewById(rootView, id);
      if (tabActive == null) {
        break missingId;
      }

      id = R.id.tabSuspended;
      TextView tabSuspended = ViewBindings.findChildViewById(rootView, id);
      if (tabSuspended == null) {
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

      // The cast assumes the layout's top element is a FrameLayout. Any other root type fails here
      // with ClassCastException, and only after all twenty lookups have succeeded.
      return new ActivityAuthorisedUsersBinding((FrameLayout) rootView, accountName, accountTypeIcon,
          accountTypeText, activeAuthorisedUserDynamicView, addAuthorisedUserBtn,
          addAuthorisedUserEmptyViewBtn, authorisedUserText, authorisedUsersHasTradersScreen,
          authorisedUsersNoTradersScreen, authorisedUsersScreen, goBackBtn, mainView, noInternetView,
          settingsHeaderView, suspendedAuthorisedUserDynamicView, tabActive, tabSuspended,
          tryAgainButton, tryAgainMaintenanceButton, underMaintenanceView);
    }
    // getResourceName turns the numeric id into its package-qualified name, of the form
    // package:id/tabSuspended, so the message names the layout element rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking underMaintenanceView passes nineteen checks and throws with
    // the fixed prefix followed by that view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
