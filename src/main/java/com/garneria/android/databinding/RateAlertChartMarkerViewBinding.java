/*
 * Wraps the rate_alert_chart_marker_view layout, whose single required child is a status text
 * view. inflate creates the tree and calls bind. bind looks the child up by id and throws an
 * exception naming it if it is missing; otherwise it builds the binding.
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

public final class RateAlertChartMarkerViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView rateAlertMarkerViewStatusTextView;

    private RateAlertChartMarkerViewBinding(@NonNull LinearLayout rootView,
            @NonNull TextView rateAlertMarkerViewStatusTextView) {
        this.rootView = rootView;
        this.rateAlertMarkerViewStatusTextView = rateAlertMarkerViewStatusTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching; the caller must place getRoot() itself.
     */
    @NonNull
    public static RateAlertChartMarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false in the LayoutInflater call so the layout root, not the parent, goes to
     * bind; a true attachToParent then needs a non-null parent for addView.
     */
    @NonNull
    public static RateAlertChartMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rate_alert_chart_marker_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RateAlertChartMarkerViewBinding bind(@NonNull View rootView) {
        // With only one view to find, the check throws in place, and no labeled block is needed to
        // keep track of which id failed.
        int id = R.id.rateAlertMarkerViewStatusTextView;
        TextView rateAlertMarkerViewStatusTextView = ViewBindings.findChildViewById(rootView, id);
        if (rateAlertMarkerViewStatusTextView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast throws ClassCastException if the given view is not a LinearLayout.
        return new RateAlertChartMarkerViewBinding((LinearLayout) rootView,
                rateAlertMarkerViewStatusTextView);
    }
}
