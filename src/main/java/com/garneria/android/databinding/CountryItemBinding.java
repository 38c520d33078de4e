/*
 * Builds a typed holder for the country_item layout, giving direct access to its icon ImageView
 * and name TextView. Both inflate overloads create the view tree and then call bind. bind looks up
 * each child by id and either returns a complete binding or throws, naming the first id it could
 * not find.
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

public final class CountryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewCountryIcon;

  @NonNull
  public final TextView textViewCountryName;

  private CountryItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewCountryIcon, @NonNull TextView textViewCountryName) {
    this.rootView = rootView;
    this.imageViewCountryIcon = imageViewCountryIcon;
    this.textViewCountryName = textViewCountryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.country_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the missing child's id. For example, if the icon is found but the name is not, id
    // equals R.id.textViewCountryName when the block exits.
    missingId: {
      id = R.id.imageViewCountryIcon;
      ImageView imageViewCountryIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCountryIcon == null) {
        break missingId;
      }

      id = R.id.textViewCountryName;
      TextView textViewCountryName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCountryName == null) {
        break missingId;
      }

      // The root is cast only after both children are found; a root that is not a LinearLayout
      // throws ClassCastException here instead of producing a binding.
      return new CountryItemBinding((LinearLayout) rootView, imageViewCountryIcon,
          textViewCountryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
