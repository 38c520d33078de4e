/*
 * Binds the contact-us layout's views to typed fields. inflate inflates the layout and passes its
 * root to bind. bind looks up ten child views by id, takes the root itself as contactUsScreen, and
 * builds the binding. The first id with no view ends with a NullPointerException naming it.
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

import com.caverock.androidsvg.SVGImageView;
import com.garneria.android.R;

/**
 * All fields are final and are set only by the private constructor that bind calls.
 */
public final class ActivityContactUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountManagerName;

  @NonNull
  public final TextView accountManagerText;

  @NonNull
  public final ImageView closeBottomSheetBtn;

  /**
   * An SVGImageView from the AndroidSVG library. The view with this id must be of that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final SVGImageView contactPersonAvatar;

  /**
   * Points to the same object as rootView. bind takes it from the root rather than finding it by
   * lookup.
   */
  @NonNull
  public final LinearLayout contactUsScreen;

  @NonNull
  public final LinearLayout emailBtn;

  @NonNull
  public final LinearLayout supportEmailLl;

  @NonNull
  public final TextView supportEmailText;

  @NonNull
  public final LinearLayout supportPhoneNumbersView;

  @NonNull
  public final LinearLayout telephoneBtn;

  @NonNull
  public final LinearLayout whatsAppBtn;

  private ActivityContactUsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountManagerName, @NonNull TextView accountManagerText,
      @NonNull ImageView closeBottomSheetBtn, @NonNull SVGImageView contactPersonAvatar,
      @NonNull LinearLayout contactUsScreen, @NonNull LinearLayout emailBtn,
      @NonNull LinearLayout supportEmailLl, @NonNull TextView supportEmailText,
      @NonNull LinearLayout supportPhoneNumbersView, @NonNull LinearLayout telephoneBtn,
      @NonNull LinearLayout whatsAppBtn) {
    this.rootView = rootView;
    this.accountManagerName = accountManagerName;
    this.accountManagerText = accountManagerText;
    this.closeBottomSheetBtn = closeBottomSheetBtn;
    this.contactPersonAvatar = contactPersonAvatar;
    this.contactUsScreen = contactUsScreen;
    this.emailBtn = emailBtn;
    this.supportEmailLl = supportEmailLl;
    this.supportEmailText = supportEmailText;
    this.supportPhoneNumbersView = supportPhoneNumbersView;
    this.telephoneBtn = telephoneBtn;
    this.whatsAppBtn = whatsAppBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The returned root is attached below when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the lookup in progress, so after a break it names the view that was missing. For
    // example, if whatsAppBtn is absent, the nine earlier lookups succeed and the message reports
    // R.id.whatsAppBtn.
    missingId: {
      id = R.id.accountManagerName;
      TextView accountManagerName = ViewBindings.findChildViewById(rootView, id);
      if (accountManagerName == null) {
        break missingId;
      }

      id = R.id.accountManagerText;
      TextView accountManagerText = ViewBindings.findChildViewById(rootView, id);
      if (accountManagerText == null) {
        break missingId;
      }

      id = R.id.closeBottomSheetBtn;
      ImageView closeBottomSheetBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBottomSheetBtn == null) {
        break missingId;
      }

      id = R.id.contactPersonAvatar;
      SVGImageView contactPersonAvatar = ViewBindings.findChildViewById(rootView, id);
      if (contactPersonAvatar == null) {
        break missingId;
      }

      // The root itself is used instead of a lookup, so this step has no null check and cannot
      // break out. The cast requires the root to be a LinearLayout, the same cast the constructor
      // call repeats.
      LinearLayout contactUsScreen = (LinearLayout) rootView;

      id = R.id.emailBtn;
      LinearLayout emailBtn = ViewBindings.findChildViewById(rootView, id);
      if (emailBtn == null) {
        break missingId;
      }

      id = R.id.supportEmailLl;
      LinearLayout supportEmailLl = ViewBindings.findChildViewById(rootView, id);
      if (supportEmailLl == null) {
        break missingId;
      }

      id = R.id.supportEmailText;
      TextView supportEmailText = ViewBindings.findChildViewById(rootView, id);
      if (supportEmailText == null) {
        break missingId;
      }

      id = R.id.supportPhoneNumbersView;
      LinearLayout supportPhoneNumbersView = ViewBindings.findChildViewById(rootView, id);
      if (supportPhoneNumbersView == null) {
        break missingId;
      }

      id = R.id.telephoneBtn;
      LinearLayout telephoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (telephoneBtn == null) {
        break missingId;
      }

      id = R.id.whatsAppBtn;
      LinearLayout whatsAppBtn = ViewBindings.findChildViewById(rootView, id);
      if (whatsAppBtn == null) {
        break missingId;
      }

      return new ActivityContactUsBinding((LinearLayout) rootView, accountManagerName,
          accountManagerText, closeBottomSheetBtn, contactPersonAvatar, contactUsScreen, emailBtn,
          supportEmailLl, supportEmailText, supportPhoneNumbersView, telephoneBtn, whatsAppBtn);
    }
    // Converts the failing id to its resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
