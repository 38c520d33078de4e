/*
 * Wraps the profile settings screen layout in an object whose final fields point at its required
 * child views. inflate creates the view tree from the layout resource and hands it to bind; a
 * caller can also call bind directly on a tree inflated elsewhere. bind searches for each child by
 * id, one after another, and calls the private constructor only when every search succeeds.
 * Otherwise it throws, naming the first id that was not found. No field is reassigned afterwards,
 * so the references stay those found at bind time.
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

/**
 * Each public field mirrors one id in the layout and is typed to match that element's class;
 * because the lookups in bind assign without checks, changing an element's class in the layout
 * without changing the field type here leads to ClassCastException at bind time.
 */
public final class ActivityProfileSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView accountHolderEmail;

  @NonNull
  public final TextView accountHolderPhoneNumber;

  @NonNull
  public final TextView accountName;

  /**
   * accountTypeIcon is typed as TextView, not ImageView, so the layout element with this id must
   * be a TextView or subclass for bind to succeed.
   */
  @NonNull
  public final TextView accountTypeIcon;

  @NonNull
  public final TextView accountTypeText;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout changeEmailAndPhoneBtn;

  @NonNull
  public final TextView copyWriteText;

  @NonNull
  public final LinearLayout goBackBtn;

  @NonNull
  public final TextView logoutBtn;

  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout manageAccountBtn;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout notificationsBtn;

  @NonNull
  public final ImageView profilePendingActionImage;

  @NonNull
  public final LinearLayout rewardsAccountBtn;

  @NonNull
  public final LinearLayout securitySettingsBtn;

  @NonNull
  public final LinearLayout settingsHeaderView;

  @NonNull
  public final NestedScrollView settingsScreen;

  @NonNull
  public final TextView switchAccountBtn;

  @NonNull
  public final LinearLayout termsAndCondBtn;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  @NonNull
  public final TextView versionText;

  /**
   * Receives only non-null views already checked by bind; many parameters share the TextView or
   * LinearLayout type, so the order here and in the call inside bind must stay in step, or views
   * would land in the wrong fields without any compile error.
   */
  private ActivityProfileSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView accountHolderEmail, @NonNull TextView accountHolderPhoneNumber,
      @NonNull TextView accountName, @NonNull TextView accountTypeIcon,
      @NonNull TextView accountTypeText, @NonNull LinearLayout bottomLayout,
      @NonNull LinearLayout changeEmailAndPhoneBtn, @NonNull TextView copyWriteText,
      @NonNull LinearLayout goBackBtn, @NonNull TextView logoutBtn, @NonNull FrameLayout mainView,
      @NonNull LinearLayout manageAccountBtn, @NonNull LinearLayout noInternetView,
      @NonNull LinearLayout notificationsBtn, @NonNull ImageView profilePendingActionImage,
      @NonNull LinearLayout rewardsAccountBtn, @NonNull LinearLayout securitySettingsBtn,
      @NonNull LinearLayout settingsHeaderView, @NonNull NestedScrollView settingsScreen,
      @NonNull TextView switchAccountBtn, @NonNull LinearLayout termsAndCondBtn,
      @NonNull TextView tryAgainButton, @NonNull TextView tryAgainMaintenanceButton,
      @NonNull LinearLayout underMaintenanceView, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.accountHolderEmail = accountHolderEmail;
    this.accountHolderPhoneNumber = accountHolderPhoneNumber;
    this.accountName = accountName;
    this.accountTypeIcon = accountTypeIcon;
    this.accountTypeText = accountTypeText;
    this.bottomLayout = bottomLayout;
    this.changeEmailAndPhoneBtn = changeEmailAndPhoneBtn;
    this.copyWriteText = copyWriteText;
    this.goBackBtn = goBackBtn;
    this.logoutBtn = logoutBtn;
    this.mainView = mainView;
    this.manageAccountBtn = manageAccountBtn;
    this.noInternetView = noInternetView;
    this.notificationsBtn = notificationsBtn;
    this.profilePendingActionImage = profilePendingActionImage;
    this.rewardsAccountBtn = rewardsAccountBtn;
    this.securitySettingsBtn = securitySettingsBtn;
    this.settingsHeaderView = settingsHeaderView;
    this.settingsScreen = settingsScreen;
    this.switchAccountBtn = switchAccountBtn;
    this.termsAndCondBtn = termsAndCondBtn;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root as the FrameLayout it was cast to in bind, satisfying ViewBinding with a
    // narrower return type.
    return rootView;
  }

  @NonNull
  public static ActivityProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout parameters from a container and
    // stays unattached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout's own root; with true it
    // would return parent, and bind would search and cast the parent instead.
    View root = inflater.inflate(R.layout.activity_profile_settings, parent, false);
    // Attachment happens by hand after inflation; parent must be non-null whenever attachToParent
    // is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a child is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Accepts a view tree whose root is a FrameLayout containing every required id; if rootView is
   * not a ViewGroup, the first lookup already returns null and accountHolderEmail is reported as
   * missing.
   */
  @NonNull
  public static ActivityProfileSettingsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    // Control leaves this block either by the return at its end or by a break; the code after the
    // block therefore runs only on failure, with id set to the view that could not be found.
    missingId: {
      // Setting id before each search is what makes the message accurate; for example, with every
      // view present except logoutBtn, the first nine searches pass and the break leaves id equal
      // to R.id.logoutBtn.
      id = R.id.accountHolderEmail;
      TextView accountHolderEmail = ViewBindings.findChildViewById(rootView, id);
      if (accountHolderEmail == null) {
        break missingId;
      }

      id = R.id.accountHolderPhoneNumber;
      TextView accountHolderPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (accountHolderPhoneNumber == null) {
        break missingId;
      }

      id = R.id.accountName;
      TextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.accountTypeIcon;
      TextView accountTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeIcon == null) {
        break missingId;
      }

      id = R.id.accountTypeText;
      TextView accountTypeText = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeText == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.changeEmailAndPhoneBtn;
      LinearLayout changeEmailAndPhoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeEmailAndPhoneBtn == null) {
        break missingId;
      }

      id = R.id.copyWriteText;
      TextView copyWriteText = ViewBindings.findChildViewById(rootView, id);
      if (copyWriteText == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      LinearLayout goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.logoutBtn;
      TextView logoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.mainView;
      FrameLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.manageAccountBtn;
      LinearLayout manageAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (manageAccountBtn == null) {
        break missingId;
      }

      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.notificationsBtn;
      LinearLayout notificationsBtn = ViewBindings.findChildViewById(rootView, id);
      if (notificationsBtn == null) {
        break missingId;
      }

      id = R.id.profilePendingActionImage;
      ImageView profilePendingActionImage = ViewBindings.findChildViewById(rootView, id);
      if (profilePendingActionImage == null) {
        break missingId;
      }

      id = R.id.rewardsAccountBtn;
      LinearLayout rewardsAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (rewardsAccountBtn == null) {
        break missingId;
      }

      id = R.id.securitySettingsBtn;
      LinearLayout securitySettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (securitySettingsBtn == null) {
        break missingId;
      }

      id = R.id.settingsHeaderView;
      LinearLayout settingsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderView == null) {
        break missingId;
      }

      id = R.id.settingsScreen;
      NestedScrollView settingsScreen = ViewBindings.findChildViewById(rootView, id);
      if (settingsScreen == null) {
        break missingId;
      }

      id = R.id.switchAccountBtn;
      TextView switchAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchAccountBtn == null) {
        break missingId;
      }

      id = R.id.termsAndCondBtn;
      LinearLayout termsAndCondBtn = ViewBindings.findChildViewById(rootView, id);
      if (termsAndCondBtn == null) {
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

      // Searches run in this fixed order and stop at the first failure, so if both logoutBtn and
      // versionText were absent only logoutBtn would be reported.
      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // Reached only when every local above is non-null; the cast of rootView to FrameLayout
      // happens here, after all searches, and throws ClassCastException if the root is another
      // view type.
      return new ActivityProfileSettingsBinding((FrameLayout) rootView, accountHolderEmail,
          accountHolderPhoneNumber, accountName, accountTypeIcon, accountTypeText, bottomLayout,
          changeEmailAndPhoneBtn, copyWriteText, goBackBtn, logoutBtn, mainView, manageAccountBtn,
          noInternetView, notificationsBtn, profilePendingActionImage, rewardsAccountBtn,
          securitySettingsBtn, settingsHeaderView, settingsScreen, switchAccountBtn, termsAndCondBtn,
          tryAgainButton, tryAgainMaintenanceButton, underMaintenanceView, versionText);
    }
    // getResourceName yields the full package:type/entry form, for instance
    // "com.garneria.android:id/logoutBtn", which concat appends to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates out of bind and, through it, out of both inflate methods; no
    // binding object is created for a tree with a missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
