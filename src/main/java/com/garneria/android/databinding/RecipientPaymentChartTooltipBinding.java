/*
 * Binds a chart tooltip layout: a LinearLayout root with two text views, one for a payments amount
 * and one for a payments count. Both inflate overloads feed bind, which finds each text view by id
 * and builds the object only when both exist; otherwise it throws an exception naming the missing
 * resource.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class RecipientPaymentChartTooltipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView recipientPaymentTooltipPaymentsAmount;

    @NonNull
    public final TextView recipientPaymentTooltipPaymentsCount;

    /**
     * Private; bind is the sole caller and has already confirmed both text views are non-null.
     */
    private RecipientPaymentChartTooltipBinding(@NonNull LinearLayout rootView,
            @NonNull TextView recipientPaymentTooltipPaymentsAmount,
            @NonNull TextView recipientPaymentTooltipPaymentsCount) {
        this.rootView = rootView;
        this.recipientPaymentTooltipPaymentsAmount = recipientPaymentTooltipPaymentsAmount;
        this.recipientPaymentTooltipPaymentsCount = recipientPaymentTooltipPaymentsCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecipientPaymentChartTooltipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecipientPaymentChartTooltipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so bind receives the tooltip root. When attachToParent is
        // true the root is added manually, and a null parent then throws at addView.
        View root = inflater.inflate(R.layout.recipient_payment_chart_tooltip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecipientPaymentChartTooltipBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.recipientPaymentTooltipPaymentsAmount;
            TextView recipientPaymentTooltipPaymentsAmount = ViewBindings.findChildViewById(rootView, id);
            if (recipientPaymentTooltipPaymentsAmount == null) {
                break missingId;
            }

            id = R.id.recipientPaymentTooltipPaymentsCount;
            TextView recipientPaymentTooltipPaymentsCount = ViewBindings.findChildViewById(rootView, id);
            if (recipientPaymentTooltipPaymentsCount == null) {
                break missingId;
            }

            // Both children were found. The root must be a LinearLayout, or this cast throws
            // ClassCastException.
            return new RecipientPaymentChartTooltipBinding((LinearLayout) rootView,
                    recipientPaymentTooltipPaymentsAmount, recipientPaymentTooltipPaymentsCount);
        }
        // Converts the failing id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
