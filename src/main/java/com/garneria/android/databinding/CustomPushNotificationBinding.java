/*
 * Builds a typed holder for the custom_push_notification layout, exposing body, time and title
 * text views and an icon ImageView. The inflate overloads inflate the layout and hand the root to
 * bind. bind looks up four children by snake_case resource ids and stores them in camelCase
 * fields. It returns a binding only when every child is found; otherwise it throws, naming the
 * first missing id.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class CustomPushNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the resource id notification_body; each field name is the camelCase form of the
   * snake_case id used in bind.
   */
  @NonNull
  public final TextView notificationBody;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final TextView notificationTime;

  @NonNull
  public final TextView notificationTitle;

  private CustomPushNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView notificationBody, @NonNull ImageView notificationIcon,
      @NonNull TextView notificationTime, @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.notificationBody = notificationBody;
    this.notificationIcon = notificationIcon;
    this.notificationTime = notificationTime;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPushNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create matching layout params without attaching.
    // attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.custom_push_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPushNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run body, icon, time, title, and each null breaks out with id set to that child's
    // id. A layout missing both time and title therefore reports only R.id.notification_time.
    missingId: {
      id = R.id.notification_body;
      TextView notificationBody = ViewBindings.findChildViewById(rootView, id);
      if (notificationBody == null) {
        break missingId;
      }

      id = R.id.notification_icon;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.notification_time;
      TextView notificationTime = ViewBindings.findChildViewById(rootView, id);
      if (notificationTime == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root of another class throws
      // ClassCastException rather than a missing-id error.
      return new CustomPushNotificationBinding((LinearLayout) rootView, notificationBody,
          notificationIcon, notificationTime, notificationTitle);
    }
    // The message uses the snake_case resource name, such as one ending in id/notification_title,
    // not the camelCase field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
