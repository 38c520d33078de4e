/*
 * Binds the twenty child views of the change-passcode layout. They include a backspace control,
 * four dot images, ten containers named pcBtn0 to pcBtn9, and the views for remaining attempts and
 * a forgotten passcode. inflate builds the tree from R.layout.activity_change_passcode and passes
 * its root to bind. bind checks each id in alphabetical order and builds the binding only when all
 * twenty are found. The root here is a LinearLayout, so getRoot and the cast in bind use that
 * type.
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

public final class ActivityChangePasscodeBinding implements ViewBinding {
  /**
   * Private, typed LinearLayout to match the layout's top element, and reachable only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backspaceBtn;

  /**
   * dot1 to dot4 are four separate fields rather than an array, so code that walks them must name
   * each one.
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
  public final LinearLayout goBackBtn;

  @NonNull
  public final TextView passcodeAttemptsRemainingText;

  @NonNull
  public final LinearLayout passcodeDotsLayout;

  /**
   * Each of pcBtn0 to pcBtn9 is a LinearLayout container, not a Button, so any click listener goes
   * on the container.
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

  /**
   * Bound apart from passcodeAttemptsRemainingText: this is a LinearLayout container, that a
   * TextView.
   */
  @NonNull
  public final LinearLayout triesRemainingView;

  /**
   * Private; bind is the only caller and passes it only views it has already found.
   */
  private ActivityChangePasscodeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backspaceBtn, @NonNull ImageView dot1, @NonNull ImageView dot2,
      @NonNull ImageView dot3, @NonNull ImageView dot4, @NonNull TextView forgotPasscodeBtn,
      @NonNull LinearLayout goBackBtn, @NonNull TextView passcodeAttemptsRemainingText,
      @NonNull LinearLayout passcodeDotsLayout, @NonNull LinearLayout pcBtn0,
      @NonNull LinearLayout pcBtn1, @NonNull LinearLayout pcBtn2, @NonNull LinearLayout pcBtn3,
      @NonNull LinearLayout pcBtn4, @NonNull LinearLayout pcBtn5, @NonNull LinearLayout pcBtn6,
      @NonNull LinearLayout pcBtn7, @NonNull LinearLayout pcBtn8, @NonNull LinearLayout pcBtn9,
      @NonNull LinearLayout triesRemainingView) {
    this.rootView = rootView;
    this.backspaceBtn = backspaceBtn;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.forgotPasscodeBtn = forgotPasscodeBtn;
    this.goBackBtn = goBackBtn;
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
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view bind received and cast to LinearLayout; no lookup happens here.
    return rootView;
  }

  @NonNull
  public static ActivityChangePasscodeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment give a detached tree whose root has no container-generated
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false at inflation; parent is used only for layout parameters.
    View root = inflater.inflate(R.layout.activity_change_passcode, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the new root, so lookups stay within this layout's views.
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasscodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name below.
    int id;
    // id lives outside the label so the failing id is still set after the break.
    missingId: {
      id = R.id.backspaceBtn;
      LinearLayout backspaceBtn = ViewBindings.findChildViewById(rootView, id);
      if (backspaceBtn == null) {
        break missingId;
      }

      // The four dot lookups run one after another, so if only dot3 is absent, backspaceBtn, dot1
      // and dot2 have been found and the error names dot3.
      id = R.id.dot1;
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

      id = R.id.goBackBtn;
      LinearLayout goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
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

      // pcBtn0 to pcBtn9 are checked in digit order after the nine earlier ids; a missing pcBtn5
      // is reported only if the fourteen lookups before it succeeded.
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

      // The twentieth and last lookup; getting past it means every required view was non-null.
      id = R.id.triesRemainingView;
      LinearLayout triesRemainingView = ViewBindings.findChildViewById(rootView, id);
      if (triesRemainingView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here.
      return new ActivityChangePasscodeBinding((LinearLayout) rootView, backspaceBtn, dot1, dot2,
          dot3, dot4, forgotPasscodeBtn, goBackBtn, passcodeAttemptsRemainingText,
          passcodeDotsLayout, pcBtn0, pcBtn1, pcBtn2, pcBtn3, pcBtn4, pcBtn5, pcBtn6, pcBtn7,
          pcBtn8, pcBtn9, triesRemainingView);
    }
    // getResourceName gives the package-qualified name of the failed id, which is appended to the
    // fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
