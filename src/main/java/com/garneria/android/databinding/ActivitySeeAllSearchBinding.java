/*
 * Holds direct references to the views of the activity_see_all_search layout: the root plus
 * twenty-one required descendants, among them a text input, a RecyclerView and a Lottie animation
 * view. The inflate methods build the tree from the layout and pass its root to bind, and bind can
 * also be called on a tree built elsewhere. bind looks each id up in a fixed order below the root
 * and stops at the first one it cannot find, throwing a NullPointerException that names it. Only a
 * fully resolved set of views reaches the private constructor, and the root is returned by getRoot
 * as a FrameLayout.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.garneria.android.R;

public final class ActivitySeeAllSearchBinding implements ViewBinding {
    /**
     * Same object bind received, narrowed to FrameLayout; the layout's top-level element must be a
     * FrameLayout or bind fails on its cast.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Every public field is final and non-null once the binding exists, because bind refuses to
     * construct one while any of these views is missing.
     */
    @NonNull
    public final TextView cancelSearchButton;

    @NonNull
    public final TextView clearAllRecentSearches;

    @NonNull
    public final ImageView clearSearchInputButton;

    /**
     * Here the view with id goBackBtn is an ImageButton, while the settings screen binds the same
     * id name as a LinearLayout; both work because every lookup is scoped to its own root, and
     * each field's type must match the view in its own layout.
     */
    @NonNull
    public final ImageButton goBackBtn;

    @NonNull
    public final ConstraintLayout homeHeaderView;

    @NonNull
    public final FrameLayout mainView;

    @NonNull
    public final LinearLayout noInternetView;

    @NonNull
    public final EditText searchEditText;

    @NonNull
    public final TextView searchHintAnimated;

    @NonNull
    public final FrameLayout searchInputWrapper;

    /**
     * Needs the Lottie library's LottieAnimationView (or a subclass) at this id; a plain View
     * there gives a ClassCastException in bind, not the missing-view message.
     */
    @NonNull
    public final LottieAnimationView searchLoadingAnimation;

    @NonNull
    public final LinearLayout searchLoadingAnimationParentView;

    @NonNull
    public final LinearLayout searchMainView;

    @NonNull
    public final TextView searchQueryTooShortTextView;

    @NonNull
    public final LinearLayout searchRecommendationsDynamicView;

    @NonNull
    public final LinearLayout searchRecommendationsView;

    /**
     * Only the RecyclerView itself is bound here; its adapter and layout manager are not set by
     * this class.
     */
    @NonNull
    public final RecyclerView searchResultsView;

    @NonNull
    public final TextView searchSeeAllTitle;

    @NonNull
    public final TextView tryAgainButton;

    @NonNull
    public final TextView tryAgainMaintenanceButton;

    @NonNull
    public final LinearLayout underMaintenanceView;

    /**
     * The argument order must line up with the call at the end of bind, since many parameters
     * share a type; swapping two TextView arguments would compile and silently bind the wrong
     * views.
     */
    private ActivitySeeAllSearchBinding(@NonNull FrameLayout rootView,
            @NonNull TextView cancelSearchButton, @NonNull TextView clearAllRecentSearches,
            @NonNull ImageView clearSearchInputButton, @NonNull ImageButton goBackBtn,
            @NonNull ConstraintLayout homeHeaderView, @NonNull FrameLayout mainView,
            @NonNull LinearLayout noInternetView, @NonNull EditText searchEditText,
            @NonNull TextView searchHintAnimated, @NonNull FrameLayout searchInputWrapper,
            @NonNull LottieAnimationView searchLoadingAnimation,
            @NonNull LinearLayout searchLoadingAnimationParentView,
            @NonNull LinearLayout searchMainView, @NonNull TextView searchQueryTooShortTextView,
            @NonNull LinearLayout searchRecommendationsDynamicView,
            @NonNull LinearLayout searchRecommendationsView, @NonNull RecyclerView searchResultsView,
            @NonNull TextView searchSeeAllTitle, @NonNull TextView tryAgainButton,
            @NonNull TextView tryAgainMaintenanceButton,
            @NonNull LinearLayout underMaintenanceView) {
        this.rootView = rootView;
        this.cancelSearchButton = cancelSearchButton;
        this.clearAllRecentSearches = clearAllRecentSearches;
        this.clearSearchInputButton = clearSearchInputButton;
        this.goBackBtn = goBackBtn;
        this.homeHeaderView = homeHeaderView;
        this.mainView = mainView;
        this.noInternetView = noInternetView;
        this.searchEditText = searchEditText;
        this.searchHintAnimated = searchHintAnimated;
        this.searchInputWrapper = searchInputWrapper;
        this.searchLoadingAnimation = searchLoadingAnimation;
        this.searchLoadingAnimationParentView = searchLoadingAnimationParentView;
        this.searchMainView = searchMainView;
        this.searchQueryTooShortTextView = searchQueryTooShortTextView;
        this.searchRecommendationsDynamicView = searchRecommendationsDynamicView;
        this.searchRecommendationsView = searchRecommendationsView;
        this.searchResultsView = searchResultsView;
        this.searchSeeAllTitle = searchSeeAllTitle;
        this.tryAgainButton = tryAgainButton;
        this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
        this.underMaintenanceView = underMaintenanceView;
    }

    /**
     * Returns the root that bind was given, not a copy or a new lookup.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false, which yields a detached root with no
     * parent-derived LayoutParams.
     */
    @NonNull
    public static ActivitySeeAllSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySeeAllSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the return value as the layout root; a non-null
        // parent still supplies LayoutParams, and attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_see_all_search, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException; the add happens before bind, so a missing-view error leaves the
        // view attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySeeAllSearchBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with id holding that view's id.
        int id;
        // Order matters only for which id is reported: the first null ends the block, so with
        // searchEditText and searchResultsView both absent, id stays at R.id.searchEditText.
        missingId: {
            id = R.id.cancelSearchButton;
            TextView cancelSearchButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelSearchButton == null) {
                break missingId;
            }

            id = R.id.clearAllRecentSearches;
            TextView clearAllRecentSearches = ViewBindings.findChildViewById(rootView, id);
            if (clearAllRecentSearches == null) {
                break missingId;
            }

            id = R.id.clearSearchInputButton;
            ImageView clearSearchInputButton = ViewBindings.findChildViewById(rootView, id);
            if (clearSearchInputButton == null) {
                break missingId;
            }

            // Lookups search only below rootView, so ids that share names with views in other
            // layouts, such as goBackBtn or mainView, cannot pick up views outside this tree.
            id = R.id.goBackBtn;
            ImageButton goBackBtn = ViewBindings.findChildViewById(rootView, id);
            if (goBackBtn == null) {
                break missingId;
            }

            id = R.id.homeHeaderView;
            ConstraintLayout homeHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (homeHeaderView == null) {
                break missingId;
            }

            id = R.id.mainView;
            FrameLayout mainView = ViewBindings.findChildViewById(rootView, id);
            if (mainView == null) {
                break missingId;
            }

            id = R.id.noInternetView;
            LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
            if (noInternetView == null) {
                break missingId;
            }

            id = R.id.searchEditText;
            EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
            if (searchEditText == null) {
                break missingId;
            }

            id = R.id.searchHintAnimated;
            TextView searchHintAnimated = ViewBindings.findChildViewById(rootView, id);
            if (searchHintAnimated == null) {
                break missingId;
            }

            id = R.id.searchInputWrapper;
            FrameLayout searchInputWrapper = ViewBindings.findChildViewById(rootView, id);
            if (searchInputWrapper == null) {
                break missingId;
            }

            id = R.id.searchLoadingAnimation;
            LottieAnimationView searchLoadingAnimation = ViewBindings.findChildViewById(rootView, id);
            if (searchLoadingAnimation == null) {
                break missingId;
            }

            id = R.id.searchLoadingAnimationParentView;
            LinearLayout searchLoadingAnimationParentView = ViewBindings.findChildViewById(rootView, id);
            if (searchLoadingAnimationParentView == null) {
                break missingId;
            }

            id = R.id.searchMainView;
            LinearLayout searchMainView = ViewBindings.findChildViewById(rootView, id);
            if (searchMainView == null) {
                break missingId;
            }

            id = R.id.searchQueryTooShortTextView;
            TextView searchQueryTooShortTextView = ViewBindings.findChildViewById(rootView, id);
            if (searchQueryTooShortTextView == null) {
                break missingId;
            }

            id = R.id.searchRecommendationsDynamicView;
            LinearLayout searchRecommendationsDynamicView = ViewBindings.findChildViewById(rootView, id);
            if (searchRecommendationsDynamicView == null) {
                break missingId;
            }

            id = R.id.searchRecommendationsView;
            LinearLayout searchRecommendationsView = ViewBindings.findChildViewById(rootView, id);
            if (searchRecommendationsView == null) {
                break missingId;
            }

            id = R.id.searchResultsView;
            RecyclerView searchResultsView = ViewBindings.findChildViewById(rootView, id);
            if (searchResultsView == null) {
                break missingId;
            }

            id = R.id.searchSeeAllTitle;
            TextView searchSeeAllTitle = ViewBindings.findChildViewById(rootView, id);
            if (searchSeeAllTitle == null) {
                break missingId;
            }

            id = R.id.tryAgainButton;
            TextView tryAgainButton = ViewBindings.findChildViewById(rootView, id);
            if (tryAgainButton == null) {
                break missingId;
            }

            id = R.id.tryAgainMaintenanceButton;
            TextView tryAgainMaintenanceButton = ViewBindings.findChildViewById(rootView, id);
            if (tryAgainMaintenanceButton == null) {
                break missingId;
            }

            id = R.id.underMaintenanceView;
            LinearLayout underMaintenanceView = ViewBindings.findChildViewById(rootView, id);
            if (underMaintenanceView == null) {
                break missingId;
            }

            // Runs only after all twenty-one lookups succeed; the FrameLayout cast is the last
            // check and throws ClassCastException for any other root type.
            return new ActivitySeeAllSearchBinding((FrameLayout) rootView, cancelSearchButton,
                    clearAllRecentSearches, clearSearchInputButton, goBackBtn, homeHeaderView,
                    mainView, noInternetView, searchEditText, searchHintAnimated, searchInputWrapper,
                    searchLoadingAnimation, searchLoadingAnimationParentView, searchMainView,
                    searchQueryTooShortTextView, searchRecommendationsDynamicView, searchRecommendationsView,
                    searchResultsView, searchSeeAllTitle, tryAgainButton, tryAgainMaintenanceButton,
                    underMaintenanceView);
        }
        // Reached only by a break, with id set to the first id not found; getResourceName turns it
        // into a package:type/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
