/*
 * Binds the custom_swipe_button_layout layout, a LinearLayout root with two image views and two
 * text views, to a holder with one typed field per view. Creation goes inflate, then bind, then
 * the private constructor, and bind may also be called directly on an existing tree. A returned
 * holder always has all four children, because bind throws rather than returning when one is
 * absent.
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

public final class CustomSwipeButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView accountLinkedIconBtn;

  @NonNull
  public final ImageView googleIconImageView;

  @NonNull
  public final TextView linkedAccountEmail;

  @NonNull
  public final TextView txt;

  private CustomSwipeButtonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView accountLinkedIconBtn, @NonNull ImageView googleIconImageView,
      @NonNull TextView linkedAccountEmail, @NonNull TextView txt) {
    this.rootView = rootView;
    this.accountLinkedIconBtn = accountLinkedIconBtn;
    this.googleIconImageView = googleIconImageView;
    this.linkedAccountEmail = linkedAccountEmail;
    this.txt = txt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSwipeButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSwipeButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. The root is added by addView below only when requested, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.custom_swipe_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSwipeButtonLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be reported.
    int id;
    // Lookup order is accountLinkedIconBtn, googleIconImageView, linkedAccountEmail, txt. id is
    // reassigned before each lookup, so after a break it names the first child not found.
    missingId: {
      id = R.id.accountLinkedIconBtn;
      ImageView accountLinkedIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountLinkedIconBtn == null) {
        break missingId;
      }

      id = R.id.googleIconImageView;
      ImageView googleIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (googleIconImageView == null) {
        break missingId;
      }

      id = R.id.linkedAccountEmail;
      TextView linkedAccountEmail = ViewBindings.findChildViewById(rootView, id);
      if (linkedAccountEmail == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException.
      return new CustomSwipeButtonLayoutBinding((LinearLayout) rootView, accountLinkedIconBtn,
          googleIconImageView, linkedAccountEmail, txt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the resource name, not the raw int, so the missing child can be identified
    // in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
