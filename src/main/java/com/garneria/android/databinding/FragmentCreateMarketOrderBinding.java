/*
 * Holds the views of the fragment_create_market_order layout as twelve typed, final fields plus a
 * FrameLayout root. inflate creates the tree, optionally attaches it, and delegates to bind. bind
 * walks the required ids one by one and breaks out of a labelled block at the first id with no
 * matching descendant. After the break, the method turns that id into a resource name and throws.
 * The private constructor is reached only when every lookup has succeeded, so the fields are
 * always populated.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class FragmentCreateMarketOrderBinding implements ViewBinding {
    /**
     * Top-level FrameLayout of the inflated layout, returned by getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout accountHasPendingDocumentsView;

    @NonNull
    public final LinearLayout accountNotVerifiedScreen;

    /**
     * The only field typed as a NestedScrollView. A view with this id must be of that class, or
     * bind fails on the cast.
     */
    @NonNull
    public final NestedScrollView createMarketOrderScreen;

    @NonNull
    public final LinearLayout createMinimumRateMarketOrder;

    @NonNull
    public final LinearLayout createMoexRateMarketOrder;

    @NonNull
    public final LinearLayout createRsiMarketOrderDisabledView;

    @NonNull
    public final LinearLayout createRsiMarketOrderEnabledView;

    @NonNull
    public final TextView learnMoreBtn;

    /**
     * Has its own id, distinct from learnMoreBtn, and is looked up separately. Both must be
     * present for bind to succeed.
     */
    @NonNull
    public final TextView learnMoreBtn1;

    @NonNull
    public final LinearLayout requestActivation;

    @NonNull
    public final LinearLayout transferFragmentContactUsBtn;

    @NonNull
    public final LinearLayout transferFragmentUploadDocumentsBtn;

    /**
     * Private, so a binding cannot exist with any of its views unresolved.
     */
    private FragmentCreateMarketOrderBinding(@NonNull FrameLayout rootView,
                                             @NonNull LinearLayout accountHasPendingDocumentsView,
                                             @NonNull LinearLayout accountNotVerifiedScreen,
                                             @NonNull NestedScrollView createMarketOrderScreen,
                                             @NonNull LinearLayout createMinimumRateMarketOrder,
                                             @NonNull LinearLayout createMoexRateMarketOrder,
                                             @NonNull LinearLayout createRsiMarketOrderDisabledView,
                                             @NonNull LinearLayout createRsiMarketOrderEnabledView,
                                             @NonNull TextView learnMoreBtn, @NonNull TextView learnMoreBtn1,
                                             @NonNull LinearLayout requestActivation,
                                             @NonNull LinearLayout transferFragmentContactUsBtn,
                                             @NonNull LinearLayout transferFragmentUploadDocumentsBtn) {
        this.rootView = rootView;
        this.accountHasPendingDocumentsView = accountHasPendingDocumentsView;
        this.accountNotVerifiedScreen = accountNotVerifiedScreen;
        this.createMarketOrderScreen = createMarketOrderScreen;
        this.createMinimumRateMarketOrder = createMinimumRateMarketOrder;
        this.createMoexRateMarketOrder = createMoexRateMarketOrder;
        this.createRsiMarketOrderDisabledView = createRsiMarketOrderDisabledView;
        this.createRsiMarketOrderEnabledView = createRsiMarketOrderEnabledView;
        this.learnMoreBtn = learnMoreBtn;
        this.learnMoreBtn1 = learnMoreBtn1;
        this.requestActivation = requestActivation;
        this.transferFragmentContactUsBtn = transferFragmentContactUsBtn;
        this.transferFragmentUploadDocumentsBtn = transferFragmentUploadDocumentsBtn;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCreateMarketOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing a null parent and false. The tree is created detached, and its
        // root gets no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCreateMarketOrderBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches by itself, because attachToRoot is false. The returned view
        // is therefore the layout root, and parent serves only to generate layout params.
        View root = inflater.inflate(R.layout.fragment_create_market_order, parent, false);
        // Manual attach. With attachToParent true, parent is dereferenced, so a null parent throws
        // here before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCreateMarketOrderBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then names it in the exception.
        int id;
        // The checks follow the field order from accountHasPendingDocumentsView to
        // transferFragmentUploadDocumentsBtn. Each one overwrites id before its lookup, so a break
        // leaves id naming exactly the view that was not found.
        missingId: {
            id = R.id.accountHasPendingDocumentsView;
            LinearLayout accountHasPendingDocumentsView = ViewBindings.findChildViewById(rootView, id);
            if (accountHasPendingDocumentsView == null) {
                break missingId;
            }

            id = R.id.accountNotVerifiedScreen;
            LinearLayout accountNotVerifiedScreen = ViewBindings.findChildViewById(rootView, id);
            if (accountNotVerifiedScreen == null) {
                break missingId;
            }

            id = R.id.createMarketOrderScreen;
            // The generic result is cast to NestedScrollView at this assignment. A view of another
            // type with this id throws ClassCastException, not the missing-view exception.
            NestedScrollView createMarketOrderScreen = ViewBindings.findChildViewById(rootView, id);
            if (createMarketOrderScreen == null) {
                break missingId;
            }

            id = R.id.createMinimumRateMarketOrder;
            LinearLayout createMinimumRateMarketOrder = ViewBindings.findChildViewById(rootView, id);
            if (createMinimumRateMarketOrder == null) {
                break missingId;
            }

            id = R.id.createMoexRateMarketOrder;
            LinearLayout createMoexRateMarketOrder = ViewBindings.findChildViewById(rootView, id);
            if (createMoexRateMarketOrder == null) {
                break missingId;
            }

            id = R.id.createRsiMarketOrderDisabledView;
            LinearLayout createRsiMarketOrderDisabledView = ViewBindings.findChildViewById(rootView, id);
            if (createRsiMarketOrderDisabledView == null) {
                break missingId;
            }

            id = R.id.createRsiMarketOrderEnabledView;
            LinearLayout createRsiMarketOrderEnabledView = ViewBindings.findChildViewById(rootView, id);
            if (createRsiMarketOrderEnabledView == null) {
                break missingId;
            }

            id = R.id.learnMoreBtn;
            TextView learnMoreBtn = ViewBindings.findChildViewById(rootView, id);
            if (learnMoreBtn == null) {
                break missingId;
            }

            id = R.id.learnMoreBtn1;
            TextView learnMoreBtn1 = ViewBindings.findChildViewById(rootView, id);
            if (learnMoreBtn1 == null) {
                break missingId;
            }

            id = R.id.requestActivation;
            LinearLayout requestActivation = ViewBindings.findChildViewById(rootView, id);
            if (requestActivation == null) {
                break missingId;
            }

            id = R.id.transferFragmentContactUsBtn;
            LinearLayout transferFragmentContactUsBtn = ViewBindings.findChildViewById(rootView, id);
            if (transferFragmentContactUsBtn == null) {
                break missingId;
            }

            id = R.id.transferFragmentUploadDocumentsBtn;
            LinearLayout transferFragmentUploadDocumentsBtn = ViewBindings.findChildViewById(rootView, id);
            if (transferFragmentUploadDocumentsBtn == null) {
                break missingId;
            }

            // Casting the root to FrameLayout requires the layout's top-level element to be one.
            // All twelve children are non-null at this point.
            return new FragmentCreateMarketOrderBinding((FrameLayout) rootView, accountHasPendingDocumentsView,
                    accountNotVerifiedScreen, createMarketOrderScreen, createMinimumRateMarketOrder,
                    createMoexRateMarketOrder, createRsiMarketOrderDisabledView,
                    createRsiMarketOrderEnabledView, learnMoreBtn, learnMoreBtn1, requestActivation,
                    transferFragmentContactUsBtn, transferFragmentUploadDocumentsBtn);
        }
        // Worked case: if everything up to createMinimumRateMarketOrder is found but
        // createMoexRateMarketOrder is not, id equals R.id.createMoexRateMarketOrder. The message
        // then ends in that id's full resource name, and the five later ids are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
