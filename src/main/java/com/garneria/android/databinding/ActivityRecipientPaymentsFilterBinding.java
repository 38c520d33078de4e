/*
 * Binds the views of the activity_recipient_payments_filter layout, including three
 * MonthSelectorView instances and one YearSelectorView, to typed public fields. The two inflate
 * methods inflate that layout and pass its root to bind, while bind can also be used on an already
 * inflated hierarchy. bind resolves nineteen ids one after another and constructs the binding only
 * when all are present, so every field on a returned object is non-null. At the first absent id it
 * stops and throws a NullPointerException naming that id's resource entry.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

import customview.MonthSelectorView;
import customview.YearSelectorView;

public final class ActivityRecipientPaymentsFilterBinding implements ViewBinding {
  /**
   * Held for getRoot; it is the same object bind was given, already cast to FrameLayout by bind.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Public view fields are final and set once by the private constructor; since only bind calls
   * it, and only after all nineteen lookups succeed, none can be null.
   */
  @NonNull
  public final TextView clearFilterBtn;

  @NonNull
  public final MonthSelectorView endMonthSelectorView;

  @NonNull
  public final LinearLayout endMonthView;

  @NonNull
  public final ImageView goBackBtn;

  /**
   * monthSelectorView, startMonthSelectorView and endMonthSelectorView share the MonthSelectorView
   * type but are bound from three different ids, so bind checks each one separately.
   */
  @NonNull
  public final MonthSelectorView monthSelectorView;

  @NonNull
  public final TextView monthsTabApplyFiltersBtn;

  @NonNull
  public final LinearLayout monthsTabView;

  @NonNull
  public final TextView rangeTabApplyFiltersBtn;

  @NonNull
  public final LinearLayout rangeTabView;

  @NonNull
  public final TextView showEndSelectCalendarBtn;

  @NonNull
  public final TextView showStartSelectCalendarBtn;

  @NonNull
  public final MonthSelectorView startMonthSelectorView;

  @NonNull
  public final LinearLayout startMonthView;

  @NonNull
  public final TextView tabMonthSelection;

  @NonNull
  public final TextView tabRangeSelection;

  @NonNull
  public final TextView tabYearSelection;

  @NonNull
  public final YearSelectorView yearSelectorView;

  @NonNull
  public final TextView yearsTabApplyFiltersBtn;

  @NonNull
  public final LinearLayout yearsTabView;

  /**
   * Only bind calls this constructor; it copies each reference into its field with no further
   * checks, in bind's lookup order.
   */
  private ActivityRecipientPaymentsFilterBinding(@NonNull FrameLayout rootView,
      @NonNull TextView clearFilterBtn, @NonNull MonthSelectorView endMonthSelectorView,
      @NonNull LinearLayout endMonthView, @NonNull ImageView goBackBtn,
      @NonNull MonthSelectorView monthSelectorView, @NonNull TextView monthsTabApplyFiltersBtn,
      @NonNull LinearLayout monthsTabView, @NonNull TextView rangeTabApplyFiltersBtn,
      @NonNull LinearLayout rangeTabView, @NonNull TextView showEndSelectCalendarBtn,
      @NonNull TextView showStartSelectCalendarBtn, @NonNull MonthSelectorView startMonthSelectorView,
      @NonNull LinearLayout startMonthView, @NonNull TextView tabMonthSelection,
      @NonNull TextView tabRangeSelection, @NonNull TextView tabYearSelection,
      @NonNull YearSelectorView yearSelectorView, @NonNull TextView yearsTabApplyFiltersBtn,
      @NonNull LinearLayout yearsTabView) {
    this.rootView = rootView;
    this.clearFilterBtn = clearFilterBtn;
    this.endMonthSelectorView = endMonthSelectorView;
    this.endMonthView = endMonthView;
    this.goBackBtn = goBackBtn;
    this.monthSelectorView = monthSelectorView;
    this.monthsTabApplyFiltersBtn = monthsTabApplyFiltersBtn;
    this.monthsTabView = monthsTabView;
    this.rangeTabApplyFiltersBtn = rangeTabApplyFiltersBtn;
    this.rangeTabView = rangeTabView;
    this.showEndSelectCalendarBtn = showEndSelectCalendarBtn;
    this.showStartSelectCalendarBtn = showStartSelectCalendarBtn;
    this.startMonthSelectorView = startMonthSelectorView;
    this.startMonthView = startMonthView;
    this.tabMonthSelection = tabMonthSelection;
    this.tabRangeSelection = tabRangeSelection;
    this.tabYearSelection = tabYearSelection;
    this.yearSelectorView = yearSelectorView;
    this.yearsTabApplyFiltersBtn = yearsTabApplyFiltersBtn;
    this.yearsTabView = yearsTabView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent: no LayoutParams are built from a container, and the
   * root is not attached anywhere.
   */
  @NonNull
  public static ActivityRecipientPaymentsFilterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecipientPaymentsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build LayoutParams for the root; attachToRoot stays
    // false so inflate returns the layout root itself, which bind must receive.
    View root = inflater.inflate(R.layout.activity_recipient_payments_filter, parent, false);
    // Attaching is done here by hand; it requires a non-null parent, and a null one throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so bind's checks apply to freshly inflated views exactly as to
    // views bound directly.
    return bind(root);
  }

  @NonNull
  public static ActivityRecipientPaymentsFilterBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Each step records the id first, then looks it up and breaks on null; for example, with
      // only yearSelectorView absent, sixteen lookups succeed and id still holds
      // R.id.yearSelectorView when the throw below runs.
      id = R.id.clearFilterBtn;
      TextView clearFilterBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearFilterBtn == null) {
        break missingId;
      }

      id = R.id.endMonthSelectorView;
      // The lookup result takes the declared variable's type, so a layout that puts another class
      // under this id fails with ClassCastException here, not at a later use of the field.
      MonthSelectorView endMonthSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (endMonthSelectorView == null) {
        break missingId;
      }

      id = R.id.endMonthView;
      LinearLayout endMonthView = ViewBindings.findChildViewById(rootView, id);
      if (endMonthView == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      ImageView goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.monthSelectorView;
      MonthSelectorView monthSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (monthSelectorView == null) {
        break missingId;
      }

      id = R.id.monthsTabApplyFiltersBtn;
      TextView monthsTabApplyFiltersBtn = ViewBindings.findChildViewById(rootView, id);
      if (monthsTabApplyFiltersBtn == null) {
        break missingId;
      }

      id = R.id.monthsTabView;
      LinearLayout monthsTabView = ViewBindings.findChildViewById(rootView, id);
      if (monthsTabView == null) {
        break missingId;
      }

      id = R.id.rangeTabApplyFiltersBtn;
      TextView rangeTabApplyFiltersBtn = ViewBindings.findChildViewById(rootView, id);
      if (rangeTabApplyFiltersBtn == null) {
        break missingId;
      }

      id = R.id.rangeTabView;
      LinearLayout rangeTabView = ViewBindings.findChildViewById(rootView, id);
      if (rangeTabView == null) {
        break missingId;
      }

      id = R.id.showEndSelectCalendarBtn;
      TextView showEndSelectCalendarBtn = ViewBindings.findChildViewById(rootView, id);
      if (showEndSelectCalendarBtn == null) {
        break missingId;
      }

      id = R.id.showStartSelectCalendarBtn;
      TextView showStartSelectCalendarBtn = ViewBindings.findChildViewById(rootView, id);
      if (showStartSelectCalendarBtn == null) {
        break missingId;
      }

      id = R.id.startMonthSelectorView;
      MonthSelectorView startMonthSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (startMonthSelectorView == null) {
        break missingId;
      }

      id = R.id.startMonthView;
      LinearLayout startMonthView = ViewBindings.findChildViewById(rootView, id);
      if (startMonthView == null) {
        break missingId;
      }

      id = R.id.tabMonthSelection;
      TextView tabMonthSelection = ViewBindings.findChildViewById(rootView, id);
      if (tabMonthSelection == null) {
        break missingId;
      }

      id = R.id.tabRangeSelection;
      TextView tabRangeSelection = ViewBindings.findChildViewById(rootView, id);
      if (tabRangeSelection == null) {
        break missingId;
      }

      id = R.id.tabYearSelection;
      TextView tabYearSelection = ViewBindings.findChildViewById(rootView, id);
      if (tabYearSelection == null) {
        break missingId;
      }

      id = R.id.yearSelectorView;
      YearSelectorView yearSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (yearSelectorView == null) {
        break missingId;
      }

      id = R.id.yearsTabApplyFiltersBtn;
      TextView yearsTabApplyFiltersBtn = ViewBindings.findChildViewById(rootView, id);
      if (yearsTabApplyFiltersBtn == null) {
        break missingId;
      }

      id = R.id.yearsTabView;
      LinearLayout yearsTabView = ViewBindings.findChildViewById(rootView, id);
      if (yearsTabView == null) {
        break missingId;
      }

      // Reached only after all nineteen views were found; the cast makes binding fail with
      // ClassCastException when rootView is not a FrameLayout.
      return new ActivityRecipientPaymentsFilterBinding((FrameLayout) rootView, clearFilterBtn,
          endMonthSelectorView, endMonthView, goBackBtn, monthSelectorView, monthsTabApplyFiltersBtn,
          monthsTabView, rangeTabApplyFiltersBtn, rangeTabView, showEndSelectCalendarBtn,
          showStartSelectCalendarBtn, startMonthSelectorView, startMonthView, tabMonthSelection,
          tabRangeSelection, tabYearSelection, yearSelectorView, yearsTabApplyFiltersBtn,
          yearsTabView);
    }
    // Runs only after a break, so id is the first missing view; getResourceName turns it into
    // package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The method never returns a partially filled binding; callers get either a complete instance
    // or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
