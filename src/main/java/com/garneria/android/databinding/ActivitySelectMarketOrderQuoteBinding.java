/*
 * Binds the market-order quote layout to typed, non-null references for every widget that the
 * screen's code reads or changes, from rate inputs and error texts to the chart, switches and
 * retry views. Construction goes through a single path: either inflate method inflates the layout
 * and calls bind, or a caller passes an existing root straight to bind. bind resolves each id in
 * turn and returns an instance only when every lookup has succeeded; otherwise it throws a
 * NullPointerException carrying the resource name of the first id it could not find. Each instance
 * owns only the references it was built with; nothing is cached or shared between instances.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * The fields are public and final, so a holder of this binding reads widgets directly but cannot
 * swap them. Since bind checks each one before construction, code using an instance never needs
 * null checks on these fields.
 */
public final class ActivitySelectMarketOrderQuoteBinding implements ViewBinding {
  /**
   * The root is kept private and handed out through getRoot, which narrows ViewBinding's View
   * return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout advancedSettingBtn;

  @NonNull
  public final TextView advancedSettingsText;

  @NonNull
  public final SwitchMaterial bookRemainingAmountSwitch;

  @NonNull
  public final TextView bookRemainingTextView;

  @NonNull
  public final LinearLayout bookRemainingView;

  @NonNull
  public final TextView brokerError;

  @NonNull
  public final TextView buttonShowDatePicker;

  @NonNull
  public final LinearLayout buttonShowDatePickerLl;

  /**
   * This field is bound as a plain View, as is deliveryDateDividerView, so only View methods such
   * as visibility or layout params are available without a cast.
   */
  @NonNull
  public final View chartHorizontalDivider;

  @NonNull
  public final LinearLayout connectionLostDuringBookingView;

  @NonNull
  public final ImageView countryIconImageView;

  @NonNull
  public final ImageView countryIconImageView1;

  @NonNull
  public final LinearLayout decreaseMarketRateBtn;

  @NonNull
  public final TextView deliverDateText;

  @NonNull
  public final View deliveryDateDividerView;

  @NonNull
  public final LinearLayout deliveryDateView;

  @NonNull
  public final LinearLayout dynamicSplitsBtn;

  @NonNull
  public final LinearLayout dynamicSplitsView;

  @NonNull
  public final TextView estimatedDeliveryTime;

  @NonNull
  public final TextView expirationErrorTextView;

  @NonNull
  public final LineChart historicRatesChart;

  /**
   * This field is typed ImageButton, not ImageView, whatever its name says; it can still be passed
   * where an ImageView is expected because ImageButton extends ImageView.
   */
  @NonNull
  public final ImageButton iconImageView;

  @NonNull
  public final LinearLayout increaseMarketRateBtn;

  @NonNull
  public final ImageView informationIcon;

  @NonNull
  public final TextView leftCurrencyCode;

  /**
   * Here mainView is a FrameLayout, while the select-balance binding types its own mainView as a
   * LinearLayout. Code shared between the two screens must therefore treat it as a common
   * supertype such as ViewGroup.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final NestedScrollView mainViewScrollView;

  @NonNull
  public final TextView marketOrderAmountTextView;

  @NonNull
  public final TextView marketOrderCurrentMarketRate;

  @NonNull
  public final TextView marketOrderMidMarketRate;

  @NonNull
  public final TextView marketRateDesiredInvRate;

  /**
   * This is the only EditText among the fields, and so the only one that accepts typed text.
   */
  @NonNull
  public final EditText marketRateDesiredRate;

  @NonNull
  public final TextView marketRateInputError;

  @NonNull
  public final TextView midMarketInvValue;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final TextView rightCurrencyCode;

  /**
   * This is the only field typed Button. Others named as buttons are LinearLayouts or TextViews,
   * for example increaseMarketRateBtn and updateMarketOrderBtn, so their clicks are handled
   * through the plain View listener.
   */
  @NonNull
  public final Button selectMarketOrderQuoteNextBtn;

  @NonNull
  public final TextView selectMarketOrderQuoteTitle;

  @NonNull
  public final LinearLayout setTargetRateView;

  @NonNull
  public final TextView targetRateDeviationText;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView updateMarketOrderBtn;

  @NonNull
  public final TextView viewTransactionsButton;

