/*
 * Binds one account row of the switch-account sheet. The root LinearLayout is exposed both through
 * getRoot and as accountItemLayout, and four children are resolved by ID. The inflate overloads
 * build the view from R.layout.switch_account_item_bottom_sheet and call bind. bind either returns
 * the binding or throws, naming the first missing child.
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

public final class SwitchAccountItemBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind passes the cast root for both, so it gives no view
   * beyond getRoot.
   */
  @NonNull
  public final LinearLayout accountItemLayout;

  /**
   * Declared as TextView, so bind requires a TextView under R.id.imageViewLogo.
   */
  @NonNull
  public final TextView imageViewLogo;

  @NonNull
  public final ImageView selectedAccountIcon;

  @NonNull
  public final TextView textViewAccountName;

  @NonNull
  public final TextView textViewAccountType;

  private SwitchAccountItemBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountItemLayout, @NonNull TextView imageViewLogo,
      @NonNull ImageView selectedAccountIcon, @NonNull TextView textViewAccountName,
      @NonNull TextView textViewAccountType) {
    this.rootView = rootView;
    this.accountItemLayout = accountItemLayout;
    this.imageViewLogo = imageViewLogo;
    this.selectedAccountIcon = selectedAccountIcon;
    this.textViewAccountName = textViewAccountName;
    this.textViewAccountType = textViewAccountType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchAccountItemBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchAccountItemBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and bind sees the layout's own root.
    View root = inflater.inflate(R.layout.switch_account_item_bottom_sheet, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchAccountItemBottomSheetBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its ID, which is reported below.
    int id;
    missingId: {
      // The root is taken directly, with no lookup, so it can never be the reported missing ID;
      // the cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout accountItemLayout = (LinearLayout) rootView;

      id = R.id.imageViewLogo;
      TextView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.selectedAccountIcon;
      ImageView selectedAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedAccountIcon == null) {
        break missingId;
      }

      id = R.id.textViewAccountName;
      TextView textViewAccountName = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccountName == null) {
        break missingId;
      }

      id = R.id.textViewAccountType;
      TextView textViewAccountType = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccountType == null) {
        break missingId;
      }

      // Reached only after all four child lookups succeed; the root is passed twice, once as the
      // root and once as accountItemLayout.
      return new SwitchAccountItemBottomSheetBinding((LinearLayout) rootView, accountItemLayout,
          imageViewLogo, selectedAccountIcon, textViewAccountName, textViewAccountType);
    }
    // id holds the ID of the failed lookup, for example R.id.selectedAccountIcon when only that
    // child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
