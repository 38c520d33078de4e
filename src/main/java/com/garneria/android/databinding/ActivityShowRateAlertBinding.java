/*
 * Holds typed references to the views of the activity_show_rate_alert layout so callers can use
 * them without repeated id lookups. Creation runs in one direction: inflate builds the view tree
 * from the layout resource and may add it to a parent, then bind looks up 43 child views by id in
 * a fixed order, then the private constructor stores them. An instance exists only if every lookup
 * succeeds; otherwise bind stops at the first id it cannot find and throws a NullPointerException
 * naming that resource. All fields are final and set once, so a binding always refers to the tree
 * it was built from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caverock.androidsvg.SVGImageView;
import com.garneria.android.R;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Implementing ViewBinding lets generic code reach the top-level view through getRoot without
 * knowing this class; the public fields give direct, typed access to each named child.
 */
public final class ActivityShowRateAlertBinding implements ViewBinding {
    /**
     * The top-level view of the inflated tree, kept private and exposed only through getRoot; bind
     * casts the passed view to FrameLayout, so it must be one.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView allocateRecipientBtn;

    @NonNull
    public final LinearLayout allocateRecipientView;

    @NonNull
    public final TextView approveBtn;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final SVGImageView brokerLogo;

    @NonNull
    public final TextView brokerName;

    /**
     * Declared as a plain View, so any widget type carrying this id satisfies the lookup in bind.
     */
    @NonNull
    public final View chartHorizontalDivider;

    @NonNull
    public final ImageView countryIconImageView;

    @NonNull
    public final ImageView countryIconImageView1;

    @NonNull
    public final TextView deleteMarketOrderBtn;

    @NonNull
    public final ImageButton goBackBtn;

    @NonNull
    public final LineChart historicRatesChart;

    @NonNull
    public final TextView leftCurrencyCode;

    /**
     * A FrameLayout found below the root, distinct from rootView itself; the two are separate
     * views even though both are FrameLayouts.
     */
    @NonNull
    public final FrameLayout mainView;

    @NonNull
    public final TextView midMarketInvValue;

    @NonNull
    public final LinearLayout noInternetView;

    @NonNull
    public final TextView rateAlertAmount;

    @NonNull
    public final TextView rateAlertBrokerTextView;

    @NonNull
    public final LinearLayout rateAlertBrokerView;

    @NonNull
    public final ImageView rateAlertCTAdminIcon;

    @NonNull
    public final TextView rateAlertCreatedOnText;

    @NonNull
    public final TextView rateAlertDeliveryDateText;

    @NonNull
    public final LinearLayout rateAlertDeliveryDateView;

    @NonNull
    public final TextView rateAlertExpiresOnText;

    @NonNull
    public final TextView rateAlertModifyBtn;

    @NonNull
    public final TextView rateAlertPendingApprovalText;

    @NonNull
    public final ImageView rateAlertPendingIcon;

    @NonNull
    public final TextView rateAlertPostAllocatedText;

    @NonNull
    public final TextView rateAlertPreAllocatedText;

    @NonNull
    public final TextView rateAlertShowTradeBtn;

    @NonNull
    public final TextView rateAlertStatus;

    @NonNull
    public final LinearLayout rateAlertStatusLl;

    @NonNull
    public final TextView rateAlertSubmittedAtDate;

    @NonNull
    public final TextView rateAlertSubmitterName;

    @NonNull
    public final TextView rateAlertTargetRate;

    @NonNull
    public final TextView rateAlertTargetRateInv;

    @NonNull
    public final TextView rejectBtn;

    @NonNull
    public final TextView rightCurrencyCode;

    @NonNull
    public final LinearLayout showRateAlertView;

    @NonNull
    public final RecyclerView swipeRecyclerView;

    @NonNull
    public final TextView tryAgainButton;

    @NonNull
    public final TextView tryAgainMaintenanceButton;

    @NonNull
    public final LinearLayout underMaintenanceView;

