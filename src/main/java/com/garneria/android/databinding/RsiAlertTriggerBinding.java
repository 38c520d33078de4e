/*
 * Wraps one row layout in a binding that exposes its LinearLayout root and eight child views as
 * final fields. The inflate overloads inflate the layout, optionally attach it to a parent, and
 * pass the root to bind. bind fills a local for each child in a fixed order, then builds the
 * binding through the private constructor. A child that cannot be found stops the search and
 * raises a NullPointerException naming its ID.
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

public final class RsiAlertTriggerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This binding also looks up activeSplitIconView, splitActiveIcon, splitDeliveryDateView and
   * splitDividerView, which the split row binding resolves too. Each search stays under its own
   * root, so each binding gets only the views in its own layout.
   */
  @NonNull
  public final LinearLayout activeSplitIconView;

  @NonNull
  public final ImageView splitActiveIcon;

  @NonNull
  public final LinearLayout splitDeliveryDateView;

  /**
   * Declared as View, so this lookup accepts whatever view class the layout puts at this ID.
   */
  @NonNull
  public final View splitDividerView;

  @NonNull
  public final TextView triggerAmountText;

  @NonNull
  public final TextView triggerNameTextView;

  @NonNull
  public final TextView triggerNotifiedOnText;

  @NonNull
  public final TextView triggerRateTextView;

  /**
   * This constructor is private and only stores the references; bind guarantees that all of them
   * are non-null before calling it.
   */
  private RsiAlertTriggerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activeSplitIconView, @NonNull ImageView splitActiveIcon,
      @NonNull LinearLayout splitDeliveryDateView, @NonNull View splitDividerView,
      @NonNull TextView triggerAmountText, @NonNull TextView triggerNameTextView,
      @NonNull TextView triggerNotifiedOnText, @NonNull TextView triggerRateTextView) {
    this.rootView = rootView;
    this.activeSplitIconView = activeSplitIconView;
    this.splitActiveIcon = splitActiveIcon;
    this.splitDeliveryDateView = splitDeliveryDateView;
    this.splitDividerView = splitDividerView;
    this.triggerAmountText = triggerAmountText;
    this.triggerNameTextView = triggerNameTextView;
    this.triggerNotifiedOnText = triggerNotifiedOnText;
    this.triggerRateTextView = triggerRateTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RsiAlertTriggerBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it gets no layout params from one and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RsiAlertTriggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the parent's layout params apply without the
    // inflater adding the view, so the add below does it at most once.
    View root = inflater.inflate(R.layout.rsi_alert_trigger, parent, false);
    // attachToParent true with a null parent would call addView on null, so callers that attach
    // must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RsiAlertTriggerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // A break from this labeled block skips the return, so the code after it runs only when a
    // lookup returned null.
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

      id = R.id.triggerAmountText;
      TextView triggerAmountText = ViewBindings.findChildViewById(rootView, id);
      if (triggerAmountText == null) {
        break missingId;
      }

      id = R.id.triggerNameTextView;
      TextView triggerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (triggerNameTextView == null) {
        break missingId;
      }

      id = R.id.triggerNotifiedOnText;
      TextView triggerNotifiedOnText = ViewBindings.findChildViewById(rootView, id);
      if (triggerNotifiedOnText == null) {
        break missingId;
      }

      id = R.id.triggerRateTextView;
      TextView triggerRateTextView = ViewBindings.findChildViewById(rootView, id);
      if (triggerRateTextView == null) {
        break missingId;
      }

      // The cast to LinearLayout is unchecked and comes last, so a wrongly typed root shows up as
      // ClassCastException only when every child was present.
      return new RsiAlertTriggerBinding((LinearLayout) rootView, activeSplitIconView, splitActiveIcon,
          splitDeliveryDateView, splitDividerView, triggerAmountText, triggerNameTextView,
          triggerNotifiedOnText, triggerRateTextView);
    }
    // Example: if triggerAmountText is absent, the search stops there with id set to
    // R.id.triggerAmountText, and the message ends with that ID's package:id/triggerAmountText
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
