/*
 * Binds the views of the two-factor setup layout to typed, non-null fields so callers can reach
 * them without repeated lookups. The inflate methods build
 * R.layout.activity_enable_two_factor_auth and pass the new root to bind; callers may also call
 * bind directly on a view that already holds that layout. bind looks up all 27 child ids one at a
 * time and builds the object only when each is found, so every public field of a returned instance
 * holds a view. The root must be a FrameLayout, and a missing id aborts with a
 * NullPointerException naming that id.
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

import com.caverock.androidsvg.SVGImageView;
import com.garneria.android.R;

/**
 * Immutable holder of the layout's views: all fields are final and set once by the private
 * constructor, which only bind calls, so no view can be swapped after binding.
 */
public final class ActivityEnableTwoFactorAuthBinding implements ViewBinding {
  /**
   * The top-level view, kept private and exposed through getRoot; it is the same object bind
   * received, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout agreeBtn;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView checkBoxText;

  @NonNull
  public final ImageView confirmationCheckImage;

  @NonNull
  public final NestedScrollView enableTwoFAFirstStepScreen;

  @NonNull
  public final LinearLayout enableTwoFATab;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final LinearLayout goBackBtn;

  @NonNull
  public final TextView learnMoreBtn;

  /**
   * Separate from rootView even though both are FrameLayouts: rootView is the view passed to bind,
   * while this one is looked up by R.id.mainView among the root's descendants.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final LinearLayout noInternetView;

  /**
   * Typed as the androidsvg SVGImageView rather than a plain ImageView, so it can display SVG
   * content; bind fails with a ClassCastException if the view under this id is of another class.
   */
  @NonNull
  public final SVGImageView qrCodeImageView;

  @NonNull
  public final LinearLayout qrCodeView;

  @NonNull
  public final TextView setUpKeyTextView;

  @NonNull
  public final LinearLayout settingsHeaderView;

  @NonNull
  public final LinearLayout setupKeyView;

  @NonNull
  public final LinearLayout setupKeyViewWithValue;

  @NonNull
  public final LinearLayout tabApprovals;

  @NonNull
  public final ImageView tabApprovalsIcon;

  @NonNull
  public final TextView tabApprovalsText;

  @NonNull
  public final LinearLayout tabSubmissions;

  @NonNull
  public final ImageView tabSubmissionsIcon;

