/*
 * Inflates or wraps the quote layout, with a LinearLayout root, and gives typed access to fourteen
 * child views. Among them are a plain Button, a CustomSwipeButton, an SVGImageView and a
 * ViewPager. Each inflate method produces the root view and passes it to bind, which looks up the
 * children by id in the same order as the fields are declared. bind either constructs the binding
 * or throws a NullPointerException with the first missing id's name. Callers then read the public
 * final fields directly, and the class keeps no other state.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.caverock.androidsvg.SVGImageView;
import com.garneria.android.R;

import loaders.CustomSwipeButton;

public final class FragmentQuoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bookButton;

  @NonNull
  public final TextView borkerName;

  @NonNull
  public final SVGImageView brokerLogo;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final CustomSwipeButton customBookButton;

  @NonNull
  public final TextView marketRate;

  @NonNull
  public final ImageView marketRateImage;

  @NonNull
  public final TextView marketRateInv;

  @NonNull
  public final ViewPager quoteFragmentEmptyView;

  @NonNull
  public final TextView recipientAccountText;

  @NonNull
  public final TextView settlementAt;

  @NonNull
  public final ImageView settlementAtIcon;

  @NonNull
  public final LinearLayout showTermsConButton;

  @NonNull
  public final TextView yourAccountText;

  /**
   * Reached only from bind, once each of the fourteen lookups is non-null. It stores each view
   * unchanged.
   */
  private FragmentQuoteBinding(@NonNull LinearLayout rootView, @NonNull Button bookButton,
      @NonNull TextView borkerName, @NonNull SVGImageView brokerLogo,
      @NonNull TextView buttonCancel, @NonNull CustomSwipeButton customBookButton,
      @NonNull TextView marketRate, @NonNull ImageView marketRateImage,
      @NonNull TextView marketRateInv, @NonNull ViewPager quoteFragmentEmptyView,
      @NonNull TextView recipientAccountText, @NonNull TextView settlementAt,
      @NonNull ImageView settlementAtIcon, @NonNull LinearLayout showTermsConButton,
      @NonNull TextView yourAccountText) {
    this.rootView = rootView;
    this.bookButton = bookButton;
    this.borkerName = borkerName;
    this.brokerLogo = brokerLogo;
    this.buttonCancel = buttonCancel;
    this.customBookButton = customBookButton;
    this.marketRate = marketRate;
    this.marketRateImage = marketRateImage;
    this.marketRateInv = marketRateInv;
    this.quoteFragmentEmptyView = quoteFragmentEmptyView;
    this.recipientAccountText = recipientAccountText;
    this.settlementAt = settlementAt;
    this.settlementAtIcon = settlementAtIcon;
    this.showTermsConButton = showTermsConButton;
    this.yourAccountText = yourAccountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call. parent only supplies layout params, and
    // attaching, if asked for, happens in the next step.
    View root = inflater.inflate(R.layout.fragment_quote, parent, false);
    // With attachToParent true, a null parent leads to a NullPointerException from addView before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does not depend on whether the root was attached; it searches only beneath the root
    // view it is given.
    return bind(root);
  }

  @NonNull
  public static FragmentQuoteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    // Every lookup breaks out of this labeled block on null. The only normal exit is the return at
    // its end, so the code after the block runs only when a view is missing.
    missingId: {
      // bookButton is checked first, so a layout missing both it and yourAccountText reports only
      // bookButton.
      id = R.id.bookButton;
      Button bookButton = ViewBindings.findChildViewById(rootView, id);
      if (bookButton == null) {
        break missingId;
      }

      id = R.id.borkerName;
      TextView borkerName = ViewBindings.findChildViewById(rootView, id);
      if (borkerName == null) {
        break missingId;
      }

      id = R.id.brokerLogo;
      SVGImageView brokerLogo = ViewBindings.findChildViewById(rootView, id);
      if (brokerLogo == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      TextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.customBookButton;
      // The generic lookup returns the view as the declared type. A view with this id that is not
      // a CustomSwipeButton makes the assignment throw ClassCastException instead of breaking out
      // of the block.
      CustomSwipeButton customBookButton = ViewBindings.findChildViewById(rootView, id);
      if (customBookButton == null) {
        break missingId;
      }

      id = R.id.marketRate;
      TextView marketRate = ViewBindings.findChildViewById(rootView, id);
      if (marketRate == null) {
        break missingId;
      }

      id = R.id.marketRateImage;
      ImageView marketRateImage = ViewBindings.findChildViewById(rootView, id);
      if (marketRateImage == null) {
        break missingId;
      }

      id = R.id.marketRateInv;
      TextView marketRateInv = ViewBindings.findChildViewById(rootView, id);
      if (marketRateInv == null) {
        break missingId;
      }

      id = R.id.quoteFragmentEmptyView;
      ViewPager quoteFragmentEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (quoteFragmentEmptyView == null) {
        break missingId;
      }

      id = R.id.recipientAccountText;
      TextView recipientAccountText = ViewBindings.findChildViewById(rootView, id);
      if (recipientAccountText == null) {
        break missingId;
      }

      id = R.id.settlementAt;
      TextView settlementAt = ViewBindings.findChildViewById(rootView, id);
      if (settlementAt == null) {
        break missingId;
      }

      id = R.id.settlementAtIcon;
      ImageView settlementAtIcon = ViewBindings.findChildViewById(rootView, id);
      if (settlementAtIcon == null) {
        break missingId;
      }

      id = R.id.showTermsConButton;
      LinearLayout showTermsConButton = ViewBindings.findChildViewById(rootView, id);
      if (showTermsConButton == null) {
        break missingId;
      }

      id = R.id.yourAccountText;
      TextView yourAccountText = ViewBindings.findChildViewById(rootView, id);
      if (yourAccountText == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout. Any other root type throws
      // ClassCastException here, after all child lookups have passed.
      return new FragmentQuoteBinding((LinearLayout) rootView, bookButton, borkerName, brokerLogo,
          buttonCancel, customBookButton, marketRate, marketRateImage, marketRateInv,
          quoteFragmentEmptyView, recipientAccountText, settlementAt, settlementAtIcon,
          showTermsConButton, yourAccountText);
    }
    // The thrown message ends with a name such as "com.garneria.android:id/bookButton"
    // when bookButton is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Only one id is ever named, even when later lookups in the block would also have failed,
    // because none of them ran.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
