/*
 * Gives typed access to the views of the same_currency_trade_search_item layout. The inflate
 * overloads build the tree and delegate to bind. bind looks up seven child views by id, two
 * beneficiary texts, the amount text and currency flag, a divider view, the trade date and a
 * beneficiaries container, and constructs the binding only when all are found. There is no status
 * view in this layout. Any absent view makes bind throw with that view's resource name, and a root
 * that is not a LinearLayout fails the final cast.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class SameCurrencyTradeSearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView beneficiaryAdditionalText;

  @NonNull
  public final TextView beneficiaryName;

  @NonNull
  public final TextView tradeItemFirstAmountText;

  @NonNull
  public final ImageView tradeItemFirstCurrencyFlag;

  @NonNull
  public final View tradeItemHorizontalView;

  @NonNull
  public final TextView tradeItemTradeDate;

  /**
   * Found by id like the other views, so it is a view inside the root, separate from rootView even
   * though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout withBeneficiariesLl;

  private SameCurrencyTradeSearchItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView beneficiaryAdditionalText, @NonNull TextView beneficiaryName,
      @NonNull TextView tradeItemFirstAmountText, @NonNull ImageView tradeItemFirstCurrencyFlag,
      @NonNull View tradeItemHorizontalView, @NonNull TextView tradeItemTradeDate,
      @NonNull LinearLayout withBeneficiariesLl) {
    this.rootView = rootView;
    this.beneficiaryAdditionalText = beneficiaryAdditionalText;
    this.beneficiaryName = beneficiaryName;
    this.tradeItemFirstAmountText = tradeItemFirstAmountText;
    this.tradeItemFirstCurrencyFlag = tradeItemFirstCurrencyFlag;
    this.tradeItemHorizontalView = tradeItemHorizontalView;
    this.tradeItemTradeDate = tradeItemTradeDate;
    this.withBeneficiariesLl = withBeneficiariesLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SameCurrencyTradeSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout parameters from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SameCurrencyTradeSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through; the inflater only uses parent for the root's layout
    // parameters. A true flag with a null parent fails at addView, so callers must supply a parent
    // in that case.
    View root = inflater.inflate(R.layout.same_currency_trade_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SameCurrencyTradeSearchItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first miss, leaving its id in id. If both
    // tradeItemFirstCurrencyFlag and withBeneficiariesLl were missing, only
    // tradeItemFirstCurrencyFlag would be reported.
    missingId: {
      id = R.id.beneficiaryAdditionalText;
      TextView beneficiaryAdditionalText = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryAdditionalText == null) {
        break missingId;
      }

      id = R.id.beneficiaryName;
      TextView beneficiaryName = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryName == null) {
        break missingId;
      }

      id = R.id.tradeItemFirstAmountText;
      TextView tradeItemFirstAmountText = ViewBindings.findChildViewById(rootView, id);
      if (tradeItemFirstAmountText == null) {
        break missingId;
      }

      id = R.id.tradeItemFirstCurrencyFlag;
      ImageView tradeItemFirstCurrencyFlag = ViewBindings.findChildViewById(rootView, id);
      if (tradeItemFirstCurrencyFlag == null) {
        break missingId;
      }

      id = R.id.tradeItemHorizontalView;
      View tradeItemHorizontalView = ViewBindings.findChildViewById(rootView, id);
      if (tradeItemHorizontalView == null) {
        break missingId;
      }

      id = R.id.tradeItemTradeDate;
      TextView tradeItemTradeDate = ViewBindings.findChildViewById(rootView, id);
      if (tradeItemTradeDate == null) {
        break missingId;
      }

      id = R.id.withBeneficiariesLl;
      LinearLayout withBeneficiariesLl = ViewBindings.findChildViewById(rootView, id);
      if (withBeneficiariesLl == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a wrongly typed root is
      // detected last.
      return new SameCurrencyTradeSearchItemBinding((LinearLayout) rootView,
          beneficiaryAdditionalText, beneficiaryName, tradeItemFirstAmountText,
          tradeItemFirstCurrencyFlag, tradeItemHorizontalView, tradeItemTradeDate,
          withBeneficiariesLl);
    }
    // getResourceName maps the stored numeric id to its name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
