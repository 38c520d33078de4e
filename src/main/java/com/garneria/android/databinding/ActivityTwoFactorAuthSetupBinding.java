/*
 * Wraps an inflated two-factor setup screen and exposes its child views as typed, final fields, so
 * callers need no repeated ID lookups. Callers normally get an instance from one of the inflate
 * methods, which build the view tree and pass its root to bind; bind can also be called directly
 * on a tree that is already inflated. bind resolves every child ID and calls the private
 * constructor only when all of them are found, so a returned instance never holds a null field.
 * Nothing in the class changes after construction.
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
 * All fields are final and assigned once, so a binding stays tied to the single view tree it was
 * built from.
 */
public final class ActivityTwoFactorAuthSetupBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It comes from the View handed to bind and is cast
   * to FrameLayout there, so the layout's top-level element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The ten backupCode fields are all TextViews and are passed to the constructor by position, so
   * swapping two of them in that call would still compile and bind the wrong views without any
   * error.
   */
  @NonNull
  public final TextView backupCode0;

  @NonNull
  public final TextView backupCode1;

  @NonNull
  public final TextView backupCode2;

  @NonNull
  public final TextView backupCode3;

  @NonNull
  public final TextView backupCode4;

  @NonNull
  public final TextView backupCode5;

  @NonNull
  public final TextView backupCode6;

  @NonNull
  public final TextView backupCode7;

  @NonNull
  public final TextView backupCode8;

  @NonNull
  public final TextView backupCode9;

  @NonNull
  public final LinearLayout download2FABtn;

  @NonNull
  public final LinearLayout enableTwoFABtn;

  @NonNull
  public final LinearLayout goBackBtn;

  /**
   * The horizontalDivider fields are typed as plain View, so bind accepts a view of any class
   * under these IDs.
   */
  @NonNull
  public final View horizontalDivider0;

  @NonNull
  public final View horizontalDivider1;

  @NonNull
  public final View horizontalDivider2;

  @NonNull
  public final View horizontalDivider3;

  @NonNull
  public final View horizontalDivider4;

  @NonNull
  public final TextView learnMoreBtn;

  /**
   * mainView is looked up among the root's children by its own ID and is not taken from rootView,
   * even though both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout refreshBtn;

  @NonNull
  public final LinearLayout settingsHeaderView;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final TextView turnOff2FABtn;

  @NonNull
  public final LinearLayout twoAuthEnabledView;

  @NonNull
  public final LinearLayout twoAuthNotEnabledView;

  @NonNull
  public final TextView twoFAUpdatedText;

  @NonNull
  public final NestedScrollView twoFactorAuthScreen;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Private, so bind is the only way to create an instance. bind checks each argument for null
   * first, which is what makes the NonNull annotations hold.
   */
  private ActivityTwoFactorAuthSetupBinding(@NonNull FrameLayout rootView,
      @NonNull TextView backupCode0, @NonNull TextView backupCode1, @NonNull TextView backupCode2,
      @NonNull TextView backupCode3, @NonNull TextView backupCode4, @NonNull TextView backupCode5,
      @NonNull TextView backupCode6, @NonNull TextView backupCode7, @NonNull TextView backupCode8,
      @NonNull TextView backupCode9, @NonNull LinearLayout download2FABtn,
      @NonNull LinearLayout enableTwoFABtn, @NonNull LinearLayout goBackBtn,
      @NonNull View horizontalDivider0, @NonNull View horizontalDivider1,
      @NonNull View horizontalDivider2, @NonNull View horizontalDivider3,
      @NonNull View horizontalDivider4, @NonNull TextView learnMoreBtn,
      @NonNull FrameLayout mainView, @NonNull LinearLayout noInternetView,
      @NonNull LinearLayout refreshBtn, @NonNull LinearLayout settingsHeaderView,
      @NonNull TextView tryAgainButton, @NonNull TextView tryAgainMaintenanceButton,
      @NonNull TextView turnOff2FABtn, @NonNull LinearLayout twoAuthEnabledView,
      @NonNull LinearLayout twoAuthNotEnabledView, @NonNull TextView twoFAUpdatedText,
      @NonNull NestedScrollView twoFactorAuthScreen, @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.backupCode0 = backupCode0;
    this.backupCode1 = backupCode1;
    this.backupCode2 = backupCode2;
    this.backupCode3 = backupCode3;
    this.backupCode4 = backupCode4;
    this.backupCode5 = backupCode5;
    this.backupCode6 = backupCode6;
    this.backupCode7 = backupCode7;
    this.backupCode8 = backupCode8;
    this.backupCode9 = backupCode9;
    this.download2FABtn = download2FABtn;
    this.enableTwoFABtn = enableTwoFABtn;
    this.goBackBtn = goBackBtn;
    this.horizontalDivider0 = horizontalDivider0;
    this.horizontalDivider1 = horizontalDivider1;
    this.horizontalDivider2 = horizontalDivider2;
    this.horizontalDivider3 = horizontalDivider3;
    this.horizontalDivider4 = horizontalDivider4;
    this.learnMoreBtn = learnMoreBtn;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.refreshBtn = refreshBtn;
    this.settingsHeaderView = settingsHeaderView;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.turnOff2FABtn = turnOff2FABtn;
    this.twoAuthEnabledView = twoAuthEnabledView;
    this.twoAuthNotEnabledView = twoAuthNotEnabledView;
    this.twoFAUpdatedText = twoFAUpdatedText;
    this.twoFactorAuthScreen = twoFactorAuthScreen;
    this.underMaintenanceView = underMaintenanceView;
  }

  /**
   * Returns the same root instance on every call.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the XML are not resolved against
   * any container. The caller must attach the returned root itself, for example through getRoot.
   */
  @NonNull
  public static ActivityTwoFactorAuthSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTwoFactorAuthSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root. Passing
    // false keeps the inflater from attaching it and leaves that to the explicit step below.
    View root = inflater.inflate(R.layout.activity_two_factor_auth_setup, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly. The root is added before bind runs, so it is already in the parent if bind then
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the child lookups; inflate adds no checks of its own.
    return bind(root);
  }

  @NonNull
  public static ActivityTwoFactorAuthSetupBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Labelled block: any break leaves it and skips the return, landing on the throw below with id
    // still holding the ID that failed. id is declared outside the block so it stays in scope
    // there.
    missingId: {
      id = R.id.backupCode0;
      // findChildViewById's result is cast to the declared variable type. A view with this ID but
      // a different class therefore fails with ClassCastException, not the missing-view error.
      TextView backupCode0 = ViewBindings.findChildViewById(rootView, id);
      if (backupCode0 == null) {
        break missingId;
      }

      id = R.id.backupCode1;
      TextView backupCode1 = ViewBindings.findChildViewById(rootView, id);
      if (backupCode1 == null) {
        break missingId;
      }

      id = R.id.backupCode2;
      TextView backupCode2 = ViewBindings.findChildViewById(rootView, id);
      if (backupCode2 == null) {
        break missingId;
      }

      id = R.id.backupCode3;
      TextView backupCode3 = ViewBindings.findChildViewById(rootView, id);
      if (backupCode3 == null) {
        break missingId;
      }

      id = R.id.backupCode4;
      TextView backupCode4 = ViewBindings.findChildViewById(rootView, id);
      if (backupCode4 == null) {
        break missingId;
      }

      id = R.id.backupCode5;
      TextView backupCode5 = ViewBindings.findChildViewById(rootView, id);
      if (backupCode5 == null) {
        break missingId;
      }

      id = R.id.backupCode6;
      TextView backupCode6 = ViewBindings.findChildViewById(rootView, id);
      if (backupCode6 == null) {
        break missingId;
      }

      id = R.id.backupCode7;
      TextView backupCode7 = ViewBindings.findChildViewById(rootView, id);
      if (backupCode7 == null) {
        break missingId;
      }

      id = R.id.backupCode8;
      TextView backupCode8 = ViewBindings.findChildViewById(rootView, id);
      if (backupCode8 == null) {
        break missingId;
      }

      id = R.id.backupCode9;
      TextView backupCode9 = ViewBindings.findChildViewById(rootView, id);
      if (backupCode9 == null) {
        break missingId;
      }

      // Lookups run in this fixed order, which decides which ID is reported when several are
      // absent. For example, if all ten backup codes are found but download2FABtn and goBackBtn
      // are both missing, id is R.id.download2FABtn at the break and only that name appears in the
      // message.
      id = R.id.download2FABtn;
      LinearLayout download2FABtn = ViewBindings.findChildViewById(rootView, id);
      if (download2FABtn == null) {
        break missingId;
      }

      id = R.id.enableTwoFABtn;
      LinearLayout enableTwoFABtn = ViewBindings.findChildViewById(rootView, id);
      if (enableTwoFABtn == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      LinearLayout goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.horizontalDivider0;
      View horizontalDivider0 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider0 == null) {
        break missingId;
      }

      id = R.id.horizontalDivider1;
      View horizontalDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider1 == null) {
        break missingId;
      }

      id = R.id.horizontalDivider2;
      View horizontalDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider2 == null) {
        break missingId;
      }

      id = R.id.horizontalDivider3;
      View horizontalDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider3 == null) {
        break missingId;
      }

      id = R.id.horizontalDivider4;
      View horizontalDivider4 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider4 == null) {
        break missingId;
      }

      id = R.id.learnMoreBtn;
      TextView learnMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreBtn == null) {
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

      id = R.id.refreshBtn;
      LinearLayout refreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshBtn == null) {
        break missingId;
      }

      id = R.id.settingsHeaderView;
      LinearLayout settingsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderView == null) {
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

      id = R.id.turnOff2FABtn;
      TextView turnOff2FABtn = ViewBindings.findChildViewById(rootView, id);
      if (turnOff2FABtn == null) {
        break missingId;
      }

      id = R.id.twoAuthEnabledView;
      LinearLayout twoAuthEnabledView = ViewBindings.findChildViewById(rootView, id);
      if (twoAuthEnabledView == null) {
        break missingId;
      }

      id = R.id.twoAuthNotEnabledView;
      LinearLayout twoAuthNotEnabledView = ViewBindings.findChildViewById(rootView, id);
      if (twoAuthNotEnabledView == null) {
        break missingId;
      }

      id = R.id.twoFAUpdatedText;
      TextView twoFAUpdatedText = ViewBindings.findChildViewById(rootView, id);
      if (twoFAUpdatedText == null) {
        break missingId;
      }

      id = R.id.twoFactorAuthScreen;
      NestedScrollView twoFactorAuthScreen = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorAuthScreen == null) {
        break missingId;
      }

      id = R.id.underMaintenanceView;
      LinearLayout underMaintenanceView = ViewBindings.findChildViewById(rootView, id);
      if (underMaintenanceView == null) {
        break missingId;
      }

      // Reached only when all 31 lookups succeeded. The root cast happens only here, so a
      // non-FrameLayout root whose children are all present ends in ClassCastException, while one
      // missing a child ends in the NullPointerException below.
      return new ActivityTwoFactorAuthSetupBinding((FrameLayout) rootView, backupCode0, backupCode1,
          backupCode2, backupCode3, backupCode4, backupCode5, backupCode6, backupCode7, backupCode8,
          backupCode9, download2FABtn, enableTwoFABtn, goBackBtn, horizontalDivider0,
          horizontalDivider1, horizontalDivider2, horizontalDivider3, horizontalDivider4,
          learnMoreBtn, mainView, noInternetView, refreshBtn, settingsHeaderView, tryAgainButton,
          tryAgainMaintenanceButton, turnOff2FABtn, twoAuthEnabledView, twoAuthNotEnabledView,
          twoFAUpdatedText, twoFactorAuthScreen, underMaintenanceView);
    }
    // getResourceName turns the numeric ID into its full resource name in package:type/entry form,
    // ending for example in id/download2FABtn, so the message names the view instead of giving a
    // bare number. The local missingId does not clash with the label of the same name, because
    // Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // A failure is reported by throwing, never by returning null, so callers of bind and of both
    // inflate methods either get a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
