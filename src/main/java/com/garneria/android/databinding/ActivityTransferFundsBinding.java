/*
 * Holds typed references to the required views of the transfer-funds layout, found once when the
 * object is built. Both inflate overloads create the layout from R.layout.activity_transfer_funds
 * and pass its root to bind. bind looks up each id in field declaration order and stops at the
 * first absent one, throwing a NullPointerException that names it. Otherwise it hands every view
 * to the private constructor. The resulting object exposes only final fields and the FrameLayout
 * root, so nothing in it changes after construction.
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

import com.caverock.androidsvg.SVGImageView;
import com.garneria.android.R;

public final class ActivityTransferFundsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout attachDocumentBtn;

  /**
   * Typed as SVGImageView, so the view bind finds under this id must be that class or a subclass;
   * a plain ImageView there fails the cast during bind.
   */
  @NonNull
  public final SVGImageView brokerLogo;

  @NonNull
  public final TextView brokerName;

  @NonNull
  public final TextView depositAmount;

  @NonNull
  public final TextView depositStatusTextView;

  @NonNull
  public final LinearLayout documentsParentView;

  @NonNull
  public final LinearLayout documentsView;

  /**
   * Unlike the other controls here, this one is an ImageView, so it carries no text of its own.
   */
  @NonNull
  public final ImageView downloadPdfBtn;

  @NonNull
  public final LinearLayout goBackBtn;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final TextView pleaseSelectSettlementAccountTextView;

  @NonNull
  public final TextView remainingBalanceStatusTextView;

  @NonNull
  public final LinearLayout settingsHeaderView;

  @NonNull
  public final TextView settleWithOpenBankingBtn;

  @NonNull
  public final TextView settlementAccountTitle;

  @NonNull
  public final LinearLayout settlementAccountView;

  @NonNull
  public final TextView settlementAt;

  @NonNull
  public final LinearLayout settlementInformation;

  @NonNull
  public final LinearLayout showPaymentView;

  @NonNull
  public final TextView switchTransferFundsBtn;

  @NonNull
  public final TextView tradeAmount;

  @NonNull
  public final TextView tradeDepositBy;

  @NonNull
  public final LinearLayout tradeDepositView;

  @NonNull
  public final TextView tradeRemainingBalance;

  @NonNull
  public final TextView transferDeposit;

  @NonNull
  public final TextView transferRemainingBalance;

  /**
   * Both retry controls are TextViews. bind requires them to exist even though only one of
   * noInternetView or underMaintenanceView may be in use on screen.
   */
  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Most parameters share the type TextView or LinearLayout, so swapping two arguments in the call
   * from bind still compiles and silently ties fields to the wrong views. Argument order must
   * match this parameter list exactly.
   */
  private ActivityTransferFundsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout attachDocumentBtn, @NonNull SVGImageView brokerLogo,
      @NonNull TextView brokerName, @NonNull TextView depositAmount,
      @NonNull TextView depositStatusTextView, @NonNull LinearLayout documentsParentView,
      @NonNull LinearLayout documentsView, @NonNull ImageView downloadPdfBtn,
      @NonNull LinearLayout goBackBtn, @NonNull LinearLayout mainView,
      @NonNull LinearLayout noInternetView,
      @NonNull TextView pleaseSelectSettlementAccountTextView,
      @NonNull TextView remainingBalanceStatusTextView, @NonNull LinearLayout settingsHeaderView,
      @NonNull TextView settleWithOpenBankingBtn, @NonNull TextView settlementAccountTitle,
      @NonNull LinearLayout settlementAccountView, @NonNull TextView settlementAt,
      @NonNull LinearLayout settlementInformation, @NonNull LinearLayout showPaymentView,
      @NonNull TextView switchTransferFundsBtn, @NonNull TextView tradeAmount,
      @NonNull TextView tradeDepositBy, @NonNull LinearLayout tradeDepositView,
      @NonNull TextView tradeRemainingBalance, @NonNull TextView transferDeposit,
      @NonNull TextView transferRemainingBalance, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView) {
    // Each final field is assigned once here. Callers can read the views directly but cannot
    // replace them, so rebinding needs a new object from bind.
    this.rootView = rootView;
    this.attachDocumentBtn = attachDocumentBtn;
    this.brokerLogo = brokerLogo;
    this.brokerName = brokerName;
    this.depositAmount = depositAmount;
    this.depositStatusTextView = depositStatusTextView;
    this.documentsParentView = documentsParentView;
    this.documentsView = documentsView;
    this.downloadPdfBtn = downloadPdfBtn;
    this.goBackBtn = goBackBtn;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.pleaseSelectSettlementAccountTextView = pleaseSelectSettlementAccountTextView;
    this.remainingBalanceStatusTextView = remainingBalanceStatusTextView;
    this.settingsHeaderView = settingsHeaderView;
    this.settleWithOpenBankingBtn = settleWithOpenBankingBtn;
    this.settlementAccountTitle = settlementAccountTitle;
    this.settlementAccountView = settlementAccountView;
    this.settlementAt = settlementAt;
    this.settlementInformation = settlementInformation;
    this.showPaymentView = showPaymentView;
    this.switchTransferFundsBtn = switchTransferFundsBtn;
    this.tradeAmount = tradeAmount;
    this.tradeDepositBy = tradeDepositBy;
    this.tradeDepositView = tradeDepositView;
    this.tradeRemainingBalance = tradeRemainingBalance;
    this.transferDeposit = transferDeposit;
    this.transferRemainingBalance = transferRemainingBalance;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // This returns the same instance that bind cast and stored, so callers can treat it as a
    // FrameLayout without casting.
    return rootView;
  }

  @NonNull
  public static ActivityTransferFundsBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with no parent and no attaching, so the caller must add the returned root to
    // the window or a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferFundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater derive layout params. False makes inflate return the
    // inflated root instead of the parent, which bind requires.
    View root = inflater.inflate(R.layout.activity_transfer_funds, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, because parent is dereferenced.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransferFundsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each check sets id before searching, so at any break id names the view that was missing. If
    // several views are absent, only the first in this order is reported.
    missingId: {
      id = R.id.attachDocumentBtn;
      // This returns null when no descendant of rootView has the id. If a view of another class
      // has that id, the assignment to the declared type throws ClassCastException instead.
      LinearLayout attachDocumentBtn = ViewBindings.findChildViewById(rootView, id);
      if (attachDocumentBtn == null) {
        break missingId;
      }

      id = R.id.brokerLogo;
      // This cast to SVGImageView is the strictest type check in the method; the layout must
      // declare this exact view class or a subclass under brokerLogo.
      SVGImageView brokerLogo = ViewBindings.findChildViewById(rootView, id);
      if (brokerLogo == null) {
        break missingId;
      }

      id = R.id.brokerName;
      TextView brokerName = ViewBindings.findChildViewById(rootView, id);
      if (brokerName == null) {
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

      id = R.id.documentsParentView;
      LinearLayout documentsParentView = ViewBindings.findChildViewById(rootView, id);
      if (documentsParentView == null) {
        break missingId;
      }

      id = R.id.documentsView;
      LinearLayout documentsView = ViewBindings.findChildViewById(rootView, id);
      if (documentsView == null) {
        break missingId;
      }

      id = R.id.downloadPdfBtn;
      // downloadPdfBtn is checked as an ImageView, so the layout may use any ImageView subclass
      // here.
      ImageView downloadPdfBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadPdfBtn == null) {
        break missingId;
      }

      // ActivityTermsAndConditionsBinding uses the same R.id.goBackBtn constant. The lookups stay
      // independent because each search covers only the descendants of the root passed in.
      id = R.id.goBackBtn;
      LinearLayout goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.mainView;
      LinearLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.pleaseSelectSettlementAccountTextView;
      // The local name matches the field name, which keeps the constructor call below readable
      // despite the length.
      TextView pleaseSelectSettlementAccountTextView = ViewBindings.findChildViewById(rootView, id);
      if (pleaseSelectSettlementAccountTextView == null) {
        break missingId;
      }

      id = R.id.remainingBalanceStatusTextView;
      TextView remainingBalanceStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (remainingBalanceStatusTextView == null) {
        break missingId;
      }

      id = R.id.settingsHeaderView;
      LinearLayout settingsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderView == null) {
        break missingId;
      }

      id = R.id.settleWithOpenBankingBtn;
      TextView settleWithOpenBankingBtn = ViewBindings.findChildViewById(rootView, id);
      if (settleWithOpenBankingBtn == null) {
        break missingId;
      }

      id = R.id.settlementAccountTitle;
      TextView settlementAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (settlementAccountTitle == null) {
        break missingId;
      }

      id = R.id.settlementAccountView;
      LinearLayout settlementAccountView = ViewBindings.findChildViewById(rootView, id);
      if (settlementAccountView == null) {
        break missingId;
      }

      id = R.id.settlementAt;
      TextView settlementAt = ViewBindings.findChildViewById(rootView, id);
      if (settlementAt == null) {
        break missingId;
      }

      id = R.id.settlementInformation;
      LinearLayout settlementInformation = ViewBindings.findChildViewById(rootView, id);
      if (settlementInformation == null) {
        break missingId;
      }

      // Each step follows the same pattern: set id, search, break on null. A new view added here
      // must also be added to the constructor and to the call below in the same position.
      id = R.id.showPaymentView;
      LinearLayout showPaymentView = ViewBindings.findChildViewById(rootView, id);
      if (showPaymentView == null) {
        break missingId;
      }

      id = R.id.switchTransferFundsBtn;
      TextView switchTransferFundsBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchTransferFundsBtn == null) {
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

      id = R.id.tradeRemainingBalance;
      TextView tradeRemainingBalance = ViewBindings.findChildViewById(rootView, id);
      if (tradeRemainingBalance == null) {
        break missingId;
      }

      id = R.id.transferDeposit;
      TextView transferDeposit = ViewBindings.findChildViewById(rootView, id);
      if (transferDeposit == null) {
        break missingId;
      }

      id = R.id.transferRemainingBalance;
      TextView transferRemainingBalance = ViewBindings.findChildViewById(rootView, id);
      if (transferRemainingBalance == null) {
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

      // This is the last check; passing it means every required view was found.
      id = R.id.underMaintenanceView;
      LinearLayout underMaintenanceView = ViewBindings.findChildViewById(rootView, id);
      if (underMaintenanceView == null) {
        break missingId;
      }

      // Reached only when no check broke out. A root that is not a FrameLayout fails on this cast
      // even after every child was found.
      return new ActivityTransferFundsBinding((FrameLayout) rootView, attachDocumentBtn, brokerLogo,
          brokerName, depositAmount, depositStatusTextView, documentsParentView, documentsView,
          downloadPdfBtn, goBackBtn, mainView, noInternetView, pleaseSelectSettlementAccountTextView,
          remainingBalanceStatusTextView, settingsHeaderView, settleWithOpenBankingBtn,
          settlementAccountTitle, settlementAccountView, settlementAt, settlementInformation,
          showPaymentView, switchTransferFundsBtn, tradeAmount, tradeDepositBy, tradeDepositView,
          tradeRemainingBalance, transferDeposit, transferRemainingBalance, tryAgainButton,
          tryAgainMaintenanceButton, underMaintenanceView);
    }
    // Execution reaches here only through a break. For example, if settlementAt were missing, id
    // would still hold R.id.settlementAt, and the message would end with its full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
