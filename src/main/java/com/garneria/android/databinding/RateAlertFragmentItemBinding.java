/*
 * Wraps an inflated rate alert row whose root is a LinearLayout and gives callers typed references
 * to eleven child views, so no repeated lookups are needed. Both inflate overloads end in bind,
 * which resolves every child by resource id before it calls the private constructor. An instance
 * therefore exists only when every view was found. The fields are final and fixed at construction,
 * and a missing view makes bind throw rather than return a partly filled object.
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

public final class RateAlertFragmentItemBinding implements ViewBinding {
    /**
     * Holds the view passed to bind after the cast to LinearLayout. getRoot hands it out so
     * callers can place it in a hierarchy or give it to a container.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout addRateAlertBtn;

    @NonNull
    public final LinearLayout clearAllRateAlertsBtn;

    @NonNull
    public final ImageView countryIconImageView;

    @NonNull
    public final LinearLayout rateAlertBaseView;

    @NonNull
    public final ImageView rateAlertBuyCurrencyIcon;

    @NonNull
    public final TextView rateAlertBuyCurrencyText;

    @NonNull
    public final TextView rateAlertDateView;

    @NonNull
    public final ImageView rateAlertSellCurrencyIcon;

    @NonNull
    public final TextView rateAlertSellCurrencyText;

    @NonNull
    public final TextView rateAlertTargetRate;

    @NonNull
    public final LinearLayout tradeItemBackground;

    /**
     * Private, so bind is the only route to an instance. It stores each reference as given and
     * checks nothing, because bind has already rejected any null lookup.
     */
    private RateAlertFragmentItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout addRateAlertBtn, @NonNull LinearLayout clearAllRateAlertsBtn,
            @NonNull ImageView countryIconImageView, @NonNull LinearLayout rateAlertBaseView,
            @NonNull ImageView rateAlertBuyCurrencyIcon,
            @NonNull TextView rateAlertBuyCurrencyText, @NonNull TextView rateAlertDateView,
            @NonNull ImageView rateAlertSellCurrencyIcon,
            @NonNull TextView rateAlertSellCurrencyText, @NonNull TextView rateAlertTargetRate,
            @NonNull LinearLayout tradeItemBackground) {
        this.rootView = rootView;
        this.addRateAlertBtn = addRateAlertBtn;
        this.clearAllRateAlertsBtn = clearAllRateAlertsBtn;
        this.countryIconImageView = countryIconImageView;
        this.rateAlertBaseView = rateAlertBaseView;
        this.rateAlertBuyCurrencyIcon = rateAlertBuyCurrencyIcon;
        this.rateAlertBuyCurrencyText = rateAlertBuyCurrencyText;
        this.rateAlertDateView = rateAlertDateView;
        this.rateAlertSellCurrencyIcon = rateAlertSellCurrencyIcon;
        this.rateAlertSellCurrencyText = rateAlertSellCurrencyText;
        this.rateAlertTargetRate = rateAlertTargetRate;
        this.tradeItemBackground = tradeItemBackground;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RateAlertFragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RateAlertFragmentItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false and attaches by hand below. The inflater then returns the layout's own root
        // instead of the parent, and bind needs that root as its starting view, while parent still
        // supplies the layout params.
        View root = inflater.inflate(R.layout.rate_alert_fragment_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RateAlertFragmentItemBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup skip the return and go straight to the error
        // path with one break, and id keeps the last id tried.
        missingId: {
            id = R.id.addRateAlertBtn;
            // Searches beneath rootView for the id and casts the match to the declared type. A
            // view with this id but a different class raises ClassCastException instead of being
            // treated as missing.
            LinearLayout addRateAlertBtn = ViewBindings.findChildViewById(rootView, id);
            if (addRateAlertBtn == null) {
                break missingId;
            }

            id = R.id.clearAllRateAlertsBtn;
            LinearLayout clearAllRateAlertsBtn = ViewBindings.findChildViewById(rootView, id);
            if (clearAllRateAlertsBtn == null) {
                break missingId;
            }

            id = R.id.countryIconImageView;
            ImageView countryIconImageView = ViewBindings.findChildViewById(rootView, id);
            if (countryIconImageView == null) {
                break missingId;
            }

            id = R.id.rateAlertBaseView;
            LinearLayout rateAlertBaseView = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertBaseView == null) {
                break missingId;
            }

            id = R.id.rateAlertBuyCurrencyIcon;
            ImageView rateAlertBuyCurrencyIcon = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertBuyCurrencyIcon == null) {
                break missingId;
            }

            id = R.id.rateAlertBuyCurrencyText;
            TextView rateAlertBuyCurrencyText = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertBuyCurrencyText == null) {
                break missingId;
            }

            id = R.id.rateAlertDateView;
            TextView rateAlertDateView = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertDateView == null) {
                break missingId;
            }

            id = R.id.rateAlertSellCurrencyIcon;
            ImageView rateAlertSellCurrencyIcon = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertSellCurrencyIcon == null) {
                break missingId;
            }

            id = R.id.rateAlertSellCurrencyText;
            TextView rateAlertSellCurrencyText = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertSellCurrencyText == null) {
                break missingId;
            }

            id = R.id.rateAlertTargetRate;
            TextView rateAlertTargetRate = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertTargetRate == null) {
                break missingId;
            }

            id = R.id.tradeItemBackground;
            LinearLayout tradeItemBackground = ViewBindings.findChildViewById(rootView, id);
            if (tradeItemBackground == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded. rootView must itself be a
            // LinearLayout, or this cast throws ClassCastException.
            return new RateAlertFragmentItemBinding((LinearLayout) rootView, addRateAlertBtn,
                    clearAllRateAlertsBtn, countryIconImageView, rateAlertBaseView,
                    rateAlertBuyCurrencyIcon, rateAlertBuyCurrencyText, rateAlertDateView,
                    rateAlertSellCurrencyIcon, rateAlertSellCurrencyText, rateAlertTargetRate,
                    tradeItemBackground);
        }
        // Turns the numeric id into its resource name so the exception text says which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
