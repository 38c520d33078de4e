/*
 * Turns one row layout into a binding holding its LinearLayout root and nine child views. inflate
 * inflates the layout and may attach it to a parent, then calls bind. bind looks up each child
 * under the root in turn and calls the private constructor only when every lookup succeeded. The
 * first missing child instead ends the search with a NullPointerException that names its resource
 * ID.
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

public final class RsiAlertSplitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activeSplitIconView;

  @NonNull
  public final ImageView splitActiveIcon;

  @NonNull
  public final TextView splitAmountText;

  @NonNull
  public final ImageView splitCheckedIcon;

  @NonNull
  public final TextView splitDeliveryDate;

  @NonNull
  public final LinearLayout splitDeliveryDateView;

  /**
   * This field is typed as plain View, so a view of any class with this ID passes the lookup.
   * Typed fields such as ImageView or TextView fail with ClassCastException when the view found
   * has a different class.
   */
  @NonNull
  public final View splitDividerView;

  @NonNull
  public final TextView splitNameTextView;

  @NonNull
  public final ImageView splitsArrowRightIcon;

  /**
   * This constructor is reached only from bind, after all nine lookups have returned non-null
   * views; it does no checking of its own.
   */
  private RsiAlertSplitBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activeSplitIconView, @NonNull ImageView splitActiveIcon,
      @NonNull TextView splitAmountText, @NonNull ImageView splitCheckedIcon,
      @NonNull TextView splitDeliveryDate, @NonNull LinearLayout splitDeliveryDateView,
      @NonNull View splitDividerView, @NonNull TextView splitNameTextView,
      @NonNull ImageView splitsArrowRightIcon) {
    this.rootView = rootView;
    this.activeSplitIconView = activeSplitIconView;
    this.splitActiveIcon = splitActiveIcon;
    this.splitAmountText = splitAmountText;
    this.splitCheckedIcon = splitCheckedIcon;
    this.splitDeliveryDate = splitDeliveryDate;
    this.splitDeliveryDateView = splitDeliveryDateView;
    this.splitDividerView = splitDividerView;
    this.splitNameTextView = splitNameTextView;
    this.splitsArrowRightIcon = splitsArrowRightIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RsiAlertSplitBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must place the returned root in
    // a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RsiAlertSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is kept false even when attachToParent is true. The parent only supplies
    // layout params here, and attaching happens once, below.
    View root = inflater.inflate(R.layout.rsi_alert_split, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent at this point throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RsiAlertSplitBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // id is updated before each lookup, so after a break it names exactly the child that was not
    // found.
    missingId: {
      id = R.id.activeSplitIconView;
      LinearLayout activeSplitIconView = ViewBindings.findChildViewById(rootView, id);
      if (activeSplitIconView == null) {
        break missingId;
      }

      id = R.id.splitActiveIcon;
      ImageView splitActiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (splitActiveIcon == null) {
        break missingId;
      }

      id = R.id.splitAmountText;
      TextView splitAmountText = ViewBindings.findChildViewById(rootView, id);
      if (splitAmountText == null) {
        break missingId;
      }

      id = R.id.splitCheckedIcon;
      ImageView splitCheckedIcon = ViewBindings.findChildViewById(rootView, id);
      if (splitCheckedIcon == null) {
        break missingId;
      }

      id = R.id.splitDeliveryDate;
      TextView splitDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (splitDeliveryDate == null) {
        break missingId;
      }

      id = R.id.splitDeliveryDateView;
      LinearLayout splitDeliveryDateView = ViewBindings.findChildViewById(rootView, id);
      if (splitDeliveryDateView == null) {
        break missingId;
      }

      id = R.id.splitDividerView;
      View splitDividerView = ViewBindings.findChildViewById(rootView, id);
      if (splitDividerView == null) {
        break missingId;
      }

      id = R.id.splitNameTextView;
      TextView splitNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (splitNameTextView == null) {
        break missingId;
      }

      id = R.id.splitsArrowRightIcon;
      ImageView splitsArrowRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (splitsArrowRightIcon == null) {
        break missingId;
      }

      // The root is cast without a check; a binding is returned only when the root really is a
      // LinearLayout and all children exist.
      return new RsiAlertSplitBinding((LinearLayout) rootView, activeSplitIconView, splitActiveIcon,
          splitAmountText, splitCheckedIcon, splitDeliveryDate, splitDeliveryDateView,
          splitDividerView, splitNameTextView, splitsArrowRightIcon);
    }
    // getResourceName turns the numeric ID into a readable package:type/name string, so the error
    // names the view rather than printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