    /**
     * Private so instances come only from bind, which guarantees every argument is non-null.
     * Arguments are positional and many consecutive ones share the TextView type, so swapping two
     * of them at the call in bind would still compile but wire fields to the wrong views; keep the
     * parameter order, the field order and the call in step.
     */
    private ActivityShowRateAlertBinding(@NonNull FrameLayout rootView,
            @NonNull TextView allocateRecipientBtn,
            @NonNull LinearLayout allocateRecipientView,
            @NonNull TextView approveBtn,
            @NonNull LinearLayout bottomLayout,
            @NonNull SVGImageView brokerLogo,
            @NonNull TextView brokerName,
            @NonNull View chartHorizontalDivider,
            @NonNull ImageView countryIconImageView,
            @NonNull ImageView countryIconImageView1,
            @NonNull TextView deleteMarketOrderBtn,
            @NonNull ImageButton goBackBtn,
            @NonNull LineChart historicRatesChart,
            @NonNull TextView leftCurrencyCode,
            @NonNull FrameLayout mainView,
            @NonNull TextView midMarketInvValue,
            @NonNull LinearLayout noInternetView,
            @NonNull TextView rateAlertAmount,
            @NonNull TextView rateAlertBrokerTextView,
            @NonNull LinearLayout rateAlertBrokerView,
            @NonNull ImageView rateAlertCTAdminIcon,
            @NonNull TextView rateAlertCreatedOnText,
            @NonNull TextView rateAlertDeliveryDateText,
            @NonNull LinearLayout rateAlertDeliveryDateView,
            @NonNull TextView rateAlertExpiresOnText,
            @NonNull TextView rateAlertModifyBtn,
            @NonNull TextView rateAlertPendingApprovalText,
            @NonNull ImageView rateAlertPendingIcon,
            @NonNull TextView rateAlertPostAllocatedText,
            @NonNull TextView rateAlertPreAllocatedText,
            @NonNull TextView rateAlertShowTradeBtn,
            @NonNull TextView rateAlertStatus,
            @NonNull LinearLayout rateAlertStatusLl,
            @NonNull TextView rateAlertSubmittedAtDate,
            @NonNull TextView rateAlertSubmitterName,
            @NonNull TextView rateAlertTargetRate,
            @NonNull TextView rateAlertTargetRateInv,
            @NonNull TextView rejectBtn,
            @NonNull TextView rightCurrencyCode,
            @NonNull LinearLayout showRateAlertView,
            @NonNull RecyclerView swipeRecyclerView,
            @NonNull TextView tryAgainButton,
            @NonNull TextView tryAgainMaintenanceButton,
            @NonNull LinearLayout underMaintenanceView) {
        // Each assignment copies the reference only; the binding does not own or detach the views,
        // which stay in whatever hierarchy they were found in.
        this.rootView = rootView;
        this.allocateRecipientBtn = allocateRecipientBtn;
        this.allocateRecipientView = allocateRecipientView;
        this.approveBtn = approveBtn;
        this.bottomLayout = bottomLayout;
        this.brokerLogo = brokerLogo;
        this.brokerName = brokerName;
        this.chartHorizontalDivider = chartHorizontalDivider;
        this.countryIconImageView = countryIconImageView;
        this.countryIconImageView1 = countryIconImageView1;
        this.deleteMarketOrderBtn = deleteMarketOrderBtn;
        this.goBackBtn = goBackBtn;
        this.historicRatesChart = historicRatesChart;
        this.leftCurrencyCode = leftCurrencyCode;
        this.mainView = mainView;
        this.midMarketInvValue = midMarketInvValue;
        this.noInternetView = noInternetView;
        this.rateAlertAmount = rateAlertAmount;
        this.rateAlertBrokerTextView = rateAlertBrokerTextView;
        this.rateAlertBrokerView = rateAlertBrokerView;
        this.rateAlertCTAdminIcon = rateAlertCTAdminIcon;
        this.rateAlertCreatedOnText = rateAlertCreatedOnText;
        this.rateAlertDeliveryDateText = rateAlertDeliveryDateText;
        this.rateAlertDeliveryDateView = rateAlertDeliveryDateView;
        this.rateAlertExpiresOnText = rateAlertExpiresOnText;
        this.rateAlertModifyBtn = rateAlertModifyBtn;
        this.rateAlertPendingApprovalText = rateAlertPendingApprovalText;
        this.rateAlertPendingIcon = rateAlertPendingIcon;
        this.rateAlertPostAllocatedText = rateAlertPostAllocatedText;
        this.rateAlertPreAllocatedText = rateAlertPreAllocatedText;
        this.rateAlertShowTradeBtn = rateAlertShowTradeBtn;
        this.rateAlertStatus = rateAlertStatus;
        this.rateAlertStatusLl = rateAlertStatusLl;
        this.rateAlertSubmittedAtDate = rateAlertSubmittedAtDate;
        this.rateAlertSubmitterName = rateAlertSubmitterName;
        this.rateAlertTargetRate = rateAlertTargetRate;
        this.rateAlertTargetRateInv = rateAlertTargetRateInv;
        this.rejectBtn = rejectBtn;
        this.rightCurrencyCode = rightCurrencyCode;
        this.showRateAlertView = showRateAlertView;
        this.swipeRecyclerView = swipeRecyclerView;
        this.tryAgainButton = tryAgainButton;
        this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
        this.underMaintenanceView = underMaintenanceView;
    }

