/*
 * Binds the switch_account_bottom_sheet layout, holding its root LinearLayout plus three required
 * children: a close ImageView, a container LinearLayout and a search EditText. The inflate
 * overloads build the view and call bind. bind resolves the three children in order and throws,
 * naming the first missing ID, if any is absent.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class SwitchAccountBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBottomSheetBtn;

  @NonNull
  public final LinearLayout containerLayout;

  /**
   * Typed as EditText, so bind needs an EditText or a subclass of it under this ID, or the cast
   * fails.
   */
  @NonNull
  public final EditText searchAccountsEditText;

  private SwitchAccountBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeBottomSheetBtn, @NonNull LinearLayout containerLayout,
      @NonNull EditText searchAccountsEditText) {
    this.rootView = rootView;
    this.closeBottomSheetBtn = closeBottomSheetBtn;
    this.containerLayout = containerLayout;
    this.searchAccountsEditText = searchAccountsEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchAccountBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchAccountBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.switch_account_bottom_sheet, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks closeBottomSheetBtn, then containerLayout, then searchAccountsEditText, stopping at the
   * first one that is absent.
   */
  @NonNull
  public static SwitchAccountBottomSheetBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its ID, which is reported below.
    int id;
    missingId: {
      id = R.id.closeBottomSheetBtn;
      ImageView closeBottomSheetBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBottomSheetBtn == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.searchAccountsEditText;
      EditText searchAccountsEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchAccountsEditText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SwitchAccountBottomSheetBinding((LinearLayout) rootView, closeBottomSheetBtn,
          containerLayout, searchAccountsEditText);
    }
    // For example, if only containerLayout is absent, id is R.id.containerLayout here and its
    // resource name fills the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
