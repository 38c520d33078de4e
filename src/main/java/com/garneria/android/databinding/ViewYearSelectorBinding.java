/*
 * Gives typed access to the root LinearLayout of view_year_selector and six required children: two
 * ImageViews, two LinearLayouts, a GridLayout and a TextView. The inflate overloads create the
 * tree and pass it to bind. bind resolves each child by ID in a fixed order and calls the private
 * constructor only when all six are present. The first missing child ends binding with a
 * NullPointerException carrying its resource name.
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

public final class ViewYearSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under arrow_left_icon_year. The constructor and bind call the same view
   * arrowLeftIconYears, so the local and field names differ by the trailing s.
   */
  @NonNull
  public final ImageView arrowLeftIconYear;

  @NonNull
  public final ImageView arrowRightIconYear;

  @NonNull
  public final LinearLayout btnNextYearRange;

  @NonNull
  public final LinearLayout btnPreviousYearRange;

  @NonNull
  public final GridLayout gridYears;

  @NonNull
  public final TextView tvYearRange;

  private ViewYearSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowLeftIconYears, @NonNull ImageView arrowRightIconYears,
      @NonNull LinearLayout btnNextYearRange, @NonNull LinearLayout btnPreviousYearRange,
      @NonNull GridLayout gridYears, @NonNull TextView tvYearRange) {
    this.rootView = rootView;
    this.arrowLeftIconYear = arrowLeftIconYears;
    this.arrowRightIconYear = arrowRightIconYears;
    this.btnNextYearRange = btnNextYearRange;
    this.btnPreviousYearRange = btnPreviousYearRange;
    this.gridYears = gridYears;
    this.tvYearRange = tvYearRange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewYearSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewYearSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without adding the
    // view. addView below attaches it, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.view_year_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewYearSelectorBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then holds that view's ID.
    int id;
    // If btn_next_year_range and grid_years are both absent, the check on btn_next_year_range
    // breaks first and only that ID is named.
    missingId: {
      id = R.id.arrow_left_icon_year;
      ImageView arrowLeftIconYears = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeftIconYears == null) {
        break missingId;
      }

      id = R.id.arrow_right_icon_year;
      ImageView arrowRightIconYears = ViewBindings.findChildViewById(rootView, id);
      if (arrowRightIconYears == null) {
        break missingId;
      }

      id = R.id.btn_next_year_range;
      LinearLayout btnNextYearRange = ViewBindings.findChildViewById(rootView, id);
      if (btnNextYearRange == null) {
        break missingId;
      }

      id = R.id.btn_previous_year_range;
      LinearLayout btnPreviousYearRange = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousYearRange == null) {
        break missingId;
      }

      id = R.id.grid_years;
      GridLayout gridYears = ViewBindings.findChildViewById(rootView, id);
      if (gridYears == null) {
        break missingId;
      }

      id = R.id.tv_year_range;
      TextView tvYearRange = ViewBindings.findChildViewById(rootView, id);
      if (tvYearRange == null) {
        break missingId;
      }

      // All six lookups passed, so the cast to LinearLayout is the last step that can fail.
      return new ViewYearSelectorBinding((LinearLayout) rootView, arrowLeftIconYears,
          arrowRightIconYears, btnNextYearRange, btnPreviousYearRange, gridYears, tvYearRange);
    }
    // Uses the ID recorded before the failed lookup to build a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
