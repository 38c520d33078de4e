/*
 * Binds the fragment_dashboard layout's TabLayout and ViewPager2 to final fields under a
 * LinearLayout root. inflate creates the tree and delegates to bind. bind requires both children
 * to exist and otherwise throws, naming the first one it could not find.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garneria.android.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentDashboardBinding implements ViewBinding {
    /**
     * Root LinearLayout, exposed via getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout dashboardTabLayout;

    @NonNull
    public final ViewPager2 dashobardViewPager;

    /**
     * Private, so instances come only from bind with both views present.
     */
    private FragmentDashboardBinding(@NonNull LinearLayout rootView,
                                     @NonNull TabLayout dashboardTabLayout,
                                     @NonNull ViewPager2 dashobardViewPager) {
        this.rootView = rootView;
        this.dashboardTabLayout = dashboardTabLayout;
        this.dashobardViewPager = dashobardViewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, without a parent for layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only provides layout params. The returned root is added
        // to parent below only when asked.
        View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDashboardBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then names it in the exception.
        int id;
        // dashboardTabLayout is checked before dashobardViewPager. If both are missing, the
        // exception names the tab layout.
        missingId: {
            id = R.id.dashboardTabLayout;
            TabLayout dashboardTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (dashboardTabLayout == null) {
                break missingId;
            }

            id = R.id.dashobardViewPager;
            ViewPager2 dashobardViewPager = ViewBindings.findChildViewById(rootView, id);
            if (dashobardViewPager == null) {
                break missingId;
            }

            // Casts the root to LinearLayout. The layout's top-level view must be of that class.
            return new FragmentDashboardBinding((LinearLayout) rootView, dashboardTabLayout, dashobardViewPager);
        }
        // Reached only by a break. id still holds the id of the failed lookup, converted here to
        // its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
