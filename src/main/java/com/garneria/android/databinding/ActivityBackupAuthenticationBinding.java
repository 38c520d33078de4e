/*
 * Binds the ten views of the backup-authentication layout, among them an editable code field, an
 * error text and a button tied to a web view, to final fields. inflate builds the tree from
 * R.layout.activity_backup_authentication and passes its root to bind. bind resolves every id in
 * order and constructs the binding only when all ten are present. Otherwise it throws, naming the
 * first missing id.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class ActivityBackupAuthenticationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only EditText in this binding; the LinearLayout holding it is bound separately as
   * backupCodeTextView.
   */
  @NonNull
  public final EditText backupCodeText;

  @NonNull
  public final LinearLayout backupCodeTextView;

  @NonNull
  public final TextView continueBtn;

  @NonNull
  public final TextView errorMessage;

  /**
   * Here goBackBtn is an ImageView, whereas the other bindings in this package that have this id
   * type it as LinearLayout.
   */
  @NonNull
  public final ImageView goBackBtn;

  @NonNull
  public final ImageView loginActivityCompanyLogo;

  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  /**
   * Typed Button, while continueBtn is a TextView and goBackBtn an ImageView; Button-specific APIs
   * apply to this field only.
   */
  @NonNull
  public final Button openWebViewBtn;

  @NonNull
  public final TextView tryAgainButton;

  /**
   * Private; only bind calls it, after each of the ten children has been found non-null.
   */
  private ActivityBackupAuthenticationBinding(@NonNull FrameLayout rootView,
      @NonNull EditText backupCodeText, @NonNull LinearLayout backupCodeTextView,
      @NonNull TextView continueBtn, @NonNull TextView errorMessage, @NonNull ImageView goBackBtn,
      @NonNull ImageView loginActivityCompanyLogo, @NonNull FrameLayout mainView,
      @NonNull LinearLayout noInternetView, @NonNull Button openWebViewBtn,
      @NonNull TextView tryAgainButton) {
    this.rootView = rootView;
    this.backupCodeText = backupCodeText;
    this.backupCodeTextView = backupCodeTextView;
    this.continueBtn = continueBtn;
    this.errorMessage = errorMessage;
    this.goBackBtn = goBackBtn;
    this.loginActivityCompanyLogo = loginActivityCompanyLogo;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.openWebViewBtn = openWebViewBtn;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a container and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent serves only for layout parameters, and
    // attachment happens below when requested.
    View root = inflater.inflate(R.layout.activity_backup_authentication, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupAuthenticationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name below.
    int id;
    // id holds the id being checked when a break fires, so the lines after the block know which
    // view was absent.
    missingId: {
      id = R.id.backupCodeText;
      EditText backupCodeText = ViewBindings.findChildViewById(rootView, id);
      if (backupCodeText == null) {
        break missingId;
      }

      id = R.id.backupCodeTextView;
      LinearLayout backupCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (backupCodeTextView == null) {
        break missingId;
      }

      id = R.id.continueBtn;
      TextView continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      ImageView goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.loginActivityCompanyLogo;
      ImageView loginActivityCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginActivityCompanyLogo == null) {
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

      // If only openWebViewBtn is missing, the first eight lookups succeed and the error names
      // this ninth id.
      id = R.id.openWebViewBtn;
      Button openWebViewBtn = ViewBindings.findChildViewById(rootView, id);
      if (openWebViewBtn == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      TextView tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout; any other type throws
      // ClassCastException here.
      return new ActivityBackupAuthenticationBinding((FrameLayout) rootView, backupCodeText,
          backupCodeTextView, continueBtn, errorMessage, goBackBtn, loginActivityCompanyLogo,
          mainView, noInternetView, openWebViewBtn, tryAgainButton);
    }
    // Reached only through a break, with id still holding the failed lookup, whose name is read
    // from rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
