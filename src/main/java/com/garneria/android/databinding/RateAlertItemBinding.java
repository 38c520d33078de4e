/*
 * Binds a rate alert row with a LinearLayout root to eleven typed child views, among them a
 * pending icon, a status label and the status container. Callers inflate the row through either
 * inflate overload, or pass an existing view to bind. bind resolves each child in turn and builds
 * the object only after all of them are found. References are final once set, and the first
 * missing child aborts with an exception that names its resource.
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

public final class RateAlertItemBinding implements ViewBinding {
    /**
     * The view handed to bind, kept as a LinearLayout and returned unchanged by getRoot.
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
    public final ImageView rateAlertPendingIcon;

    @NonNull
    public final ImageView rateAlertSellCurrencyIcon;

    @NonNull
    public final TextView rateAlertSellCurrencyText;

    @NonNull
    public final TextView rateAlertStatus;

    @NonNull
    public final LinearLayout rateAlertStatusLl;

    @NonNull
    public final TextView rateAlertTargetRate;

    @NonNull
    public final LinearLayout tradeItemBackground;

    /**
     * Reachable only from bind, which guarantees every argument is non-null. Each parameter is
     * copied into the final field of the same name.
     */
    private RateAlertItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView countryIconImageView, @NonNull ImageView rateAlertBuyCurrencyIcon,
            @NonNull TextView rateAlertBuyCurrencyText, @NonNull TextView rateAlertDate,
            @NonNull ImageView rateAlertPendingIcon, @NonNull ImageView rateAlertSellCurrencyIcon,
            @NonNull TextView rateAlertSellCurrencyText, @NonNull TextView rateAlertStatus,
            @NonNull LinearLayout rateAlertStatusLl, @NonNull TextView rateAlertTargetRate,
            @NonNull LinearLayout tradeItemBackground) {
        this.rootView = rootView;
        this.countryIconImageView = countryIconImageView;
        this.rateAlertBuyCurrencyIcon = rateAlertBuyCurrencyIcon;
        this.rateAlertBuyCurrencyText = rateAlertBuyCurrencyText;
        this.rateAlertDate = rateAlertDate;
        this.rateAlertPendingIcon = rateAlertPendingIcon;
        this.rateAlertSellCurrencyIcon = rateAlertSellCurrencyIcon;
        this.rateAlertSellCurrencyText = rateAlertSellCurrencyText;
        this.rateAlertStatus = rateAlertStatus;
        this.rateAlertStatusLl = rateAlertStatusLl;
        this.rateAlertTargetRate = rateAlertTargetRate;
        this.tradeItemBackground = tradeItemBackground;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RateAlertItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RateAlertItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag given to the inflater is always false. Attaching separately keeps the
        // inflated root as the return value, and the parent still determines the layout params.
        View root = inflater.inflate(R.layout.rate_alert_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RateAlertItemBinding bind(@NonNull View rootView) {
        int id;
        // Any null result breaks out of this block to the throw below, and id records which lookup
        // failed.
        missingId: {
            id = R.id.countryIconImageView;
            // Returns null when no descendant carries this id, and that null is the only thing
            // that leads to the missing-view error.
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

            id = R.id.rateAlertPendingIcon;
            ImageView rateAlertPendingIcon = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertPendingIcon == null) {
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

            // Example: if the first seven lookups succeed and this one returns null, the break
            // leaves id as R.id.rateAlertStatus, and the thrown message reports that resource
            // name.
            id = R.id.rateAlertStatus;
            TextView rateAlertStatus = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertStatus == null) {
                break missingId;
            }

            id = R.id.rateAlertStatusLl;
            LinearLayout rateAlertStatusLl = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertStatusLl == null) {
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

            // Reached only after all eleven lookups return views. A root that is not a
            // LinearLayout fails here with ClassCastException.
            return new RateAlertItemBinding((LinearLayout) rootView, countryIconImageView,
                    rateAlertBuyCurrencyIcon, rateAlertBuyCurrencyText, rateAlertDate,
                    rateAlertPendingIcon, rateAlertSellCurrencyIcon, rateAlertSellCurrencyText,
                    rateAlertStatus, rateAlertStatusLl, rateAlertTargetRate, tradeItemBackground);
        }
        // Resolves the failing id to its resource name for the message. The exception type is
        // NullPointerException even though the cause is a layout mismatch.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
