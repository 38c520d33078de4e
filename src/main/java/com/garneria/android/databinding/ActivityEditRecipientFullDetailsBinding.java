/*
 * Wraps the views of the activity_edit_recipient_full_details layout in typed fields, so callers
 * reach them without repeated findViewById calls and casts. The inflate overloads turn the layout
 * into a view tree and hand its root to bind. bind looks up each of the 21 child views in a fixed
 * order and passes them all to the private constructor, which stores them in final fields. If any
 * lookup fails, bind throws before an instance exists, so a binding that was returned never has a
 * null view field.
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
 * The public view fields and the root field are final and assigned once, so a binding keeps
 * pointing at the same tree it was built from. Re-inflating the layout needs a new binding.
 */
public final class ActivityEditRecipientFullDetailsBinding implements ViewBinding {
    /**
     * Holds the layout root as passed to bind, cast to FrameLayout. getRoot returns it and is
     * typically what gets attached to or set as the screen's content.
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
    public final LinearLayout dynamicFieldsContainer;

    @NonNull
    public final LinearLayout editRecipientAccountDetailsScreen;

    /**
     * mainView is a separate FrameLayout found below the root, not the root itself, because the
     * lookups search the root's children and not the root view.
     */
    @NonNull
    public final FrameLayout mainView;

    @NonNull
    public final LinearLayout noInternetView;

    @NonNull
    public final TextView preselectedCurrencyText;

    @NonNull
    public final LinearLayout recipientDetailTab;

    @NonNull
    public final TextView textViewAccountHeldIn;

    @NonNull
    public final TextView tryAgainButton;

    /**
     * The constructor is private, so bind is the only path that creates a binding, and it is
     * reached only after every view was found.
     */
    private ActivityEditRecipientFullDetailsBinding(@NonNull FrameLayout rootView,
            @NonNull ImageButton addRecipientAccountDetailsCloseBtn,
            @NonNull ImageView addRecipientAccountDetailsCountryFlag,
            @NonNull TextView addRecipientAccountDetailsCountryName,
            @NonNull ImageView addRecipientAccountDetailsCurrencyFlag,
            @NonNull TextView addRecipientAccountDetailsCurrencyName,
            @NonNull LinearLayout addRecipientAccountDetailsSelectCountry,
            @NonNull TextView addRecipientAccountDetailsSelectCountryText,
            @NonNull LinearLayout addRecipientAccountDetailsSelectCurrency,
            @NonNull TextView addRecipientAccountDetailsSelectCurrencyText,
            @NonNull TextView addRecipientTabMenuBoth,
            @NonNull TextView addRecipientTabMenuInternational,
            @NonNull TextView addRecipientTabMenuLocal, @NonNull TextView buttonNext1,
            @NonNull LinearLayout dynamicFieldsContainer,
            @NonNull LinearLayout editRecipientAccountDetailsScreen,
            @NonNull FrameLayout mainView, @NonNull LinearLayout noInternetView,
            @NonNull TextView preselectedCurrencyText, @NonNull LinearLayout recipientDetailTab,
            @NonNull TextView textViewAccountHeldIn, @NonNull TextView tryAgainButton) {
        this.rootView = rootView;
        this.addRecipientAccountDetailsCloseBtn = addRecipientAccountDetailsCloseBtn;
        this.addRecipientAccountDetailsCountryFlag = addRecipientAccountDetailsCountryFlag;
        this.addRecipientAccountDetailsCountryName = addRecipientAccountDetailsCountryName;
        this.addRecipientAccountDetailsCurrencyFlag = addRecipientAccountDetailsCurrencyFlag;
        this.addRecipientAccountDetailsCurrencyName = addRecipientAccountDetailsCurrencyName;
        this.addRecipientAccountDetailsSelectCountry = addRecipientAccountDetailsSelectCountry;
        this.addRecipientAccountDetailsSelectCountryText = addRecipientAccountDetailsSelectCountryText;
        this.addRecipientAccountDetailsSelectCurrency = addRecipientAccountDetailsSelectCurrency;
        this.addRecipientAccountDetailsSelectCurrencyText = addRecipientAccountDetailsSelectCurrencyText;
        this.addRecipientTabMenuBoth = addRecipientTabMenuBoth;
        this.addRecipientTabMenuInternational = addRecipientTabMenuInternational;
        this.addRecipientTabMenuLocal = addRecipientTabMenuLocal;
        this.buttonNext1 = buttonNext1;
        this.dynamicFieldsContainer = dynamicFieldsContainer;
        this.editRecipientAccountDetailsScreen = editRecipientAccountDetailsScreen;
        this.mainView = mainView;
        this.noInternetView = noInternetView;
        this.preselectedCurrencyText = preselectedCurrencyText;
        this.recipientDetailTab = recipientDetailTab;
        this.textViewAccountHeldIn = textViewAccountHeldIn;
        this.tryAgainButton = tryAgainButton;
    }

