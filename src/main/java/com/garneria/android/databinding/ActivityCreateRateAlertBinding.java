/*
 * Wraps the rate-alert creation layout in an object whose public final fields hold its required
 * child views, so callers reach each widget without repeated lookups. Callers either use one of
 * the two inflate overloads or call bind on a root inflated elsewhere, and both inflate overloads
 * end in bind. bind looks up each child id in a fixed order. It either returns a binding with
 * every field filled or throws NullPointerException naming the first id it could not find, so a
 * returned binding never holds a null view. The object keeps no state beyond these references, all
 * taken from the one root it was built from.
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
 * Every field is final and set once in the constructor, so an instance always points at the views
 * of a single inflated tree; inflating again needs a new binding.
 */
public final class ActivityCreateRateAlertBinding implements ViewBinding {
  /**
   * The view handed to bind and returned by getRoot; unlike the public fields it is not found by
   * id, it is the top of the tree that the ids are searched under.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Like each public field below, this is filled only from a successful lookup in bind, so it is
   * non-null whenever a binding exists, and its name matches the id that was searched for.
   */
  @NonNull
  public final LinearLayout accountHasPendingDocumentsView;

  @NonNull
  public final LinearLayout accountNotVerifiedScreen;

  @NonNull
  public final TextInputLayout amountTil;

  @NonNull
  public final LinearLayout bottomInputElementLl;

  @NonNull
  public final Button buttonGetQuote;

  @NonNull
  public final ImageView buyCurrencyDropDownIcon;

  @NonNull
  public final LinearLayout buyCurrencyLl;

  @NonNull
  public final FrameLayout createRateAlertScreen;

  @NonNull
  public final NestedScrollView createRateAlertScrollView;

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

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout sellAmountLl;

  @NonNull
  public final ImageView sellCurrencyDropDownIcon;

  @NonNull
  public final LinearLayout sellCurrencyLl;

  @NonNull
  public final TextView textViewBuyCurrency;

  @NonNull
  public final TextView textViewCurrency;

  @NonNull
  public final LinearLayout topInputElementLl;

  @NonNull
  public final LinearLayout transferFragmentContactUsBtn;

