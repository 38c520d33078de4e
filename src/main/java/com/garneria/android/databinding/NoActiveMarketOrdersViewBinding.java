/*
 * Wraps the no_active_market_orders_view layout, which has no child views bound by id, so the
 * binding exposes only its LinearLayout root. Both inflate overloads end in bind, which checks the
 * root for null and casts it.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.garneria.android.R;

/** Binding for {@code no_active_market_orders_view.xml}. */
public final class NoActiveMarketOrdersViewBinding implements ViewBinding {

    private final LinearLayout rootView;

    private NoActiveMarketOrdersViewBinding(
            LinearLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static NoActiveMarketOrdersViewBinding inflate(LayoutInflater inflater) {
        return inflate(
                inflater,
                null,
                false
        );
    }

    public static NoActiveMarketOrdersViewBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // parent must be non-null when attachToParent is true, because the view is added to it on
        // the next line.
        View root = inflater.inflate(R.layout.no_active_market_orders_view, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(
                root
        );
    }

    public static NoActiveMarketOrdersViewBinding bind(View root) {
        // No child lookups run here, so the only ways bind can fail are this check and a root that
        // is not a LinearLayout.
        if (root == null) {
            throw new NullPointerException("rootView");
        }

        return new NoActiveMarketOrdersViewBinding(
                (LinearLayout) root
        );
    }
}
