/*
 * Wraps the no_active_trades_view layout, which binds no child views, so the binding exposes only
 * its LinearLayout root. Both inflate overloads end in bind, the only caller of the private
 * constructor.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.garneria.android.R;

/** Binding for {@code no_active_trades_view.xml}. */
public final class NoActiveTradesViewBinding implements ViewBinding {

    private final LinearLayout rootView;

    private NoActiveTradesViewBinding(
            LinearLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static NoActiveTradesViewBinding inflate(LayoutInflater inflater) {
        return inflate(
                inflater,
                null,
                false
        );
    }

    public static NoActiveTradesViewBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // parent must be non-null when attachToParent is true, because the next line adds the view
        // to it.
        View root = inflater.inflate(R.layout.no_active_trades_view, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(
                root
        );
    }

    public static NoActiveTradesViewBinding bind(View root) {
        // Casting null does not throw, so this check is the only thing that stops a null root from
        // producing a binding.
        if (root == null) {
            throw new NullPointerException("rootView");
        }

        return new NoActiveTradesViewBinding(
                (LinearLayout) root
        );
    }
}
