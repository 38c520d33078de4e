/*
 * Binds the views of the activity_recipiant_no_pending_actions layout, whose root is a
 * FrameLayout, to twenty-four typed, final fields. Both inflate overloads inflate the layout
 * without attaching it through the inflater, optionally add it to the parent by hand, and pass it
 * to bind. bind looks up every child by id in a fixed order and calls the private constructor only
 * when all are found. At the first null lookup it stops and throws a NullPointerException naming
 * that id, so a layout that lacks any one of these views cannot produce a binding.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;
import com.github.mikephil.charting.charts.BarChart;

public final class ActivityRecipiantNoPendingActionsBinding implements ViewBinding {
  /**
   * The view given to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView activeFilterIcon;

  @NonNull
  public final LinearLayout activeFilterView;

  /**
   * Typed as the MPAndroidChart BarChart, so chart data and styling can be set on it directly
   * through this field.
   */
  @NonNull
  public final BarChart barChart;

  @NonNull
  public final TextView chartTitleNumberOfPayments;

  @NonNull
  public final TextView chartTitleTotalAmountOfPayments;

  @NonNull
  public final LinearLayout downloadCsvBtn;

  /**
   * Looked up by id beneath the root, so it is a different view from rootView despite the shared
   * FrameLayout type.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout noPaymentsView;

  @NonNull
  public final LinearLayout noPendingActionScreen;

  /**
   * This field and the four after it keep the rBeneficiaryItem names as the layout ids give them;
   * three are TextViews and two are ImageViews, matching the types bind casts them to.
   */
  @NonNull
  public final TextView rBeneficiaryItemAccountNumber;

  @NonNull
  public final ImageView rBeneficiaryItemAccountType;

  @NonNull
  public final TextView rBeneficiaryItemCurrencyTextView;

  @NonNull
  public final ImageView rBeneficiaryItemFlag;

  @NonNull
  public final TextView rBeneficiaryItemName;

  @NonNull
  public final TextView recipientDetailsBtn;

  @NonNull
  public final LinearLayout recipientFilterBtn;

  @NonNull
  public final TextView recipientFilterTitle;

  /**
   * An ImageButton rather than a LinearLayout or TextView, so its lookup casts to ImageButton and
   * fails if the layout gives this id another view type.
   */
  @NonNull
  public final ImageButton recipientGoBackBtn;

  @NonNull
  public final LinearLayout recipientPaymentList;

  @NonNull
  public final LinearLayout recipientPaymentsView;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Reached only through bind, which guarantees that every argument is non-null; the argument
   * order has to match the field list exactly, since many parameters share the TextView or
   * LinearLayout type and a swap would still compile.
   */
  private ActivityRecipiantNoPendingActionsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView activeFilterIcon, @NonNull LinearLayout activeFilterView,
      @NonNull BarChart barChart, @NonNull TextView chartTitleNumberOfPayments,
      @NonNull TextView chartTitleTotalAmountOfPayments, @NonNull LinearLayout downloadCsvBtn,
      @NonNull FrameLayout mainView, @NonNull LinearLayout noInternetView,
      @NonNull LinearLayout noPaymentsView, @NonNull LinearLayout noPendingActionScreen,
      @NonNull TextView rBeneficiaryItemAccountNumber,
      @NonNull ImageView rBeneficiaryItemAccountType,
      @NonNull TextView rBeneficiaryItemCurrencyTextView, @NonNull ImageView rBeneficiaryItemFlag,
      @NonNull TextView rBeneficiaryItemName, @NonNull TextView recipientDetailsBtn,
      @NonNull LinearLayout recipientFilterBtn, @NonNull TextView recipientFilterTitle,
      @NonNull ImageButton recipientGoBackBtn, @NonNull LinearLayout recipientPaymentList,
      @NonNull LinearLayout recipientPaymentsView, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.activeFilterIcon = activeFilterIcon;
    this.activeFilterView = activeFilterView;
    this.barChart = barChart;
    this.chartTitleNumberOfPayments = chartTitleNumberOfPayments;
    this.chartTitleTotalAmountOfPayments = chartTitleTotalAmountOfPayments;
    this.downloadCsvBtn = downloadCsvBtn;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.noPaymentsView = noPaymentsView;
    this.noPendingActionScreen = noPendingActionScreen;
    this.rBeneficiaryItemAccountNumber = rBeneficiaryItemAccountNumber;
    this.rBeneficiaryItemAccountType = rBeneficiaryItemAccountType;
    this.rBeneficiaryItemCurrencyTextView = rBeneficiaryItemCurrencyTextView;
    this.rBeneficiaryItemFlag = rBeneficiaryItemFlag;
    this.rBeneficiaryItemName = rBeneficiaryItemName;
    this.recipientDetailsBtn = recipientDetailsBtn;
    this.recipientFilterBtn = recipientFilterBtn;
    this.recipientFilterTitle = recipientFilterTitle;
    this.recipientGoBackBtn = recipientGoBackBtn;
    this.recipientPaymentList = recipientPaymentList;
    this.recipientPaymentsView = recipientPaymentsView;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
  }

  /**
   * Always returns the same root instance; the covariant FrameLayout type saves callers a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment.
   */
  @NonNull
  public static ActivityRecipiantNoPendingActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecipiantNoPendingActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root, which bind must receive; a non-null parent
    // only supplies layout params at this step.
    View root = inflater.inflate(R.layout.activity_recipiant_no_pending_actions, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given view must be this layout's root: the children are searched beneath it, and after
   * they are all found it is cast to FrameLayout.
   */
  @NonNull
  public static ActivityRecipiantNoPendingActionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this block, skipping the return; id keeps the last value
    // assigned, so if barChart is missing the lookups stop at the third step and the exception
    // names R.id.barChart.
    missingId: {
      id = R.id.activeFilterIcon;
      ImageView activeFilterIcon = ViewBindings.findChildViewById(rootView, id);
      if (activeFilterIcon == null) {
        break missingId;
      }

      id = R.id.activeFilterView;
      LinearLayout activeFilterView = ViewBindings.findChildViewById(rootView, id);
      if (activeFilterView == null) {
        break missingId;
      }

      // findChildViewById is generic, so the assignment casts the result to BarChart; a different
      // view type under this id fails here with ClassCastException instead of the missing-view
      // exception.
      id = R.id.barChart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.chartTitleNumberOfPayments;
      TextView chartTitleNumberOfPayments = ViewBindings.findChildViewById(rootView, id);
      if (chartTitleNumberOfPayments == null) {
        break missingId;
      }

      id = R.id.chartTitleTotalAmountOfPayments;
      TextView chartTitleTotalAmountOfPayments = ViewBindings.findChildViewById(rootView, id);
      if (chartTitleTotalAmountOfPayments == null) {
        break missingId;
      }

      id = R.id.downloadCsvBtn;
      LinearLayout downloadCsvBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadCsvBtn == null) {
        break missingId;
      }

      id = R.id.mainView;
      FrameLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.noPaymentsView;
      LinearLayout noPaymentsView = ViewBindings.findChildViewById(rootView, id);
      if (noPaymentsView == null) {
        break missingId;
      }

      id = R.id.noPendingActionScreen;
      LinearLayout noPendingActionScreen = ViewBindings.findChildViewById(rootView, id);
      if (noPendingActionScreen == null) {
        break missingId;
      }

      id = R.id.rBeneficiaryItemAccountNumber;
      TextView rBeneficiaryItemAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (rBeneficiaryItemAccountNumber == null) {
        break missingId;
      }

      id = R.id.rBeneficiaryItemAccountType;
      ImageView rBeneficiaryItemAccountType = ViewBindings.findChildViewById(rootView, id);
      if (rBeneficiaryItemAccountType == null) {
        break missingId;
      }

      id = R.id.rBeneficiaryItemCurrencyTextView;
      TextView rBeneficiaryItemCurrencyTextView = ViewBindings.findChildViewById(rootView, id);
      if (rBeneficiaryItemCurrencyTextView == null) {
        break missingId;
      }

      id = R.id.rBeneficiaryItemFlag;
      ImageView rBeneficiaryItemFlag = ViewBindings.findChildViewById(rootView, id);
      if (rBeneficiaryItemFlag == null) {
        break missingId;
      }

      id = R.id.rBeneficiaryItemName;
      TextView rBeneficiaryItemName = ViewBindings.findChildViewById(rootView, id);
      if (rBeneficiaryItemName == null) {
        break missingId;
      }

      id = R.id.recipientDetailsBtn;
      TextView recipientDetailsBtn = ViewBindings.findChildViewById(rootView, id);
      if (recipientDetailsBtn == null) {
        break missingId;
      }

      id = R.id.recipientFilterBtn;
      LinearLayout recipientFilterBtn = ViewBindings.findChildViewById(rootView, id);
      if (recipientFilterBtn == null) {
        break missingId;
      }

      id = R.id.recipientFilterTitle;
      TextView recipientFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (recipientFilterTitle == null) {
        break missingId;
      }

      id = R.id.recipientGoBackBtn;
      ImageButton recipientGoBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (recipientGoBackBtn == null) {
        break missingId;
      }

      id = R.id.recipientPaymentList;
      LinearLayout recipientPaymentList = ViewBindings.findChildViewById(rootView, id);
      if (recipientPaymentList == null) {
        break missingId;
      }

      id = R.id.recipientPaymentsView;
      LinearLayout recipientPaymentsView = ViewBindings.findChildViewById(rootView, id);
      if (recipientPaymentsView == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      TextView tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.tryAgainMaintenanceButton;
      TextView tryAgainMaintenanceButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainMaintenanceButton == null) {
        break missingId;
      }

      id = R.id.underMaintenanceView;
      LinearLayout underMaintenanceView = ViewBindings.findChildViewById(rootView, id);
      if (underMaintenanceView == null) {
        break missingId;
      }

      // Runs only after all twenty-four lookups succeed; the cast throws ClassCastException if the
      // root passed to bind is not a FrameLayout.
      return new ActivityRecipiantNoPendingActionsBinding((FrameLayout) rootView, activeFilterIcon,
          activeFilterView, barChart, chartTitleNumberOfPayments, chartTitleTotalAmountOfPayments,
          downloadCsvBtn, mainView, noInternetView, noPaymentsView, noPendingActionScreen,
          rBeneficiaryItemAccountNumber, rBeneficiaryItemAccountType,
          rBeneficiaryItemCurrencyTextView, rBeneficiaryItemFlag, rBeneficiaryItemName,
          recipientDetailsBtn, recipientFilterBtn, recipientFilterTitle, recipientGoBackBtn,
          recipientPaymentList, recipientPaymentsView, tryAgainButton, tryAgainMaintenanceButton,
          underMaintenanceView);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message; only
    // the first missing view is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
