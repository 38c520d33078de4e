/*
 * Wraps the pending_approval_same_currency_payment_item layout so callers reach its six child
 * views through typed fields instead of repeated lookups. Either inflate overload builds the view
 * tree and passes it to bind. bind finds each required child by id and throws a
 * NullPointerException naming the first one it cannot find. Otherwise it hands the root and the
 * children to the private constructor. Callers that already hold an inflated view can call bind
 * directly; the binding keeps only view references and no other state.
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

/**
 * The constructor is private, so instances come only from bind, and every field is set once from a
 * view that was found and checked.
 */
public final class PendingApprovalSameCurrencyPaymentItemBinding implements ViewBinding {
    /**
     * getRoot returns this as the top of the inflated tree, already typed as the LinearLayout that
     * bind cast it to.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView pendingApprovalsSameCurrencyPaymentAmount;

    @NonNull
    public final ImageView pendingApprovalsSameCurrencyPaymentArrowIcon;

    @NonNull
    public final ImageView pendingApprovalsSameCurrencyPaymentBeneficiaryTypeIcon;

    @NonNull
    public final TextView pendingApprovalsSameCurrencyPaymentCountTextView;

    @NonNull
    public final ImageView pendingApprovalsSameCurrencyPaymentCurrencyIcon;

    @NonNull
    public final TextView pendingApprovalsSameCurrencyPaymentReference;

    private PendingApprovalSameCurrencyPaymentItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView pendingApprovalsSameCurrencyPaymentAmount,
            @NonNull ImageView pendingApprovalsSameCurrencyPaymentArrowIcon,
            @NonNull ImageView pendingApprovalsSameCurrencyPaymentBeneficiaryTypeIcon,
            @NonNull TextView pendingApprovalsSameCurrencyPaymentCountTextView,
            @NonNull ImageView pendingApprovalsSameCurrencyPaymentCurrencyIcon,
            @NonNull TextView pendingApprovalsSameCurrencyPaymentReference) {
        this.rootView = rootView;
        this.pendingApprovalsSameCurrencyPaymentAmount = pendingApprovalsSameCurrencyPaymentAmount;
        this.pendingApprovalsSameCurrencyPaymentArrowIcon = pendingApprovalsSameCurrencyPaymentArrowIcon;
        this.pendingApprovalsSameCurrencyPaymentBeneficiaryTypeIcon = pendingApprovalsSameCurrencyPaymentBeneficiaryTypeIcon;
        this.pendingApprovalsSameCurrencyPaymentCountTextView = pendingApprovalsSameCurrencyPaymentCountTextView;
        this.pendingApprovalsSameCurrencyPaymentCurrencyIcon = pendingApprovalsSameCurrencyPaymentCurrencyIcon;
        this.pendingApprovalsSameCurrencyPaymentReference = pendingApprovalsSameCurrencyPaymentReference;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent and no attaching, the caller must place getRoot() into a container itself.
     */
    @NonNull
    public static PendingApprovalSameCurrencyPaymentItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * LayoutInflater is told not to attach, so it returns the layout's own root rather than the
     * parent, and bind runs on that root; the parent, when given, only supplies layout parameters.
     */
    @NonNull
    public static PendingApprovalSameCurrencyPaymentItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pending_approval_same_currency_payment_item, parent, false);
        // Setting attachToParent with a null parent fails at addView, so a parent is required
        // whenever the flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order, and the first missing view breaks out to the throw below, so
     * only one absent id is reported even when several are missing.
     */
    @NonNull
    public static PendingApprovalSameCurrencyPaymentItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // If the amount text is found but the arrow icon is not, id still holds
        // R.id.pendingApprovalsSameCurrencyPaymentArrowIcon at the break, and the message names
        // that resource.
        missingId: {
            id = R.id.pendingApprovalsSameCurrencyPaymentAmount;
            TextView pendingApprovalsSameCurrencyPaymentAmount = ViewBindings.findChildViewById(rootView, id);
            if (pendingApprovalsSameCurrencyPaymentAmount == null) {
                break missingId;
            }

            id = R.id.pendingApprovalsSameCurrencyPaymentArrowIcon;
            ImageView pendingApprovalsSameCurrencyPaymentArrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (pendingApprovalsSameCurrencyPaymentArrowIcon == null) {
                break missingId;
            }

            id = R.id.pendingApprovalsSameCurrencyPaymentBeneficiaryTypeIcon;
            ImageView pendingApprovalsSameCurrencyPaymentBeneficiaryTypeIcon = ViewBindings.findChildViewById(rootView, id);
            if (pendingApprovalsSameCurrencyPaymentBeneficiaryTypeIcon == null) {
                break missingId;
            }

            id = R.id.pendingApprovalsSameCurrencyPaymentCountTextView;
            TextView pendingApprovalsSameCurrencyPaymentCountTextView = ViewBindings.findChildViewById(rootView, id);
            if (pendingApprovalsSameCurrencyPaymentCountTextView == null) {
                break missingId;
            }

            id = R.id.pendingApprovalsSameCurrencyPaymentCurrencyIcon;
            ImageView pendingApprovalsSameCurrencyPaymentCurrencyIcon = ViewBindings.findChildViewById(rootView, id);
            if (pendingApprovalsSameCurrencyPaymentCurrencyIcon == null) {
                break missingId;
            }

            id = R.id.pendingApprovalsSameCurrencyPaymentReference;
            TextView pendingApprovalsSameCurrencyPaymentReference = ViewBindings.findChildViewById(rootView, id);
            if (pendingApprovalsSameCurrencyPaymentReference == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the cast throws ClassCastException if
            // the view passed in is not a LinearLayout.
            return new PendingApprovalSameCurrencyPaymentItemBinding((LinearLayout) rootView,
                    pendingApprovalsSameCurrencyPaymentAmount, pendingApprovalsSameCurrencyPaymentArrowIcon,
                    pendingApprovalsSameCurrencyPaymentBeneficiaryTypeIcon, pendingApprovalsSameCurrencyPaymentCountTextView,
                    pendingApprovalsSameCurrencyPaymentCurrencyIcon, pendingApprovalsSameCurrencyPaymentReference);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the exception
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