  /**
   * The parameter order here must match the argument order in bind. Many parameters share the type
   * TextView or LinearLayout, so a swap would still compile but would bind the wrong widgets.
   */
  private ActivitySelectMarketOrderQuoteBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout advancedSettingBtn, @NonNull TextView advancedSettingsText,
      @NonNull SwitchMaterial bookRemainingAmountSwitch, @NonNull TextView bookRemainingTextView,
      @NonNull LinearLayout bookRemainingView, @NonNull TextView brokerError,
      @NonNull TextView buttonShowDatePicker, @NonNull LinearLayout buttonShowDatePickerLl,
      @NonNull View chartHorizontalDivider,
      @NonNull LinearLayout connectionLostDuringBookingView,
      @NonNull ImageView countryIconImageView, @NonNull ImageView countryIconImageView1,
      @NonNull LinearLayout decreaseMarketRateBtn, @NonNull TextView deliverDateText,
      @NonNull View deliveryDateDividerView, @NonNull LinearLayout deliveryDateView,
      @NonNull LinearLayout dynamicSplitsBtn, @NonNull LinearLayout dynamicSplitsView,
      @NonNull TextView estimatedDeliveryTime, @NonNull TextView expirationErrorTextView,
      @NonNull LineChart historicRatesChart, @NonNull ImageButton iconImageView,
      @NonNull LinearLayout increaseMarketRateBtn, @NonNull ImageView informationIcon,
      @NonNull TextView leftCurrencyCode, @NonNull FrameLayout mainView,
      @NonNull NestedScrollView mainViewScrollView, @NonNull TextView marketOrderAmountTextView,
      @NonNull TextView marketOrderCurrentMarketRate, @NonNull TextView marketOrderMidMarketRate,
      @NonNull TextView marketRateDesiredInvRate, @NonNull EditText marketRateDesiredRate,
      @NonNull TextView marketRateInputError, @NonNull TextView midMarketInvValue,
      @NonNull LinearLayout noInternetView, @NonNull TextView rightCurrencyCode,
      @NonNull Button selectMarketOrderQuoteNextBtn, @NonNull TextView selectMarketOrderQuoteTitle,
      @NonNull LinearLayout setTargetRateView, @NonNull TextView targetRateDeviationText,
      @NonNull TextView tryAgainButton, @NonNull TextView updateMarketOrderBtn,
      @NonNull TextView viewTransactionsButton) {
    this.rootView = rootView;
    this.advancedSettingBtn = advancedSettingBtn;
    this.advancedSettingsText = advancedSettingsText;
    this.bookRemainingAmountSwitch = bookRemainingAmountSwitch;
    this.bookRemainingTextView = bookRemainingTextView;
    this.bookRemainingView = bookRemainingView;
    this.brokerError = brokerError;
    this.buttonShowDatePicker = buttonShowDatePicker;
    this.buttonShowDatePickerLl = buttonShowDatePickerLl;
    this.chartHorizontalDivider = chartHorizontalDivider;
    this.connectionLostDuringBookingView = connectionLostDuringBookingView;
    this.countryIconImageView = countryIconImageView;
    this.countryIconImageView1 = countryIconImageView1;
    this.decreaseMarketRateBtn = decreaseMarketRateBtn;
    this.deliverDateText = deliverDateText;
    this.deliveryDateDividerView = deliveryDateDividerView;
    this.deliveryDateView = deliveryDateView;
    this.dynamicSplitsBtn = dynamicSplitsBtn;
    this.dynamicSplitsView = dynamicSplitsView;
    this.estimatedDeliveryTime = estimatedDeliveryTime;
    this.expirationErrorTextView = expirationErrorTextView;
    this.historicRatesChart = historicRatesChart;
    this.iconImageView = iconImageView;
    this.increaseMarketRateBtn = increaseMarketRateBtn;
    this.informationIcon = informationIcon;
    this.leftCurrencyCode = leftCurrencyCode;
    this.mainView = mainView;
    this.mainViewScrollView = mainViewScrollView;
    this.marketOrderAmountTextView = marketOrderAmountTextView;
    this.marketOrderCurrentMarketRate = marketOrderCurrentMarketRate;
    this.marketOrderMidMarketRate = marketOrderMidMarketRate;
    this.marketRateDesiredInvRate = marketRateDesiredInvRate;
    this.marketRateDesiredRate = marketRateDesiredRate;
    this.marketRateInputError = marketRateInputError;
    this.midMarketInvValue = midMarketInvValue;
    this.noInternetView = noInternetView;
    this.rightCurrencyCode = rightCurrencyCode;
    this.selectMarketOrderQuoteNextBtn = selectMarketOrderQuoteNextBtn;
    this.selectMarketOrderQuoteTitle = selectMarketOrderQuoteTitle;
    this.setTargetRateView = setTargetRateView;
    this.targetRateDeviationText = targetRateDeviationText;
    this.tryAgainButton = tryAgainButton;
    this.updateMarketOrderBtn = updateMarketOrderBtn;
    this.viewTransactionsButton = viewTransactionsButton;
  }

  /**
   * This returns the same FrameLayout that bind received, cast once at construction, so it is the
   * view to hand to whatever hosts this layout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflated root gets no layout params from a container and is never attached;
   * the caller decides where it goes.
   */
  @NonNull
  public static ActivitySelectMarketOrderQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectMarketOrderQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params, but attachToRoot is
    // false so the returned view is the layout's own root. Attaching through the inflater instead
    // would return the parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_select_market_order_quote, parent, false);
    // Attaching happens manually after inflation, so a true flag with a null parent throws here
    // before any binding is attempted.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup assigns its id to id before searching, so whichever lookup fails leaves its own id
   * behind for the error message. Any view outside the tree below rootView counts as missing, even
   * if it exists elsewhere on screen.
   */
  @NonNull
  public static ActivitySelectMarketOrderQuoteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labelled block jumps past the return straight to the throw. Lookups
    // follow alphabetical field order, so when advancedSettingBtn and viewTransactionsButton are
    // both absent, only advancedSettingBtn is reported. Fixing one missing id can therefore reveal
    // the next one on a later run.
    missingId: {
      id = R.id.advancedSettingBtn;
      // The generic lookup takes its type from this declaration, so if the layout gives this id to
      // a widget of another class, the assignment throws ClassCastException instead of breaking to
      // the missing-id path.
      LinearLayout advancedSettingBtn = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettingBtn == null) {
        break missingId;
      }

      id = R.id.advancedSettingsText;
      TextView advancedSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettingsText == null) {
        break missingId;
      }

      id = R.id.bookRemainingAmountSwitch;
      SwitchMaterial bookRemainingAmountSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bookRemainingAmountSwitch == null) {
        break missingId;
      }

      id = R.id.bookRemainingTextView;
      TextView bookRemainingTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookRemainingTextView == null) {
        break missingId;
      }

      id = R.id.bookRemainingView;
      LinearLayout bookRemainingView = ViewBindings.findChildViewById(rootView, id);
      if (bookRemainingView == null) {
        break missingId;
      }

      id = R.id.brokerError;
      TextView brokerError = ViewBindings.findChildViewById(rootView, id);
      if (brokerError == null) {
        break missingId;
      }

      id = R.id.buttonShowDatePicker;
      TextView buttonShowDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowDatePicker == null) {
        break missingId;
      }

      id = R.id.buttonShowDatePickerLl;
      LinearLayout buttonShowDatePickerLl = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowDatePickerLl == null) {
        break missingId;
      }

      id = R.id.chartHorizontalDivider;
      // Because the variable is typed View, this lookup cannot fail on class; it fails only when
      // the id is absent.
      View chartHorizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (chartHorizontalDivider == null) {
        break missingId;
      }

      id = R.id.connectionLostDuringBookingView;
      LinearLayout connectionLostDuringBookingView = ViewBindings.findChildViewById(rootView, id);
      if (connectionLostDuringBookingView == null) {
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

      id = R.id.decreaseMarketRateBtn;
      LinearLayout decreaseMarketRateBtn = ViewBindings.findChildViewById(rootView, id);
      if (decreaseMarketRateBtn == null) {
        break missingId;
      }

      id = R.id.deliverDateText;
      TextView deliverDateText = ViewBindings.findChildViewById(rootView, id);
      if (deliverDateText == null) {
        break missingId;
      }

      id = R.id.deliveryDateDividerView;
      View deliveryDateDividerView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDateDividerView == null) {
        break missingId;
      }

      id = R.id.deliveryDateView;
      LinearLayout deliveryDateView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDateView == null) {
        break missingId;
      }

      id = R.id.dynamicSplitsBtn;
      LinearLayout dynamicSplitsBtn = ViewBindings.findChildViewById(rootView, id);
      if (dynamicSplitsBtn == null) {
        break missingId;
      }

      id = R.id.dynamicSplitsView;
      LinearLayout dynamicSplitsView = ViewBindings.findChildViewById(rootView, id);
      if (dynamicSplitsView == null) {
        break missingId;
      }

      id = R.id.estimatedDeliveryTime;
      TextView estimatedDeliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (estimatedDeliveryTime == null) {
        break missingId;
      }

      id = R.id.expirationErrorTextView;
      TextView expirationErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (expirationErrorTextView == null) {
        break missingId;
      }

      id = R.id.historicRatesChart;
      // LineChart comes from the charting library, so the layout must place that exact class, or a
      // subclass, under this id, or the assignment throws ClassCastException.
      LineChart historicRatesChart = ViewBindings.findChildViewById(rootView, id);
      if (historicRatesChart == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageButton iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.increaseMarketRateBtn;
      LinearLayout increaseMarketRateBtn = ViewBindings.findChildViewById(rootView, id);
      if (increaseMarketRateBtn == null) {
        break missingId;
      }

      id = R.id.informationIcon;
      ImageView informationIcon = ViewBindings.findChildViewById(rootView, id);
      if (informationIcon == null) {
        break missingId;
      }

      id = R.id.leftCurrencyCode;
      TextView leftCurrencyCode = ViewBindings.findChildViewById(rootView, id);
      if (leftCurrencyCode == null) {
        break missingId;
      }

      id = R.id.mainView;
      FrameLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.mainViewScrollView;
      NestedScrollView mainViewScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mainViewScrollView == null) {
        break missingId;
      }

      id = R.id.marketOrderAmountTextView;
      TextView marketOrderAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (marketOrderAmountTextView == null) {
        break missingId;
      }

      id = R.id.marketOrderCurrentMarketRate;
      TextView marketOrderCurrentMarketRate = ViewBindings.findChildViewById(rootView, id);
      if (marketOrderCurrentMarketRate == null) {
        break missingId;
      }

      id = R.id.marketOrderMidMarketRate;
      TextView marketOrderMidMarketRate = ViewBindings.findChildViewById(rootView, id);
      if (marketOrderMidMarketRate == null) {
        break missingId;
      }

      id = R.id.marketRateDesiredInvRate;
      TextView marketRateDesiredInvRate = ViewBindings.findChildViewById(rootView, id);
      if (marketRateDesiredInvRate == null) {
        break missingId;
      }

      id = R.id.marketRateDesiredRate;
      EditText marketRateDesiredRate = ViewBindings.findChildViewById(rootView, id);
      if (marketRateDesiredRate == null) {
        break missingId;
      }

      id = R.id.marketRateInputError;
      TextView marketRateInputError = ViewBindings.findChildViewById(rootView, id);
      if (marketRateInputError == null) {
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

      id = R.id.rightCurrencyCode;
      TextView rightCurrencyCode = ViewBindings.findChildViewById(rootView, id);
      if (rightCurrencyCode == null) {
        break missingId;
      }

      id = R.id.selectMarketOrderQuoteNextBtn;
      Button selectMarketOrderQuoteNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectMarketOrderQuoteNextBtn == null) {
        break missingId;
      }

      id = R.id.selectMarketOrderQuoteTitle;
      TextView selectMarketOrderQuoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectMarketOrderQuoteTitle == null) {
        break missingId;
      }

      id = R.id.setTargetRateView;
      LinearLayout setTargetRateView = ViewBindings.findChildViewById(rootView, id);
      if (setTargetRateView == null) {
        break missingId;
      }

      id = R.id.targetRateDeviationText;
      TextView targetRateDeviationText = ViewBindings.findChildViewById(rootView, id);
      if (targetRateDeviationText == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      TextView tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.updateMarketOrderBtn;
      TextView updateMarketOrderBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateMarketOrderBtn == null) {
        break missingId;
      }

      id = R.id.viewTransactionsButton;
      // This is the last check; only when it passes does control reach the constructor call.
      TextView viewTransactionsButton = ViewBindings.findChildViewById(rootView, id);
      if (viewTransactionsButton == null) {
        break missingId;
      }

      // The same root reference is stored after the FrameLayout cast. The arguments follow the
      // constructor's parameter order exactly, so adding a view means adding it in step to the
      // fields, the constructor and this call.
      return new ActivitySelectMarketOrderQuoteBinding((FrameLayout) rootView, advancedSettingBtn,
          advancedSettingsText, bookRemainingAmountSwitch, bookRemainingTextView,
          bookRemainingView, brokerError, buttonShowDatePicker, buttonShowDatePickerLl,
          chartHorizontalDivider, connectionLostDuringBookingView, countryIconImageView,
          countryIconImageView1, decreaseMarketRateBtn, deliverDateText, deliveryDateDividerView,
          deliveryDateView, dynamicSplitsBtn, dynamicSplitsView, estimatedDeliveryTime,
          expirationErrorTextView, historicRatesChart, iconImageView, increaseMarketRateBtn,
          informationIcon, leftCurrencyCode, mainView, mainViewScrollView, marketOrderAmountTextView,
          marketOrderCurrentMarketRate, marketOrderMidMarketRate, marketRateDesiredInvRate,
          marketRateDesiredRate, marketRateInputError, midMarketInvValue, noInternetView,
          rightCurrencyCode, selectMarketOrderQuoteNextBtn, selectMarketOrderQuoteTitle,
          setTargetRateView, targetRateDeviationText, tryAgainButton, updateMarketOrderBtn,
          viewTransactionsButton);
    }
    // getResourceName gives package:type/entry, so a missing viewTransactionsButton reads as
    // com.garneria.android:id/viewTransactionsButton.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException rather than a resource error, so
    // callers that catch by type must catch NullPointerException to handle a layout that lacks one
    // of these ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
