/*
 * Gives typed access to the seven views of one in_app_notification_item layout, so code filling
 * that item can set its texts, icons and indicator through fields. Either inflate overload builds
 * the tree and delegates to bind, or bind can be called on an existing root. bind resolves the
 * views in a fixed order and throws, naming the first id it cannot find. The private constructor
 * only stores the results, and getRoot returns the item's LinearLayout for adding to a container.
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

public final class InAppNotificationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a LinearLayout; the ImageView lookups for this layout are notificationItemIcon and
   * splitsArrowRightIcon.
   */
  @NonNull
  public final LinearLayout notificationItemArrowRight;

  @NonNull
  public final TextView notificationItemDate;

  @NonNull
  public final ImageView notificationItemIcon;

  @NonNull
  public final TextView notificationItemMessage;

  @NonNull
  public final TextView notificationItemTitle;

  /**
   * Declared as plain View, so a view of any class with this id satisfies the lookup; every other
   * field requires its stated class.
   */
  @NonNull
  public final View notificationVerticalIndicatorView;

  @NonNull
  public final ImageView splitsArrowRightIcon;

  /**
   * Private, so only bind creates instances, after all seven lookups have returned non-null views.
   */
  private InAppNotificationItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout notificationItemArrowRight, @NonNull TextView notificationItemDate,
      @NonNull ImageView notificationItemIcon, @NonNull TextView notificationItemMessage,
      @NonNull TextView notificationItemTitle, @NonNull View notificationVerticalIndicatorView,
      @NonNull ImageView splitsArrowRightIcon) {
    this.rootView = rootView;
    this.notificationItemArrowRight = notificationItemArrowRight;
    this.notificationItemDate = notificationItemDate;
    this.notificationItemIcon = notificationItemIcon;
    this.notificationItemMessage = notificationItemMessage;
    this.notificationItemTitle = notificationItemTitle;
    this.notificationVerticalIndicatorView = notificationVerticalIndicatorView;
    this.splitsArrowRightIcon = splitsArrowRightIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InAppNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the returned item is detached and the caller must add
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InAppNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater with attachToRoot false, so it only supplies layout params
    // and the item's own root comes back.
    View root = inflater.inflate(R.layout.in_app_notification_item, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InAppNotificationItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The first null lookup breaks out of this block, skipping the constructor and leaving id on
    // the missing view for the message below.
    missingId: {
      id = R.id.notificationItemArrowRight;
      LinearLayout notificationItemArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemArrowRight == null) {
        break missingId;
      }

      id = R.id.notificationItemDate;
      TextView notificationItemDate = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemDate == null) {
        break missingId;
      }

      id = R.id.notificationItemIcon;
      ImageView notificationItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemIcon == null) {
        break missingId;
      }

      id = R.id.notificationItemMessage;
      TextView notificationItemMessage = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemMessage == null) {
        break missingId;
      }

      id = R.id.notificationItemTitle;
      TextView notificationItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemTitle == null) {
        break missingId;
      }

      id = R.id.notificationVerticalIndicatorView;
      // No class check is possible here beyond View itself, so this lookup can fail only by being
      // absent.
      View notificationVerticalIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (notificationVerticalIndicatorView == null) {
        break missingId;
      }

      id = R.id.splitsArrowRightIcon;
      ImageView splitsArrowRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (splitsArrowRightIcon == null) {
        break missingId;
      }

      // The cast to LinearLayout runs after all lookups, so a root of another class throws
      // ClassCastException here, not a missing-view error.
      return new InAppNotificationItemBinding((LinearLayout) rootView, notificationItemArrowRight,
          notificationItemDate, notificationItemIcon, notificationItemMessage,
          notificationItemTitle, notificationVerticalIndicatorView, splitsArrowRightIcon);
    }
    // Example message: "Missing required view with ID:
    // com.garneria.android:id/notificationItemDate".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
