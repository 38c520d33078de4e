/*
 * Gives typed access to six views of the item_authorized_trader layout: three TextViews, an
 * ImageView, a FrameLayout and a LinearLayout. Callers use either inflate overload, or bind on an
 * existing root. bind finds each view by id, stops at the first one that is missing and throws
 * with its resource name. Otherwise it constructs the instance with the root cast to LinearLayout.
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

public final class ItemAuthorizedTraderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as FrameLayout, so bind requires a FrameLayout or subclass with this id; an ImageView
   * here would fail with ClassCastException.
   */
  @NonNull
  public final FrameLayout authorisedUserAdminImageView;

  @NonNull
  public final TextView authorisedUserAdminTextView;

  @NonNull
  public final TextView authorisedUserLastSignIn;

  @NonNull
  public final TextView authorisedUserName;

  @NonNull
  public final ImageView authorisedUserNonAdminImageView;

  @NonNull
  public final LinearLayout authorisedUserPermissionsView;

  /**
   * Private; bind is the only caller and has already rejected null for every argument.
   */
  private ItemAuthorizedTraderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout authorisedUserAdminImageView,
      @NonNull TextView authorisedUserAdminTextView, @NonNull TextView authorisedUserLastSignIn,
      @NonNull TextView authorisedUserName, @NonNull ImageView authorisedUserNonAdminImageView,
      @NonNull LinearLayout authorisedUserPermissionsView) {
    this.rootView = rootView;
    this.authorisedUserAdminImageView = authorisedUserAdminImageView;
    this.authorisedUserAdminTextView = authorisedUserAdminTextView;
    this.authorisedUserLastSignIn = authorisedUserLastSignIn;
    this.authorisedUserName = authorisedUserName;
    this.authorisedUserNonAdminImageView = authorisedUserNonAdminImageView;
    this.authorisedUserPermissionsView = authorisedUserPermissionsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuthorizedTraderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the returned root is detached and the caller adds it
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuthorizedTraderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only provides layout params; attaching, if
    // requested, happens through addView.
    View root = inflater.inflate(R.layout.item_authorized_trader, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuthorizedTraderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Any failed lookup leaves this block early, skipping the constructor, with id naming the view
    // that was not found.
    missingId: {
      id = R.id.authorisedUserAdminImageView;
      FrameLayout authorisedUserAdminImageView = ViewBindings.findChildViewById(rootView, id);
      if (authorisedUserAdminImageView == null) {
        break missingId;
      }

      id = R.id.authorisedUserAdminTextView;
      TextView authorisedUserAdminTextView = ViewBindings.findChildViewById(rootView, id);
      if (authorisedUserAdminTextView == null) {
        break missingId;
      }

      id = R.id.authorisedUserLastSignIn;
      TextView authorisedUserLastSignIn = ViewBindings.findChildViewById(rootView, id);
      if (authorisedUserLastSignIn == null) {
        break missingId;
      }

      id = R.id.authorisedUserName;
      TextView authorisedUserName = ViewBindings.findChildViewById(rootView, id);
      if (authorisedUserName == null) {
        break missingId;
      }

      id = R.id.authorisedUserNonAdminImageView;
      ImageView authorisedUserNonAdminImageView = ViewBindings.findChildViewById(rootView, id);
      if (authorisedUserNonAdminImageView == null) {
        break missingId;
      }

      id = R.id.authorisedUserPermissionsView;
      LinearLayout authorisedUserPermissionsView = ViewBindings.findChildViewById(rootView, id);
      if (authorisedUserPermissionsView == null) {
        break missingId;
      }

      // Reached only when all six views exist; the root cast to LinearLayout can still throw
      // ClassCastException for a different top-level class.
      return new ItemAuthorizedTraderBinding((LinearLayout) rootView, authorisedUserAdminImageView,
          authorisedUserAdminTextView, authorisedUserLastSignIn, authorisedUserName,
          authorisedUserNonAdminImageView, authorisedUserPermissionsView);
    }
    // getResourceName gives the qualified name; a missing authorisedUserName, for example, yields
    // a message ending in com.garneria.android:id/authorisedUserName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
