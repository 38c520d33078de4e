/*
 * Wraps the custom_swipe_button_allocated_recipient layout, a LinearLayout holding two text views
 * and an image view, in a binding with a typed field per view. inflate creates the tree and hands
 * it to bind. bind checks that all three children exist before constructing the object, so callers
 * never see a partly filled binding.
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

public final class CustomSwipeButtonAllocatedRecipientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView beneficiaryName;

  @NonNull
  public final ImageView beneficiaryTypeIcon;

  @NonNull
  public final TextView marketOrderReference;

  private CustomSwipeButtonAllocatedRecipientBinding(@NonNull LinearLayout rootView,
      @NonNull TextView beneficiaryName, @NonNull ImageView beneficiaryTypeIcon,
      @NonNull TextView marketOrderReference) {
    this.rootView = rootView;
    this.beneficiaryName = beneficiaryName;
    this.beneficiaryTypeIcon = beneficiaryTypeIcon;
    this.marketOrderReference = marketOrderReference;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSwipeButtonAllocatedRecipientBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment; the root comes back standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSwipeButtonAllocatedRecipientBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the separate addView call, not by the inflater, and needs a
    // non-null parent when true.
    View root = inflater.inflate(R.layout.custom_swipe_button_allocated_recipient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSwipeButtonAllocatedRecipientBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be reported.
    int id;
    // The three lookups run in the order beneficiaryName, beneficiaryTypeIcon,
    // marketOrderReference. If the icon is missing, the break happens before marketOrderReference
    // is searched, and id reports the icon.
    missingId: {
      id = R.id.beneficiaryName;
      TextView beneficiaryName = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryName == null) {
        break missingId;
      }

      id = R.id.beneficiaryTypeIcon;
      ImageView beneficiaryTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryTypeIcon == null) {
        break missingId;
      }

      id = R.id.marketOrderReference;
      TextView marketOrderReference = ViewBindings.findChildViewById(rootView, id);
      if (marketOrderReference == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CustomSwipeButtonAllocatedRecipientBinding((LinearLayout) rootView,
          beneficiaryName, beneficiaryTypeIcon, marketOrderReference);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message carries the resource name of the first absent view, for example one
    // ending in id/beneficiaryName when that view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
