/*
 * Gives typed, non-null access to the views with IDs in the activity_show_rsi_alert2 layout.
 * Callers either inflate the layout through one of the two inflate methods, which both end in
 * bind, or pass an already inflated root straight to bind. bind looks up each ID under the root in
 * a fixed order. Only when every lookup succeeds does it build one instance holding all the
 * references. The first ID that cannot be found stops the lookups and raises a
 * NullPointerException naming that ID, and after construction the instance only hands out the
 * stored views without looking them up again.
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
import com.github.mikephil.charting.charts.LineChart;

/**
 * Instances are immutable: every view reference is final and set once in the private constructor,
 * so a fresh inflation of the layout needs a fresh binding from bind.
 */
public final class ActivityShowRsiAlert2Binding implements ViewBinding {
  /**
   * Root of the bound hierarchy; bind casts the view it was given to FrameLayout, so the layout's
   * top element must be a FrameLayout or bind throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is non-null by construction, because bind reaches the constructor only
   * after every lookup has returned a view, so callers can use them without null checks.
   */
  @NonNull
  public final View chartHorizontalDivider;

  @NonNull
  public final ImageView countryIconImageView;

  @NonNull
  public final ImageView countryIconImageView1;

  /**
   * Typed as TextView rather than a button class, so click handling goes through the ordinary View
   * listener methods; the same holds for the other TextView fields with Btn or Button in their
   * name.
   */
  @NonNull
  public final TextView deleteMarketOrderBtn;

  @NonNull
  public final ImageButton goBackBtn;

  /**
   * A LineChart from the MPAndroidChart library; bind requires the view under this ID to be of
   * that class, because the lookup result is assigned to a LineChart variable.
   */
  @NonNull
  public final LineChart historicRatesChart;

  @NonNull
  public final TextView leftCurrencyCode;

  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final TextView midMarketInvValue;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final TextView rateAlertAmount;

  @NonNull
  public final TextView rateAlertCreatedOnText;

  @NonNull
  public final TextView rateAlertDeliveryDateText;

  @NonNull
  public final TextView rateAlertExpiresOnText;

  @NonNull
  public final TextView rateAlertModifyBtn;

  @NonNull
  public final ImageView rateAlertPendingIcon;

  @NonNull
  public final TextView rateAlertStatus;

  @NonNull
  public final LinearLayout rateAlertStatusLl;

  @NonNull
  public final TextView rateAlertTargetRateInv;

  @NonNull
  public final TextView rightCurrencyCode;

  @NonNull
  public final LinearLayout rsiAlertDeliveryDateView;

  @NonNull
  public final TextView rsiAlertMakeATransferBtb;

  @NonNull
  public final TextView rsiAlertPendingApprovalText;

  @NonNull
  public final TextView rsiAlertSplitsBooked;

  @NonNull
  public final LinearLayout rsiAlertSplitsBookedBtn;

  @NonNull
  public final TextView rsiAlertSplitsTextView;

  @NonNull
  public final TextView rsiAlertTargetMo;

  @NonNull
  public final TextView rsiAlertTargetRate;

  @NonNull
  public final LinearLayout rsiAlertTargetRateView;

