/*
 * Binds the layout_loading_overlay layout, whose FrameLayout root holds a LottieAnimationView and
 * a LinearLayout container. Both inflate overloads end in bind, which looks up the two views in
 * order and returns a binding only when both exist.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.garneria.android.R;

/** Binding for {@code layout_loading_overlay.xml}. */
public final class LayoutLoadingOverlayBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final LottieAnimationView loadingAnimation;
    public final LinearLayout loadingOverlayContainer;

    private LayoutLoadingOverlayBinding(
            FrameLayout rootView,
            LottieAnimationView loadingAnimation,
            LinearLayout loadingOverlayContainer
    ) {
        this.rootView = rootView;
        this.loadingAnimation = loadingAnimation;
        this.loadingOverlayContainer = loadingOverlayContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutLoadingOverlayBinding inflate(LayoutInflater inflater) {
        return inflate(
                inflater,
                null,
                false
        );
    }

    public static LayoutLoadingOverlayBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // parent must be non-null when attachToParent is true, because the view is added to it on
        // the next line.
        View root = inflater.inflate(R.layout.layout_loading_overlay, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(
                root
        );
    }

    public static LayoutLoadingOverlayBinding bind(View root) {
        // id holds the view being looked up, so the error names the first missing one.
        int id = R.id.loadingAnimation;
        // A null result means no view with this id exists under root and leads to the exception
        // below. A view of another class with this id makes the cast throw instead.
        LottieAnimationView loadingAnimation = (LottieAnimationView) ViewBindings.findChildViewById(root, id);
        if (loadingAnimation != null) {
            id = R.id.loadingOverlayContainer;
            LinearLayout loadingOverlayContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (loadingOverlayContainer != null) {
                // root must itself be a FrameLayout for this cast to succeed.
                return new LayoutLoadingOverlayBinding((FrameLayout) root, loadingAnimation, loadingOverlayContainer);
            }
        }
        // Example: if the animation is present but the container is absent, id holds
        // R.id.loadingOverlayContainer and the message names that resource.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
