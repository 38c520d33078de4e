/*
 * Builds a typed holder for the currency_item layout, exposing a divider view, an icon ImageView
 * and a name TextView. The inflate overloads create the view tree and pass it to bind, which looks
 * up the three children in a fixed order. It either returns a binding whose fields are all
 * non-null or throws with the resource name of the first missing id.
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

public final class CurrencyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View rather than a widget subclass, so any view class carrying this id
   * satisfies the lookup.
   */
  @NonNull
  public final View currencySelectionDividerView;

  @NonNull
  public final ImageView imageViewCurrencyIcon;

  @NonNull
  public final TextView textViewCurrencyName;

  private CurrencyItemBinding(@NonNull LinearLayout rootView,
      @NonNull View currencySelectionDividerView, @NonNull ImageView imageViewCurrencyIcon,
      @NonNull TextView textViewCurrencyName) {
    this.rootView = rootView;
    this.currencySelectionDividerView = currencySelectionDividerView;
    this.imageViewCurrencyIcon = imageViewCurrencyIcon;
    this.textViewCurrencyName = textViewCurrencyName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrencyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrencyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params. Attachment happens only
    // through addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.currency_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrencyItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run divider, icon, then name, and the first null ends the block with id left at that
    // child's id. For example, a layout lacking only the icon reports R.id.imageViewCurrencyIcon
    // and the name is never looked up.
    missingId: {
      id = R.id.currencySelectionDividerView;
      View currencySelectionDividerView = ViewBindings.findChildViewById(rootView, id);
      if (currencySelectionDividerView == null) {
        break missingId;
      }

      id = R.id.imageViewCurrencyIcon;
      ImageView imageViewCurrencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCurrencyIcon == null) {
        break missingId;
      }

      id = R.id.textViewCurrencyName;
      TextView textViewCurrencyName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCurrencyName == null) {
        break missingId;
      }

      // Casting the root happens after all three children are found, so a root of another class
      // fails here with ClassCastException.
      return new CurrencyItemBinding((LinearLayout) rootView, currencySelectionDividerView,
          imageViewCurrencyIcon, textViewCurrencyName);
    }
    // The exception message carries the id's full resource name, not its number, so the failing
    // child can be read directly from the log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
