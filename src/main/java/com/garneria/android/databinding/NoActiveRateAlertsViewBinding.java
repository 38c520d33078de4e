/*
 * Binds the no_active_rate_alerts_view layout, exposing its LinearLayout root and the
 * createNewRateAlert TextView under it. Both inflate overloads end in bind, the only caller of the
 * private constructor.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

/** Binding for {@code no_active_rate_alerts_view.xml}. */
public final class NoActiveRateAlertsViewBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView createNewRateAlert;

    private NoActiveRateAlertsViewBinding(LinearLayout rootView, TextView createNewRateAlert) {
        this.rootView = rootView;
        this.createNewRateAlert = createNewRateAlert;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static NoActiveRateAlertsViewBinding inflate(LayoutInflater inflater) {
        return inflate(
                inflater,
                null,
                false
        );
    }

    public static NoActiveRateAlertsViewBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater never attaches and the next line does, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.no_active_rate_alerts_view, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(
                root
        );
    }

    public static NoActiveRateAlertsViewBinding bind(View root) {
        // Only one view is required, so on failure id still holds this value and the message names
        // createNewRateAlert.
        int id = R.id.createNewRateAlert;
        TextView createNewRateAlert = (TextView) ViewBindings.findChildViewById(root, id);
        if (createNewRateAlert != null) {
            // root must be a LinearLayout for this cast. A view with the child id that is not a
            // TextView would already have thrown at the cast above.
            return new NoActiveRateAlertsViewBinding((LinearLayout) root, createNewRateAlert);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
