/*
 * Gives typed access to the views of the activity_add_recipient_full_details layout, so callers
 * need no id lookups of their own. Both inflate overloads build the view tree and pass it to bind.
 * bind looks up every required child by id and calls the private constructor only when all of them
 * are found. A caller that already has an inflated tree can call bind directly. Every field is
 * final and set once, so an instance stays tied to the one tree it was built from.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

/**
 * The public fields are named after the layout ids they were found under, and getRoot lets generic
 * ViewBinding code reach the top of the tree.
 */
public final class ActivityAddRecipientFullDetailsBinding implements ViewBinding {
  /**
   * This is the view that bind was given, cast to FrameLayout; outside code reaches it only
   * through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton addRecipientAccountDetailsCloseBtn;

  @NonNull
  public final ImageView addRecipientAccountDetailsCountryFlag;

  @NonNull
  public final TextView addRecipientAccountDetailsCountryName;

  @NonNull
  public final ImageView addRecipientAccountDetailsCurrencyFlag;

  @NonNull
  public final TextView addRecipientAccountDetailsCurrencyName;

  @NonNull
  public final LinearLayout addRecipientAccountDetailsScreen;

  @NonNull
  public final LinearLayout addRecipientAccountDetailsSelectCountry;

  @NonNull
  public final TextView addRecipientAccountDetailsSelectCountryText;

  @NonNull
  public final LinearLayout addRecipientAccountDetailsSelectCurrency;

  @NonNull
  public final TextView addRecipientAccountDetailsSelectCurrencyText;

  @NonNull
  public final TextView addRecipientTabMenuBoth;

  @NonNull
  public final TextView addRecipientTabMenuInternational;

  @NonNull
  public final TextView addRecipientTabMenuLocal;

  @NonNull
  public final TextView buttonNext1;

  @NonNull
  public final TextView currencyLockedText;

  @NonNull
  public final LinearLayout dynamicFieldsContainer;

  /**
   * This is not the root: bind searches only below the root, so mainView is a separate FrameLayout
   * that carries its own id inside the tree.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final LinearLayout noInternetView;

  @NonNull
  public final LinearLayout recipientDetailTab;

  @NonNull
  public final TextView textViewAccountHeldIn;

  @NonNull
  public final TextView tryAgainButton;

  @NonNull
  public final TextView tryAgainMaintenanceButton;

  @NonNull
  public final LinearLayout underMaintenanceView;

  /**
   * The constructor is private, so instances come only from bind. Many parameters share a type,
   * most often TextView, so reordering them here or in the call in bind would still compile but
   * would store the wrong views.
   */
  private ActivityAddRecipientFullDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton addRecipientAccountDetailsCloseBtn,
      @NonNull ImageView addRecipientAccountDetailsCountryFlag,
      @NonNull TextView addRecipientAccountDetailsCountryName,
      @NonNull ImageView addRecipientAccountDetailsCurrencyFlag,
      @NonNull TextView addRecipientAccountDetailsCurrencyName,
      @NonNull LinearLayout addRecipientAccountDetailsScreen,
      @NonNull LinearLayout addRecipientAccountDetailsSelectCountry,
      @NonNull TextView addRecipientAccountDetailsSelectCountryText,
      @NonNull LinearLayout addRecipientAccountDetailsSelectCurrency,
      @NonNull TextView addRecipientAccountDetailsSelectCurrencyText,
      @NonNull TextView addRecipientTabMenuBoth,
      @NonNull TextView addRecipientTabMenuInternational,
      @NonNull TextView addRecipientTabMenuLocal, @NonNull TextView buttonNext1,
      @NonNull TextView currencyLockedText, @NonNull LinearLayout dynamicFieldsContainer,
      @NonNull FrameLayout mainView, @NonNull LinearLayout noInternetView,
      @NonNull LinearLayout recipientDetailTab, @NonNull TextView textViewAccountHeldIn,
      @NonNull TextView tryAgainButton, @NonNull TextView tryAgainMaintenanceButton,
      @NonNull LinearLayout underMaintenanceView) {
    this.rootView = rootView;
    this.addRecipientAccountDetailsCloseBtn = addRecipientAccountDetailsCloseBtn;
    this.addRecipientAccountDetailsCountryFlag = addRecipientAccountDetailsCountryFlag;
    this.addRecipientAccountDetailsCountryName = addRecipientAccountDetailsCountryName;
    this.addRecipientAccountDetailsCurrencyFlag = addRecipientAccountDetailsCurrencyFlag;
    this.addRecipientAccountDetailsCurrencyName = addRecipientAccountDetailsCurrencyName;
    this.addRecipientAccountDetailsScreen = addRecipientAccountDetailsScreen;
    this.addRecipientAccountDetailsSelectCountry = addRecipientAccountDetailsSelectCountry;
    this.addRecipientAccountDetailsSelectCountryText = addRecipientAccountDetailsSelectCountryText;
    this.addRecipientAccountDetailsSelectCurrency = addRecipientAccountDetailsSelectCurrency;
    this.addRecipientAccountDetailsSelectCurrencyText = addRecipientAccountDetailsSelectCurrencyText;
    this.addRecipientTabMenuBoth = addRecipientTabMenuBoth;
    this.addRecipientTabMenuInternational = addRecipientTabMenuInternational;
    this.addRecipientTabMenuLocal = addRecipientTabMenuLocal;
    this.buttonNext1 = buttonNext1;
    this.currencyLockedText = currencyLockedText;
    this.dynamicFieldsContainer = dynamicFieldsContainer;
    this.mainView = mainView;
    this.noInternetView = noInternetView;
    this.recipientDetailTab = recipientDetailTab;
    this.textViewAccountHeldIn = textViewAccountHeldIn;
    this.tryAgainButton = tryAgainButton;
    this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
    this.underMaintenanceView = underMaintenanceView;
  }

  /**
   * Returns the exact FrameLayout passed to bind. It narrows the View return type of ViewBinding
   * so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater gives the root no layout params from a container and the root is
   * not attached anywhere; the caller must add it to the hierarchy itself.
   */
  @NonNull
  public static ActivityAddRecipientFullDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddRecipientFullDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params that suit
    // that parent without adding the view. That way the root is a child of the parent only when
    // attachToParent asks for it.
    View root = inflater.inflate(R.layout.activity_add_recipient_full_details, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can still throw at this point, after the root has already been added to the parent when
    // attachToParent was true.
    return bind(root);
  }

  /**
   * Views are looked up in a fixed order and the first one missing ends the search. For example,
   * if the layout lacks currencyLockedText, the first fourteen lookups succeed and the fifteenth
   * finds null. id then holds the id of currencyLockedText, only that view is reported, and the
   * later ids are never checked.
   */
  @NonNull
  public static ActivityAddRecipientFullDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name below.
    int id;
    // A break jumps past the return to the code after the block, and the only normal way out of
    // the block is that return. So the exception is thrown only when a lookup finds nothing.
    missingId: {
      // findChildViewById searches the root's children, not the root itself. If the root is not a
      // ViewGroup, every lookup returns null and bind fails at this first id.
      id = R.id.addRecipientAccountDetailsCloseBtn;
      // The generic return type is taken from the variable it is assigned to. A view found under
      // this id but of another class causes a ClassCastException, not a null.
      ImageButton addRecipientAccountDetailsCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientAccountDetailsCloseBtn == null) {
        break missingId;
      }

      id = R.id.addRecipientAccountDetailsCountryFlag;
      ImageView addRecipientAccountDetailsCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientAccountDetailsCountryFlag == null) {
        break missingId;
      }

      id = R.id.addRecipientAccountDetailsCountryName;
      TextView addRecipientAccountDetailsCountryName = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientAccountDetailsCountryName == null) {
        break missingId;
      }

      id = R.id.addRecipientAccountDetailsCurrencyFlag;
      ImageView addRecipientAccountDetailsCurrencyFlag = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientAccountDetailsCurrencyFlag == null) {
        break missingId;
      }

      id = R.id.addRecipientAccountDetailsCurrencyName;
      TextView addRecipientAccountDetailsCurrencyName = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientAccountDetailsCurrencyName == null) {
        break missingId;
      }

      id = R.id.addRecipientAccountDetailsScreen;
      LinearLayout addRecipientAccountDetailsScreen = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientAccountDetailsScreen == null) {
        break missingId;
      }

      id = R.id.addRecipientAccountDetailsSelectCountry;
      LinearLayout addRecipientAccountDetailsSelectCountry = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientAccountDetailsSelectCountry == null) {
        break missingId;
      }

      id = R.id.addRecipientAccountDetailsSelectCountryText;
      TextView addRecipientAccountDetailsSelectCountryText = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientAccountDetailsSelectCountryText == null) {
        break missingId;
      }

      id = R.id.addRecipientAccountDetailsSelectCurrency;
      LinearLayout addRecipientAccountDetailsSelectCurrency = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientAccountDetailsSelectCurrency == null) {
        break missingId;
      }

      id = R.id.addRecipientAccountDetailsSelectCurrencyText;
      TextView addRecipientAccountDetailsSelectCurrencyText = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientAccountDetailsSelectCurrencyText == null) {
        break missingId;
      }

      id = R.id.addRecipientTabMenuBoth;
      TextView addRecipientTabMenuBoth = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientTabMenuBoth == null) {
        break missingId;
      }

      id = R.id.addRecipientTabMenuInternational;
      TextView addRecipientTabMenuInternational = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientTabMenuInternational == null) {
        break missingId;
      }

      id = R.id.addRecipientTabMenuLocal;
      TextView addRecipientTabMenuLocal = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientTabMenuLocal == null) {
        break missingId;
      }

      id = R.id.buttonNext1;
      TextView buttonNext1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext1 == null) {
        break missingId;
      }

      id = R.id.currencyLockedText;
      TextView currencyLockedText = ViewBindings.findChildViewById(rootView, id);
      if (currencyLockedText == null) {
        break missingId;
      }

      id = R.id.dynamicFieldsContainer;
      LinearLayout dynamicFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dynamicFieldsContainer == null) {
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

      id = R.id.recipientDetailTab;
      LinearLayout recipientDetailTab = ViewBindings.findChildViewById(rootView, id);
      if (recipientDetailTab == null) {
        break missingId;
      }

      id = R.id.textViewAccountHeldIn;
      TextView textViewAccountHeldIn = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccountHeldIn == null) {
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

      // The cast runs only after every lookup has passed, so a root that is not a FrameLayout
      // gives a ClassCastException instead of the missing-view message.
      return new ActivityAddRecipientFullDetailsBinding((FrameLayout) rootView,
          addRecipientAccountDetailsCloseBtn, addRecipientAccountDetailsCountryFlag,
          addRecipientAccountDetailsCountryName, addRecipientAccountDetailsCurrencyFlag,
          addRecipientAccountDetailsCurrencyName, addRecipientAccountDetailsScreen,
          addRecipientAccountDetailsSelectCountry, addRecipientAccountDetailsSelectCountryText,
          addRecipientAccountDetailsSelectCurrency, addRecipientAccountDetailsSelectCurrencyText,
          addRecipientTabMenuBoth, addRecipientTabMenuInternational, addRecipientTabMenuLocal,
          buttonNext1, currencyLockedText, dynamicFieldsContainer, mainView, noInternetView,
          recipientDetailTab, textViewAccountHeldIn, tryAgainButton, tryAgainMaintenanceButton,
          underMaintenanceView);
    }
    // getResourceName returns the qualified name, for example
    // "com.garneria.android:id/buttonNext1", so the message shows the missing id rather
    // than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, not a resource or layout exception, so code that
    // wraps bind must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
