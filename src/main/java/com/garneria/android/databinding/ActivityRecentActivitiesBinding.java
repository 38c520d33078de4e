/*
 * Binds the five child views of the activity_recent_activities layout, whose root is a
 * LinearLayout, to final fields. inflate inflates the layout and delegates to bind. bind finds
 * each child by id in a fixed order and builds the instance only when all five are present;
 * otherwise it throws a NullPointerException that names the first missing id.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.garneria.android.R;

public final class ActivityRecentActivitiesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBottomSheetBtn;

  /**
   * Typed as the Lottie library's LottieAnimationView, so callers can control the animation
   * without casting.
   */
  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final LinearLayout loadingScreen;

  @NonNull
  public final NestedScrollView notificationsView;

  @NonNull
  public final LinearLayout recentActivitiesView;

  /**
   * Called only from bind, once every argument has been checked for null.
   */
  private ActivityRecentActivitiesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeBottomSheetBtn, @NonNull LottieAnimationView loadingAnimation,
      @NonNull LinearLayout loadingScreen, @NonNull NestedScrollView notificationsView,
      @NonNull LinearLayout recentActivitiesView) {
    this.rootView = rootView;
    this.closeBottomSheetBtn = closeBottomSheetBtn;
    this.loadingAnimation = loadingAnimation;
    this.loadingScreen = loadingScreen;
    this.notificationsView = notificationsView;
    this.recentActivitiesView = recentActivitiesView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecentActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecentActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; if attaching is requested, it happens
    // on the next line and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_recent_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecentActivitiesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out here and skips the return; id then names the failing view, for
    // example R.id.loadingScreen if the third lookup fails.
    missingId: {
      id = R.id.closeBottomSheetBtn;
      ImageView closeBottomSheetBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBottomSheetBtn == null) {
        break missingId;
      }

      id = R.id.loadingAnimation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.loadingScreen;
      LinearLayout loadingScreen = ViewBindings.findChildViewById(rootView, id);
      if (loadingScreen == null) {
        break missingId;
      }

      id = R.id.notificationsView;
      NestedScrollView notificationsView = ViewBindings.findChildViewById(rootView, id);
      if (notificationsView == null) {
        break missingId;
      }

      id = R.id.recentActivitiesView;
      LinearLayout recentActivitiesView = ViewBindings.findChildViewById(rootView, id);
      if (recentActivitiesView == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a LinearLayout; a view of any other type
      // fails with ClassCastException even when all children were found.
      return new ActivityRecentActivitiesBinding((LinearLayout) rootView, closeBottomSheetBtn,
          loadingAnimation, loadingScreen, notificationsView, recentActivitiesView);
    }
    // Turns the numeric id into its resource name, so the message identifies the view by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
