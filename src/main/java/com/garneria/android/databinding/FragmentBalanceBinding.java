/*
 * Binds the views of the fragment_balance layout to typed final fields. Either inflate overload
 * inflates the layout and passes the new tree to bind. bind looks up each required child by id, in
 * field order, and builds the object only when all five are found. Otherwise it throws, naming the
 * first id that is absent. The layout's root must be a FrameLayout, and the binding keeps the same
 * views for its whole life.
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

import com.airbnb.lottie.LottieAnimationView;
import com.garneria.android.R;
import com.simform.refresh.SSPullToRefreshLayout;

public final class FragmentBalanceBinding implements ViewBinding {
    /**
     * Root of the inflated tree. It is private, so callers reach it only through getRoot, which
     * the ViewBinding interface requires.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout balanceFragmentView;

    @NonNull
    public final LottieAnimationView loadingAnimation;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final SSPullToRefreshLayout ssPullRefresh;

    @NonNull
    public final LinearLayout transferFragmentLoadingScreen;

    /**
     * Private, so instances come only from bind, after every view has been checked as non-null.
     */
    private FragmentBalanceBinding(@NonNull FrameLayout rootView,
                                   @NonNull LinearLayout balanceFragmentView,
                                   @NonNull LottieAnimationView loadingAnimation,
                                   @NonNull RecyclerView rv,
                                   @NonNull SSPullToRefreshLayout ssPullRefresh,
                                   @NonNull LinearLayout transferFragmentLoadingScreen) {
        this.rootView = rootView;
        this.balanceFragmentView = balanceFragmentView;
        this.loadingAnimation = loadingAnimation;
        this.rv = rv;
        this.ssPullRefresh = ssPullRefresh;
        this.transferFragmentLoadingScreen = transferFragmentLoadingScreen;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBalanceBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent. The root's layout params are not resolved against any
        // container, and the view is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBalanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // attachToRoot is always false here, so parent only supplies layout params. Attaching is
        // done by hand below, which keeps the returned root equal to the layout's own root view
        // rather than the parent.
        View root = inflater.inflate(R.layout.fragment_balance, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBalanceBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then names it in the exception.
        int id;
        missingId: {
            id = R.id.balanceFragmentView;
            LinearLayout balanceFragmentView = ViewBindings.findChildViewById(rootView, id);
            if (balanceFragmentView == null) {
                break missingId;
            }

            id = R.id.loadingAnimation;
            LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
            if (loadingAnimation == null) {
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

            id = R.id.transferFragmentLoadingScreen;
            LinearLayout transferFragmentLoadingScreen = ViewBindings.findChildViewById(rootView, id);
            if (transferFragmentLoadingScreen == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout. Any other root type throws
            // ClassCastException here, not the missing-view exception.
            return new FragmentBalanceBinding((FrameLayout) rootView, balanceFragmentView, loadingAnimation, rv,
                    ssPullRefresh, transferFragmentLoadingScreen);
        }
        // Reached only through a break, so id holds the first id whose lookup returned null. For
        // example, if balanceFragmentView and loadingAnimation are found but rv is not, the later
        // ids are never tried and the message ends in rv's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
