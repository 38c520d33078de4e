/*
 * Binds the views of the authorised-user update layout to typed final fields, so callers can reach
 * them without repeated id lookups. Instances are created through inflate, which builds the
 * layout, or through bind, which works on a root that is already inflated. Both paths end in bind,
 * which looks up every required view by id and only then calls the private constructor. So each
 * binding holds a full set of non-null views, and a layout lacking any one of them fails with a
 * NullPointerException naming the missing id instead of giving a partial binding. Fields are set
 * once at construction and never reassigned.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityUpdateAuthorisedUserBinding implements ViewBinding {
  /**
   * Top-level FrameLayout of the layout, returned by getRoot. It is the same object that was
   * passed to bind, cast from View.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each text field and its TextInputLayout wrapper are looked up by their own ids, so the pair
   * stays two separate references even when the EditText sits inside the wrapper.
   */
  @NonNull
  public final EditText authorisedUserCompanyNameEditText;

  @NonNull
  public final TextInputLayout authorisedUserCompanyNameTil;

  @NonNull
  public final EditText authorisedUserEmailEditText;

  @NonNull
  public final TextInputLayout authorisedUserEmailTil;

  @NonNull
  public final EditText authorisedUserFirstNameEditText;

  @NonNull
  public final TextInputLayout authorisedUserFirstNameTil;

  @NonNull
  public final EditText authorisedUserLastNameEditText;

  @NonNull
  public final TextInputLayout authorisedUserLastNameTil;

  @NonNull
  public final EditText authorisedUserTelephoneEditText;

  @NonNull
  public final TextInputLayout authorisedUserTelephoneTil;

  @NonNull
  public final LinearLayout goBackBtn;

  /**
   * Held next to noInternetView and underMaintenanceView. This class sets no visibility on any of
   * them, so choosing which one shows is left to the code using the binding.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout settingsHeaderView;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  @NonNull
  public final TextView updateAuthorisedUserBtn;

  @NonNull
  public final NestedScrollView updateAuthorisedUserView;

  /**
   * Private so that instances come only from bind, after every lookup has returned non-null. The
   * constructor itself checks nothing and just stores its arguments.
   */
  private ActivityUpdateAuthorisedUserBinding(@NonNull FrameLayout rootView,
      @NonNull EditText authorisedUserCompanyNameEditText,
      @NonNull TextInputLayout authorisedUserCompanyNameTil,
      @NonNull EditText authorisedUserEmailEditText, @NonNull TextInputLayout authorisedUserEmailTil,
      @NonNull EditText authorisedUserFirstNameEditText,
      @NonNull TextInputLayout authorisedUserFirstNameTil,
      @NonNull EditText authorisedUserLastNameEditText,
      @NonNull TextInputLayout authorisedUserLastNameTil,
      @NonNull EditText authorisedUserTelephoneEditText,
      @NonNull TextInputLayout authorisedUserTelephoneTil, @NonNull LinearLayout goBackBtn,
      @NonNull FrameLayout mainView, @NonNull LinearLayout noInternetView,
      @NonNull LinearLayout settingsHeaderView, @NonNull TextView tryAgainButton,
      @NonNull TextView tryAgainMaintenanceButton, @NonNull LinearLayout underMaintenanceView,
      @NonNull TextView updateAuthorisedUserBtn, @NonNull NestedScrollView updateAuthorisedUserView) {
    this.rootView = rootView;
    this.authorisedUserCompanyNameEditText = authorisedUserCompanyNameEditText;
    this.authorisedUserCompanyNameTil = authorisedUserCompanyNameTil;
    this.authorisedUserEmailEditText = authorisedUserEmailEditText;
    this.authorisedUserEmailTil = authorisedUserEmailTil;
    this.authorisedUserFirstNameEditText = authorisedUserFirstNameEditText;
    this.authorisedUserFirstNameTil = authorisedUserFirstNameTil;
    this.authorisedUserLastNameEditText = authorisedUserLastNameEditText;
    this.authorisedUserLastNameTil = authorisedUserLastNameTil;
    this.authorisedUserTelephoneEditText = authorisedUserTelephoneEditText;
    this.authorisedUserTelephoneTil = authorisedUserTelephoneTil;
    this.goBackBtn = goBackBtn;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.settingsHeaderView = settingsHeaderView;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
    this.updateAuthorisedUserBtn = updateAuthorisedUserBtn;
    this.updateAuthorisedUserView = updateAuthorisedUserView;
  }

  /**
   * Returns the FrameLayout root, narrowing the View type declared by the ViewBinding interface.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent: the root gets no layout params from a container and
   * is not attached anywhere.
   */
  @NonNull
  public static ActivityUpdateAuthorisedUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent set to true needs a non-null parent, because parent.addView is
   * then called directly.
   */
  @NonNull
  public static ActivityUpdateAuthorisedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent still supplies layout
    // params, but the call returns the layout's own root rather than the parent, and bind needs
    // that root to cast it to FrameLayout.
    View root = inflater.inflate(R.layout.activity_update_authorised_user, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, adds the view to the parent while keeping the returned
      // view the new root.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast on the first missing view. For example, if authorisedUserEmailEditText is absent,
   * the third lookup returns null, id still holds R.id.authorisedUserEmailEditText, and no later
   * view is searched.
   */
  @NonNull
  public static ActivityUpdateAuthorisedUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this labelled block with id set to the id that failed, so
    // the code after the block always knows which view was missing. The only normal exit from the
    // block is the return.
    missingId: {
      id = R.id.authorisedUserCompanyNameEditText;
      // Searches beneath rootView for the view with this id. The result takes the type of the
      // declared local, so a view of a different class under the same id raises a
      // ClassCastException rather than returning null.
      EditText authorisedUserCompanyNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (authorisedUserCompanyNameEditText == null) {
        break missingId;
      }

      id = R.id.authorisedUserCompanyNameTil;
      TextInputLayout authorisedUserCompanyNameTil = ViewBindings.findChildViewById(rootView, id);
      if (authorisedUserCompanyNameTil == null) {
        break missingId;
      }

      id = R.id.authorisedUserEmailEditText;
      EditText authorisedUserEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (authorisedUserEmailEditText == null) {
        break missingId;
      }

      id = R.id.authorisedUserEmailTil;
      TextInputLayout authorisedUserEmailTil = ViewBindings.findChildViewById(rootView, id);
      if (authorisedUserEmailTil == null) {
        break missingId;
      }

      id = R.id.authorisedUserFirstNameEditText;
      EditText authorisedUserFirstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (authorisedUserFirstNameEditText == null) {
        break missingId;
      }

      id = R.id.authorisedUserFirstNameTil;
      TextInputLayout authorisedUserFirstNameTil = ViewBindings.findChildViewById(rootView, id);
      if (authorisedUserFirstNameTil == null) {
        break missingId;
      }

      id = R.id.authorisedUserLastNameEditText;
      EditText authorisedUserLastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (authorisedUserLastNameEditText == null) {
        break missingId;
      }

      id = R.id.authorisedUserLastNameTil;
      TextInputLayout authorisedUserLastNameTil = ViewBindings.findChildViewById(rootView, id);
      if (authorisedUserLastNameTil == null) {
        break missingId;
      }

      id = R.id.authorisedUserTelephoneEditText;
      EditText authorisedUserTelephoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (authorisedUserTelephoneEditText == null) {
        break missingId;
      }

      id = R.id.authorisedUserTelephoneTil;
      TextInputLayout authorisedUserTelephoneTil = ViewBindings.findChildViewById(rootView, id);
      if (authorisedUserTelephoneTil == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      LinearLayout goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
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

      id = R.id.settingsHeaderView;
      LinearLayout settingsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderView == null) {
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

      id = R.id.updateAuthorisedUserBtn;
      TextView updateAuthorisedUserBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateAuthorisedUserBtn == null) {
        break missingId;
      }

      id = R.id.updateAuthorisedUserView;
      NestedScrollView updateAuthorisedUserView = ViewBindings.findChildViewById(rootView, id);
      if (updateAuthorisedUserView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here even after every lookup has succeeded.
      return new ActivityUpdateAuthorisedUserBinding((FrameLayout) rootView,
          authorisedUserCompanyNameEditText, authorisedUserCompanyNameTil,
          authorisedUserEmailEditText, authorisedUserEmailTil, authorisedUserFirstNameEditText,
          authorisedUserFirstNameTil, authorisedUserLastNameEditText, authorisedUserLastNameTil,
          authorisedUserTelephoneEditText, authorisedUserTelephoneTil, goBackBtn, mainView,
          noInternetView, settingsHeaderView, tryAgainButton, tryAgainMaintenanceButton,
          underMaintenanceView, updateAuthorisedUserBtn, updateAuthorisedUserView);
    }
    // getResourceName gives the full package:type/entry name of the failing id, so the message
    // names the exact view, for example ending in id/authorisedUserEmailEditText.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown although nothing was dereferenced, to signal that a
    // required view was absent from the inflated layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
