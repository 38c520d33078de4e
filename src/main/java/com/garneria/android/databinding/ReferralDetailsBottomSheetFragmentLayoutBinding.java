/*
 * Binds a bottom sheet layout whose LinearLayout root holds a description text view and a
 * terms-and-conditions text view used as a button. Callers inflate it through either overload, or
 * bind an existing root. bind resolves both children before construction, so the public fields are
 * never null. A missing child stops the binding with an exception naming its resource.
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

public final class ReferralDetailsBottomSheetFragmentLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView referralDetailsDescriptionText;

    @NonNull
    public final TextView viewTermsAndConditionsBtn;

    private ReferralDetailsBottomSheetFragmentLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView referralDetailsDescriptionText,
            @NonNull TextView viewTermsAndConditionsBtn) {
        this.rootView = rootView;
        this.referralDetailsDescriptionText = referralDetailsDescriptionText;
        this.viewTermsAndConditionsBtn = viewTermsAndConditionsBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReferralDetailsBottomSheetFragmentLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReferralDetailsBottomSheetFragmentLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. The root it returns is added to parent only when
        // attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.referral_details_bottom_sheet_fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReferralDetailsBottomSheetFragmentLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.referralDetailsDescriptionText;
            // A null result here means the description view is absent. The break skips the second
            // lookup, and the error reports this id.
            TextView referralDetailsDescriptionText = ViewBindings.findChildViewById(rootView, id);
            if (referralDetailsDescriptionText == null) {
                break missingId;
            }

            id = R.id.viewTermsAndConditionsBtn;
            TextView viewTermsAndConditionsBtn = ViewBindings.findChildViewById(rootView, id);
            if (viewTermsAndConditionsBtn == null) {
                break missingId;
            }

            // Only reached after both lookups succeed. A root of any other type than LinearLayout
            // throws ClassCastException here.
            return new ReferralDetailsBottomSheetFragmentLayoutBinding((LinearLayout) rootView,
                    referralDetailsDescriptionText, viewTermsAndConditionsBtn);
        }
        // Looks up the readable resource name of the id that failed, so the thrown message points
        // to the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
