/*
 * Binds the fragment_dashboard_tab layout's three required views to final typed fields under a
 * FrameLayout root. inflate builds the tree from the layout resource, attaches it to a parent only
 * on request, and then calls bind. bind checks dashboardTabScreen, rv and ssPullRefresh in that
 * order. It returns a binding only if all three are found, and otherwise throws for the first
 * missing one.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;
import com.simform.refresh.SSPullToRefreshLayout;

public final class FragmentDashboardTabBinding implements ViewBinding {
    /**
     * The layout's top-level FrameLayout, returned by getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout dashboardTabScreen;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final SSPullToRefreshLayout ssPullRefresh;

    /**
     * Private, so every binding comes from bind with all three views non-null.
     */
    private FragmentDashboardTabBinding(@NonNull FrameLayout rootView,
                                        @NonNull LinearLayout dashboardTabScreen,
                                        @NonNull RecyclerView rv,
                                        @NonNull SSPullToRefreshLayout ssPullRefresh) {
        this.rootView = rootView;
        this.dashboardTabScreen = dashboardTabScreen;
        this.rv = rv;
        this.ssPullRefresh = ssPullRefresh;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDashboardTabBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate. With no parent, the root's parent-dependent layout params are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDashboardTabBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so the layout root is returned and can be cast in
        // bind. Attaching is done manually afterwards.
        View root = inflater.inflate(R.layout.fragment_dashboard_tab, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is invoked on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDashboardTabBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then names it in the exception.
        int id;
        // Each step overwrites id before looking it up, so at a break id points at the missing
        // view. Later ids are not searched.
        missingId: {
            id = R.id.dashboardTabScreen;
            LinearLayout dashboardTabScreen = ViewBindings.findChildViewById(rootView, id);
            if (dashboardTabScreen == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.ssPullRefresh;
            SSPullToRefreshLayout ssPullRefresh = ViewBindings.findChildViewById(rootView, id);
            if (ssPullRefresh == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new FragmentDashboardTabBinding((FrameLayout) rootView, dashboardTabScreen, rv,
                    ssPullRefresh);
        }
        // Worked case: if dashboardTabScreen is found but rv is not, id is R.id.rv, and the
        // message ends with rv's full resource name. ssPullRefresh is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
