/*
 * Inflates or binds the activity_show_trade layout and holds a typed, non-null reference to each
 * of its required views, with the root FrameLayout available from getRoot. Callers either inflate
 * the layout with one of the two inflate methods or pass an already inflated view to bind. Both
 * paths end in bind, which is the only caller of the private constructor. bind looks up every id
 * in a fixed order and stops at the first one it cannot find, turning that id into a readable name
 * for the exception it throws. A built instance holds only final fields, so it returns the same
 * views for its whole life.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caverock.androidsvg.SVGImageView;
import com.garneria.android.R;

public final class ActivityShowTradeBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and returned by getRoot. bind casts the view it receives to
   * FrameLayout, so a layout whose top element is another class fails there with a
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView allocateRecipientBtn;

  @NonNull
  public final TextView approveBtn;

  @NonNull
  public final LinearLayout bookedAtLL;

  @NonNull
  public final TextView bookedAtText;

  @NonNull
  public final TextView boughtAmountText;

  /**
   * SVGImageView comes from the AndroidSVG library. The layout element with this id must be that
   * class or a subclass, because bind assigns the found view to a variable of this type and a
   * mismatch raises ClassCastException there.
   */
  @NonNull
  public final SVGImageView brokerLogo;

  @NonNull
  public final TextView brokerName;

  @NonNull
  public final ImageButton closeShowTradeButton;

  @NonNull
  public final TextView depositAmount;

  @NonNull
  public final TextView depositStatusTextView;

  @NonNull
  public final TextView discardBtn;

  @NonNull
  public final LinearLayout dynamicPaymentsView;

  @NonNull
  public final LinearLayout estimatedDeliveryLL;

  @NonNull
  public final TextView estimatedDeliveryTimeAtText;

  /**
   * The splash binding also has a field named mainView, typed ConstraintLayout there. Each class
   * types its field independently, so the two fields are not interchangeable.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final TextView marketRate;

  @NonNull
  public final TextView marketRateInv;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout rateLl;

  @NonNull
  public final TextView rejectBtn;

  @NonNull
  public final TextView remainingBalanceStatusTextView;

  @NonNull
  public final TextView selectBtn;

  @NonNull
  public final TextView settlementAt;

  /**
   * This is the one field typed Button. The fields whose names end in Btn are typed TextView, so
   * only the TextView API is reachable on them without a cast.
   */
  @NonNull
  public final Button showDetailsButton;

  @NonNull
  public final LinearLayout showTradeView;

  @NonNull
  public final TextView soldAmountText;

  @NonNull
  public final TextView tradeAmount;

  @NonNull
  public final TextView tradeDepositBy;

  @NonNull
  public final LinearLayout tradeDepositView;

  @NonNull
  public final TextView tradeFacilitatedBy;

  @NonNull
  public final TextView tradeFacilitatedHow;

  @NonNull
  public final LinearLayout tradePaymentAllocatedView;

  @NonNull
  public final TextView tradeRemainingAmount;

  @NonNull
  public final TextView tradeRemainingBalance;

  @NonNull
  public final TextView tradeStatus;

  @NonNull
  public final TextView transferFundsBtn;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Declared as plain View, so any view class carrying this id passes the lookup in bind.
   */
  @NonNull
  public final View viewLineSeparator;

  @NonNull
  public final TextView viewSettlementDetailsBtn;

  /**
   * Private, so bind is the only way to get an instance. bind passes the views positionally in the
   * order of this parameter list, so adding or reordering a view means changing the fields, this
   * list and the call in bind together.
   */
  private ActivityShowTradeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView allocateRecipientBtn, @NonNull TextView approveBtn,
      @NonNull LinearLayout bookedAtLL, @NonNull TextView bookedAtText,
      @NonNull TextView boughtAmountText, @NonNull SVGImageView brokerLogo,
      @NonNull TextView brokerName, @NonNull ImageButton closeShowTradeButton,
      @NonNull TextView depositAmount, @NonNull TextView depositStatusTextView,
      @NonNull TextView discardBtn, @NonNull LinearLayout dynamicPaymentsView,
      @NonNull LinearLayout estimatedDeliveryLL, @NonNull TextView estimatedDeliveryTimeAtText,
      @NonNull FrameLayout mainView, @NonNull TextView marketRate, @NonNull TextView marketRateInv,
      @NonNull LinearLayout noInternetView, @NonNull LinearLayout rateLl,
      @NonNull TextView rejectBtn, @NonNull TextView remainingBalanceStatusTextView,
      @NonNull TextView selectBtn, @NonNull TextView settlementAt, @NonNull Button showDetailsButton,
      @NonNull LinearLayout showTradeView, @NonNull TextView soldAmountText,
      @NonNull TextView tradeAmount, @NonNull TextView tradeDepositBy,
      @NonNull LinearLayout tradeDepositView, @NonNull TextView tradeFacilitatedBy,
      @NonNull TextView tradeFacilitatedHow,
      @NonNull LinearLayout tradePaymentAllocatedView, @NonNull TextView tradeRemainingAmount,
      @NonNull TextView tradeRemainingBalance, @NonNull TextView tradeStatus,
      @NonNull TextView transferFundsBtn, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView,
      @NonNull View viewLineSeparator, @NonNull TextView viewSettlementDetailsBtn) {
    // Plain assignments with no checks: non-null values are guaranteed by the caller, bind, not by
    // this constructor.
    this.rootView = rootView;
    this.allocateRecipientBtn = allocateRecipientBtn;
    this.approveBtn = approveBtn;
    this.bookedAtLL = bookedAtLL;
    this.bookedAtText = bookedAtText;
    this.boughtAmountText = boughtAmountText;
    this.brokerLogo = brokerLogo;
    this.brokerName = brokerName;
    this.closeShowTradeButton = closeShowTradeButton;
    this.depositAmount = depositAmount;
    this.depositStatusTextView = depositStatusTextView;
    this.discardBtn = discardBtn;
    this.dynamicPaymentsView = dynamicPaymentsView;
    this.estimatedDeliveryLL = estimatedDeliveryLL;
    this.estimatedDeliveryTimeAtText = estimatedDeliveryTimeAtText;
    this.mainView = mainView;
    this.marketRate = marketRate;
    this.marketRateInv = marketRateInv;
    this.noInternetView = noInternetView;
    this.rateLl = rateLl;
    this.rejectBtn = rejectBtn;
    this.remainingBalanceStatusTextView = remainingBalanceStatusTextView;
    this.selectBtn = selectBtn;
    this.settlementAt = settlementAt;
    this.showDetailsButton = showDetailsButton;
    this.showTradeView = showTradeView;
    this.soldAmountText = soldAmountText;
    this.tradeAmount = tradeAmount;
    this.tradeDepositBy = tradeDepositBy;
    this.tradeDepositView = tradeDepositView;
    this.tradeFacilitatedBy = tradeFacilitatedBy;
    this.tradeFacilitatedHow = tradeFacilitatedHow;
    this.tradePaymentAllocatedView = tradePaymentAllocatedView;
    this.tradeRemainingAmount = tradeRemainingAmount;
    this.tradeRemainingBalance = tradeRemainingBalance;
    this.tradeStatus = tradeStatus;
    this.transferFundsBtn = transferFundsBtn;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
    this.viewLineSeparator = viewLineSeparator;
    this.viewSettlementDetailsBtn = viewSettlementDetailsBtn;
  }

  /**
   * Returns the FrameLayout that bind received, with no lookup. Every other field's view was found
   * beneath this view.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root therefore gets no layout params from a
   * parent, and the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityShowTradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_show_trade and binds it in one step. When attachToParent is true, parent
   * must be non-null, because the addView call below uses it directly.
   */
  @NonNull
  public static ActivityShowTradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, yet it still receives parent so it can build the
    // root's layout params for that parent type. Attaching is done by hand afterwards, so the
    // inflater returns the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.activity_show_trade, parent, false);
    if (attachToParent) {
      // Appends the root as the last child of parent, using the layout params the inflater built
      // from parent.
      parent.addView(root);
    }
    // Binding runs after any attach, so when a view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Builds the binding from a view that has already been inflated. rootView must be the
   * FrameLayout at the top of activity_show_trade, and every required id must be found beneath it,
   * or the method throws a NullPointerException naming the first missing one.
   */
  @NonNull
  public static ActivityShowTradeBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. It is declared outside the labeled block so that,
    // after a break, the code below the block still knows which id failed.
    int id;
    // The labeled block acts as a forward jump. Any failed lookup breaks out to the exception
    // code, and only a run in which all 41 lookups succeed reaches the return inside the block.
    missingId: {
      // id is assigned before each lookup, so at a break it holds exactly the id that came back
      // null. Each step below repeats this assign, find and check pattern.
      id = R.id.allocateRecipientBtn;
      // ViewBindings.findChildViewById searches the views under rootView and returns null when the
      // id is absent. Its return type is inferred from the variable, so a view of an incompatible
      // class throws ClassCastException here instead of returning null.
      TextView allocateRecipientBtn = ViewBindings.findChildViewById(rootView, id);
      // A null result stops the run at once and the remaining lookups are skipped, so one call
      // reports at most one missing id.
      if (allocateRecipientBtn == null) {
        break missingId;
      }

      // Example: if approveBtn is absent from the layout, allocateRecipientBtn above is found, id
      // becomes R.id.approveBtn, this lookup returns null, and the exception names approveBtn
      // without looking up anything after it.
      id = R.id.approveBtn;
      TextView approveBtn = ViewBindings.findChildViewById(rootView, id);
      if (approveBtn == null) {
        break missingId;
      }

      id = R.id.bookedAtLL;
      LinearLayout bookedAtLL = ViewBindings.findChildViewById(rootView, id);
      if (bookedAtLL == null) {
        break missingId;
      }

      id = R.id.bookedAtText;
      TextView bookedAtText = ViewBindings.findChildViewById(rootView, id);
      if (bookedAtText == null) {
        break missingId;
      }

      id = R.id.boughtAmountText;
      TextView boughtAmountText = ViewBindings.findChildViewById(rootView, id);
      if (boughtAmountText == null) {
        break missingId;
      }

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

      id = R.id.closeShowTradeButton;
      ImageButton closeShowTradeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeShowTradeButton == null) {
        break missingId;
      }

      id = R.id.depositAmount;
      TextView depositAmount = ViewBindings.findChildViewById(rootView, id);
      if (depositAmount == null) {
        break missingId;
      }

      id = R.id.depositStatusTextView;
      TextView depositStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (depositStatusTextView == null) {
        break missingId;
      }

      id = R.id.discardBtn;
      TextView discardBtn = ViewBindings.findChildViewById(rootView, id);
      if (discardBtn == null) {
        break missingId;
      }

      id = R.id.dynamicPaymentsView;
      LinearLayout dynamicPaymentsView = ViewBindings.findChildViewById(rootView, id);
      if (dynamicPaymentsView == null) {
        break missingId;
      }

      id = R.id.estimatedDeliveryLL;
      LinearLayout estimatedDeliveryLL = ViewBindings.findChildViewById(rootView, id);
      if (estimatedDeliveryLL == null) {
        break missingId;
      }

      id = R.id.estimatedDeliveryTimeAtText;
      TextView estimatedDeliveryTimeAtText = ViewBindings.findChildViewById(rootView, id);
      if (estimatedDeliveryTimeAtText == null) {
        break missingId;
      }

      // The lookups run in alphabetical order of id name, and that order decides which id is
      // reported when several are missing. With both mainView and tryAgainButton absent, for
      // example, the exception names mainView.
      id = R.id.mainView;
      FrameLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.marketRate;
      TextView marketRate = ViewBindings.findChildViewById(rootView, id);
      if (marketRate == null) {
        break missingId;
      }

      id = R.id.marketRateInv;
      TextView marketRateInv = ViewBindings.findChildViewById(rootView, id);
      if (marketRateInv == null) {
        break missingId;
      }

      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.rateLl;
      LinearLayout rateLl = ViewBindings.findChildViewById(rootView, id);
      if (rateLl == null) {
        break missingId;
      }

      id = R.id.rejectBtn;
      TextView rejectBtn = ViewBindings.findChildViewById(rootView, id);
      if (rejectBtn == null) {
        break missingId;
      }

      id = R.id.remainingBalanceStatusTextView;
      TextView remainingBalanceStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (remainingBalanceStatusTextView == null) {
        break missingId;
      }

      id = R.id.selectBtn;
      TextView selectBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectBtn == null) {
        break missingId;
      }

      id = R.id.settlementAt;
      TextView settlementAt = ViewBindings.findChildViewById(rootView, id);
      if (settlementAt == null) {
        break missingId;
      }

      // Button extends TextView, so a Button under one of the TextView-typed ids passes its
      // lookup. A plain TextView under this id, however, fails the cast to Button.
      id = R.id.showDetailsButton;
      Button showDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (showDetailsButton == null) {
        break missingId;
      }

      id = R.id.showTradeView;
      LinearLayout showTradeView = ViewBindings.findChildViewById(rootView, id);
      if (showTradeView == null) {
        break missingId;
      }

      id = R.id.soldAmountText;
      TextView soldAmountText = ViewBindings.findChildViewById(rootView, id);
      if (soldAmountText == null) {
        break missingId;
      }

      id = R.id.tradeAmount;
      TextView tradeAmount = ViewBindings.findChildViewById(rootView, id);
      if (tradeAmount == null) {
        break missingId;
      }

      id = R.id.tradeDepositBy;
      TextView tradeDepositBy = ViewBindings.findChildViewById(rootView, id);
      if (tradeDepositBy == null) {
        break missingId;
      }

      id = R.id.tradeDepositView;
      LinearLayout tradeDepositView = ViewBindings.findChildViewById(rootView, id);
      if (tradeDepositView == null) {
        break missingId;
      }

      id = R.id.tradeFacilitatedBy;
      TextView tradeFacilitatedBy = ViewBindings.findChildViewById(rootView, id);
      if (tradeFacilitatedBy == null) {
        break missingId;
      }

      id = R.id.tradeFacilitatedHow;
      TextView tradeFacilitatedHow = ViewBindings.findChildViewById(rootView, id);
      if (tradeFacilitatedHow == null) {
        break missingId;
      }

      id = R.id.tradePaymentAllocatedView;
      LinearLayout tradePaymentAllocatedView = ViewBindings.findChildViewById(rootView, id);
      if (tradePaymentAllocatedView == null) {
        break missingId;
      }

      id = R.id.tradeRemainingAmount;
      TextView tradeRemainingAmount = ViewBindings.findChildViewById(rootView, id);
      if (tradeRemainingAmount == null) {
        break missingId;
      }

      id = R.id.tradeRemainingBalance;
      TextView tradeRemainingBalance = ViewBindings.findChildViewById(rootView, id);
      if (tradeRemainingBalance == null) {
        break missingId;
      }

      id = R.id.tradeStatus;
      TextView tradeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tradeStatus == null) {
        break missingId;
      }

      id = R.id.transferFundsBtn;
      TextView transferFundsBtn = ViewBindings.findChildViewById(rootView, id);
      if (transferFundsBtn == null) {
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

      // Looked up as plain View, so for this id only absence can fail, never the view's class.
      id = R.id.viewLineSeparator;
      View viewLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewLineSeparator == null) {
        break missingId;
      }

      // This is the last lookup: passing its check means every required id was found.
      id = R.id.viewSettlementDetailsBtn;
      TextView viewSettlementDetailsBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewSettlementDetailsBtn == null) {
        break missingId;
      }

      // Reached only when all 41 lookups succeeded. rootView is cast to FrameLayout only here,
      // after the lookups, so a root of another class with all ids present still fails, but with
      // ClassCastException rather than the NullPointerException below.
      return new ActivityShowTradeBinding((FrameLayout) rootView, allocateRecipientBtn, approveBtn,
          bookedAtLL, bookedAtText, boughtAmountText, brokerLogo, brokerName, closeShowTradeButton,
          depositAmount, depositStatusTextView, discardBtn, dynamicPaymentsView, estimatedDeliveryLL,
          estimatedDeliveryTimeAtText, mainView, marketRate, marketRateInv, noInternetView, rateLl,
          rejectBtn, remainingBalanceStatusTextView, selectBtn, settlementAt, showDetailsButton,
          showTradeView, soldAmountText, tradeAmount, tradeDepositBy, tradeDepositView,
          tradeFacilitatedBy, tradeFacilitatedHow, tradePaymentAllocatedView, tradeRemainingAmount,
          tradeRemainingBalance, tradeStatus, transferFundsBtn, tryAgainButton,
          tryAgainMaintenanceButton, underMaintenanceView, viewLineSeparator,
          viewSettlementDetailsBtn);
    }
    // Runs only after a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry, so the message shows something like id/approveBtn instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // bind offers no partial result: a layout lacking any one of these ids yields this exception
    // and no binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
