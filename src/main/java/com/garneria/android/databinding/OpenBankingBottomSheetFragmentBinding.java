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

/**
 * A view binding class for the {@code open_banking_bottom_sheet_fragment} layout.
 * <p>
 * In this case, this binding represents the layout file {@code open_banking_bottom_sheet_fragment.xml}
 * and provides access to the views defined within that layout.
 */
public final class OpenBankingBottomSheetFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both actions are typed as TextView, not Button, so only TextView methods are available on
   * them.
   */
  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final TextView payBalanceAmountTextView;

  /**
   * Each of the three pay options (balance, both, deposit) has the same four views: an amount
   * TextView, a LinearLayout named Btn, a "by" TextView and a checked ImageView.
   */
  @NonNull
  public final LinearLayout payBalanceBtn;

  @NonNull
  public final TextView payBalanceByTextView;

  @NonNull
  public final ImageView payBalanceCheckedIcon;

  @NonNull
  public final TextView payBothAmountTextView;

  @NonNull
  public final LinearLayout payBothBtn;

  @NonNull
  public final TextView payBothByTextView;

  @NonNull
  public final ImageView payBothCheckedIcon;

  @NonNull
  public final TextView payDepositAmountTextView;

  @NonNull
  public final LinearLayout payDepositBtn;

  @NonNull
  public final TextView payDepositByTextView;

  @NonNull
  public final ImageView payDepositCheckedIcon;

  /**
   * All fifteen child views are required and non-null. bind calls this only once every lookup has
   * succeeded, in this same parameter order.
   */
  private OpenBankingBottomSheetFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelBtn, @NonNull TextView confirmBtn, @NonNull TextView errorTextView,
      @NonNull TextView payBalanceAmountTextView, @NonNull LinearLayout payBalanceBtn,
      @NonNull TextView payBalanceByTextView, @NonNull ImageView payBalanceCheckedIcon,
      @NonNull TextView payBothAmountTextView, @NonNull LinearLayout payBothBtn,
      @NonNull TextView payBothByTextView, @NonNull ImageView payBothCheckedIcon,
      @NonNull TextView payDepositAmountTextView, @NonNull LinearLayout payDepositBtn,
      @NonNull TextView payDepositByTextView, @NonNull ImageView payDepositCheckedIcon) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.errorTextView = errorTextView;
    this.payBalanceAmountTextView = payBalanceAmountTextView;
    this.payBalanceBtn = payBalanceBtn;
    this.payBalanceByTextView = payBalanceByTextView;
    this.payBalanceCheckedIcon = payBalanceCheckedIcon;
    this.payBothAmountTextView = payBothAmountTextView;
    this.payBothBtn = payBothBtn;
    this.payBothByTextView = payBothByTextView;
    this.payBothCheckedIcon = payBothCheckedIcon;
    this.payDepositAmountTextView = payDepositAmountTextView;
    this.payDepositBtn = payDepositBtn;
    this.payDepositByTextView = payDepositByTextView;
    this.payDepositCheckedIcon = payDepositCheckedIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenBankingBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the XML root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@code OpenBankingBottomSheetFragmentBinding} from the provided
   * LayoutInflater and optional parent ViewGroup.
   *
   * @param inflater       The LayoutInflater used to inflate the view.
   * @param parent         The optional parent ViewGroup to which the inflated view will be attached.
   * @param attachToParent If {@code true}, the inflated view will be attached to the provided parent ViewGroup.
   *                       If {@code false}, it will not be attached to the parent.
   * @return A newly created instance of {@code OpenBankingBottomSheetFragmentBinding}.
   */
  @NonNull
  public static OpenBankingBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when requested. Passing the parent only gives the root layout params of
    // the parent's type.
    View root = inflater.inflate(R.layout.open_banking_bottom_sheet_fragment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@link View} to the {@code open_banking_bottom_sheet_fragment} layout and returns a new instance of {@code OpenBankingBottomSheetFragmentBinding}.
   * <p>
   * In this case, the provided {@code rootView} represents the root of the {@code open_banking_bottom_sheet_fragment} layout.
   * </p>
   *
   * @param rootView The root {@link View} to bind.
   * @return A newly created instance of {@code OpenBankingBottomSheetFragmentBinding} bound to the provided {@code rootView}.
   * @throws NullPointerException if a required child view is missing.
   */
  @NonNull
  public static OpenBankingBottomSheetFragmentBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view is named in the exception.
    int id;
    // A failed lookup breaks to the throw below, with id left at the view that was not found.
    // Later lookups are never tried.
    missingId: {
      id = R.id.cancelBtn;
      // Lookups run in field order, so when several views are missing, only the earliest in this
      // sequence is named.
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.payBalanceAmountTextView;
      TextView payBalanceAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (payBalanceAmountTextView == null) {
        break missingId;
      }

      id = R.id.payBalanceBtn;
      // findChildViewById takes its type from the assignment. A non-LinearLayout under
      // payBalanceBtn throws ClassCastException here, not the missing-view exception.
      LinearLayout payBalanceBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBalanceBtn == null) {
        break missingId;
      }

      id = R.id.payBalanceByTextView;
      TextView payBalanceByTextView = ViewBindings.findChildViewById(rootView, id);
      if (payBalanceByTextView == null) {
        break missingId;
      }

      id = R.id.payBalanceCheckedIcon;
      ImageView payBalanceCheckedIcon = ViewBindings.findChildViewById(rootView, id);
      if (payBalanceCheckedIcon == null) {
        break missingId;
      }

      id = R.id.payBothAmountTextView;
      TextView payBothAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (payBothAmountTextView == null) {
        break missingId;
      }

      id = R.id.payBothBtn;
      LinearLayout payBothBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBothBtn == null) {
        break missingId;
      }

      id = R.id.payBothByTextView;
      TextView payBothByTextView = ViewBindings.findChildViewById(rootView, id);
      if (payBothByTextView == null) {
        break missingId;
      }

      id = R.id.payBothCheckedIcon;
      ImageView payBothCheckedIcon = ViewBindings.findChildViewById(rootView, id);
      if (payBothCheckedIcon == null) {
        break missingId;
      }

      id = R.id.payDepositAmountTextView;
      TextView payDepositAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (payDepositAmountTextView == null) {
        break missingId;
      }

      id = R.id.payDepositBtn;
      LinearLayout payDepositBtn = ViewBindings.findChildViewById(rootView, id);
      if (payDepositBtn == null) {
        break missingId;
      }

      id = R.id.payDepositByTextView;
      TextView payDepositByTextView = ViewBindings.findChildViewById(rootView, id);
      if (payDepositByTextView == null) {
        break missingId;
      }

      id = R.id.payDepositCheckedIcon;
      ImageView payDepositCheckedIcon = ViewBindings.findChildViewById(rootView, id);
      if (payDepositCheckedIcon == null) {
        break missingId;
      }

      // The cast requires a LinearLayout at the layout root, or ClassCastException is thrown.
      return new OpenBankingBottomSheetFragmentBinding((LinearLayout) rootView, cancelBtn,
          confirmBtn, errorTextView, payBalanceAmountTextView, payBalanceBtn, payBalanceByTextView,
          payBalanceCheckedIcon, payBothAmountTextView, payBothBtn, payBothByTextView,
          payBothCheckedIcon, payDepositAmountTextView, payDepositBtn, payDepositByTextView,
          payDepositCheckedIcon);
    }
    // Reached only via break. If payDepositCheckedIcon alone is missing, fourteen lookups succeed
    // and the message names that fifteenth ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
