/*
 * Inflates or wraps the activity_create_market_order layout and holds typed references to 32 of
 * its views plus the FrameLayout root. Both inflate overloads end in bind, which looks up every
 * view by id in a fixed order and only then calls the private constructor, so an instance exists
 * only when every lookup returned a view. If any lookup comes back null, bind throws a
 * NullPointerException naming the first missing id instead of returning a partly filled object.
 * Callers reach the whole tree through getRoot and single views through the public final fields,
 * which are set once in the constructor and never change.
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
import com.google.android.material.textfield.TextInputLayout;

/**
 * The constructor is private, so outside code can get an instance only through bind or the inflate
 * overloads that call it.
 */
public final class ActivityCreateMarketOrderBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to FrameLayout; it is private and reachable only through
   * getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputLayout amountTil;

  @NonNull
  public final LinearLayout bottomInputElementLl;

  @NonNull
  public final Button buttonGetQuote;

  @NonNull
  public final Button buttonShowDatePicker;

  @NonNull
  public final LinearLayout buttonShowDatePickerLl;

  @NonNull
  public final ImageView buyCurrencyDropDownIcon;

  @NonNull
  public final LinearLayout buyCurrencyLl;

  /**
   * Held as a NestedScrollView, so scrolling calls on it need no cast; it is one of the views
   * looked up under the root, not the root.
   */
  @NonNull
  public final NestedScrollView createMarketOrderScreen;

  @NonNull
  public final TextView createMarketOrderTabText;

  @NonNull
  public final TextView deliverDateText;

  @NonNull
  public final EditText editTextTransferReason;

  @NonNull
  public final ImageButton goBackBtn;

  @NonNull
  public final TextView iHaveSellText;

  @NonNull
  public final TextView iWantBuyText;

  @NonNull
  public final EditText inputBuyAmount;

  @NonNull
  public final EditText inputSellAmount;

  /**
   * Another FrameLayout held apart from rootView; code that needs the whole inflated tree should
   * use getRoot rather than this field.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final TextView selectedDateDepositRequired;

  @NonNull
  public final TextInputLayout selectedDateTil;

  @NonNull
  public final LinearLayout sellAmountLl;

  @NonNull
  public final ImageView sellCurrencyDropDownIcon;

  @NonNull
  public final LinearLayout sellCurrencyLl;

  @NonNull
  public final TextView tabForwardContract;

  @NonNull
  public final TextView tabSpotContract;

  @NonNull
  public final TextView textViewBuyCurrency;

  @NonNull
  public final TextView textViewCurrency;

  @NonNull
  public final LinearLayout topInputElementLl;

  @NonNull
  public final TextInputLayout transferReasonTil;

  /**
   * Typed as TextView, not Button, as is tryAgainMaintenanceButton; code that casts either one to
   * Button would fail at runtime.
   */
  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  private ActivityCreateMarketOrderBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputLayout amountTil, @NonNull LinearLayout bottomInputElementLl,
      @NonNull Button buttonGetQuote, @NonNull Button buttonShowDatePicker,
      @NonNull LinearLayout buttonShowDatePickerLl, @NonNull ImageView buyCurrencyDropDownIcon,
      @NonNull LinearLayout buyCurrencyLl, @NonNull NestedScrollView createMarketOrderScreen,
      @NonNull TextView createMarketOrderTabText, @NonNull TextView deliverDateText,
      @NonNull EditText editTextTransferReason, @NonNull ImageButton goBackBtn,
      @NonNull TextView iHaveSellText, @NonNull TextView iWantBuyText,
      @NonNull EditText inputBuyAmount, @NonNull EditText inputSellAmount,
      @NonNull FrameLayout mainView, @NonNull LinearLayout noInternetView,
      @NonNull TextView selectedDateDepositRequired, @NonNull TextInputLayout selectedDateTil,
      @NonNull LinearLayout sellAmountLl, @NonNull ImageView sellCurrencyDropDownIcon,
      @NonNull LinearLayout sellCurrencyLl, @NonNull TextView tabForwardContract,
      @NonNull TextView tabSpotContract, @NonNull TextView textViewBuyCurrency,
      @NonNull TextView textViewCurrency, @NonNull LinearLayout topInputElementLl,
      @NonNull TextInputLayout transferReasonTil, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView) {
    // Plain assignments with no validation. Many parameters share a type (eleven TextViews, nine
    // LinearLayouts), so swapping two arguments in bind would still compile but wire a field to
    // the wrong view.
    this.rootView = rootView;
    this.amountTil = amountTil;
    this.bottomInputElementLl = bottomInputElementLl;
    this.buttonGetQuote = buttonGetQuote;
    this.buttonShowDatePicker = buttonShowDatePicker;
    this.buttonShowDatePickerLl = buttonShowDatePickerLl;
    this.buyCurrencyDropDownIcon = buyCurrencyDropDownIcon;
    this.buyCurrencyLl = buyCurrencyLl;
    this.createMarketOrderScreen = createMarketOrderScreen;
    this.createMarketOrderTabText = createMarketOrderTabText;
    this.deliverDateText = deliverDateText;
    this.editTextTransferReason = editTextTransferReason;
    this.goBackBtn = goBackBtn;
    this.iHaveSellText = iHaveSellText;
    this.iWantBuyText = iWantBuyText;
    this.inputBuyAmount = inputBuyAmount;
    this.inputSellAmount = inputSellAmount;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.selectedDateDepositRequired = selectedDateDepositRequired;
    this.selectedDateTil = selectedDateTil;
    this.sellAmountLl = sellAmountLl;
    this.sellCurrencyDropDownIcon = sellCurrencyDropDownIcon;
    this.sellCurrencyLl = sellCurrencyLl;
    this.tabForwardContract = tabForwardContract;
    this.tabSpotContract = tabSpotContract;
    this.textViewBuyCurrency = textViewBuyCurrency;
    this.textViewCurrency = textViewCurrency;
    this.topInputElementLl = topInputElementLl;
    this.transferReasonTil = transferReasonTil;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
  }

  /**
   * The return type narrows ViewBinding's View to FrameLayout, so callers can use FrameLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateMarketOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout parameters for, and
    // the returned tree is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateMarketOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Parent is still passed so the root's layout
    // parameters are built for that container, and any attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_create_market_order, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException. The view is added before bind runs, so if bind then throws, the view
    // stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Either returns a binding with all fields set or throws; it never returns null.
    return bind(root);
  }

  /**
   * Works on any already inflated view whose tree carries these ids. The root must also be a
   * FrameLayout, but that is checked only by the cast at the end, after all lookups pass.
   */
  @NonNull
  public static ActivityCreateMarketOrderBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported in the exception below.
    int id;
    // The labeled block takes the place of 32 nested ifs: reaching the return means every view was
    // found, and any break falls through to the throw after the block.
    missingId: {
      // id is set before each lookup, so at any break it holds the id that failed. Lookups run in
      // this fixed order, and a break stops all later ones, so only the first missing view is
      // reported even if several are absent.
      id = R.id.amountTil;
      TextInputLayout amountTil = ViewBindings.findChildViewById(rootView, id);
      if (amountTil == null) {
        break missingId;
      }

      // Worked case: amountTil is found but this lookup returns null. id still equals
      // R.id.bottomInputElementLl at the break, so the message becomes "Missing required view with
      // ID: " followed by that id's resource name in package:id/bottomInputElementLl form.
      id = R.id.bottomInputElementLl;
      LinearLayout bottomInputElementLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomInputElementLl == null) {
        break missingId;
      }

      id = R.id.buttonGetQuote;
      Button buttonGetQuote = ViewBindings.findChildViewById(rootView, id);
      if (buttonGetQuote == null) {
        break missingId;
      }

      id = R.id.buttonShowDatePicker;
      Button buttonShowDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowDatePicker == null) {
        break missingId;
      }

      id = R.id.buttonShowDatePickerLl;
      LinearLayout buttonShowDatePickerLl = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowDatePickerLl == null) {
        break missingId;
      }

      id = R.id.buyCurrencyDropDownIcon;
      ImageView buyCurrencyDropDownIcon = ViewBindings.findChildViewById(rootView, id);
      if (buyCurrencyDropDownIcon == null) {
        break missingId;
      }

      id = R.id.buyCurrencyLl;
      LinearLayout buyCurrencyLl = ViewBindings.findChildViewById(rootView, id);
      if (buyCurrencyLl == null) {
        break missingId;
      }

      // Every lookup here, including the ones for views that may sit inside this scroll container,
      // searches from rootView rather than from this view.
      id = R.id.createMarketOrderScreen;
      NestedScrollView createMarketOrderScreen = ViewBindings.findChildViewById(rootView, id);
      if (createMarketOrderScreen == null) {
        break missingId;
      }

      id = R.id.createMarketOrderTabText;
      TextView createMarketOrderTabText = ViewBindings.findChildViewById(rootView, id);
      if (createMarketOrderTabText == null) {
        break missingId;
      }

      id = R.id.deliverDateText;
      TextView deliverDateText = ViewBindings.findChildViewById(rootView, id);
      if (deliverDateText == null) {
        break missingId;
      }

      id = R.id.editTextTransferReason;
      EditText editTextTransferReason = ViewBindings.findChildViewById(rootView, id);
      if (editTextTransferReason == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      ImageButton goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.iHaveSellText;
      TextView iHaveSellText = ViewBindings.findChildViewById(rootView, id);
      if (iHaveSellText == null) {
        break missingId;
      }

      id = R.id.iWantBuyText;
      TextView iWantBuyText = ViewBindings.findChildViewById(rootView, id);
      if (iWantBuyText == null) {
        break missingId;
      }

      id = R.id.inputBuyAmount;
      EditText inputBuyAmount = ViewBindings.findChildViewById(rootView, id);
      if (inputBuyAmount == null) {
        break missingId;
      }

      id = R.id.inputSellAmount;
      EditText inputSellAmount = ViewBindings.findChildViewById(rootView, id);
      if (inputSellAmount == null) {
        break missingId;
      }

      // Every entry is checked for null in the same way and none is optional, so a missing
      // mainView aborts binding just as a missing label would.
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

      id = R.id.selectedDateDepositRequired;
      TextView selectedDateDepositRequired = ViewBindings.findChildViewById(rootView, id);
      if (selectedDateDepositRequired == null) {
        break missingId;
      }

      id = R.id.selectedDateTil;
      TextInputLayout selectedDateTil = ViewBindings.findChildViewById(rootView, id);
      if (selectedDateTil == null) {
        break missingId;
      }

      id = R.id.sellAmountLl;
      LinearLayout sellAmountLl = ViewBindings.findChildViewById(rootView, id);
      if (sellAmountLl == null) {
        break missingId;
      }

      id = R.id.sellCurrencyDropDownIcon;
      ImageView sellCurrencyDropDownIcon = ViewBindings.findChildViewById(rootView, id);
      if (sellCurrencyDropDownIcon == null) {
        break missingId;
      }

      id = R.id.sellCurrencyLl;
      LinearLayout sellCurrencyLl = ViewBindings.findChildViewById(rootView, id);
      if (sellCurrencyLl == null) {
        break missingId;
      }

      id = R.id.tabForwardContract;
      TextView tabForwardContract = ViewBindings.findChildViewById(rootView, id);
      if (tabForwardContract == null) {
        break missingId;
      }

      id = R.id.tabSpotContract;
      TextView tabSpotContract = ViewBindings.findChildViewById(rootView, id);
      if (tabSpotContract == null) {
        break missingId;
      }

      id = R.id.textViewBuyCurrency;
      TextView textViewBuyCurrency = ViewBindings.findChildViewById(rootView, id);
      if (textViewBuyCurrency == null) {
        break missingId;
      }

      id = R.id.textViewCurrency;
      TextView textViewCurrency = ViewBindings.findChildViewById(rootView, id);
      if (textViewCurrency == null) {
        break missingId;
      }

      id = R.id.topInputElementLl;
      LinearLayout topInputElementLl = ViewBindings.findChildViewById(rootView, id);
      if (topInputElementLl == null) {
        break missingId;
      }

      id = R.id.transferReasonTil;
      TextInputLayout transferReasonTil = ViewBindings.findChildViewById(rootView, id);
      if (transferReasonTil == null) {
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

      // Last lookup; getting past this check is the only way to reach the constructor call below.
      id = R.id.underMaintenanceView;
      LinearLayout underMaintenanceView = ViewBindings.findChildViewById(rootView, id);
      if (underMaintenanceView == null) {
        break missingId;
      }

      // rootView is cast here, after all lookups. A root of another type can pass every lookup and
      // still fail at this point with a ClassCastException. The arguments must follow the
      // constructor's parameter order exactly.
      return new ActivityCreateMarketOrderBinding((FrameLayout) rootView, amountTil,
          bottomInputElementLl, buttonGetQuote, buttonShowDatePicker, buttonShowDatePickerLl,
          buyCurrencyDropDownIcon, buyCurrencyLl, createMarketOrderScreen, createMarketOrderTabText,
          deliverDateText, editTextTransferReason, goBackBtn, iHaveSellText, iWantBuyText,
          inputBuyAmount, inputSellAmount, mainView, noInternetView, selectedDateDepositRequired,
          selectedDateTil, sellAmountLl, sellCurrencyDropDownIcon, sellCurrencyLl,
          tabForwardContract, tabSpotContract, textViewBuyCurrency, textViewCurrency,
          topInputElementLl, transferReasonTil, tryAgainButton, tryAgainMaintenanceButton,
          underMaintenanceView);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable. The exception type is NullPointerException even though no null reference was
    // dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
