/*
 * Gives typed access to the twelve views of the fragment_book_trade_technical_issue_bottom_sheet
 * layout. inflate builds the tree from the layout resource, optionally adds it to a parent, and
 * always finishes in bind. bind resolves each id under the root in a fixed order and either
 * returns a fully populated binding or throws for the first missing view. The root is a
 * LinearLayout, and no field can be null once an instance exists.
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

public final class FragmentBookTradeTechnicalIssueBottomSheetBinding implements ViewBinding {
    /**
     * The layout's top-level LinearLayout, exposed only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout agreeBtn;

    @NonNull
    public final TextView backBtn;

    @NonNull
    public final ImageView buyCurrencyImageView;

    @NonNull
    public final TextView buyCurrencyTextView;

    @NonNull
    public final TextView checkBoxText;

    @NonNull
    public final TextView checkboxError;

    @NonNull
    public final TextView confirmBtn;

    @NonNull
    public final ImageView confirmationCheckImage;

    @NonNull
    public final ImageView countryIconImageView;

    @NonNull
    public final TextView marketOrderTargetRate;

    @NonNull
    public final ImageView sellCurrencyImageView;

    @NonNull
    public final TextView sellCurrencyTextView;

    private FragmentBookTradeTechnicalIssueBottomSheetBinding(@NonNull LinearLayout rootView,
                                                              @NonNull LinearLayout agreeBtn, @NonNull TextView backBtn,
                                                              @NonNull ImageView buyCurrencyImageView,
                                                              @NonNull TextView buyCurrencyTextView,
                                                              @NonNull TextView checkBoxText,
                                                              @NonNull TextView checkboxError,
                                                              @NonNull TextView confirmBtn,
                                                              @NonNull ImageView confirmationCheckImage,
                                                              @NonNull ImageView countryIconImageView,
                                                              @NonNull TextView marketOrderTargetRate,
                                                              @NonNull ImageView sellCurrencyImageView,
                                                              @NonNull TextView sellCurrencyTextView) {
        this.rootView = rootView;
        this.agreeBtn = agreeBtn;
        this.backBtn = backBtn;
        this.buyCurrencyImageView = buyCurrencyImageView;
        this.buyCurrencyTextView = buyCurrencyTextView;
        this.checkBoxText = checkBoxText;
        this.checkboxError = checkboxError;
        this.confirmBtn = confirmBtn;
        this.confirmationCheckImage = confirmationCheckImage;
        this.countryIconImageView = countryIconImageView;
        this.marketOrderTargetRate = marketOrderTargetRate;
        this.sellCurrencyImageView = sellCurrencyImageView;
        this.sellCurrencyTextView = sellCurrencyTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookTradeTechnicalIssueBottomSheetBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching. Layout attributes that depend on a
        // parent container are not applied to the root in this case.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBookTradeTechnicalIssueBottomSheetBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while keeping attachToRoot false makes the inflater use parent only for
        // layout params. Inflate then returns the layout's own root, which is what bind needs to
        // cast.
        View root = inflater.inflate(R.layout.fragment_book_trade_technical_issue_bottom_sheet, parent,
                false);
        // addView is called on parent unconditionally in this branch, so attachToParent true with
        // a null parent throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookTradeTechnicalIssueBottomSheetBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then names it in the exception.
        int id;
        // Lookups run from agreeBtn down to sellCurrencyTextView. The error always reports the
        // earliest missing one in that order, even when several are absent.
        missingId: {
            // findChildViewById is generic, so the result is cast to the declared type on
            // assignment. A view of another class under one of these ids throws ClassCastException
            // rather than taking the break path.
            id = R.id.agreeBtn;
            LinearLayout agreeBtn = ViewBindings.findChildViewById(rootView, id);
            if (agreeBtn == null) {
                break missingId;
            }

            id = R.id.backBtn;
            TextView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.buyCurrencyImageView;
            ImageView buyCurrencyImageView = ViewBindings.findChildViewById(rootView, id);
            if (buyCurrencyImageView == null) {
                break missingId;
            }

            id = R.id.buyCurrencyTextView;
            TextView buyCurrencyTextView = ViewBindings.findChildViewById(rootView, id);
            if (buyCurrencyTextView == null) {
                break missingId;
            }

            id = R.id.checkBoxText;
            TextView checkBoxText = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxText == null) {
                break missingId;
            }

            id = R.id.checkboxError;
            TextView checkboxError = ViewBindings.findChildViewById(rootView, id);
            if (checkboxError == null) {
                break missingId;
            }

            id = R.id.confirmBtn;
            TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
            if (confirmBtn == null) {
                break missingId;
            }

            id = R.id.confirmationCheckImage;
            ImageView confirmationCheckImage = ViewBindings.findChildViewById(rootView, id);
            if (confirmationCheckImage == null) {
                break missingId;
            }

            id = R.id.countryIconImageView;
            ImageView countryIconImageView = ViewBindings.findChildViewById(rootView, id);
            if (countryIconImageView == null) {
                break missingId;
            }

            id = R.id.marketOrderTargetRate;
            TextView marketOrderTargetRate = ViewBindings.findChildViewById(rootView, id);
            if (marketOrderTargetRate == null) {
                break missingId;
            }

            id = R.id.sellCurrencyImageView;
            ImageView sellCurrencyImageView = ViewBindings.findChildViewById(rootView, id);
            if (sellCurrencyImageView == null) {
                break missingId;
            }

            id = R.id.sellCurrencyTextView;
            TextView sellCurrencyTextView = ViewBindings.findChildViewById(rootView, id);
            if (sellCurrencyTextView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout. A layout whose top-level view is of another class
            // cannot be bound here.
            return new FragmentBookTradeTechnicalIssueBottomSheetBinding((LinearLayout) rootView, agreeBtn,
                    backBtn, buyCurrencyImageView, buyCurrencyTextView, checkBoxText, checkboxError, confirmBtn,
                    confirmationCheckImage, countryIconImageView, marketOrderTargetRate, sellCurrencyImageView,
                    sellCurrencyTextView);
        }
        // Only a break gets here. For example, if checkBoxText is missing, id is
        // R.id.checkBoxText, and the exception text carries that id's full resource name. The
        // lookups after it are skipped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
