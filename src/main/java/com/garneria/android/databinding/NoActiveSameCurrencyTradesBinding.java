/*
 * Wraps the no_active_same_currency_trades layout, which binds no child views, so only its
 * LinearLayout root is exposed. Both inflate overloads end in bind, which rejects a null root and
 * casts it.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.garneria.android.R;

/** Binding for {@code no_active_same_currency_trades.xml}. */
public final class NoActiveSameCurrencyTradesBinding implements ViewBinding {

    private final LinearLayout rootView;

    private NoActiveSameCurrencyTradesBinding(
            LinearLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static NoActiveSameCurrencyTradesBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's XML layout parameters have nothing to resolve against, and
        // the view stays detached.
        return inflate(
                inflater,
                null,
                false
        );
    }

    public static NoActiveSameCurrencyTradesBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // parent must be non-null when attachToParent is true, because attaching happens on the
        // next line.
        View root = inflater.inflate(R.layout.no_active_same_currency_trades, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(
                root
        );
    }

    public static NoActiveSameCurrencyTradesBinding bind(View root) {
        if (root == null) {
            throw new NullPointerException("rootView");
        }

        return new NoActiveSameCurrencyTradesBinding(
                (LinearLayout) root
        );
    }
}
