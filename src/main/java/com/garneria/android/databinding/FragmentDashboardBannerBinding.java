/*
 * Exposes the four views of the fragment_dashboard_banner layout through final typed fields and a
 * LinearLayout root. inflate creates the view tree and passes it to bind. bind looks up
 * closeButton, the description, the image and the title in that order, and builds the binding only
 * if all are present. At the first missing one it throws an exception carrying that id's resource
 * name.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class FragmentDashboardBannerBinding implements ViewBinding {
    /**
     * Root LinearLayout, returned as is by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as a FrameLayout, so the view with this id must be one, or bind throws
     * ClassCastException.
     */
    @NonNull
    public final FrameLayout closeButton;

    @NonNull
    public final TextView dashboardBannerDescription;

    @NonNull
    public final ImageView dashboardBannerImage;

    @NonNull
    public final TextView dashboardBannerTitle;

    /**
     * Private, so every instance comes from bind with all four views resolved.
     */
    private FragmentDashboardBannerBinding(@NonNull LinearLayout rootView,
                                           @NonNull FrameLayout closeButton,
                                           @NonNull TextView dashboardBannerDescription,
                                           @NonNull ImageView dashboardBannerImage,
                                           @NonNull TextView dashboardBannerTitle) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.dashboardBannerDescription = dashboardBannerDescription;
        this.dashboardBannerImage = dashboardBannerImage;
        this.dashboardBannerTitle = dashboardBannerTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDashboardBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach. The inflated root's parent-dependent layout params are not
        // resolved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDashboardBannerBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the returned view is the layout root that bind expects.
        // Attaching happens below.
        View root = inflater.inflate(R.layout.fragment_dashboard_banner, parent, false);
        // Requires a non-null parent whenever attachToParent is true, since addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDashboardBannerBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then names it in the exception.
        int id;
        // Order matters for the error: closeButton is checked first, so if it and
        // dashboardBannerTitle are both missing, only closeButton is reported.
        missingId: {
            id = R.id.closeButton;
            FrameLayout closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.dashboardBannerDescription;
            TextView dashboardBannerDescription = ViewBindings.findChildViewById(rootView, id);
            if (dashboardBannerDescription == null) {
                break missingId;
            }

            id = R.id.dashboardBannerImage;
            ImageView dashboardBannerImage = ViewBindings.findChildViewById(rootView, id);
            if (dashboardBannerImage == null) {
                break missingId;
            }

            id = R.id.dashboardBannerTitle;
            TextView dashboardBannerTitle = ViewBindings.findChildViewById(rootView, id);
            if (dashboardBannerTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new FragmentDashboardBannerBinding((LinearLayout) rootView, closeButton,
                    dashboardBannerDescription, dashboardBannerImage, dashboardBannerTitle);
        }
        // Only a break reaches this line. id then holds the id of the first lookup that returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
