/*
 * Maps the passcode screen layout to typed fields, under a LinearLayout root, for twenty required
 * child views. These include four dot images, ten digit keys named pcBtn0 through pcBtn9, and a
 * backspace key. Callers either inflate the layout, optionally adding it to a parent, or bind an
 * existing tree. Both routes end in bind, which looks up each id in turn and builds the binding
 * only when none is missing. Because every field is final and set once in the private constructor,
 * a binding always refers to the one tree it was made from.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

/**
 * Each public field is a direct reference into the bound tree, so changes made through it, such as
 * text or visibility, act on the live views.
 */
public final class ActivityPasscodeAndFingerprintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The digit keys and backspace are LinearLayout containers, not Button widgets. Click listeners
   * set on these fields apply to the whole container.
   */
  @NonNull
  public final LinearLayout backspaceBtn;

  /**
   * Four separate fields, dot1 to dot4, are resolved individually; passcodeDotsLayout is bound as
   * its own field alongside them.
   */
  @NonNull
  public final ImageView dot1;

  @NonNull
  public final ImageView dot2;

  @NonNull
  public final ImageView dot3;

  @NonNull
  public final ImageView dot4;

  @NonNull
  public final TextView forgotPasscodeBtn;

  @NonNull
  public final TextView passcodeAttemptsRemainingText;

  @NonNull
  public final LinearLayout passcodeDotsLayout;

  /**
   * The digit keys are ten independent fields. Code that wants to index them by digit must gather
   * pcBtn0 to pcBtn9 into its own array or list.
   */
  @NonNull
  public final LinearLayout pcBtn0;

  @NonNull
  public final LinearLayout pcBtn1;

  @NonNull
  public final LinearLayout pcBtn2;

  @NonNull
  public final LinearLayout pcBtn3;

  @NonNull
  public final LinearLayout pcBtn4;

  @NonNull
  public final LinearLayout pcBtn5;

  @NonNull
  public final LinearLayout pcBtn6;

  @NonNull
  public final LinearLayout pcBtn7;

  @NonNull
  public final LinearLayout pcBtn8;

  @NonNull
  public final LinearLayout pcBtn9;

  @NonNull
  public final LinearLayout triesRemainingView;

  @NonNull
  public final TextView welcomeBackText;

  /**
   * Called only from bind, after all twenty lookups have returned non-null views, which is why the
   * annotations on the fields hold.
   */
  private ActivityPasscodeAndFingerprintBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backspaceBtn, @NonNull ImageView dot1, @NonNull ImageView dot2,
      @NonNull ImageView dot3, @NonNull ImageView dot4, @NonNull TextView forgotPasscodeBtn,
      @NonNull TextView passcodeAttemptsRemainingText, @NonNull LinearLayout passcodeDotsLayout,
      @NonNull LinearLayout pcBtn0, @NonNull LinearLayout pcBtn1, @NonNull LinearLayout pcBtn2,
      @NonNull LinearLayout pcBtn3, @NonNull LinearLayout pcBtn4, @NonNull LinearLayout pcBtn5,
      @NonNull LinearLayout pcBtn6, @NonNull LinearLayout pcBtn7, @NonNull LinearLayout pcBtn8,
      @NonNull LinearLayout pcBtn9, @NonNull LinearLayout triesRemainingView,
      @NonNull TextView welcomeBackText) {
    this.rootView = rootView;
    this.backspaceBtn = backspaceBtn;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.forgotPasscodeBtn = forgotPasscodeBtn;
    this.passcodeAttemptsRemainingText = passcodeAttemptsRemainingText;
    this.passcodeDotsLayout = passcodeDotsLayout;
    this.pcBtn0 = pcBtn0;
    this.pcBtn1 = pcBtn1;
    this.pcBtn2 = pcBtn2;
    this.pcBtn3 = pcBtn3;
    this.pcBtn4 = pcBtn4;
    this.pcBtn5 = pcBtn5;
    this.pcBtn6 = pcBtn6;
    this.pcBtn7 = pcBtn7;
    this.pcBtn8 = pcBtn8;
    this.pcBtn9 = pcBtn9;
    this.triesRemainingView = triesRemainingView;
    this.welcomeBackText = welcomeBackText;
  }

  /**
   * Returns the root cast to LinearLayout in bind. This is the view to pass to setContentView or
   * to add to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The single-argument overload is shorthand for a null parent and no attaching. The caller is
   * responsible for placing the returned root.
   */
  @NonNull
  public static ActivityPasscodeAndFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasscodeAndFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true. That way inflate returns the
    // layout root rather than parent, while the layout params still come from parent when one is
    // given.
    View root = inflater.inflate(R.layout.activity_passcode_and_fingerprint, parent, false);
    // parent is dereferenced only on this branch, so a null parent is accepted as long as
    // attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws on the first absent id in the lookup order below. For example, a tree lacking both
   * pcBtn3 and welcomeBackText reports only pcBtn3, because pcBtn3 is checked first.
   */
  @NonNull
  public static ActivityPasscodeAndFingerprintBinding bind(@NonNull View rootView) {
    // Always holds the id currently being looked up, which lets the single throw below describe
    // whichever lookup failed.
    int id;
    // A labeled block stands in for twenty separate throw sites. Every failed check breaks out to
    // the shared error path, and only complete success returns from inside.
    missingId: {
      id = R.id.backspaceBtn;
      LinearLayout backspaceBtn = ViewBindings.findChildViewById(rootView, id);
      if (backspaceBtn == null) {
        break missingId;
      }

      id = R.id.dot1;
      // The lookup is typed by its target variable. If dot1 exists but is not an ImageView, a
      // ClassCastException is raised rather than a missing-view error.
      ImageView dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      ImageView dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      ImageView dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot4;
      ImageView dot4 = ViewBindings.findChildViewById(rootView, id);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.forgotPasscodeBtn;
      TextView forgotPasscodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasscodeBtn == null) {
        break missingId;
      }

      id = R.id.passcodeAttemptsRemainingText;
      TextView passcodeAttemptsRemainingText = ViewBindings.findChildViewById(rootView, id);
      if (passcodeAttemptsRemainingText == null) {
        break missingId;
      }

      id = R.id.passcodeDotsLayout;
      LinearLayout passcodeDotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (passcodeDotsLayout == null) {
        break missingId;
      }

      id = R.id.pcBtn0;
      LinearLayout pcBtn0 = ViewBindings.findChildViewById(rootView, id);
      if (pcBtn0 == null) {
        break missingId;
      }

      id = R.id.pcBtn1;
      LinearLayout pcBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (pcBtn1 == null) {
        break missingId;
      }

      id = R.id.pcBtn2;
      LinearLayout pcBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (pcBtn2 == null) {
        break missingId;
      }

      id = R.id.pcBtn3;
      LinearLayout pcBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (pcBtn3 == null) {
        break missingId;
      }

      id = R.id.pcBtn4;
      LinearLayout pcBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (pcBtn4 == null) {
        break missingId;
      }

      id = R.id.pcBtn5;
      LinearLayout pcBtn5 = ViewBindings.findChildViewById(rootView, id);
      if (pcBtn5 == null) {
        break missingId;
      }

      id = R.id.pcBtn6;
      LinearLayout pcBtn6 = ViewBindings.findChildViewById(rootView, id);
      if (pcBtn6 == null) {
        break missingId;
      }

      id = R.id.pcBtn7;
      LinearLayout pcBtn7 = ViewBindings.findChildViewById(rootView, id);
      if (pcBtn7 == null) {
        break missingId;
      }

      id = R.id.pcBtn8;
      LinearLayout pcBtn8 = ViewBindings.findChildViewById(rootView, id);
      if (pcBtn8 == null) {
        break missingId;
      }

      id = R.id.pcBtn9;
      LinearLayout pcBtn9 = ViewBindings.findChildViewById(rootView, id);
      if (pcBtn9 == null) {
        break missingId;
      }

      id = R.id.triesRemainingView;
      LinearLayout triesRemainingView = ViewBindings.findChildViewById(rootView, id);
      if (triesRemainingView == null) {
        break missingId;
      }

      id = R.id.welcomeBackText;
      TextView welcomeBackText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeBackText == null) {
        break missingId;
      }

      // All lookups succeeded. The root must be a LinearLayout, and any other root type throws
      // ClassCastException here.
      return new ActivityPasscodeAndFingerprintBinding((LinearLayout) rootView, backspaceBtn, dot1,
          dot2, dot3, dot4, forgotPasscodeBtn, passcodeAttemptsRemainingText, passcodeDotsLayout,
          pcBtn0, pcBtn1, pcBtn2, pcBtn3, pcBtn4, pcBtn5, pcBtn6, pcBtn7, pcBtn8, pcBtn9,
          triesRemainingView, welcomeBackText);
    }
    // Turns the failing id into its full resource name, such as package:id/dot2 when dot2 is
    // missing, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
