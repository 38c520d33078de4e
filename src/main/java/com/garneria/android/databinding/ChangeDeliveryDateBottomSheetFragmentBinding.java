/*
 * Binds the change_delivery_date_bottom_sheet_fragment layout, with a CalendarView among its four
 * required children. inflate produces the tree and passes it to bind. bind checks the children in
 * declaration order and throws on the first missing id before creating the binding through the
 * private constructor.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class ChangeDeliveryDateBottomSheetFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonShowDatePickerLl;

  /**
   * Typed as android.widget.CalendarView, so the view with this id must be that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TextView deliverDateText;

  @NonNull
  public final TextView selectedDeliveryDat;

  /**
   * Private, reached only from bind after every view was found.
   */
  private ChangeDeliveryDateBottomSheetFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonShowDatePickerLl, @NonNull CalendarView calendarView,
      @NonNull TextView deliverDateText, @NonNull TextView selectedDeliveryDat) {
    this.rootView = rootView;
    this.buttonShowDatePickerLl = buttonShowDatePickerLl;
    this.calendarView = calendarView;
    this.deliverDateText = deliverDateText;
    this.selectedDeliveryDat = selectedDeliveryDat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeDeliveryDateBottomSheetFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root's own layout attributes are not turned into layout params
    // until it is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeDeliveryDateBottomSheetFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's root rather than the parent, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.change_delivery_date_bottom_sheet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeDeliveryDateBottomSheetFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If selectedDeliveryDat alone is missing, the three earlier lookups succeed and the break
    // leaves id at R.id.selectedDeliveryDat.
    missingId: {
      id = R.id.buttonShowDatePickerLl;
      LinearLayout buttonShowDatePickerLl = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowDatePickerLl == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.deliverDateText;
      TextView deliverDateText = ViewBindings.findChildViewById(rootView, id);
      if (deliverDateText == null) {
        break missingId;
      }

      id = R.id.selectedDeliveryDat;
      TextView selectedDeliveryDat = ViewBindings.findChildViewById(rootView, id);
      if (selectedDeliveryDat == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ChangeDeliveryDateBottomSheetFragmentBinding((LinearLayout) rootView,
          buttonShowDatePickerLl, calendarView, deliverDateText, selectedDeliveryDat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
