/*
 * Binds the views of the activity_email_notifications layout to typed fields. Either inflate
 * overload builds the tree and passes the root to bind. Bind looks up nine descendants by id,
 * stopping at the first one absent, and only then calls the private constructor with the root and
 * all nine. The root is cast to FrameLayout and returned as such by getRoot, and the fields are
 * set once and never change.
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

public final class ActivityEmailNotificationsBinding implements ViewBinding {
  /**
   * The view passed to bind, kept private and returned by getRoot rather than found by id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emailNotificationsSettingsDynamicView;

  @NonNull
  public final LinearLayout goBackBtn;

  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout settingsHeaderView;

  /**
   * Typed as NestedScrollView, so a view of another class under this id makes bind fail with
   * ClassCastException at its lookup.
   */
  @NonNull
  public final NestedScrollView settingsScreen;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Only bind calls this, and only after every lookup came back non-null, so no field is ever
   * null.
   */
  private ActivityEmailNotificationsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emailNotificationsSettingsDynamicView, @NonNull LinearLayout goBackBtn,
      @NonNull FrameLayout mainView, @NonNull LinearLayout noInternetView,
      @NonNull LinearLayout settingsHeaderView, @NonNull NestedScrollView settingsScreen,
      @NonNull TextView tryAgainButton, @NonNull TextView tryAgainMaintenanceButton,
      @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.emailNotificationsSettingsDynamicView = emailNotificationsSettingsDynamicView;
    this.goBackBtn = goBackBtn;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.settingsHeaderView = settingsHeaderView;
    this.settingsScreen = settingsScreen;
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
  public static ActivityEmailNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, which leaves placing the returned root to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to inflate; the parent only shapes the root's layout
    // params, and the addView below does the attaching. A true flag with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_email_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after attaching, so a failed lookup throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityEmailNotificationsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      // Lookups go in this fixed order, so when several views are missing the error names the
      // earliest one in the list, such as emailNotificationsSettingsDynamicView over goBackBtn.
      id = R.id.emailNotificationsSettingsDynamicView;
      LinearLayout emailNotificationsSettingsDynamicView = ViewBindings.findChildViewById(rootView, id);
      if (emailNotificationsSettingsDynamicView == null) {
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

      // The root cast fails with ClassCastException if the layout's top view is not a FrameLayout.
      return new ActivityEmailNotificationsBinding((FrameLayout) rootView,
          emailNotificationsSettingsDynamicView, goBackBtn, mainView, noInternetView,
          settingsHeaderView, settingsScreen, tryAgainButton, tryAgainMaintenanceButton,
          underMaintenanceView);
    }
    // Resolves the id left by the break into its full resource name, ending in id/ and the entry
    // name, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
