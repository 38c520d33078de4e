/*
 * Wraps the inflated activity_allocate_recipient_third_step layout in an object that holds typed,
 * non-null references to its FrameLayout root and nineteen named views inside it. Callers either
 * inflate the layout through one of the two inflate methods or pass an already inflated view to
 * bind, and both paths end in bind. bind looks up each id in a fixed order and then either builds
 * the instance or throws, naming the first id it could not find. After that, code reaches the
 * views through the public final fields and getRoot without any further lookups.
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
 * Every field is final and is set once by the private constructor, so an instance never changes
 * which views it points to. The fields hold references to the live views, so text or visibility
 * set through a field changes what is on screen.
 */
public final class ActivityAllocateRecipientThirdStepBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, which meets the ViewBinding contract with the
     * narrower FrameLayout type.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The declared class of each public field has to match the class the layout uses for that id.
     * findChildViewById returns an unchecked generic, so a mismatch shows up as a
     * ClassCastException inside bind rather than here.
     */
    @NonNull
    public final TextView buttonCancel;

    @NonNull
    public final TextView buttonConfirm;

    @NonNull
    public final LinearLayout connectionLostDuringPostMethodView;

    @NonNull
    public final LinearLayout goBackBtn;

    /**
     * This FrameLayout is separate from rootView. The lookup searches only below the root, so an
     * id placed on the root element itself would not be found for this field.
     */
    @NonNull
    public final FrameLayout mainView;

    @NonNull
    public final LinearLayout noInternetView;

    @NonNull
    public final TextView paymentAmount;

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

    @NonNull
    public final TextView viewTradeConfirmationButton;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; the constructor assigns without checks of its own.
     */
    private ActivityAllocateRecipientThirdStepBinding(@NonNull FrameLayout rootView,
            @NonNull TextView buttonCancel, @NonNull TextView buttonConfirm,
            @NonNull LinearLayout connectionLostDuringPostMethodView,
            @NonNull LinearLayout goBackBtn, @NonNull FrameLayout mainView,
            @NonNull LinearLayout noInternetView, @NonNull TextView paymentAmount,
            @NonNull TextView paymentPaymentRef, @NonNull TextView paymentPurposeDescriptionText,
            @NonNull LinearLayout paymentWithPurposeView,
            @NonNull TextView rBeneficiaryItemAccountNumber,
            @NonNull ImageView rBeneficiaryItemAccountType,
            @NonNull TextView rBeneficiaryItemCurrencyTextView, @NonNull ImageView rBeneficiaryItemFlag,
            @NonNull TextView rBeneficiaryItemName, @NonNull LinearLayout recipientBasicInfoLl,
            @NonNull LinearLayout selectAccountActivity, @NonNull TextView tryAgainButton,
            @NonNull TextView viewTradeConfirmationButton) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonConfirm = buttonConfirm;
        this.connectionLostDuringPostMethodView = connectionLostDuringPostMethodView;
        this.goBackBtn = goBackBtn;
        this.mainView = mainView;
        this.noInternetView = noInternetView;
        this.paymentAmount = paymentAmount;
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
        this.viewTradeConfirmationButton = viewTradeConfirmationButton;
    }

    /**
     * Returns exactly the view that bind received; the FrameLayout return type narrows the View
     * declared by ViewBinding.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, LayoutInflater has nothing to build layout params from, so the layout_
     * attributes on the root element are not applied.
     */
    @NonNull
    public static ActivityAllocateRecipientThirdStepBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent lets the inflater create matching layout params for the root even though
     * attaching is done separately. attachToParent set to true with a null parent fails with a
     * NullPointerException at addView.
     */
    @NonNull
    public static ActivityAllocateRecipientThirdStepBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false because inflating with it set to true returns the parent
        // instead of the layout's root, and bind needs the root itself.
        View root = inflater.inflate(R.layout.activity_allocate_recipient_third_step, parent, false);
        if (attachToParent) {
            // Added after inflating so that root is still the value handed to bind; the params
            // built from parent above are kept.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose children carry every required id. If the view is not a ViewGroup,
     * each lookup returns null, so bind fails on the first id, buttonCancel.
     */
    @NonNull
    public static ActivityAllocateRecipientThirdStepBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A failed lookup breaks out of this labelled block to the throw below; the return inside
        // the block runs only when all nineteen lookups succeed.
        missingId: {
            // id is updated before every lookup so that, after a break, it still holds the id that
            // was not found.
            id = R.id.buttonCancel;
            // findChildViewById calls findViewById on each direct child of rootView in turn and
            // returns the first match, so a duplicate id inside a later child is never reached.
            TextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.buttonConfirm;
            TextView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
            if (buttonConfirm == null) {
                break missingId;
            }

            id = R.id.connectionLostDuringPostMethodView;
            LinearLayout connectionLostDuringPostMethodView = ViewBindings.findChildViewById(rootView, id);
            if (connectionLostDuringPostMethodView == null) {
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

            id = R.id.paymentAmount;
            TextView paymentAmount = ViewBindings.findChildViewById(rootView, id);
            if (paymentAmount == null) {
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

            // Lookups run in this fixed order and stop at the first miss. If both tryAgainButton
            // and viewTradeConfirmationButton were absent, only tryAgainButton would be reported.
            id = R.id.viewTradeConfirmationButton;
            TextView viewTradeConfirmationButton = ViewBindings.findChildViewById(rootView, id);
            if (viewTradeConfirmationButton == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a FrameLayout; any other root
            // class throws a ClassCastException here, after every lookup has passed.
            return new ActivityAllocateRecipientThirdStepBinding((FrameLayout) rootView, buttonCancel,
                    buttonConfirm, connectionLostDuringPostMethodView, goBackBtn, mainView,
                    noInternetView, paymentAmount, paymentPaymentRef, paymentPurposeDescriptionText,
                    paymentWithPurposeView, rBeneficiaryItemAccountNumber, rBeneficiaryItemAccountType,
                    rBeneficiaryItemCurrencyTextView, rBeneficiaryItemFlag, rBeneficiaryItemName,
                    recipientBasicInfoLl, selectAccountActivity, tryAgainButton,
                    viewTradeConfirmationButton);
        }
        // Turns the numeric id into its full resource name, in package:type/entry form, for the
        // message. An id that these resources do not know would throw Resources.NotFoundException
        // instead.
        String missingId = rootView.getResources().getResourceName(id);
        // For example, if buttonConfirm is missing, the message is "Missing required view with ID:
        // " followed by a name ending in id/buttonConfirm, and no binding object is created.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
