/*
 * Binds the views of the activity_push_notifications layout to typed, final fields so callers can
 * reach them without doing their own lookups. Callers can use an inflate overload, which inflates
 * the layout and passes its root to bind, or call bind on a root they already hold; both paths end
 * in bind. bind looks up fourteen child views by id in a fixed order and passes them, with the
 * root cast to FrameLayout, to the private constructor, so each field is set once. If any lookup
 * comes back null, no instance is created and a NullPointerException names the first id that was
 * missing.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ActivityPushNotificationsBinding implements ViewBinding {
  /**
   * The view bind received, kept private and exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emailNotificationsSettingsDynamicView;

  @NonNull
  public final LinearLayout enablePushNotificationsOnDeviceBtn;

  @NonNull
  public final LinearLayout goBackBtn;

  /**
   * Found by id beneath the root, so it is a different view from rootView even though both are
   * FrameLayouts.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout pushNotificationEnabledView;

  @NonNull
  public final LinearLayout pushNotificationsDisabledOnDeviceView;

  @NonNull
  public final LinearLayout pushNotificationsEnabledOnDeviceView;

  /**
   * Typed as the Material Components SwitchMaterial, so callers can read its checked state and set
   * listeners without a cast.
   */
  @NonNull
  public final SwitchMaterial pushNotificationsSwitch;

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

  private ActivityPushNotificationsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emailNotificationsSettingsDynamicView,
      @NonNull LinearLayout enablePushNotificationsOnDeviceBtn,
      @NonNull LinearLayout goBackBtn, @NonNull FrameLayout mainView,
      @NonNull LinearLayout noInternetView,
      @NonNull LinearLayout pushNotificationEnabledView,
      @NonNull LinearLayout pushNotificationsDisabledOnDeviceView,
      @NonNull LinearLayout pushNotificationsEnabledOnDeviceView,
      @NonNull SwitchMaterial pushNotificationsSwitch,
      @NonNull LinearLayout settingsHeaderView, @NonNull NestedScrollView settingsScreen,
      @NonNull TextView tryAgainButton, @NonNull TextView tryAgainMaintenanceButton,
      @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.emailNotificationsSettingsDynamicView = emailNotificationsSettingsDynamicView;
    this.enablePushNotificationsOnDeviceBtn = enablePushNotificationsOnDeviceBtn;
    this.goBackBtn = goBackBtn;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.pushNotificationEnabledView = pushNotificationEnabledView;
    this.pushNotificationsDisabledOnDeviceView = pushNotificationsDisabledOnDeviceView;
    this.pushNotificationsEnabledOnDeviceView = pushNotificationsEnabledOnDeviceView;
    this.pushNotificationsSwitch = pushNotificationsSwitch;
    this.settingsHeaderView = settingsHeaderView;
    this.settingsScreen = settingsScreen;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
  }

  /**
   * Returns the same root on every call; the FrameLayout return type lets callers use FrameLayout
   * methods without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached anywhere and no container is used to
   * build its layout params.
   */
  @NonNull
  public static ActivityPushNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root itself rather than the parent, which
    // bind needs; a non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_push_notifications, parent, false);
    // Attaching is done here by hand, so parent must be non-null whenever attachToParent is true,
    // or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be this layout's root: the lookups search beneath it, and after they
   * all succeed the root is cast to FrameLayout, which throws ClassCastException for any other
   * type.
   */
  @NonNull
  public static ActivityPushNotificationsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A break out of this labeled block skips the return and falls through to the exception below,
    // with id still holding the lookup that failed; if goBackBtn is absent, the third lookup
    // breaks and id equals R.id.goBackBtn.
    missingId: {
      id = R.id.emailNotificationsSettingsDynamicView;
      LinearLayout emailNotificationsSettingsDynamicView = ViewBindings.findChildViewById(rootView, id);
      if (emailNotificationsSettingsDynamicView == null) {
        break missingId;
      }

      id = R.id.enablePushNotificationsOnDeviceBtn;
      LinearLayout enablePushNotificationsOnDeviceBtn = ViewBindings.findChildViewById(rootView, id);
      if (enablePushNotificationsOnDeviceBtn == null) {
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

      id = R.id.pushNotificationEnabledView;
      LinearLayout pushNotificationEnabledView = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationEnabledView == null) {
        break missingId;
      }

      id = R.id.pushNotificationsDisabledOnDeviceView;
      LinearLayout pushNotificationsDisabledOnDeviceView = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationsDisabledOnDeviceView == null) {
        break missingId;
      }

      id = R.id.pushNotificationsEnabledOnDeviceView;
      LinearLayout pushNotificationsEnabledOnDeviceView = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationsEnabledOnDeviceView == null) {
        break missingId;
      }

      id = R.id.pushNotificationsSwitch;
      // findChildViewById is generic, so the declared type drives the cast; a view with this id
      // that is not a SwitchMaterial fails here with ClassCastException, not with the missing-view
      // exception.
      SwitchMaterial pushNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationsSwitch == null) {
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

      // Reached only when all fourteen lookups returned non-null views.
      return new ActivityPushNotificationsBinding((FrameLayout) rootView,
          emailNotificationsSettingsDynamicView, enablePushNotificationsOnDeviceBtn, goBackBtn,
          mainView, noInternetView, pushNotificationEnabledView, pushNotificationsDisabledOnDeviceView,
          pushNotificationsEnabledOnDeviceView, pushNotificationsSwitch, settingsHeaderView,
          settingsScreen, tryAgainButton, tryAgainMaintenanceButton, underMaintenanceView);
    }
    // getResourceName gives the package:type/entry form, so a missing goBackBtn yields a message
    // ending in id/goBackBtn after the package prefix; only the first missing view is reported,
    // because the block stops at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
