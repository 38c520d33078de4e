/*
 * Wraps the activity_register layout in typed references to its nine views. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up each view by id, stops at the first
 * one it cannot find and throws, and calls the private constructor only when all nine are found.
 * Every field is final and set once in that constructor, so an instance never holds a null view.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText cPasswordEt;

  @NonNull
  public final TextInputLayout cPasswordTil;

  @NonNull
  public final TextInputEditText emailEt;

  @NonNull
  public final TextInputLayout emailTil;

  @NonNull
  public final TextInputEditText passwordEt;

  @NonNull
  public final TextInputLayout passwordTil;

  @NonNull
  public final MaterialButton registerBtn;

  @NonNull
  public final TextInputEditText userNameEt;

  @NonNull
  public final TextInputLayout userNameTil;

  /**
   * Private, so bind is the only way to get an instance. Arguments are positional and several
   * share a type, so swapping emailEt and passwordEt would still compile but point each field at
   * the other's view.
   */
  private ActivityRegisterBinding(
      @NonNull LinearLayout rootView, @NonNull TextInputEditText cPasswordEt,
      @NonNull TextInputLayout cPasswordTil, @NonNull TextInputEditText emailEt,
      @NonNull TextInputLayout emailTil, @NonNull TextInputEditText passwordEt,
      @NonNull TextInputLayout passwordTil, @NonNull MaterialButton registerBtn,
      @NonNull TextInputEditText userNameEt, @NonNull TextInputLayout userNameTil) {
    this.rootView = rootView;
    this.cPasswordEt = cPasswordEt;
    this.cPasswordTil = cPasswordTil;
    this.emailEt = emailEt;
    this.emailTil = emailTil;
    this.passwordEt = passwordEt;
    this.passwordTil = passwordTil;
    this.registerBtn = registerBtn;
    this.userNameEt = userNameEt;
    this.userNameTil = userNameTil;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view object that was passed to bind, not a new one.
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the inflated root gets no layout params from a
    // parent and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view below. When LayoutInflater.inflate
    // attaches, it returns the parent rather than the layout root that bind needs. Passing parent
    // here still lets it supply layout params for the root.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // If attachToParent is true, parent must be non-null; with null, parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error message.
    int id;
    missingId: {
      // Checks run in field order, so if both emailEt and userNameEt are absent, the error names
      // emailEt because it is checked first.
      id = R.id.cPasswordEt;
      // The generic lookup result is cast at this assignment. A view of another class under this
      // id throws ClassCastException here instead of reaching the null check.
      TextInputEditText cPasswordEt = ViewBindings.findChildViewById(rootView, id);
      if (cPasswordEt == null) {
        break missingId;
      }

      id = R.id.cPasswordTil;
      TextInputLayout cPasswordTil = ViewBindings.findChildViewById(rootView, id);
      if (cPasswordTil == null) {
        break missingId;
      }

      id = R.id.emailEt;
      TextInputEditText emailEt = ViewBindings.findChildViewById(rootView, id);
      if (emailEt == null) {
        break missingId;
      }

      id = R.id.emailTil;
      TextInputLayout emailTil = ViewBindings.findChildViewById(rootView, id);
      if (emailTil == null) {
        break missingId;
      }

      id = R.id.passwordEt;
      TextInputEditText passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.passwordTil;
      TextInputLayout passwordTil = ViewBindings.findChildViewById(rootView, id);
      if (passwordTil == null) {
        break missingId;
      }

      id = R.id.registerBtn;
      MaterialButton registerBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      id = R.id.userNameEt;
      TextInputEditText userNameEt = ViewBindings.findChildViewById(rootView, id);
      if (userNameEt == null) {
        break missingId;
      }

      id = R.id.userNameTil;
      TextInputLayout userNameTil = ViewBindings.findChildViewById(rootView, id);
      if (userNameTil == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityRegisterBinding((LinearLayout) rootView, cPasswordEt, cPasswordTil,
          emailEt, emailTil, passwordEt, passwordTil, registerBtn, userNameEt, userNameTil);
    }
    // getResourceName yields "package:type/entry", for example
    // "com.garneria.android:id/emailEt" when emailEt is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws on the first missing view instead of returning null, so callers never receive a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