  @NonNull
  public final LinearLayout transferFragmentUploadDocumentsBtn;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument;
   * the constructor itself only stores references and checks nothing.
   */
  private ActivityCreateRateAlertBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout accountHasPendingDocumentsView,
      @NonNull LinearLayout accountNotVerifiedScreen, @NonNull TextInputLayout amountTil,
      @NonNull LinearLayout bottomInputElementLl, @NonNull Button buttonGetQuote,
      @NonNull ImageView buyCurrencyDropDownIcon, @NonNull LinearLayout buyCurrencyLl,
      @NonNull FrameLayout createRateAlertScreen,
      @NonNull NestedScrollView createRateAlertScrollView, @NonNull ImageButton goBackBtn,
      @NonNull TextView iHaveSellText, @NonNull TextView iWantBuyText,
      @NonNull EditText inputBuyAmount, @NonNull EditText inputSellAmount,
      @NonNull LinearLayout noInternetView, @NonNull LinearLayout sellAmountLl,
      @NonNull ImageView sellCurrencyDropDownIcon, @NonNull LinearLayout sellCurrencyLl,
      @NonNull TextView textViewBuyCurrency, @NonNull TextView textViewCurrency,
      @NonNull LinearLayout topInputElementLl, @NonNull LinearLayout transferFragmentContactUsBtn,
      @NonNull LinearLayout transferFragmentUploadDocumentsBtn, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.accountHasPendingDocumentsView = accountHasPendingDocumentsView;
    this.accountNotVerifiedScreen = accountNotVerifiedScreen;
    this.amountTil = amountTil;
    this.bottomInputElementLl = bottomInputElementLl;
    this.buttonGetQuote = buttonGetQuote;
    this.buyCurrencyDropDownIcon = buyCurrencyDropDownIcon;
    this.buyCurrencyLl = buyCurrencyLl;
    this.createRateAlertScreen = createRateAlertScreen;
    this.createRateAlertScrollView = createRateAlertScrollView;
    this.goBackBtn = goBackBtn;
    this.iHaveSellText = iHaveSellText;
    this.iWantBuyText = iWantBuyText;
    this.inputBuyAmount = inputBuyAmount;
    this.inputSellAmount = inputSellAmount;
    this.noInternetView = noInternetView;
    this.sellAmountLl = sellAmountLl;
    this.sellCurrencyDropDownIcon = sellCurrencyDropDownIcon;
    this.sellCurrencyLl = sellCurrencyLl;
    this.textViewBuyCurrency = textViewBuyCurrency;
    this.textViewCurrency = textViewCurrency;
    this.topInputElementLl = topInputElementLl;
    this.transferFragmentContactUsBtn = transferFragmentContactUsBtn;
    this.transferFragmentUploadDocumentsBtn = transferFragmentUploadDocumentsBtn;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to FrameLayout, matching the cast made in
   * bind, so callers can use FrameLayout methods on the root without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * For a root with no parent, such as an activity's content view: passing a null parent means the
   * inflater has nothing to resolve the root's layout parameters against, and nothing is attached.
   */
  @NonNull
  public static ActivityCreateRateAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, because parent.addView is then
   * called directly on it.
   */
  @NonNull
  public static ActivityCreateRateAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own top view rather than
    // parent, while a given parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_create_rate_alert, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout's top view in both
    // cases, so bind always receives the tree it must search.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root holds the expected children, whether it was inflated here or
   * elsewhere; lookups run in field order and stop at the first miss, so only that one id is
   * reported even if several are absent.
   */
  @NonNull
  public static ActivityCreateRateAlertBinding bind(@NonNull View rootView) {
    // On the first missing view, jumps out with its id for the error message.
    int id;
    missingId: {
      // id is assigned before each lookup so that when a break fires it still holds the id that
      // failed; for example, if amountTil is absent, the block exits with id equal to the
      // amountTil id and the message names that view.
      id = R.id.accountHasPendingDocumentsView;
      LinearLayout accountHasPendingDocumentsView = ViewBindings.findChildViewById(rootView, id);
      if (accountHasPendingDocumentsView == null) {
        break missingId;
      }

      id = R.id.accountNotVerifiedScreen;
      LinearLayout accountNotVerifiedScreen = ViewBindings.findChildViewById(rootView, id);
      if (accountNotVerifiedScreen == null) {
        break missingId;
      }

      id = R.id.amountTil;
      // The lookup result is cast to the declared type at this assignment, so a view that has this
      // id but is of another class throws ClassCastException instead of the missing-view error.
      TextInputLayout amountTil = ViewBindings.findChildViewById(rootView, id);
      if (amountTil == null) {
        break missingId;
      }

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

      id = R.id.createRateAlertScreen;
      FrameLayout createRateAlertScreen = ViewBindings.findChildViewById(rootView, id);
      if (createRateAlertScreen == null) {
        break missingId;
      }

      id = R.id.createRateAlertScrollView;
      NestedScrollView createRateAlertScrollView = ViewBindings.findChildViewById(rootView, id);
      if (createRateAlertScrollView == null) {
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

      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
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

      id = R.id.transferFragmentContactUsBtn;
      LinearLayout transferFragmentContactUsBtn = ViewBindings.findChildViewById(rootView, id);
      if (transferFragmentContactUsBtn == null) {
        break missingId;
      }

      id = R.id.transferFragmentUploadDocumentsBtn;
      LinearLayout transferFragmentUploadDocumentsBtn = ViewBindings.findChildViewById(rootView, id);
      if (transferFragmentUploadDocumentsBtn == null) {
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

      // Reached only when all 26 lookups succeeded; the cast of rootView comes last, so a root
      // that is not a FrameLayout fails with ClassCastException only after every child was found.
      return new ActivityCreateRateAlertBinding((FrameLayout) rootView,
          accountHasPendingDocumentsView, accountNotVerifiedScreen, amountTil,
          bottomInputElementLl, buttonGetQuote, buyCurrencyDropDownIcon, buyCurrencyLl,
          createRateAlertScreen, createRateAlertScrollView, goBackBtn, iHaveSellText, iWantBuyText,
          inputBuyAmount, inputSellAmount, noInternetView, sellAmountLl, sellCurrencyDropDownIcon,
          sellCurrencyLl, textViewBuyCurrency, textViewCurrency, topInputElementLl,
          transferFragmentContactUsBtn, transferFragmentUploadDocumentsBtn, tryAgainButton,
          tryAgainMaintenanceButton, underMaintenanceView);
    }
    // Reached only through a break. getResourceName turns the numeric id into package:type/entry
    // form, so the message ends in something like id/amountTil rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no try block; the failure ends bind before any binding is built,
    // so no partly filled instance can escape.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
