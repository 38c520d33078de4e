/*
 * Binds the custom_toast_layout layout, whose LinearLayout root holds an icon, a message text and
 * an action text. Its toastLayoutRoot field is the root view itself, so that field and getRoot
 * return the same object. inflate passes the inflated tree to bind, which checks the three
 * children by id and throws when one is absent.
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

public final class CustomToastLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView toastAction;

  @NonNull
  public final ImageView toastIcon;

  @NonNull
  public final LinearLayout toastLayoutRoot;

  @NonNull
  public final TextView toastMessage;

  private CustomToastLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView toastAction,
      @NonNull ImageView toastIcon, @NonNull LinearLayout toastLayoutRoot,
      @NonNull TextView toastMessage) {
    this.rootView = rootView;
    this.toastAction = toastAction;
    this.toastIcon = toastIcon;
    this.toastLayoutRoot = toastLayoutRoot;
    this.toastMessage = toastMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params. When attachToParent is true, addView
    // attaches the root and parent must be non-null.
    View root = inflater.inflate(R.layout.custom_toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be reported.
    int id;
    // Field names are camelCase forms of the snake_case ids used here, such as toastAction for
    // toast_action.
    missingId: {
      id = R.id.toast_action;
      TextView toastAction = ViewBindings.findChildViewById(rootView, id);
      if (toastAction == null) {
        break missingId;
      }

      id = R.id.toast_icon;
      ImageView toastIcon = ViewBindings.findChildViewById(rootView, id);
      if (toastIcon == null) {
        break missingId;
      }

      // The root is taken as toastLayoutRoot without a lookup, so id is not changed for it and it
      // can never be reported missing. A root that is not a LinearLayout throws ClassCastException
      // here.
      LinearLayout toastLayoutRoot = (LinearLayout) rootView;

      id = R.id.toast_message;
      TextView toastMessage = ViewBindings.findChildViewById(rootView, id);
      if (toastMessage == null) {
        break missingId;
      }

      return new CustomToastLayoutBinding((LinearLayout) rootView, toastAction, toastIcon,
          toastLayoutRoot, toastMessage);
    }
    // id still holds the id of whichever of toast_action, toast_icon or toast_message was looked
    // up last, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
