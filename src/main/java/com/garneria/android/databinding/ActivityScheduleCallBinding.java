/*
 * Holds direct references to the views of the activity_schedule_call layout. Both inflate methods
 * inflate the layout and pass the root to bind, which callers can also call directly on an
 * existing root. bind looks up each required child by id in a fixed order and throws with the
 * first absent child's resource name, so a returned instance has every field non-null. The root
 * must be a FrameLayout, and getRoot returns it unchanged.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class ActivityScheduleCallBinding implements ViewBinding {
  /**
   * The inflated root itself, private and reached only through getRoot; mainView is a different
   * FrameLayout found beneath it by id.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is final, set once by the constructor to the descendant whose id matches the
   * field's name.
   */
  @NonNull
  public final TextView callMeLaterBtn;

  @NonNull
  public final ImageView contactUsButton;

  @NonNull
  public final LinearLayout createAccountHeaderView;

  @NonNull
  public final ImageView logoutButton;

  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final TextView scheduleACallBtn;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Private, so only bind creates instances, after it has checked that no argument is null.
   */
  private ActivityScheduleCallBinding(@NonNull FrameLayout rootView,
      @NonNull TextView callMeLaterBtn, @NonNull ImageView contactUsButton,
      @NonNull LinearLayout createAccountHeaderView, @NonNull ImageView logoutButton,
      @NonNull FrameLayout mainView, @NonNull LinearLayout noInternetView,
      @NonNull TextView scheduleACallBtn, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.callMeLaterBtn = callMeLaterBtn;
    this.contactUsButton = contactUsButton;
    this.createAccountHeaderView = createAccountHeaderView;
    this.logoutButton = logoutButton;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.scheduleACallBtn = scheduleACallBtn;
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
  public static ActivityScheduleCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduleCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, comes back for bind; parent still
    // supplies the root's layout parameters, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_schedule_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches below rootView only, so rootView's own id never matches. Each
   * lookup's declared type is the cast target, so a matching view of another type throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityScheduleCallBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id still set in "id".
    int id;
    // If both logoutButton and scheduleACallBtn are absent, the first three lookups succeed, id is
    // left at R.id.logoutButton, and the exception names only that view.
    missingId: {
      id = R.id.callMeLaterBtn;
      TextView callMeLaterBtn = ViewBindings.findChildViewById(rootView, id);
      if (callMeLaterBtn == null) {
        break missingId;
      }

      id = R.id.contactUsButton;
      ImageView contactUsButton = ViewBindings.findChildViewById(rootView, id);
      if (contactUsButton == null) {
        break missingId;
      }

      id = R.id.createAccountHeaderView;
      LinearLayout createAccountHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (createAccountHeaderView == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      ImageView logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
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

      id = R.id.scheduleACallBtn;
      TextView scheduleACallBtn = ViewBindings.findChildViewById(rootView, id);
      if (scheduleACallBtn == null) {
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

      // The root is cast only after all ten children were found, so a non-FrameLayout root fails
      // here with ClassCastException.
      return new ActivityScheduleCallBinding((FrameLayout) rootView, callMeLaterBtn, contactUsButton,
          createAccountHeaderView, logoutButton, mainView, noInternetView, scheduleACallBtn,
          tryAgainButton, tryAgainMaintenanceButton, underMaintenanceView);
    }
    // Reached only through a break; getResourceName gives the full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
