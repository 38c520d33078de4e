/*
 * Binds the activity_allocate_recipient_third_step_moactivity layout: a FrameLayout root and
 * eighteen named views inside it become public final fields of one object. Unlike
 * ActivityAllocateRecipientThirdStepBinding, it has no paymentAmount,
 * connectionLostDuringPostMethodView or viewTradeConfirmationButton, and it adds
 * tryAgainMaintenanceButton and underMaintenanceView. Both inflate overloads funnel into bind.
 * bind checks the ids one by one and either returns a fully populated instance or throws for the
 * first missing one, so a caller never gets a partly filled object.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

/**
 * Holds references only and never inflates or changes views itself; every view reference is final
 * and fixed once bind returns.
 */
public final class ActivityAllocateRecipientThirdStepMoactivityBinding implements ViewBinding {
    /**
     * Exposed through getRoot only, typed as FrameLayout because bind casts the root to that
     * class.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView buttonCancel;

    @NonNull
    public final TextView buttonConfirm;

    @NonNull
    public final LinearLayout goBackBtn;

    /**
     * Found by searching the root's children, so it must be a descendant distinct from rootView
     * even though both are FrameLayouts.
     */
    @NonNull
    public final FrameLayout mainView;

    @NonNull
    public final LinearLayout noInternetView;

    @NonNull
    public final TextView paymentPaymentRef;

    @NonNull
    public final TextView paymentPurposeDescriptionText;

    @NonNull
    public final LinearLayout paymentWithPurposeView;

    @NonNull
    public final TextView rBeneficiaryItemAccountNumber;

    @NonNull
    public final ImageView rBeneficiaryItemAccountType;

    @NonNull
    public final TextView rBeneficiaryItemCurrencyTextView;

    @NonNull
    public final ImageView rBeneficiaryItemFlag;

    @NonNull
    public final TextView rBeneficiaryItemName;

    @NonNull
    public final LinearLayout recipientBasicInfoLl;

    @NonNull
    public final LinearLayout selectAccountActivity;

    @NonNull
    public final TextView tryAgainButton;

    /**
     * Both maintenance fields must be present in the layout; if either id is missing, bind throws
     * instead of leaving the field unset.
     */
    @NonNull
    public final TextView tryAgainMaintenanceButton;

    @NonNull
    public final LinearLayout underMaintenanceView;

