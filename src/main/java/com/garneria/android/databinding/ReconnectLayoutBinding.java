/*
 * Binds a reconnect layout: a FrameLayout root holding a Lottie animation view and an inner
 * LinearLayout. Inflating or binding resolves both children by id, and the object is built only
 * when both are present.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.garneria.android.R;

public final class ReconnectLayoutBinding implements ViewBinding {
    /**
     * Unlike most layouts here, the root is typed as FrameLayout, and getRoot returns it with that
     * type.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LottieAnimationView reconnectAnimation;

    @NonNull
    public final LinearLayout reconnectLayout;

    private ReconnectLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull LottieAnimationView reconnectAnimation,
            @NonNull LinearLayout reconnectLayout) {
        this.rootView = rootView;
        this.reconnectAnimation = reconnectAnimation;
        this.reconnectLayout = reconnectLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReconnectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReconnectLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here, so the returned view is the FrameLayout root. A requested attach
        // is done by addView below and needs a non-null parent.
        View root = inflater.inflate(R.layout.reconnect_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReconnectLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.reconnectAnimation;
            // Fails with ClassCastException rather than the missing-view error if a view with this
            // id exists but is not a LottieAnimationView.
            LottieAnimationView reconnectAnimation = ViewBindings.findChildViewById(rootView, id);
            if (reconnectAnimation == null) {
                break missingId;
            }

            id = R.id.reconnectLayout;
            LinearLayout reconnectLayout = ViewBindings.findChildViewById(rootView, id);
            if (reconnectLayout == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded. rootView must be a FrameLayout, or this
            // cast throws ClassCastException.
            return new ReconnectLayoutBinding((FrameLayout) rootView, reconnectAnimation,
                    reconnectLayout);
        }
        // The id still holds whichever lookup failed, so the message names either the animation or
        // the inner layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