  @NonNull
  public final LinearLayout showRateAlertView;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Only bind calls this private constructor, after checking each argument is non-null, and it
   * stores every reference as given. The argument order must match the call in bind exactly: many
   * parameters share a type, so a swap would still compile but bind views to the wrong fields.
   */
  private ActivityShowRsiAlert2Binding(@NonNull FrameLayout rootView,
      @NonNull View chartHorizontalDivider, @NonNull ImageView countryIconImageView,
      @NonNull ImageView countryIconImageView1, @NonNull TextView deleteMarketOrderBtn,
      @NonNull ImageButton goBackBtn, @NonNull LineChart historicRatesChart,
      @NonNull TextView leftCurrencyCode, @NonNull FrameLayout mainView,
      @NonNull TextView midMarketInvValue, @NonNull LinearLayout noInternetView,
      @NonNull TextView rateAlertAmount, @NonNull TextView rateAlertCreatedOnText,
      @NonNull TextView rateAlertDeliveryDateText, @NonNull TextView rateAlertExpiresOnText,
      @NonNull TextView rateAlertModifyBtn, @NonNull ImageView rateAlertPendingIcon,
      @NonNull TextView rateAlertStatus, @NonNull LinearLayout rateAlertStatusLl,
      @NonNull TextView rateAlertTargetRateInv, @NonNull TextView rightCurrencyCode,
      @NonNull LinearLayout rsiAlertDeliveryDateView, @NonNull TextView rsiAlertMakeATransferBtb,
      @NonNull TextView rsiAlertPendingApprovalText, @NonNull TextView rsiAlertSplitsBooked,
      @NonNull LinearLayout rsiAlertSplitsBookedBtn, @NonNull TextView rsiAlertSplitsTextView,
      @NonNull TextView rsiAlertTargetMo, @NonNull TextView rsiAlertTargetRate,
      @NonNull LinearLayout rsiAlertTargetRateView, @NonNull LinearLayout showRateAlertView,
      @NonNull TextView tryAgainButton, @NonNull TextView tryAgainMaintenanceButton,
      @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.chartHorizontalDivider = chartHorizontalDivider;
    this.countryIconImageView = countryIconImageView;
    this.countryIconImageView1 = countryIconImageView1;
    this.deleteMarketOrderBtn = deleteMarketOrderBtn;
    this.goBackBtn = goBackBtn;
    this.historicRatesChart = historicRatesChart;
    this.leftCurrencyCode = leftCurrencyCode;
    this.mainView = mainView;
    this.midMarketInvValue = midMarketInvValue;
    this.noInternetView = noInternetView;
    this.rateAlertAmount = rateAlertAmount;
    this.rateAlertCreatedOnText = rateAlertCreatedOnText;
    this.rateAlertDeliveryDateText = rateAlertDeliveryDateText;
    this.rateAlertExpiresOnText = rateAlertExpiresOnText;
    this.rateAlertModifyBtn = rateAlertModifyBtn;
    this.rateAlertPendingIcon = rateAlertPendingIcon;
    this.rateAlertStatus = rateAlertStatus;
    this.rateAlertStatusLl = rateAlertStatusLl;
    this.rateAlertTargetRateInv = rateAlertTargetRateInv;
    this.rightCurrencyCode = rightCurrencyCode;
    this.rsiAlertDeliveryDateView = rsiAlertDeliveryDateView;
    this.rsiAlertMakeATransferBtb = rsiAlertMakeATransferBtb;
    this.rsiAlertPendingApprovalText = rsiAlertPendingApprovalText;
    this.rsiAlertSplitsBooked = rsiAlertSplitsBooked;
    this.rsiAlertSplitsBookedBtn = rsiAlertSplitsBookedBtn;
    this.rsiAlertSplitsTextView = rsiAlertSplitsTextView;
    this.rsiAlertTargetMo = rsiAlertTargetMo;
    this.rsiAlertTargetRate = rsiAlertTargetRate;
    this.rsiAlertTargetRateView = rsiAlertTargetRateView;
    this.showRateAlertView = showRateAlertView;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
  }

