/*
 * Gives code that drives the fragment_transfer screen typed access to 27 views inside that layout,
 * so it can use fields instead of repeated id lookups. A caller gets an instance from either
 * inflate overload, which builds the view tree and hands its root to bind. It can also call bind
 * directly on a root that was inflated elsewhere. bind resolves every id in a fixed order and
 * reaches the private constructor only after all lookups succeed, so every public field holds a
 * non-null view. The instance keeps no other state; the one required order is that the tree must
 * exist before bind runs.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
 * Implements ViewBinding so code that only knows that interface can still reach the root view
 * through getRoot.
 */
public final class FragmentTransferBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it receives to FrameLayout, so a layout whose top
   * element is another class fails with ClassCastException, and only after every lookup has
   * already succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout accountHasPendingDocumentsView;

  @NonNull
  public final LinearLayout accountNotVerifiedScreen;

  /**
   * Holds the Material TextInputLayout wrapper, not the text field inside it; selectedDateTil and
   * transferReasonTil are typed the same way.
   */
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

  @NonNull
  public final TextView deliverDateText;

  @NonNull
  public final EditText editTextTransferReason;

  @NonNull
  public final TextView iHaveSellText;

  @NonNull
  public final TextView iWantBuyText;

  /**
   * The buy and sell amounts are separate EditText fields, each found by its own id.
   */
  @NonNull
  public final EditText inputBuyAmount;

  @NonNull
  public final EditText inputSellAmount;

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
  public final TextView textViewBuyCurrency;

  @NonNull
  public final TextView textViewCurrency;

  @NonNull
  public final LinearLayout topInputElementLl;

  @NonNull
  public final LinearLayout transferFragmentContactUsBtn;

  /**
   * Typed as NestedScrollView, so a view with this id of any class outside that hierarchy makes
   * bind throw ClassCastException instead of reporting it as missing.
   */
  @NonNull
  public final NestedScrollView transferFragmentScreen;

  @NonNull
  public final LinearLayout transferFragmentUploadDocumentsBtn;

  @NonNull
  public final TextInputLayout transferReasonTil;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument. The
   * constructor itself just stores the 28 references and does no checks of its own.
   */
  private FragmentTransferBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout accountHasPendingDocumentsView,
      @NonNull LinearLayout accountNotVerifiedScreen, @NonNull TextInputLayout amountTil,
      @NonNull LinearLayout bottomInputElementLl, @NonNull Button buttonGetQuote,
      @NonNull Button buttonShowDatePicker, @NonNull LinearLayout buttonShowDatePickerLl,
      @NonNull ImageView buyCurrencyDropDownIcon, @NonNull LinearLayout buyCurrencyLl,
      @NonNull TextView deliverDateText, @NonNull EditText editTextTransferReason,
      @NonNull TextView iHaveSellText, @NonNull TextView iWantBuyText,
      @NonNull EditText inputBuyAmount, @NonNull EditText inputSellAmount,
      @NonNull TextView selectedDateDepositRequired, @NonNull TextInputLayout selectedDateTil,
      @NonNull LinearLayout sellAmountLl, @NonNull ImageView sellCurrencyDropDownIcon,
      @NonNull LinearLayout sellCurrencyLl, @NonNull TextView textViewBuyCurrency,
      @NonNull TextView textViewCurrency, @NonNull LinearLayout topInputElementLl,
      @NonNull LinearLayout transferFragmentContactUsBtn,
      @NonNull NestedScrollView transferFragmentScreen,
      @NonNull LinearLayout transferFragmentUploadDocumentsBtn,
      @NonNull TextInputLayout transferReasonTil) {
    this.rootView = rootView;
    this.accountHasPendingDocumentsView = accountHasPendingDocumentsView;
    this.accountNotVerifiedScreen = accountNotVerifiedScreen;
    this.amountTil = amountTil;
    this.bottomInputElementLl = bottomInputElementLl;
    this.buttonGetQuote = buttonGetQuote;
    this.buttonShowDatePicker = buttonShowDatePicker;
    this.buttonShowDatePickerLl = buttonShowDatePickerLl;
    this.buyCurrencyDropDownIcon = buyCurrencyDropDownIcon;
    this.buyCurrencyLl = buyCurrencyLl;
    this.deliverDateText = deliverDateText;
    this.editTextTransferReason = editTextTransferReason;
    this.iHaveSellText = iHaveSellText;
    this.iWantBuyText = iWantBuyText;
    this.inputBuyAmount = inputBuyAmount;
    this.inputSellAmount = inputSellAmount;
    this.selectedDateDepositRequired = selectedDateDepositRequired;
    this.selectedDateTil = selectedDateTil;
    this.sellAmountLl = sellAmountLl;
    this.sellCurrencyDropDownIcon = sellCurrencyDropDownIcon;
    this.sellCurrencyLl = sellCurrencyLl;
    this.textViewBuyCurrency = textViewBuyCurrency;
    this.textViewCurrency = textViewCurrency;
    this.topInputElementLl = topInputElementLl;
    this.transferFragmentContactUsBtn = transferFragmentContactUsBtn;
    this.transferFragmentScreen = transferFragmentScreen;
    this.transferFragmentUploadDocumentsBtn = transferFragmentUploadDocumentsBtn;
    this.transferReasonTil = transferReasonTil;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout given to bind; the return type is narrower than the View that
    // ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the returned root is detached and the caller must add
    // it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false here, so parent only supplies layout params for the root
    // and inflate returns the layout's own root, not parent. Attaching is done by the explicit
    // addView below.
    View root = inflater.inflate(R.layout.fragment_transfer, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been attached, so if a view is missing the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any root built from this layout. findChildViewById searches below rootView, so the
   * root's own id is never what a lookup matches.
   */
  @NonNull
  public static FragmentTransferBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labelled block. That skips the constructor call and falls
    // through to the throw, with id still holding the view that was not found. Lookups stop at the
    // first miss, so at most one missing id is reported per call.
    missingId: {
      id = R.id.accountHasPendingDocumentsView;
      // findChildViewById is generic, so a view that has this id but an unrelated class throws
      // ClassCastException on assignment rather than reaching the null check.
      LinearLayout accountHasPendingDocumentsView = ViewBindings.findChildViewById(rootView, id);
      if (accountHasPendingDocumentsView == null) {
        break missingId;
      }

      id = R.id.accountNotVerifiedScreen;
      LinearLayout accountNotVerifiedScreen = ViewBindings.findChildViewById(rootView, id);
      if (accountNotVerifiedScreen == null) {
        break missingId;
      }

      // The order of these blocks decides which id is named when several are missing. For example,
      // if both amountTil and transferReasonTil are absent, the message names amountTil, because
      // its block runs first and ends the search.
      id = R.id.amountTil;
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

      id = R.id.transferFragmentScreen;
      // Here the assignment target is NestedScrollView; a view of an incompatible class with this
      // id fails at this assignment, before the null check.
      NestedScrollView transferFragmentScreen = ViewBindings.findChildViewById(rootView, id);
      if (transferFragmentScreen == null) {
        break missingId;
      }

      id = R.id.transferFragmentUploadDocumentsBtn;
      LinearLayout transferFragmentUploadDocumentsBtn = ViewBindings.findChildViewById(rootView, id);
      if (transferFragmentUploadDocumentsBtn == null) {
        break missingId;
      }

      id = R.id.transferReasonTil;
      TextInputLayout transferReasonTil = ViewBindings.findChildViewById(rootView, id);
      if (transferReasonTil == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned non-null views; the cast of the root to
      // FrameLayout happens here, last.
      return new FragmentTransferBinding((FrameLayout) rootView, accountHasPendingDocumentsView,
          accountNotVerifiedScreen, amountTil, bottomInputElementLl, buttonGetQuote,
          buttonShowDatePicker, buttonShowDatePickerLl, buyCurrencyDropDownIcon, buyCurrencyLl,
          deliverDateText, editTextTransferReason, iHaveSellText, iWantBuyText, inputBuyAmount,
          inputSellAmount, selectedDateDepositRequired, selectedDateTil, sellAmountLl,
          sellCurrencyDropDownIcon, sellCurrencyLl, textViewBuyCurrency, textViewCurrency,
          topInputElementLl, transferFragmentContactUsBtn, transferFragmentScreen,
          transferFragmentUploadDocumentsBtn, transferReasonTil);
    }
    // getResourceName gives the full "package:type/entry" form. For example, a missing amount
    // field yields "Missing required view with ID: com.garneria.android:id/amountTil".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException even though nothing was dereferenced, so code
    // that handles a malformed layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
