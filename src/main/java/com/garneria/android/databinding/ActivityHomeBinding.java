/*
 * Holds direct references to the views of the home screen layout so callers can reach them without
 * repeated id lookups. Both inflate methods end in bind, which can also be called on a view the
 * caller inflated. bind looks up every required child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Only bind calls the private
 * constructor, so an instance exists only when all twenty-nine child views were found and the root
 * is a LinearLayout. The instance holds no other state, and getRoot returns the root it was bound
 * to.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * All view fields are public and final, assigned once in the constructor and never changed
 * afterwards, so a binding always points at the same view objects.
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its LinearLayout type comes from the cast in
   * bind, so a layout whose root is another view class cannot produce an instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final TextView cancelSearchButton;

  @NonNull
  public final TextView clearAllRecentSearches;

  @NonNull
  public final ImageView clearSearchInputButton;

  @NonNull
  public final ImageView contactUsButton;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout homeActivitySearchView;

  @NonNull
  public final ConstraintLayout homeHeaderView;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final TextView notificationCounter;

  @NonNull
  public final FrameLayout notificationsButton;

  @NonNull
  public final TextView profileSettingBtn;

  @NonNull
  public final LottieAnimationView reconnectAnimation;

  @NonNull
  public final LinearLayout reconnectView;

  @NonNull
  public final LottieAnimationView rewardsAnimation;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final TextView searchHintAnimated;

  @NonNull
  public final FrameLayout searchInputWrapper;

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

  @NonNull
  public final RecyclerView searchResultsView;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Private, so bind is the only way to get an instance; it copies each argument into the matching
   * field and does no checks of its own, relying on bind having rejected nulls.
   */
  private ActivityHomeBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView, @NonNull TextView cancelSearchButton,
      @NonNull TextView clearAllRecentSearches, @NonNull ImageView clearSearchInputButton,
      @NonNull ImageView contactUsButton, @NonNull FrameLayout frameLayout,
      @NonNull LinearLayout homeActivitySearchView, @NonNull ConstraintLayout homeHeaderView,
      @NonNull LinearLayout mainView, @NonNull LinearLayout noInternetView,
      @NonNull TextView notificationCounter, @NonNull FrameLayout notificationsButton,
      @NonNull TextView profileSettingBtn, @NonNull LottieAnimationView reconnectAnimation,
      @NonNull LinearLayout reconnectView, @NonNull LottieAnimationView rewardsAnimation,
      @NonNull EditText searchEditText, @NonNull TextView searchHintAnimated,
      @NonNull FrameLayout searchInputWrapper, @NonNull LottieAnimationView searchLoadingAnimation,
      @NonNull LinearLayout searchLoadingAnimationParentView,
      @NonNull LinearLayout searchMainView, @NonNull TextView searchQueryTooShortTextView,
      @NonNull LinearLayout searchRecommendationsDynamicView,
      @NonNull LinearLayout searchRecommendationsView, @NonNull RecyclerView searchResultsView,
      @NonNull TextView tryAgainButton, @NonNull TextView tryAgainMaintenanceButton,
      @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.cancelSearchButton = cancelSearchButton;
    this.clearAllRecentSearches = clearAllRecentSearches;
    this.clearSearchInputButton = clearSearchInputButton;
    this.contactUsButton = contactUsButton;
    this.frameLayout = frameLayout;
    this.homeActivitySearchView = homeActivitySearchView;
    this.homeHeaderView = homeHeaderView;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.notificationCounter = notificationCounter;
    this.notificationsButton = notificationsButton;
    this.profileSettingBtn = profileSettingBtn;
    this.reconnectAnimation = reconnectAnimation;
    this.reconnectView = reconnectView;
    this.rewardsAnimation = rewardsAnimation;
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
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
  }

  /**
   * Returns the same root object that was passed to bind, whether it came from one of the inflate
   * methods or from the caller.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and attachToParent false, so the root gets
   * no layout params from a container and is not added to any parent.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached and attaches afterwards, because LayoutInflater returns the parent
   * rather than the layout root when told to attach, and bind needs the layout root itself.
   * Passing the parent while detached still lets the inflater build layout params from it. If
   * attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a lookup fails the root has already been added to parent when
    // the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts any view but expects the root of the home layout. The cast to LinearLayout happens
   * only after every child lookup succeeds, so a missing child is reported before a wrong root
   * type.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is set just before each lookup, so after a break it still holds the id that failed. The
    // end of the block is reached only through a break, because its last statement returns.
    missingId: {
      // ViewBindings.findChildViewById searches the views below rootView for this id and returns
      // null when none matches. Its generic return is cast to the declared type at the assignment,
      // so a view with this id but another class fails with ClassCastException instead of a null.
      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      // The order only decides which id is reported. For example, if cancelSearchButton and
      // searchEditText are both absent, id stays R.id.cancelSearchButton, the remaining checks are
      // skipped, and the message names cancelSearchButton.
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

      id = R.id.contactUsButton;
      ImageView contactUsButton = ViewBindings.findChildViewById(rootView, id);
      if (contactUsButton == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.homeActivitySearchView;
      LinearLayout homeActivitySearchView = ViewBindings.findChildViewById(rootView, id);
      if (homeActivitySearchView == null) {
        break missingId;
      }

      id = R.id.homeHeaderView;
      ConstraintLayout homeHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (homeHeaderView == null) {
        break missingId;
      }

      id = R.id.mainView;
      LinearLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.noInternetView;
      LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      id = R.id.notificationCounter;
      TextView notificationCounter = ViewBindings.findChildViewById(rootView, id);
      if (notificationCounter == null) {
        break missingId;
      }

      id = R.id.notificationsButton;
      FrameLayout notificationsButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationsButton == null) {
        break missingId;
      }

      id = R.id.profileSettingBtn;
      TextView profileSettingBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingBtn == null) {
        break missingId;
      }

      id = R.id.reconnectAnimation;
      LottieAnimationView reconnectAnimation = ViewBindings.findChildViewById(rootView, id);
      if (reconnectAnimation == null) {
        break missingId;
      }

      id = R.id.reconnectView;
      LinearLayout reconnectView = ViewBindings.findChildViewById(rootView, id);
      if (reconnectView == null) {
        break missingId;
      }

      id = R.id.rewardsAnimation;
      LottieAnimationView rewardsAnimation = ViewBindings.findChildViewById(rootView, id);
      if (rewardsAnimation == null) {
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

      // The RecyclerView is stored exactly as found; nothing here sets an adapter or layout
      // manager on it.
      id = R.id.searchResultsView;
      RecyclerView searchResultsView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsView == null) {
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

      // This is the last lookup, so reaching the return below means all twenty-nine children were
      // found.
      id = R.id.underMaintenanceView;
      LinearLayout underMaintenanceView = ViewBindings.findChildViewById(rootView, id);
      if (underMaintenanceView == null) {
        break missingId;
      }

      // rootView is cast here, after the lookups, so a root that is not a LinearLayout fails with
      // ClassCastException rather than with the missing-view message.
      return new ActivityHomeBinding((LinearLayout) rootView, bottomNavigationView,
          cancelSearchButton, clearAllRecentSearches, clearSearchInputButton, contactUsButton,
          frameLayout, homeActivitySearchView, homeHeaderView, mainView, noInternetView,
          notificationCounter, notificationsButton, profileSettingBtn, reconnectAnimation,
          reconnectView, rewardsAnimation, searchEditText, searchHintAnimated, searchInputWrapper,
          searchLoadingAnimation, searchLoadingAnimationParentView, searchMainView,
          searchQueryTooShortTextView, searchRecommendationsDynamicView, searchRecommendationsView,
          searchResultsView, tryAgainButton, tryAgainMaintenanceButton, underMaintenanceView);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message names
    // the view instead of printing a raw integer; it runs only on failure.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return of bind and of both inflate
    // methods true for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