  /**
   * Satisfies the ViewBinding contract by returning the same FrameLayout that bind received, not a
   * copy or a child.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached anywhere; the result stays detached until the caller adds it to a window or view.
   */
  @NonNull
  public static ActivityShowRsiAlert2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build layout parameters for the root even when
   * attachToParent is false.
   */
  @NonNull
  public static ActivityShowRsiAlert2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, which
    // is the view bind needs; attachment, if requested, is done separately in the next step.
    View root = inflater.inflate(R.layout.activity_show_rsi_alert2, parent, false);
    // When attachToParent is true, parent must be non-null; with a null parent the addView call
    // throws NullPointerException before any view is bound.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root may already have been added to parent, so a failing bind leaves the
    // inflated views inside parent.
    return bind(root);
  }

  /**
   * Works on any hierarchy whose IDs match the layout, including one inflated elsewhere; only the
   * views beneath rootView are searched, never rootView itself.
   */
  @NonNull
  public static ActivityShowRsiAlert2Binding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it still names the view that was not
    // found, which the code after the block turns into the error message.
    int id;
    // Labeled block used as an early exit: any failed lookup breaks out past the return, so
    // control reaches the throw only on failure.
    missingId: {
      id = R.id.chartHorizontalDivider;
      // Finds the first match by calling findViewById on each child of rootView in turn, so with
      // duplicate IDs the earliest child wins. If rootView is not a ViewGroup the result is null,
      // so a root that is not a container fails here with this ID in the message.
      View chartHorizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (chartHorizontalDivider == null) {
        break missingId;
      }

      id = R.id.countryIconImageView;
      ImageView countryIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (countryIconImageView == null) {
        break missingId;
      }

      id = R.id.countryIconImageView1;
      ImageView countryIconImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (countryIconImageView1 == null) {
        break missingId;
      }

      id = R.id.deleteMarketOrderBtn;
      TextView deleteMarketOrderBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteMarketOrderBtn == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      ImageButton goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.historicRatesChart;
      // The generic lookup is cast to the variable's type, so a view with this ID that is not a
      // LineChart throws ClassCastException here instead of yielding null.
      LineChart historicRatesChart = ViewBindings.findChildViewById(rootView, id);
      if (historicRatesChart == null) {
        break missingId;
      }

      id = R.id.leftCurrencyCode;
      TextView leftCurrencyCode = ViewBindings.findChildViewById(rootView, id);
      if (leftCurrencyCode == null) {
        break missingId;
      }

      id = R.id.mainView;
      // Found below the root, so it is a separate FrameLayout from rootView even though both share
      // the type.
      FrameLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.midMarketInvValue;
      TextView midMarketInvValue = ViewBindings.findChildViewById(rootView, id);
      if (midMarketInvValue == null) {
        break missingId;
      }

      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.rateAlertAmount;
      TextView rateAlertAmount = ViewBindings.findChildViewById(rootView, id);
      if (rateAlertAmount == null) {
        break missingId;
      }

      id = R.id.rateAlertCreatedOnText;
      TextView rateAlertCreatedOnText = ViewBindings.findChildViewById(rootView, id);
      if (rateAlertCreatedOnText == null) {
        break missingId;
      }

      id = R.id.rateAlertDeliveryDateText;
      TextView rateAlertDeliveryDateText = ViewBindings.findChildViewById(rootView, id);
      if (rateAlertDeliveryDateText == null) {
        break missingId;
      }

      id = R.id.rateAlertExpiresOnText;
      TextView rateAlertExpiresOnText = ViewBindings.findChildViewById(rootView, id);
      if (rateAlertExpiresOnText == null) {
        break missingId;
      }

      id = R.id.rateAlertModifyBtn;
      TextView rateAlertModifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (rateAlertModifyBtn == null) {
        break missingId;
      }

      id = R.id.rateAlertPendingIcon;
      ImageView rateAlertPendingIcon = ViewBindings.findChildViewById(rootView, id);
      if (rateAlertPendingIcon == null) {
        break missingId;
      }

      id = R.id.rateAlertStatus;
      TextView rateAlertStatus = ViewBindings.findChildViewById(rootView, id);
      if (rateAlertStatus == null) {
        break missingId;
      }

      id = R.id.rateAlertStatusLl;
      LinearLayout rateAlertStatusLl = ViewBindings.findChildViewById(rootView, id);
      if (rateAlertStatusLl == null) {
        break missingId;
      }

      id = R.id.rateAlertTargetRateInv;
      TextView rateAlertTargetRateInv = ViewBindings.findChildViewById(rootView, id);
      if (rateAlertTargetRateInv == null) {
        break missingId;
      }

      id = R.id.rightCurrencyCode;
      TextView rightCurrencyCode = ViewBindings.findChildViewById(rootView, id);
      if (rightCurrencyCode == null) {
        break missingId;
      }

      id = R.id.rsiAlertDeliveryDateView;
      LinearLayout rsiAlertDeliveryDateView = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertDeliveryDateView == null) {
        break missingId;
      }

      id = R.id.rsiAlertMakeATransferBtb;
      TextView rsiAlertMakeATransferBtb = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertMakeATransferBtb == null) {
        break missingId;
      }

      id = R.id.rsiAlertPendingApprovalText;
      TextView rsiAlertPendingApprovalText = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertPendingApprovalText == null) {
        break missingId;
      }

      id = R.id.rsiAlertSplitsBooked;
      TextView rsiAlertSplitsBooked = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertSplitsBooked == null) {
        break missingId;
      }

      id = R.id.rsiAlertSplitsBookedBtn;
      LinearLayout rsiAlertSplitsBookedBtn = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertSplitsBookedBtn == null) {
        break missingId;
      }

      id = R.id.rsiAlertSplitsTextView;
      TextView rsiAlertSplitsTextView = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertSplitsTextView == null) {
        break missingId;
      }

      id = R.id.rsiAlertTargetMo;
      TextView rsiAlertTargetMo = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertTargetMo == null) {
        break missingId;
      }

      id = R.id.rsiAlertTargetRate;
      TextView rsiAlertTargetRate = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertTargetRate == null) {
        break missingId;
      }

      id = R.id.rsiAlertTargetRateView;
      LinearLayout rsiAlertTargetRateView = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertTargetRateView == null) {
        break missingId;
      }

      id = R.id.showRateAlertView;
      LinearLayout showRateAlertView = ViewBindings.findChildViewById(rootView, id);
      if (showRateAlertView == null) {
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

      // Lookups run in the same order as the fields; adding a view to the binding means adding a
      // step here, a constructor parameter and a field, all kept in the same order.
      id = R.id.underMaintenanceView;
      LinearLayout underMaintenanceView = ViewBindings.findChildViewById(rootView, id);
      if (underMaintenanceView == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed; for example, a root LinearLayout
      // containing every ID would pass all 33 lookups and then fail here with ClassCastException.
      return new ActivityShowRsiAlert2Binding((FrameLayout) rootView, chartHorizontalDivider,
          countryIconImageView, countryIconImageView1, deleteMarketOrderBtn, goBackBtn,
          historicRatesChart, leftCurrencyCode, mainView, midMarketInvValue, noInternetView,
          rateAlertAmount, rateAlertCreatedOnText, rateAlertDeliveryDateText, rateAlertExpiresOnText,
          rateAlertModifyBtn, rateAlertPendingIcon, rateAlertStatus, rateAlertStatusLl,
          rateAlertTargetRateInv, rightCurrencyCode, rsiAlertDeliveryDateView,
          rsiAlertMakeATransferBtb, rsiAlertPendingApprovalText, rsiAlertSplitsBooked,
          rsiAlertSplitsBookedBtn, rsiAlertSplitsTextView, rsiAlertTargetMo, rsiAlertTargetRate,
          rsiAlertTargetRateView, showRateAlertView, tryAgainButton, tryAgainMaintenanceButton,
          underMaintenanceView);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in something
    // like id/goBackBtn prefixed by the app package.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first missing ID, so a layout lacking several views reports only the
    // earliest in lookup order; missing both goBackBtn and mainView, for example, reports
    // goBackBtn.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