    /**
     * Narrows ViewBinding's View return type to FrameLayout, matching the cast made in bind.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for a tree with no parent and no attachment. With a null parent, LayoutInflater has
     * no parent type to build LayoutParams from, so the layout_ attributes on the layout's root
     * are not applied until the caller adds the view somewhere.
     */
    @NonNull
    public static ActivityShowRateAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToRoot is true, parent must be non-null, because the method calls parent.addView
     * on it directly.
     */
    @NonNull
    public static ActivityShowRateAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // The inflater is always told not to attach; parent is passed only so the root gets
        // LayoutParams of the parent's type. LayoutInflater returns the parent rather than the new
        // view when it attaches, so attaching here would hand the wrong view to bind.
        View root = inflater.inflate(R.layout.activity_show_rate_alert, parent, false);
        // Attachment is done by hand after inflation so that root stays the layout's own top-level
        // view in both cases.
        if (attachToRoot) {
            parent.addView(root);
        }
        // The same lookup path used for views inflated elsewhere, so a layout missing an id fails
        // here too, after the view may already have been added to parent.
        return bind(root);
    }

    /**
     * Accepts any view, but it must be a FrameLayout whose descendants carry every required id.
     * ViewBindings.findChildViewById searches the subtrees of rootView's children, not rootView
     * itself, so an id placed on the root would count as missing.
     */
    @NonNull
    public static ActivityShowRateAlertBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // A labeled block instead of a loop: each failed check breaks out with id still set to the
        // one just tried, and the code after the block turns that into the error; only full
        // success reaches the return inside the block.
        missingId: {
            // Lookups run in this fixed order and the first failure wins. For example, if both
            // brokerName and rejectBtn were absent, the break after the brokerName lookup fires
            // first and the error names brokerName.
            id = R.id.allocateRecipientBtn;
            // The generic return type is inferred from the local variable, so a view found under
            // this id but of another class fails with a ClassCastException at this assignment, not
            // with the missing-view error below.
            TextView allocateRecipientBtn = ViewBindings.findChildViewById(rootView, id);
            if (allocateRecipientBtn == null) {
                break missingId;
            }

            id = R.id.allocateRecipientView;
            LinearLayout allocateRecipientView = ViewBindings.findChildViewById(rootView, id);
            if (allocateRecipientView == null) {
                break missingId;
            }

            id = R.id.approveBtn;
            TextView approveBtn = ViewBindings.findChildViewById(rootView, id);
            if (approveBtn == null) {
                break missingId;
            }

            id = R.id.bottomLayout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.brokerLogo;
            // SVGImageView comes from the androidsvg library; the layout must declare that class
            // under this id for the assignment to succeed.
            SVGImageView brokerLogo = ViewBindings.findChildViewById(rootView, id);
            if (brokerLogo == null) {
                break missingId;
            }

            id = R.id.brokerName;
            TextView brokerName = ViewBindings.findChildViewById(rootView, id);
            if (brokerName == null) {
                break missingId;
            }

            id = R.id.chartHorizontalDivider;
            View chartHorizontalDivider = ViewBindings.findChildViewById(rootView, id);
            if (chartHorizontalDivider == null) {
                break missingId;
            }

            id = R.id.countryIconImageView;
            ImageView countryIconImageView = ViewBindings.findChildViewById(rootView, id);
            if (countryIconImageView == null) {
                break missingId;
            }

            // Looked up separately from countryIconImageView; each of the two ids must be present
            // on its own.
            id = R.id.countryIconImageView1;
            ImageView countryIconImageView1 = ViewBindings.findChildViewById(rootView, id);
            if (countryIconImageView1 == null) {
                break missingId;
            }

            id = R.id.deleteMarketOrderBtn;
            TextView deleteMarketOrderBtn = ViewBindings.findChildViewById(rootView, id);
            if (deleteMarketOrderBtn == null) {
                break missingId;
            }

            id = R.id.goBackBtn;
            ImageButton goBackBtn = ViewBindings.findChildViewById(rootView, id);
            if (goBackBtn == null) {
                break missingId;
            }

            id = R.id.historicRatesChart;
            // LineChart comes from the MPAndroidChart library; bind only locates it, and no data
            // or styling is applied here.
            LineChart historicRatesChart = ViewBindings.findChildViewById(rootView, id);
            if (historicRatesChart == null) {
                break missingId;
            }

            id = R.id.leftCurrencyCode;
            TextView leftCurrencyCode = ViewBindings.findChildViewById(rootView, id);
            if (leftCurrencyCode == null) {
                break missingId;
            }

            id = R.id.mainView;
            // Although mainView is itself a container, every lookup in bind starts from rootView,
            // so no later view has to be inside mainView to be found.
            FrameLayout mainView = ViewBindings.findChildViewById(rootView, id);
            if (mainView == null) {
                break missingId;
            }

            id = R.id.midMarketInvValue;
            TextView midMarketInvValue = ViewBindings.findChildViewById(rootView, id);
            if (midMarketInvValue == null) {
                break missingId;
            }

            // noInternetView, underMaintenanceView and the two try-again buttons are required like
            // every other view; a layout variant without them fails binding entirely.
            id = R.id.noInternetView;
            LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
            if (noInternetView == null) {
                break missingId;
            }

            id = R.id.rateAlertAmount;
            TextView rateAlertAmount = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertAmount == null) {
                break missingId;
            }

            id = R.id.rateAlertBrokerTextView;
            TextView rateAlertBrokerTextView = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertBrokerTextView == null) {
                break missingId;
            }

            id = R.id.rateAlertBrokerView;
            LinearLayout rateAlertBrokerView = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertBrokerView == null) {
                break missingId;
            }

            // The id spelling, with the capitals in CTAdmin, must match the layout exactly; a
            // change in case makes it a different resource.
            id = R.id.rateAlertCTAdminIcon;
            ImageView rateAlertCTAdminIcon = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertCTAdminIcon == null) {
                break missingId;
            }

            id = R.id.rateAlertCreatedOnText;
            TextView rateAlertCreatedOnText = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertCreatedOnText == null) {
                break missingId;
            }

            id = R.id.rateAlertDeliveryDateText;
            TextView rateAlertDeliveryDateText = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertDeliveryDateText == null) {
                break missingId;
            }

            id = R.id.rateAlertDeliveryDateView;
            LinearLayout rateAlertDeliveryDateView = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertDeliveryDateView == null) {
                break missingId;
            }

            id = R.id.rateAlertExpiresOnText;
            TextView rateAlertExpiresOnText = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertExpiresOnText == null) {
                break missingId;
            }

            id = R.id.rateAlertModifyBtn;
            TextView rateAlertModifyBtn = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertModifyBtn == null) {
                break missingId;
            }

            id = R.id.rateAlertPendingApprovalText;
            TextView rateAlertPendingApprovalText = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertPendingApprovalText == null) {
                break missingId;
            }

            id = R.id.rateAlertPendingIcon;
            ImageView rateAlertPendingIcon = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertPendingIcon == null) {
                break missingId;
            }

            id = R.id.rateAlertPostAllocatedText;
            TextView rateAlertPostAllocatedText = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertPostAllocatedText == null) {
                break missingId;
            }

            id = R.id.rateAlertPreAllocatedText;
            TextView rateAlertPreAllocatedText = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertPreAllocatedText == null) {
                break missingId;
            }

            id = R.id.rateAlertShowTradeBtn;
            TextView rateAlertShowTradeBtn = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertShowTradeBtn == null) {
                break missingId;
            }

            id = R.id.rateAlertStatus;
            TextView rateAlertStatus = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertStatus == null) {
                break missingId;
            }

            id = R.id.rateAlertStatusLl;
            LinearLayout rateAlertStatusLl = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertStatusLl == null) {
                break missingId;
            }

            id = R.id.rateAlertSubmittedAtDate;
            TextView rateAlertSubmittedAtDate = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertSubmittedAtDate == null) {
                break missingId;
            }

            id = R.id.rateAlertSubmitterName;
            TextView rateAlertSubmitterName = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertSubmitterName == null) {
                break missingId;
            }

            id = R.id.rateAlertTargetRate;
            TextView rateAlertTargetRate = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertTargetRate == null) {
                break missingId;
            }

            id = R.id.rateAlertTargetRateInv;
            TextView rateAlertTargetRateInv = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertTargetRateInv == null) {
                break missingId;
            }

            id = R.id.rejectBtn;
            TextView rejectBtn = ViewBindings.findChildViewById(rootView, id);
            if (rejectBtn == null) {
                break missingId;
            }

            id = R.id.rightCurrencyCode;
            TextView rightCurrencyCode = ViewBindings.findChildViewById(rootView, id);
            if (rightCurrencyCode == null) {
                break missingId;
            }

            id = R.id.showRateAlertView;
            LinearLayout showRateAlertView = ViewBindings.findChildViewById(rootView, id);
            if (showRateAlertView == null) {
                break missingId;
            }

            // Only located here; no adapter or layout manager is attached, so callers must
            // configure the list before it shows anything.
            id = R.id.swipeRecyclerView;
            RecyclerView swipeRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (swipeRecyclerView == null) {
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

            // Last of the 43 checks; passing it means every required view exists and has the
            // expected type.
            id = R.id.underMaintenanceView;
            LinearLayout underMaintenanceView = ViewBindings.findChildViewById(rootView, id);
            if (underMaintenanceView == null) {
                break missingId;
            }

            // The cast to FrameLayout happens only after every lookup has succeeded, so a missing
            // id is reported before a wrong root type would raise a ClassCastException.
            return new ActivityShowRateAlertBinding((FrameLayout) rootView, allocateRecipientBtn,
                    allocateRecipientView, approveBtn, bottomLayout, brokerLogo, brokerName,
                    chartHorizontalDivider, countryIconImageView, countryIconImageView1,
                    deleteMarketOrderBtn, goBackBtn, historicRatesChart, leftCurrencyCode, mainView,
                    midMarketInvValue, noInternetView, rateAlertAmount, rateAlertBrokerTextView,
                    rateAlertBrokerView, rateAlertCTAdminIcon, rateAlertCreatedOnText,
                    rateAlertDeliveryDateText, rateAlertDeliveryDateView, rateAlertExpiresOnText,
                    rateAlertModifyBtn, rateAlertPendingApprovalText, rateAlertPendingIcon,
                    rateAlertPostAllocatedText, rateAlertPreAllocatedText, rateAlertShowTradeBtn,
                    rateAlertStatus, rateAlertStatusLl, rateAlertSubmittedAtDate,
                    rateAlertSubmitterName, rateAlertTargetRate, rateAlertTargetRateInv, rejectBtn,
                    rightCurrencyCode, showRateAlertView, swipeRecyclerView, tryAgainButton,
                    tryAgainMaintenanceButton, underMaintenanceView);
        }
        // Reached only through a break, so id holds the first id not found. getResourceName
        // returns the package:type/entry form, for example "<package>:id/brokerName", and throws
        // Resources.NotFoundException if the id is unknown to the view's resources.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown rather than a null being returned, so callers never
        // receive a partly bound object; the message carries the full resource name to locate the
        // absent view in the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
