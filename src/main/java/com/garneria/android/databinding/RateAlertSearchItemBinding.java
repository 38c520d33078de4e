/*
 * Binds a rate alert search row, a LinearLayout holding eight typed child views, and exposes them
 * as public final fields. Either inflate overload creates the view tree and passes its root to
 * bind. bind finds each child by id in a fixed order and constructs the object only when none is
 * missing. A missing child instead raises an exception that names its resource, so no partial
 * binding is ever returned.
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

public final class RateAlertSearchItemBinding implements ViewBinding {
    /**
     * Root of the row as passed to bind. It is cast to LinearLayout, so the layout's top element
     * must be of that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView countryIconImageView;

    @NonNull
    public final ImageView rateAlertBuyCurrencyIcon;

    @NonNull
    public final TextView rateAlertBuyCurrencyText;

    @NonNull
    public final TextView rateAlertDate;

    @NonNull
    public final ImageView rateAlertSellCurrencyIcon;

    @NonNull
    public final TextView rateAlertSellCurrencyText;

    @NonNull
    public final TextView rateAlertTargetRate;

    @NonNull
    public final LinearLayout tradeItemBackground;

    /**
     * Private constructor that only bind calls, after each lookup has been checked against null.
     * It assigns the arguments without further checks.
     */
    private RateAlertSearchItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView countryIconImageView, @NonNull ImageView rateAlertBuyCurrencyIcon,
            @NonNull TextView rateAlertBuyCurrencyText, @NonNull TextView rateAlertDate,
            @NonNull ImageView rateAlertSellCurrencyIcon,
            @NonNull TextView rateAlertSellCurrencyText, @NonNull TextView rateAlertTargetRate,
            @NonNull LinearLayout tradeItemBackground) {
        this.rootView = rootView;
        this.countryIconImageView = countryIconImageView;
        this.rateAlertBuyCurrencyIcon = rateAlertBuyCurrencyIcon;
        this.rateAlertBuyCurrencyText = rateAlertBuyCurrencyText;
        this.rateAlertDate = rateAlertDate;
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
    public static RateAlertSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RateAlertSearchItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so the returned view is this row's root, then adds it
        // to parent only when asked.
        View root = inflater.inflate(R.layout.rate_alert_search_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RateAlertSearchItemBinding bind(@NonNull View rootView) {
        int id;
        // A labeled block used as a jump target. Any break here goes to the throw, carrying the
        // last assigned id.
        missingId: {
            id = R.id.countryIconImageView;
            ImageView countryIconImageView = ViewBindings.findChildViewById(rootView, id);
            if (countryIconImageView == null) {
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

            id = R.id.rateAlertDate;
            TextView rateAlertDate = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertDate == null) {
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

            // Runs only when every lookup succeeded. rootView must be a LinearLayout for the cast
            // to pass.
            return new RateAlertSearchItemBinding((LinearLayout) rootView, countryIconImageView,
                    rateAlertBuyCurrencyIcon, rateAlertBuyCurrencyText, rateAlertDate,
                    rateAlertSellCurrencyIcon, rateAlertSellCurrencyText, rateAlertTargetRate,
                    tradeItemBackground);
        }
        // Maps the id that failed to its resource name so the message identifies the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
