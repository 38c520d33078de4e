/*
 * Builds a screen binding that holds a LinearLayout root and fourteen child views: text, buttons,
 * an EditText and an SVGImageView from the AndroidSVG library. inflate inflates the screen layout,
 * attaches it only on request, and hands the root to bind. bind resolves every child by ID in one
 * fixed pass, storing each in a local, and only then calls the private constructor. The first ID
 * with no matching view aborts the pass with a NullPointerException naming that ID. After that,
 * each public field points at a view found under the root at bind time.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caverock.androidsvg.SVGImageView;
import com.garneria.android.R;

public final class SameCurrencyPaymentFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balanceItemBrokerBalance;

  /**
   * Typed as the AndroidSVG SVGImageView, so the view at this ID must be that class or a subclass.
   * Any other view type fails at the lookup's assignment with ClassCastException.
   */
  @NonNull
  public final SVGImageView balanceItemBrokerLogo;

  @NonNull
  public final TextView balanceItemBrokerName;

  @NonNull
  public final ImageView balanceRightIcon;

  @NonNull
  public final LinearLayout buttonShowDatePickerLl;

  @NonNull
  public final TextView deliverDateText;

  @NonNull
  public final TextView deliveryDateErrorTextView;

  @NonNull
  public final TextView deliveryDateTextView;

  /**
   * The only editable input among the fields; this binding just holds the reference, and reading
   * or validating its text is left to callers.
   */
  @NonNull
  public final EditText editTextTransferReason;

  @NonNull
  public final LinearLayout makeADepositBtn;

  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final TextView reasonErrorTextView;

  @NonNull
  public final LinearLayout sameCurrencyBalanceView;

  @NonNull
  public final TextView selectedBalanceErrorTextView;

  /**
   * Private, so instances come only from bind, which passes fourteen children that have each been
   * checked for null, plus the cast root.
   */
  private SameCurrencyPaymentFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView balanceItemBrokerBalance, @NonNull SVGImageView balanceItemBrokerLogo,
      @NonNull TextView balanceItemBrokerName, @NonNull ImageView balanceRightIcon,
      @NonNull LinearLayout buttonShowDatePickerLl, @NonNull TextView deliverDateText,
      @NonNull TextView deliveryDateErrorTextView, @NonNull TextView deliveryDateTextView,
      @NonNull EditText editTextTransferReason, @NonNull LinearLayout makeADepositBtn,
      @NonNull TextView nextBtn, @NonNull TextView reasonErrorTextView,
      @NonNull LinearLayout sameCurrencyBalanceView, @NonNull TextView selectedBalanceErrorTextView) {
    this.rootView = rootView;
    this.balanceItemBrokerBalance = balanceItemBrokerBalance;
    this.balanceItemBrokerLogo = balanceItemBrokerLogo;
    this.balanceItemBrokerName = balanceItemBrokerName;
    this.balanceRightIcon = balanceRightIcon;
    this.buttonShowDatePickerLl = buttonShowDatePickerLl;
    this.deliverDateText = deliverDateText;
    this.deliveryDateErrorTextView = deliveryDateErrorTextView;
    this.deliveryDateTextView = deliveryDateTextView;
    this.editTextTransferReason = editTextTransferReason;
    this.makeADepositBtn = makeADepositBtn;
    this.nextBtn = nextBtn;
    this.reasonErrorTextView = reasonErrorTextView;
    this.sameCurrencyBalanceView = sameCurrencyBalanceView;
    this.selectedBalanceErrorTextView = selectedBalanceErrorTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SameCurrencyPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root has no parent-derived layout params until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SameCurrencyPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching here is always false, even when the caller asked to attach. This way the parent
    // only provides layout params, and the single add happens in the branch below.
    View root = inflater.inflate(R.layout.same_currency_payment_fragment, parent, false);
    // A true attachToParent needs a non-null parent, because parent.addView is called without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SameCurrencyPaymentFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // The labeled block keeps one exit for every failed lookup. Breaking out leaves id at the
    // value set just before the failing lookup.
    missingId: {
      id = R.id.balanceItemBrokerBalance;
      TextView balanceItemBrokerBalance = ViewBindings.findChildViewById(rootView, id);
      if (balanceItemBrokerBalance == null) {
        break missingId;
      }

      id = R.id.balanceItemBrokerLogo;
      // findChildViewById infers its return type from this local, so a non-SVG view with this ID
      // would throw ClassCastException here rather than returning null.
      SVGImageView balanceItemBrokerLogo = ViewBindings.findChildViewById(rootView, id);
      if (balanceItemBrokerLogo == null) {
        break missingId;
      }

      id = R.id.balanceItemBrokerName;
      TextView balanceItemBrokerName = ViewBindings.findChildViewById(rootView, id);
      if (balanceItemBrokerName == null) {
        break missingId;
      }

      id = R.id.balanceRightIcon;
      ImageView balanceRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (balanceRightIcon == null) {
        break missingId;
      }

      id = R.id.buttonShowDatePickerLl;
      LinearLayout buttonShowDatePickerLl = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowDatePickerLl == null) {
        break missingId;
      }

      id = R.id.deliverDateText;
      TextView deliverDateText = ViewBindings.findChildViewById(rootView, id);
      if (deliverDateText == null) {
        break missingId;
      }

      id = R.id.deliveryDateErrorTextView;
      TextView deliveryDateErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDateErrorTextView == null) {
        break missingId;
      }

      id = R.id.deliveryDateTextView;
      TextView deliveryDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDateTextView == null) {
        break missingId;
      }

      id = R.id.editTextTransferReason;
      EditText editTextTransferReason = ViewBindings.findChildViewById(rootView, id);
      if (editTextTransferReason == null) {
        break missingId;
      }

      id = R.id.makeADepositBtn;
      LinearLayout makeADepositBtn = ViewBindings.findChildViewById(rootView, id);
      if (makeADepositBtn == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      TextView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.reasonErrorTextView;
      TextView reasonErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (reasonErrorTextView == null) {
        break missingId;
      }

      id = R.id.sameCurrencyBalanceView;
      LinearLayout sameCurrencyBalanceView = ViewBindings.findChildViewById(rootView, id);
      if (sameCurrencyBalanceView == null) {
        break missingId;
      }

      id = R.id.selectedBalanceErrorTextView;
      TextView selectedBalanceErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedBalanceErrorTextView == null) {
        break missingId;
      }

      // The constructor is reached only after all fourteen lookups succeed; the unchecked cast
      // then requires the root itself to be a LinearLayout.
      return new SameCurrencyPaymentFragmentBinding((LinearLayout) rootView, balanceItemBrokerBalance,
          balanceItemBrokerLogo, balanceItemBrokerName, balanceRightIcon, buttonShowDatePickerLl,
          deliverDateText, deliveryDateErrorTextView, deliveryDateTextView, editTextTransferReason,
          makeADepositBtn, nextBtn, reasonErrorTextView, sameCurrencyBalanceView,
          selectedBalanceErrorTextView);
    }
    // getResourceName expands id into its package:type/name form. For example, a missing nextBtn
    // is reported with a name ending in id/nextBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