    /**
     * Reachable only through bind, which passes arguments that it has already checked for null, in
     * the same order as this parameter list.
     */
    private ActivityAllocateRecipientThirdStepMoactivityBinding(@NonNull FrameLayout rootView,
            @NonNull TextView buttonCancel, @NonNull TextView buttonConfirm,
            @NonNull LinearLayout goBackBtn, @NonNull FrameLayout mainView,
            @NonNull LinearLayout noInternetView, @NonNull TextView paymentPaymentRef,
            @NonNull TextView paymentPurposeDescriptionText,
            @NonNull LinearLayout paymentWithPurposeView,
            @NonNull TextView rBeneficiaryItemAccountNumber,
            @NonNull ImageView rBeneficiaryItemAccountType,
            @NonNull TextView rBeneficiaryItemCurrencyTextView, @NonNull ImageView rBeneficiaryItemFlag,
            @NonNull TextView rBeneficiaryItemName, @NonNull LinearLayout recipientBasicInfoLl,
            @NonNull LinearLayout selectAccountActivity, @NonNull TextView tryAgainButton,
            @NonNull TextView tryAgainMaintenanceButton,
            @NonNull LinearLayout underMaintenanceView) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonConfirm = buttonConfirm;
        this.goBackBtn = goBackBtn;
        this.mainView = mainView;
        this.noInternetView = noInternetView;
        this.paymentPaymentRef = paymentPaymentRef;
        this.paymentPurposeDescriptionText = paymentPurposeDescriptionText;
        this.paymentWithPurposeView = paymentWithPurposeView;
        this.rBeneficiaryItemAccountNumber = rBeneficiaryItemAccountNumber;
        this.rBeneficiaryItemAccountType = rBeneficiaryItemAccountType;
        this.rBeneficiaryItemCurrencyTextView = rBeneficiaryItemCurrencyTextView;
        this.rBeneficiaryItemFlag = rBeneficiaryItemFlag;
        this.rBeneficiaryItemName = rBeneficiaryItemName;
        this.recipientBasicInfoLl = recipientBasicInfoLl;
        this.selectAccountActivity = selectAccountActivity;
        this.tryAgainButton = tryAgainButton;
        this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
        this.underMaintenanceView = underMaintenanceView;
    }

    /**
     * Returns the view given to bind, unchanged.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent, so the root gets no layout params from a container.
     */
    @NonNull
    public static ActivityAllocateRecipientThirdStepMoactivityBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used so the inflater can create layout params for the root. With attachToParent
     * true, parent must be non-null or addView throws a NullPointerException.
     */
    @NonNull
    public static ActivityAllocateRecipientThirdStepMoactivityBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the returned view is the layout's own root and not parent,
        // which is what bind expects.
        View root = inflater.inflate(R.layout.activity_allocate_recipient_third_step_moactivity, parent, false);
        if (attachToParent) {
            // Attaching by hand keeps root as the inflated layout root while still adding it to
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Usable on a view that was inflated elsewhere, provided its children carry every id looked up
     * below and the view itself is a FrameLayout.
     */
    @NonNull
    public static ActivityAllocateRecipientThirdStepMoactivityBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Any null lookup jumps past the return to the code that builds the error message.
        missingId: {
            // Setting id before each lookup is what lets the throw below name the exact view that
            // was not found.
            id = R.id.buttonCancel;
            // The search covers only children of rootView; a view that is not a ViewGroup yields
            // null for every id.
            TextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.buttonConfirm;
            TextView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
            if (buttonConfirm == null) {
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

            id = R.id.paymentPaymentRef;
            TextView paymentPaymentRef = ViewBindings.findChildViewById(rootView, id);
            if (paymentPaymentRef == null) {
                break missingId;
            }

            id = R.id.paymentPurposeDescriptionText;
            TextView paymentPurposeDescriptionText = ViewBindings.findChildViewById(rootView, id);
            if (paymentPurposeDescriptionText == null) {
                break missingId;
            }

            id = R.id.paymentWithPurposeView;
            LinearLayout paymentWithPurposeView = ViewBindings.findChildViewById(rootView, id);
            if (paymentWithPurposeView == null) {
                break missingId;
            }

            id = R.id.rBeneficiaryItemAccountNumber;
            TextView rBeneficiaryItemAccountNumber = ViewBindings.findChildViewById(rootView, id);
            if (rBeneficiaryItemAccountNumber == null) {
                break missingId;
            }

            id = R.id.rBeneficiaryItemAccountType;
            ImageView rBeneficiaryItemAccountType = ViewBindings.findChildViewById(rootView, id);
            if (rBeneficiaryItemAccountType == null) {
                break missingId;
            }

            id = R.id.rBeneficiaryItemCurrencyTextView;
            TextView rBeneficiaryItemCurrencyTextView = ViewBindings.findChildViewById(rootView, id);
            if (rBeneficiaryItemCurrencyTextView == null) {
                break missingId;
            }

            id = R.id.rBeneficiaryItemFlag;
            ImageView rBeneficiaryItemFlag = ViewBindings.findChildViewById(rootView, id);
            if (rBeneficiaryItemFlag == null) {
                break missingId;
            }

            id = R.id.rBeneficiaryItemName;
            TextView rBeneficiaryItemName = ViewBindings.findChildViewById(rootView, id);
            if (rBeneficiaryItemName == null) {
                break missingId;
            }

            id = R.id.recipientBasicInfoLl;
            LinearLayout recipientBasicInfoLl = ViewBindings.findChildViewById(rootView, id);
            if (recipientBasicInfoLl == null) {
                break missingId;
            }

            id = R.id.selectAccountActivity;
            LinearLayout selectAccountActivity = ViewBindings.findChildViewById(rootView, id);
            if (selectAccountActivity == null) {
                break missingId;
            }

            id = R.id.tryAgainButton;
            TextView tryAgainButton = ViewBindings.findChildViewById(rootView, id);
            if (tryAgainButton == null) {
                break missingId;
            }

            // If tryAgainButton is present but tryAgainMaintenanceButton is not, id now holds
            // R.id.tryAgainMaintenanceButton and the message names that id.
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

            // The cast fails with a ClassCastException if the layout root is not a FrameLayout,
            // even when all eighteen lookups succeeded.
            return new ActivityAllocateRecipientThirdStepMoactivityBinding((FrameLayout) rootView,
                    buttonCancel, buttonConfirm, goBackBtn, mainView, noInternetView,
                    paymentPaymentRef, paymentPurposeDescriptionText, paymentWithPurposeView,
                    rBeneficiaryItemAccountNumber, rBeneficiaryItemAccountType,
                    rBeneficiaryItemCurrencyTextView, rBeneficiaryItemFlag, rBeneficiaryItemName,
                    recipientBasicInfoLl, selectAccountActivity, tryAgainButton,
                    tryAgainMaintenanceButton, underMaintenanceView);
        }
        // getResourceName gives the package:type/entry form of id; an id that these resources do
        // not know throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception names only the first missing id in lookup order; any later ids that are
        // also absent are not reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
