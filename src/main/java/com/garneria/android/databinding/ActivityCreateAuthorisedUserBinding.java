/*
 * Holds typed references to the views of the activity_create_authorised_user layout, so callers
 * can reach them without their own findViewById calls. Either inflate overload turns the layout
 * resource into a view tree and hands its root to bind. bind looks up all sixteen required
 * children by id, stops at the first one that is absent, and otherwise passes them with the root
 * to the private constructor. The resulting object only stores those references: getRoot gives
 * back the FrameLayout root, and the public final fields give back the children.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every field is final and set once in the constructor, so a binding never switches to other
 * views; a new view tree needs a new bind call.
 */
public final class ActivityCreateAuthorisedUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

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
   * A FrameLayout found below the root by its own id. It is a different view from rootView even
   * though both have the same type.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final TextView saveAuthorisedUserBtn;

  @NonNull
  public final LinearLayout settingsHeaderView;

  @NonNull
  public final TextView tryAgainButton;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null. The
   * parameter order matches the lookup order in bind.
   */
  private ActivityCreateAuthorisedUserBinding(@NonNull FrameLayout rootView,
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
      @NonNull TextView saveAuthorisedUserBtn, @NonNull LinearLayout settingsHeaderView,
      @NonNull TextView tryAgainButton) {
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
    this.saveAuthorisedUserBtn = saveAuthorisedUserBtn;
    this.settingsHeaderView = settingsHeaderView;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the stored root, which is the same view passed to bind or created by inflate.
    return rootView;
  }

  @NonNull
  public static ActivityCreateAuthorisedUserBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false gives a tree with no parent, which the caller must
    // place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateAuthorisedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted. The parent, if any, only
    // supplies layout parameters here and the view is added in the next step, so this always
    // returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_create_authorised_user, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent. With a null parent and attachToParent true, this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child still fails even though the tree is by then
    // inside the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCreateAuthorisedUserBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first missing one, breaks out with its id.
    int id;
    // Every successful path ends in the return at the end of the block. Control therefore reaches
    // the code after the block only through a break, with id holding the lookup that failed.
    missingId: {
      // id is set before each lookup, not after, so that on a break it still names the view that
      // was not found.
      id = R.id.authorisedUserCompanyNameEditText;
      // findChildViewById is generic, and the result is cast to the declared type on assignment. A
      // view with this id but a different class gives a ClassCastException rather than the
      // missing-view message.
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

      // The checks follow a fixed order. If both goBackBtn and mainView were absent, the break
      // here ends the search and the message names only goBackBtn.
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

      id = R.id.saveAuthorisedUserBtn;
      TextView saveAuthorisedUserBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveAuthorisedUserBtn == null) {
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

      // The root's cast is not checked until here, so a root that is not a FrameLayout passes
      // every lookup and fails only at this line.
      return new ActivityCreateAuthorisedUserBinding((FrameLayout) rootView,
          authorisedUserCompanyNameEditText, authorisedUserCompanyNameTil,
          authorisedUserEmailEditText, authorisedUserEmailTil, authorisedUserFirstNameEditText,
          authorisedUserFirstNameTil, authorisedUserLastNameEditText, authorisedUserLastNameTil,
          authorisedUserTelephoneEditText, authorisedUserTelephoneTil, goBackBtn, mainView,
          noInternetView, saveAuthorisedUserBtn, settingsHeaderView, tryAgainButton);
    }
    // getResourceName returns the full form, e.g. "com.garneria.android:id/mainView", so
    // the message names the exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised for any of the sixteen ids, so bind never returns a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
