/*
 * Binds the views of the activity_show_rsi_alert layout to typed final fields, so callers reach
 * each view directly instead of searching the hierarchy again. Control enters through either
 * inflate overload, which inflates the layout and passes its root to bind, or through bind itself
 * when the root is already inflated. bind resolves 51 child ids in a fixed order and stops at the
 * first one it cannot find. It then either builds the binding through the private constructor or
 * throws with that id's resource name. The fields never change once set, and getRoot returns the
 * same FrameLayout the lookups ran against.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caverock.androidsvg.SVGImageView;
import com.garneria.android.R;
import com.github.mikephil.charting.charts.LineChart;

public final class ActivityShowRsiAlertBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot; it is the view bind received, cast to
   * FrameLayout after every child lookup has succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView allocateRecipientBtn;

  @NonNull
  public final LinearLayout allocateRecipientView;

  @NonNull
  public final TextView approveBtn;

  @NonNull
  public final TextView bookRemainingTextView;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Typed as the androidsvg SVGImageView rather than a plain ImageView, so the layout must declare
   * that class for this id or the lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final SVGImageView brokerLogo;

  @NonNull
  public final TextView brokerName;

  /**
   * Held as a bare View because bind only needs it to exist, whatever widget class the layout
   * gives it.
   */
  @NonNull
  public final View chartHorizontalDivider;

  @NonNull
  public final ImageView countryIconImageView;

  /**
   * A separate id from countryIconImageView and looked up on its own, so the two fields refer to
   * two different views.
   */
  @NonNull
  public final ImageView countryIconImageView1;

  @NonNull
  public final TextView deleteMarketOrderBtn;

  @NonNull
  public final ImageButton goBackBtn;

  /**
   * An MPAndroidChart LineChart, so data and styling go through that library's chart API rather
   * than standard widget methods.
   */
  @NonNull
  public final LineChart historicRatesChart;

  @NonNull
  public final TextView leftCurrencyCode;

  /**
   * A FrameLayout inside the hierarchy, distinct from rootView even though both share a type;
   * getRoot never returns this one.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final TextView midMarketInvValue;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final TextView rateAlertAmount;

  @NonNull
  public final ImageView rateAlertCTAdminIcon;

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
  public final TextView rateAlertSubmittedAtDate;

  @NonNull
  public final TextView rateAlertSubmitterName;

  @NonNull
  public final TextView rateAlertTargetRateInv;

  @NonNull
  public final TextView rejectBtn;

  @NonNull
  public final TextView rightCurrencyCode;

  @NonNull
  public final TextView rsiAlertBookRemainingAmountOnExpiration;

  @NonNull
  public final TextView rsiAlertBrokerTextView;

  @NonNull
  public final LinearLayout rsiAlertBrokerView;

  @NonNull
  public final LinearLayout rsiAlertDeliveryDateView;

  @NonNull
  public final TextView rsiAlertPendingApprovalText;

  @NonNull
  public final TextView rsiAlertPostAllocatedText;

  @NonNull
  public final TextView rsiAlertPreAllocatedText;

  @NonNull
  public final TextView rsiAlertShowTradeBtn;

  @NonNull
  public final TextView rsiAlertSplitsBooked;

  /**
   * Typed as LinearLayout, so any click handling for it is attached to the layout itself.
   */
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
  public final TextView stopMarketOrderBtn;

  /**
   * A RecyclerView shows nothing until a layout manager and an adapter are set on it; binding it
   * does neither.
   */
  @NonNull
  public final RecyclerView swipeRecyclerView;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Private, so the only way to get an instance is through bind, which passes every argument only
   * after checking it is non-null.
   */
  private ActivityShowRsiAlertBinding(@NonNull FrameLayout rootView,
      @NonNull TextView allocateRecipientBtn, @NonNull LinearLayout allocateRecipientView,
      @NonNull TextView approveBtn, @NonNull TextView bookRemainingTextView,
      @NonNull LinearLayout bottomLayout, @NonNull SVGImageView brokerLogo,
      @NonNull TextView brokerName, @NonNull View chartHorizontalDivider,
      @NonNull ImageView countryIconImageView, @NonNull ImageView countryIconImageView1,
      @NonNull TextView deleteMarketOrderBtn, @NonNull ImageButton goBackBtn,
      @NonNull LineChart historicRatesChart, @NonNull TextView leftCurrencyCode,
      @NonNull FrameLayout mainView, @NonNull TextView midMarketInvValue,
      @NonNull LinearLayout noInternetView, @NonNull TextView rateAlertAmount,
      @NonNull ImageView rateAlertCTAdminIcon, @NonNull TextView rateAlertCreatedOnText,
      @NonNull TextView rateAlertDeliveryDateText, @NonNull TextView rateAlertExpiresOnText,
      @NonNull TextView rateAlertModifyBtn, @NonNull ImageView rateAlertPendingIcon,
      @NonNull TextView rateAlertStatus, @NonNull LinearLayout rateAlertStatusLl,
      @NonNull TextView rateAlertSubmittedAtDate, @NonNull TextView rateAlertSubmitterName,
      @NonNull TextView rateAlertTargetRateInv, @NonNull TextView rejectBtn,
      @NonNull TextView rightCurrencyCode,
      @NonNull TextView rsiAlertBookRemainingAmountOnExpiration,
      @NonNull TextView rsiAlertBrokerTextView, @NonNull LinearLayout rsiAlertBrokerView,
      @NonNull LinearLayout rsiAlertDeliveryDateView,
      @NonNull TextView rsiAlertPendingApprovalText, @NonNull TextView rsiAlertPostAllocatedText,
      @NonNull TextView rsiAlertPreAllocatedText, @NonNull TextView rsiAlertShowTradeBtn,
      @NonNull TextView rsiAlertSplitsBooked, @NonNull LinearLayout rsiAlertSplitsBookedBtn,
      @NonNull TextView rsiAlertSplitsTextView, @NonNull TextView rsiAlertTargetMo,
      @NonNull TextView rsiAlertTargetRate, @NonNull LinearLayout rsiAlertTargetRateView,
      @NonNull LinearLayout showRateAlertView, @NonNull TextView stopMarketOrderBtn,
      @NonNull RecyclerView swipeRecyclerView, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView) {
    // Each assignment stores the reference as passed, so holding the binding keeps all 52 views
    // reachable for as long as the binding lives.
    this.rootView = rootView;
    this.allocateRecipientBtn = allocateRecipientBtn;
    this.allocateRecipientView = allocateRecipientView;
    this.approveBtn = approveBtn;
    this.bookRemainingTextView = bookRemainingTextView;
    this.bottomLayout = bottomLayout;
    this.brokerLogo = brokerLogo;
    this.brokerName = brokerName;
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
    this.rateAlertCTAdminIcon = rateAlertCTAdminIcon;
    this.rateAlertCreatedOnText = rateAlertCreatedOnText;
    this.rateAlertDeliveryDateText = rateAlertDeliveryDateText;
    this.rateAlertExpiresOnText = rateAlertExpiresOnText;
    this.rateAlertModifyBtn = rateAlertModifyBtn;
    this.rateAlertPendingIcon = rateAlertPendingIcon;
    this.rateAlertStatus = rateAlertStatus;
    this.rateAlertStatusLl = rateAlertStatusLl;
    this.rateAlertSubmittedAtDate = rateAlertSubmittedAtDate;
    this.rateAlertSubmitterName = rateAlertSubmitterName;
    this.rateAlertTargetRateInv = rateAlertTargetRateInv;
    this.rejectBtn = rejectBtn;
    this.rightCurrencyCode = rightCurrencyCode;
    this.rsiAlertBookRemainingAmountOnExpiration = rsiAlertBookRemainingAmountOnExpiration;
    this.rsiAlertBrokerTextView = rsiAlertBrokerTextView;
    this.rsiAlertBrokerView = rsiAlertBrokerView;
    this.rsiAlertDeliveryDateView = rsiAlertDeliveryDateView;
    this.rsiAlertPendingApprovalText = rsiAlertPendingApprovalText;
    this.rsiAlertPostAllocatedText = rsiAlertPostAllocatedText;
    this.rsiAlertPreAllocatedText = rsiAlertPreAllocatedText;
    this.rsiAlertShowTradeBtn = rsiAlertShowTradeBtn;
    this.rsiAlertSplitsBooked = rsiAlertSplitsBooked;
    this.rsiAlertSplitsBookedBtn = rsiAlertSplitsBookedBtn;
    this.rsiAlertSplitsTextView = rsiAlertSplitsTextView;
    this.rsiAlertTargetMo = rsiAlertTargetMo;
    this.rsiAlertTargetRate = rsiAlertTargetRate;
    this.rsiAlertTargetRateView = rsiAlertTargetRateView;
    this.showRateAlertView = showRateAlertView;
    this.stopMarketOrderBtn = stopMarketOrderBtn;
    this.swipeRecyclerView = swipeRecyclerView;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
  }

  /**
   * Meets the ViewBinding contract with a narrower FrameLayout return type, so callers need no
   * cast to use FrameLayout methods on the root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the object handed to bind, which for the inflate overloads is the freshly inflated
    // layout root.
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the returned root is detached and gets no layout
   * params derived from a container.
   */
  @NonNull
  public static ActivityShowRsiAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument overload; with attachToParent false the null parent is never
    // dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is used directly to add the
   * inflated root.
   */
  @NonNull
  public static ActivityShowRsiAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent; parent still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.activity_show_rsi_alert, parent, false);
    // Attaching by hand after inflation keeps root pointing at the inflated view, which is what
    // bind needs to search.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is already added to parent by this point, so if bind throws, the inflated view
    // stays attached even though no binding is returned.
    return bind(root);
  }

  /**
   * Accepts any view, but only succeeds when all 51 ids are found beneath it and the view itself
   * is a FrameLayout; otherwise it throws.
   */
  @NonNull
  public static ActivityShowRsiAlertBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // The labeled block lets every failed lookup jump straight past the constructor call to the
    // throw at the end, with id still holding the id that failed.
    missingId: {
      // id is set before each lookup so that a break reports exactly that view. For example, if
      // allocateRecipientBtn is found but allocateRecipientView is not, id is
      // R.id.allocateRecipientView when control reaches the throw.
      id = R.id.allocateRecipientBtn;
      // The result is cast to the declared type at this assignment, so a view with the right id
      // but an incompatible class raises a ClassCastException here instead of breaking out.
      TextView allocateRecipientBtn = ViewBindings.findChildViewById(rootView, id);
      if (allocateRecipientBtn == null) {
        break missingId;
      }

      // Lookups run in a fixed order, and that order decides which id is reported when several
      // views are missing at once: only the first absent one is named.
      id = R.id.allocateRecipientView;
      LinearLayout allocateRecipientView = ViewBindings.findChildViewById(rootView, id);
      if (allocateRecipientView == null) {
        break missingId;
      }

      id = R.id.approveBtn;
      TextView approveBtn = ViewBindings.findChildViewById(rootView, id);
      if (approveBtn == null) {
        break missingId;
      }

      id = R.id.bookRemainingTextView;
      TextView bookRemainingTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookRemainingTextView == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Needs the androidsvg class in the layout for this id; a plain ImageView there would fail
      // the cast at this assignment.
      id = R.id.brokerLogo;
      SVGImageView brokerLogo = ViewBindings.findChildViewById(rootView, id);
      if (brokerLogo == null) {
        break missingId;
      }

      id = R.id.brokerName;
      TextView brokerName = ViewBindings.findChildViewById(rootView, id);
      if (brokerName == null) {
        break missingId;
      }

      // Assigned as a plain View, so no class check beyond View applies to this lookup.
      id = R.id.chartHorizontalDivider;
      View chartHorizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (chartHorizontalDivider == null) {
        break missingId;
      }

      id = R.id.countryIconImageView;
      ImageView countryIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (countryIconImageView == null) {
        break missingId;
      }

      // Looked up independently of countryIconImageView; either one missing stops the bind on its
      // own id.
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

      // The lookup yields the MPAndroidChart LineChart, so the layout must declare that chart
      // class for this id.
      id = R.id.historicRatesChart;
      LineChart historicRatesChart = ViewBindings.findChildViewById(rootView, id);
      if (historicRatesChart == null) {
        break missingId;
      }

      id = R.id.leftCurrencyCode;
      TextView leftCurrencyCode = ViewBindings.findChildViewById(rootView, id);
      if (leftCurrencyCode == null) {
        break missingId;
      }

      // This FrameLayout is a descendant searched for by id; it is a different object from the
      // rootView cast further down.
      id = R.id.mainView;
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

      // The id constant uses the same mixed casing as the field, so the layout's id entry has to
      // match it exactly.
      id = R.id.rateAlertCTAdminIcon;
      ImageView rateAlertCTAdminIcon = ViewBindings.findChildViewById(rootView, id);
      if (rateAlertCTAdminIcon == null) {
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

      id = R.id.rateAlertSubmittedAtDate;
      TextView rateAlertSubmittedAtDate = ViewBindings.findChildViewById(rootView, id);
      if (rateAlertSubmittedAtDate == null) {
        break missingId;
      }

      id = R.id.rateAlertSubmitterName;
      TextView rateAlertSubmitterName = ViewBindings.findChildViewById(rootView, id);
      if (rateAlertSubmitterName == null) {
        break missingId;
      }

      id = R.id.rateAlertTargetRateInv;
      TextView rateAlertTargetRateInv = ViewBindings.findChildViewById(rootView, id);
      if (rateAlertTargetRateInv == null) {
        break missingId;
      }

      id = R.id.rejectBtn;
      TextView rejectBtn = ViewBindings.findChildViewById(rootView, id);
      if (rejectBtn == null) {
        break missingId;
      }

      id = R.id.rightCurrencyCode;
      TextView rightCurrencyCode = ViewBindings.findChildViewById(rootView, id);
      if (rightCurrencyCode == null) {
        break missingId;
      }

      // The longest id in the layout is still resolved the same way; renaming it in the layout
      // without matching this constant makes the bind fail here.
      id = R.id.rsiAlertBookRemainingAmountOnExpiration;
      TextView rsiAlertBookRemainingAmountOnExpiration = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertBookRemainingAmountOnExpiration == null) {
        break missingId;
      }

      id = R.id.rsiAlertBrokerTextView;
      TextView rsiAlertBrokerTextView = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertBrokerTextView == null) {
        break missingId;
      }

      id = R.id.rsiAlertBrokerView;
      LinearLayout rsiAlertBrokerView = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertBrokerView == null) {
        break missingId;
      }

      id = R.id.rsiAlertDeliveryDateView;
      LinearLayout rsiAlertDeliveryDateView = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertDeliveryDateView == null) {
        break missingId;
      }

      id = R.id.rsiAlertPendingApprovalText;
      TextView rsiAlertPendingApprovalText = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertPendingApprovalText == null) {
        break missingId;
      }

      id = R.id.rsiAlertPostAllocatedText;
      TextView rsiAlertPostAllocatedText = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertPostAllocatedText == null) {
        break missingId;
      }

      id = R.id.rsiAlertPreAllocatedText;
      TextView rsiAlertPreAllocatedText = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertPreAllocatedText == null) {
        break missingId;
      }

      id = R.id.rsiAlertShowTradeBtn;
      TextView rsiAlertShowTradeBtn = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertShowTradeBtn == null) {
        break missingId;
      }

      id = R.id.rsiAlertSplitsBooked;
      TextView rsiAlertSplitsBooked = ViewBindings.findChildViewById(rootView, id);
      if (rsiAlertSplitsBooked == null) {
        break missingId;
      }

      // Expected to be a LinearLayout for this id; declaring another container class in the layout
      // would throw at this cast.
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

      id = R.id.stopMarketOrderBtn;
      TextView stopMarketOrderBtn = ViewBindings.findChildViewById(rootView, id);
      if (stopMarketOrderBtn == null) {
        break missingId;
      }

      // The RecyclerView comes back unconfigured; setting its adapter is left to whoever holds the
      // binding.
      id = R.id.swipeRecyclerView;
      RecyclerView swipeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRecyclerView == null) {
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

      // The last of the 51 lookups; reaching past this check means every required view was found.
      id = R.id.underMaintenanceView;
      LinearLayout underMaintenanceView = ViewBindings.findChildViewById(rootView, id);
      if (underMaintenanceView == null) {
        break missingId;
      }

      // The cast of rootView runs only after all lookups succeed, so a root that is not a
      // FrameLayout surfaces as a ClassCastException, not the missing-view error.
      return new ActivityShowRsiAlertBinding((FrameLayout) rootView, allocateRecipientBtn,
          allocateRecipientView, approveBtn, bookRemainingTextView, bottomLayout, brokerLogo,
          brokerName, chartHorizontalDivider, countryIconImageView, countryIconImageView1,
          deleteMarketOrderBtn, goBackBtn, historicRatesChart, leftCurrencyCode, mainView,
          midMarketInvValue, noInternetView, rateAlertAmount, rateAlertCTAdminIcon,
          rateAlertCreatedOnText, rateAlertDeliveryDateText, rateAlertExpiresOnText,
          rateAlertModifyBtn, rateAlertPendingIcon, rateAlertStatus, rateAlertStatusLl,
          rateAlertSubmittedAtDate, rateAlertSubmitterName, rateAlertTargetRateInv, rejectBtn,
          rightCurrencyCode, rsiAlertBookRemainingAmountOnExpiration, rsiAlertBrokerTextView,
          rsiAlertBrokerView, rsiAlertDeliveryDateView, rsiAlertPendingApprovalText,
          rsiAlertPostAllocatedText, rsiAlertPreAllocatedText, rsiAlertShowTradeBtn,
          rsiAlertSplitsBooked, rsiAlertSplitsBookedBtn, rsiAlertSplitsTextView,
          rsiAlertTargetMo, rsiAlertTargetRate, rsiAlertTargetRateView, showRateAlertView,
          stopMarketOrderBtn, swipeRecyclerView, tryAgainButton, tryAgainMaintenanceButton,
          underMaintenanceView);
    }
    // Reached only by a break, so id names the first view not found; getResourceName turns it into
    // the readable package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with that resource name, for example ending in
    // id/allocateRecipientView when that view is the one absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
