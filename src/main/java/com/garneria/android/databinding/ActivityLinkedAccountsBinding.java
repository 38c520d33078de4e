/*
 * Holds direct references to the views of the linked accounts layout, whose root is a FrameLayout.
 * Both inflate methods end in bind, which looks up twelve required children by id in a fixed
 * order. It throws a NullPointerException naming the first one that is absent. Only bind reaches
 * the private constructor, so every field of an instance is non-null.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

/**
 * Fields are public and final and set only in the constructor; getRoot returns the FrameLayout
 * that was passed to bind.
 */
public final class ActivityLinkedAccountsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrowRightImageView;

  @NonNull
  public final LinearLayout goBackBtn;

  @NonNull
  public final ImageView googleIconImageView;

  @NonNull
  public final LinearLayout googleItemBtn;

  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout settingsHeaderView;

  @NonNull
  public final NestedScrollView settingsScreen;

  @NonNull
  public final RecyclerView swipeRecyclerView;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * Private and free of checks; it trusts bind to have found every argument before it is called.
   */
  private ActivityLinkedAccountsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView arrowRightImageView, @NonNull LinearLayout goBackBtn,
      @NonNull ImageView googleIconImageView, @NonNull LinearLayout googleItemBtn,
      @NonNull FrameLayout mainView, @NonNull LinearLayout noInternetView,
      @NonNull LinearLayout settingsHeaderView, @NonNull NestedScrollView settingsScreen,
      @NonNull RecyclerView swipeRecyclerView, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.arrowRightImageView = arrowRightImageView;
    this.goBackBtn = goBackBtn;
    this.googleIconImageView = googleIconImageView;
    this.googleItemBtn = googleItemBtn;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.settingsHeaderView = settingsHeaderView;
    this.settingsScreen = settingsScreen;
    this.swipeRecyclerView = swipeRecyclerView;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinkedAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and then adds the root to parent itself, so the view handed to bind is the
   * layout root and not parent. attachToParent true needs a non-null parent, and a failing bind
   * leaves the root already attached.
   */
  @NonNull
  public static ActivityLinkedAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_linked_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkedAccountsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id keeps the last value assigned before a break. For example, with settingsScreen absent it
    // ends as R.id.settingsScreen, and the lookups for swipeRecyclerView and later views never
    // run.
    missingId: {
      id = R.id.arrowRightImageView;
      ImageView arrowRightImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowRightImageView == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      LinearLayout goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.googleIconImageView;
      ImageView googleIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (googleIconImageView == null) {
        break missingId;
      }

      id = R.id.googleItemBtn;
      LinearLayout googleItemBtn = ViewBindings.findChildViewById(rootView, id);
      if (googleItemBtn == null) {
        break missingId;
      }

      // Looked up as a FrameLayout; the type follows this layout and differs from the LinearLayout
      // of the same name in the home binding.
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

      id = R.id.settingsHeaderView;
      LinearLayout settingsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderView == null) {
        break missingId;
      }

      id = R.id.settingsScreen;
      NestedScrollView settingsScreen = ViewBindings.findChildViewById(rootView, id);
      if (settingsScreen == null) {
        break missingId;
      }

      id = R.id.swipeRecyclerView;
      RecyclerView swipeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRecyclerView == null) {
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

      // rootView is cast to FrameLayout only after all twelve lookups pass, so a wrong root type
      // surfaces as ClassCastException rather than as a missing-view error.
      return new ActivityLinkedAccountsBinding((FrameLayout) rootView, arrowRightImageView,
          goBackBtn, googleIconImageView, googleItemBtn, mainView, noInternetView,
          settingsHeaderView, settingsScreen, swipeRecyclerView, tryAgainButton,
          tryAgainMaintenanceButton, underMaintenanceView);
    }
    // The resource name is resolved only on this failure path, so a successful bind never calls
    // getResources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
