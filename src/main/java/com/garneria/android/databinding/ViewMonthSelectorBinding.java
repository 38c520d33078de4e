/*
 * Gives typed access to the root LinearLayout of view_month_selector and six required children:
 * two ImageViews, two LinearLayouts, a GridLayout and a TextView. inflate creates the tree and
 * bind fills the fields. bind checks each child in declaration order and constructs the binding
 * only when none is missing. A missing child ends in a NullPointerException carrying its resource
 * name, and a root that is not a LinearLayout fails on the cast in bind.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class ViewMonthSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are camel-case forms of the snake_case IDs that bind looks up, so arrow_left_icon
   * fills arrowLeftIcon.
   */
  @NonNull
  public final ImageView arrowLeftIcon;

  @NonNull
  public final ImageView arrowRightIcon;

  @NonNull
  public final LinearLayout btnNextYear;

  @NonNull
  public final LinearLayout btnPreviousYear;

  @NonNull
  public final GridLayout gridMonths;

  @NonNull
  public final TextView tvYear;

  private ViewMonthSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowLeftIcon, @NonNull ImageView arrowRightIcon,
      @NonNull LinearLayout btnNextYear, @NonNull LinearLayout btnPreviousYear,
      @NonNull GridLayout gridMonths, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.arrowLeftIcon = arrowLeftIcon;
    this.arrowRightIcon = arrowRightIcon;
    this.btnNextYear = btnNextYear;
    this.btnPreviousYear = btnPreviousYear;
    this.gridMonths = gridMonths;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMonthSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMonthSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so whether the root gets added depends only on attachToParent. parent
    // still lets the inflater pick layout parameters, and it must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_month_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMonthSelectorBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then holds that view's ID.
    int id;
    // If grid_months and tv_year are both absent, the break at grid_months fires first and the
    // message names grid_months.
    missingId: {
      id = R.id.arrow_left_icon;
      ImageView arrowLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeftIcon == null) {
        break missingId;
      }

      id = R.id.arrow_right_icon;
      ImageView arrowRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowRightIcon == null) {
        break missingId;
      }

      id = R.id.btn_next_year;
      LinearLayout btnNextYear = ViewBindings.findChildViewById(rootView, id);
      if (btnNextYear == null) {
        break missingId;
      }

      id = R.id.btn_previous_year;
      LinearLayout btnPreviousYear = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousYear == null) {
        break missingId;
      }

      id = R.id.grid_months;
      GridLayout gridMonths = ViewBindings.findChildViewById(rootView, id);
      if (gridMonths == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // Every lookup has returned non-null by now, so the constructor receives six non-null views.
      return new ViewMonthSelectorBinding((LinearLayout) rootView, arrowLeftIcon, arrowRightIcon,
          btnNextYear, btnPreviousYear, gridMonths, tvYear);
    }
    // Turns the numeric ID left in id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