  @NonNull
  public final TextView tabSubmissionsText;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Private so that instances come only from bind, after every lookup has returned non-null; the
   * arguments are stored as given.
   */
  private ActivityEnableTwoFactorAuthBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout agreeBtn, @NonNull TextView cancelBtn, @NonNull TextView checkBoxText,
      @NonNull ImageView confirmationCheckImage,
      @NonNull NestedScrollView enableTwoFAFirstStepScreen,
      @NonNull LinearLayout enableTwoFATab, @NonNull TextView errorView,
      @NonNull LinearLayout goBackBtn, @NonNull TextView learnMoreBtn,
      @NonNull FrameLayout mainView, @NonNull TextView nextBtn,
      @NonNull LinearLayout noInternetView, @NonNull SVGImageView qrCodeImageView,
      @NonNull LinearLayout qrCodeView, @NonNull TextView setUpKeyTextView,
      @NonNull LinearLayout settingsHeaderView, @NonNull LinearLayout setupKeyView,
      @NonNull LinearLayout setupKeyViewWithValue, @NonNull LinearLayout tabApprovals,
      @NonNull ImageView tabApprovalsIcon, @NonNull TextView tabApprovalsText,
      @NonNull LinearLayout tabSubmissions, @NonNull ImageView tabSubmissionsIcon,
      @NonNull TextView tabSubmissionsText, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.agreeBtn = agreeBtn;
    this.cancelBtn = cancelBtn;
    this.checkBoxText = checkBoxText;
    this.confirmationCheckImage = confirmationCheckImage;
    this.enableTwoFAFirstStepScreen = enableTwoFAFirstStepScreen;
    this.enableTwoFATab = enableTwoFATab;
    this.errorView = errorView;
    this.goBackBtn = goBackBtn;
    this.learnMoreBtn = learnMoreBtn;
    this.mainView = mainView;
    this.nextBtn = nextBtn;
    this.noInternetView = noInternetView;
    this.qrCodeImageView = qrCodeImageView;
    this.qrCodeView = qrCodeView;
    this.setUpKeyTextView = setUpKeyTextView;
    this.settingsHeaderView = settingsHeaderView;
    this.setupKeyView = setupKeyView;
    this.setupKeyViewWithValue = setupKeyViewWithValue;
    this.tabApprovals = tabApprovals;
    this.tabApprovalsIcon = tabApprovalsIcon;
    this.tabApprovalsText = tabApprovalsText;
    this.tabSubmissions = tabSubmissions;
    this.tabSubmissionsIcon = tabSubmissionsIcon;
    this.tabSubmissionsText = tabSubmissionsText;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
  }

  /**
   * Returns the FrameLayout the binding was built on; after the one-argument inflate it has no
   * parent until the caller attaches it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; with a null parent the inflater has no
   * container to build the root's layout parameters from.
   */
  @NonNull
  public static ActivityEnableTwoFactorAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is then
   * called on it; with a parent and false, parent only supplies layout parameters and the root
   * stays detached.
   */
  @NonNull
  public static ActivityEnableTwoFactorAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here: with true, LayoutInflater would return parent instead of the new root,
    // and bind would search and cast the wrong view, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_enable_two_factor_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first missing id, so only one id is reported even
   * when several are absent; rootView must itself be a FrameLayout or the final cast throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityEnableTwoFactorAuthBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id always holds the id being tried, so after a break it names the view that was not found;
    // the block can only be left by a break, since it otherwise ends in a return.
    missingId: {
      // Example: if agreeBtn is found but cancelBtn is not, the second break leaves id at
      // R.id.cancelBtn and the exception text ends with that resource's name.
      id = R.id.agreeBtn;
      // findChildViewById returns null when no descendant carries the id; its generic result is
      // cast on assignment, so a view of the wrong class fails with ClassCastException rather than
      // a break.
      LinearLayout agreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (agreeBtn == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.checkBoxText;
      TextView checkBoxText = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxText == null) {
        break missingId;
      }

      id = R.id.confirmationCheckImage;
      ImageView confirmationCheckImage = ViewBindings.findChildViewById(rootView, id);
      if (confirmationCheckImage == null) {
        break missingId;
      }

      id = R.id.enableTwoFAFirstStepScreen;
      NestedScrollView enableTwoFAFirstStepScreen = ViewBindings.findChildViewById(rootView, id);
      if (enableTwoFAFirstStepScreen == null) {
        break missingId;
      }

      id = R.id.enableTwoFATab;
      LinearLayout enableTwoFATab = ViewBindings.findChildViewById(rootView, id);
      if (enableTwoFATab == null) {
        break missingId;
      }

      id = R.id.errorView;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      LinearLayout goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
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

      id = R.id.nextBtn;
      TextView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.qrCodeImageView;
      SVGImageView qrCodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImageView == null) {
        break missingId;
      }

      id = R.id.qrCodeView;
      LinearLayout qrCodeView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeView == null) {
        break missingId;
      }

      id = R.id.setUpKeyTextView;
      TextView setUpKeyTextView = ViewBindings.findChildViewById(rootView, id);
      if (setUpKeyTextView == null) {
        break missingId;
      }

      id = R.id.settingsHeaderView;
      LinearLayout settingsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderView == null) {
        break missingId;
      }

      id = R.id.setupKeyView;
      LinearLayout setupKeyView = ViewBindings.findChildViewById(rootView, id);
      if (setupKeyView == null) {
        break missingId;
      }

      id = R.id.setupKeyViewWithValue;
      LinearLayout setupKeyViewWithValue = ViewBindings.findChildViewById(rootView, id);
      if (setupKeyViewWithValue == null) {
        break missingId;
      }

      id = R.id.tabApprovals;
      LinearLayout tabApprovals = ViewBindings.findChildViewById(rootView, id);
      if (tabApprovals == null) {
        break missingId;
      }

      id = R.id.tabApprovalsIcon;
      ImageView tabApprovalsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabApprovalsIcon == null) {
        break missingId;
      }

      id = R.id.tabApprovalsText;
      TextView tabApprovalsText = ViewBindings.findChildViewById(rootView, id);
      if (tabApprovalsText == null) {
        break missingId;
      }

      id = R.id.tabSubmissions;
      LinearLayout tabSubmissions = ViewBindings.findChildViewById(rootView, id);
      if (tabSubmissions == null) {
        break missingId;
      }

      id = R.id.tabSubmissionsIcon;
      ImageView tabSubmissionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabSubmissionsIcon == null) {
        break missingId;
      }

      id = R.id.tabSubmissionsText;
      TextView tabSubmissionsText = ViewBindings.findChildViewById(rootView, id);
      if (tabSubmissionsText == null) {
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

      // Reached only when all lookups succeeded, so every argument is non-null; this cast is where
      // a root that is not a FrameLayout fails.
      return new ActivityEnableTwoFactorAuthBinding((FrameLayout) rootView, agreeBtn, cancelBtn,
          checkBoxText, confirmationCheckImage, enableTwoFAFirstStepScreen, enableTwoFATab,
          errorView, goBackBtn, learnMoreBtn, mainView, nextBtn, noInternetView, qrCodeImageView,
          qrCodeView, setUpKeyTextView, settingsHeaderView, setupKeyView, setupKeyViewWithValue,
          tabApprovals, tabApprovalsIcon, tabApprovalsText, tabSubmissions, tabSubmissionsIcon,
          tabSubmissionsText, tryAgainButton, tryAgainMaintenanceButton, underMaintenanceView);
    }
    // getResourceName turns the int id into its package:type/entry form, which is readable where
    // the raw number is not.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the method's non-null result something callers can
    // rely on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