    /**
     * The return type narrows View to FrameLayout, so callers get the root's concrete type without
     * casting.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach. LayoutInflater then has no parent to build layout
     * params from, so the root's layout attributes in the XML are not applied until the root is
     * added somewhere.
     */
    @NonNull
    public static ActivityEditRecipientFullDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, lets the inflater build layout params for the root. attachToParent
     * decides whether the root is also added to that parent.
     */
    @NonNull
    public static ActivityEditRecipientFullDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself. The root is added in the next step instead, so the
        // tree exists in full before it joins the parent. When attachToParent is true, parent must
        // be non-null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_edit_recipient_full_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The binding is created whether or not the root was attached. The lookups search only the
        // inflated root's own subtree, so attaching has no effect on what is found.
        return bind(root);
    }

    /**
     * Expects the root of this exact layout. The lookups run in declaration order and stop at the
     * first miss, and that order decides which id the error names. A root that is not a
     * FrameLayout fails at the cast when the binding is built.
     */
    @NonNull
    public static ActivityEditRecipientFullDetailsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // A labelled block that works as an early exit. break jumps past the return to the error
        // path below. At that point id still holds the id of the lookup that failed.
        missingId: {
            // The assignment comes before each lookup, so id always names the view being searched
            // for. For example, if the close button is found but the country flag is not, the
            // break leaves id at addRecipientAccountDetailsCountryFlag and the message names that
            // view.
            id = R.id.addRecipientAccountDetailsCloseBtn;
            // findChildViewById returns null when no child holds the id, and also when the root is
            // not a ViewGroup. In that second case the very first lookup fails and the close
            // button's id is reported. Because the lookup is generic, a view found with an
            // unexpected class fails here with a ClassCastException rather than a null.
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

            // Only the container itself is bound. Any views added to it at run time are not part
            // of this binding.
            id = R.id.dynamicFieldsContainer;
            LinearLayout dynamicFieldsContainer = ViewBindings.findChildViewById(rootView, id);
            if (dynamicFieldsContainer == null) {
                break missingId;
            }

            id = R.id.editRecipientAccountDetailsScreen;
            LinearLayout editRecipientAccountDetailsScreen = ViewBindings.findChildViewById(rootView, id);
            if (editRecipientAccountDetailsScreen == null) {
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

            id = R.id.preselectedCurrencyText;
            TextView preselectedCurrencyText = ViewBindings.findChildViewById(rootView, id);
            if (preselectedCurrencyText == null) {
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

            // This is the last of the 21 checks. Falling through to the return means every field
            // value is non-null.
            id = R.id.tryAgainButton;
            TextView tryAgainButton = ViewBindings.findChildViewById(rootView, id);
            if (tryAgainButton == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order exactly. Many of them share
            // a type, such as TextView, so a swap would still compile but would bind the wrong
            // view to a field.
            return new ActivityEditRecipientFullDetailsBinding((FrameLayout) rootView,
                    addRecipientAccountDetailsCloseBtn, addRecipientAccountDetailsCountryFlag,
                    addRecipientAccountDetailsCountryName, addRecipientAccountDetailsCurrencyFlag,
                    addRecipientAccountDetailsCurrencyName, addRecipientAccountDetailsSelectCountry,
                    addRecipientAccountDetailsSelectCountryText, addRecipientAccountDetailsSelectCurrency,
                    addRecipientAccountDetailsSelectCurrencyText, addRecipientTabMenuBoth,
                    addRecipientTabMenuInternational, addRecipientTabMenuLocal, buttonNext1,
                    dynamicFieldsContainer, editRecipientAccountDetailsScreen, mainView, noInternetView,
                    preselectedCurrencyText, recipientDetailTab, textViewAccountHeldIn, tryAgainButton);
        }
        // Turns the numeric id into its full resource name, of the form package:id/entryName, so
        // the message says which view is missing. An id the resources cannot resolve would make
        // getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning a partly filled binding, so no caller can ever see a binding
        // with a null view field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
