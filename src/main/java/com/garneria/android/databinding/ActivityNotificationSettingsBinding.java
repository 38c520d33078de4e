/*
 * Gives typed access to the views of the notification settings layout, whose root is a
 * FrameLayout. Both inflate methods load the layout and hand the new root to bind, and bind also
 * accepts a hierarchy inflated elsewhere. bind looks up twelve child views by id in field order
 * and passes them with the root to the private constructor. The binding holds only final
 * references, so it never changes after construction. If any lookup fails, bind throws instead of
 * returning a partial binding.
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

public final class ActivityNotificationSettingsBinding implements ViewBinding {
  /**
   * The root of the inflated layout. It is kept private and reached through getRoot, the accessor
   * the ViewBinding interface requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emailNotificationDescriptionText;

  @NonNull
  public final LinearLayout emailNotificationsBtn;

  @NonNull
  public final LinearLayout goBackBtn;

  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout marketingEmailNotificationsBtn;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout pushNotificationsBtn;

  @NonNull
  public final LinearLayout settingsHeaderView;

  @NonNull
  public final NestedScrollView settingsScreen;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * view. It stores the references as given and checks nothing itself.
   */
  private ActivityNotificationSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView emailNotificationDescriptionText,
      @NonNull LinearLayout emailNotificationsBtn, @NonNull LinearLayout goBackBtn,
      @NonNull FrameLayout mainView, @NonNull LinearLayout marketingEmailNotificationsBtn,
      @NonNull LinearLayout noInternetView, @NonNull LinearLayout pushNotificationsBtn,
      @NonNull LinearLayout settingsHeaderView, @NonNull NestedScrollView settingsScreen,
      @NonNull TextView tryAgainButton, @NonNull TextView tryAgainMaintenanceButton,
      @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.emailNotificationDescriptionText = emailNotificationDescriptionText;
    this.emailNotificationsBtn = emailNotificationsBtn;
    this.goBackBtn = goBackBtn;
    this.mainView = mainView;
    this.marketingEmailNotificationsBtn = marketingEmailNotificationsBtn;
    this.noInternetView = noInternetView;
    this.pushNotificationsBtn = pushNotificationsBtn;
    this.settingsHeaderView = settingsHeaderView;
    this.settingsScreen = settingsScreen;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
  }

  /**
   * Returns the same FrameLayout that bind received. Callers pass it to setContentView or add it
   * to a container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is not attached
   * to anything.
   */
  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches by hand below, so inflate returns the layout's own
    // root, which bind needs, rather than the parent. A non-null parent still supplies
    // LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_notification_settings, parent, false);
    // Passing attachToParent as true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, because the cast at the end throws ClassCastException
   * otherwise. Every one of the twelve ids must also resolve among the views under it.
   */
  @NonNull
  public static ActivityNotificationSettingsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each result is cast to the type of the variable it lands in. A view that has the id but a
      // different class fails with ClassCastException here, not with the missing-view message.
      id = R.id.emailNotificationDescriptionText;
      TextView emailNotificationDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (emailNotificationDescriptionText == null) {
        break missingId;
      }

      id = R.id.emailNotificationsBtn;
      LinearLayout emailNotificationsBtn = ViewBindings.findChildViewById(rootView, id);
      if (emailNotificationsBtn == null) {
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

      id = R.id.marketingEmailNotificationsBtn;
      LinearLayout marketingEmailNotificationsBtn = ViewBindings.findChildViewById(rootView, id);
      if (marketingEmailNotificationsBtn == null) {
        break missingId;
      }

      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.pushNotificationsBtn;
      LinearLayout pushNotificationsBtn = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationsBtn == null) {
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

      // This line is reached only when all twelve lookups succeeded, so no public field of the
      // binding is ever null.
      return new ActivityNotificationSettingsBinding((FrameLayout) rootView,
          emailNotificationDescriptionText, emailNotificationsBtn, goBackBtn, mainView,
          marketingEmailNotificationsBtn, noInternetView, pushNotificationsBtn, settingsHeaderView,
          settingsScreen, tryAgainButton, tryAgainMaintenanceButton, underMaintenanceView);
    }
    // Gives the "package:type/entry" form, e.g. "com.garneria.android:id/goBackBtn".
    // Lookups run in field order, so when several views are missing only the first is named.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here stops a caller from ever holding a binding with absent views. The message
    // carries the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
