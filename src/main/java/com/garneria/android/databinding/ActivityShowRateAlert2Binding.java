/*
 * Holds typed references to the views of the activity_show_rate_alert2 layout, so callers can
 * reach them as fields instead of looking each one up by id. An instance is only produced by bind.
 * Callers use bind directly on an existing view tree, or use inflate, which inflates the layout,
 * optionally adds it to a parent, and then binds it. bind resolves 32 child views by id beneath
 * the root and calls the private constructor only if every one is found; otherwise it throws,
 * naming the first missing id. All fields are final, so a binding stays tied to the one view tree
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caverock.androidsvg.SVGImageView;
import com.garneria.android.R;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Implements ViewBinding, whose contract here is only getRoot. The public final fields are the
 * rest of the API, and none of them is null once construction completes, because bind checks each
 * one before the constructor runs.
 */
public final class ActivityShowRateAlert2Binding implements ViewBinding {
    /**
     * The layout's top-level view, cast to FrameLayout in bind. It is the one field kept private,
     * and getRoot exposes it.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as the AndroidSVG image view rather than a plain ImageView. A view under this id that
     * is not an SVGImageView fails in bind with a ClassCastException.
     */
    @NonNull
    public final SVGImageView brokerLogo;

    @NonNull
    public final TextView brokerName;

    @NonNull
    public final View chartHorizontalDivider;

    @NonNull
    public final ImageView countryIconImageView;

    /**
     * A separate view from countryIconImageView under its own id. The two share the ImageView
     * type, so swapping them in the constructor call would still compile.
     */
    @NonNull
    public final ImageView countryIconImageView1;

    /**
     * Declared as a TextView, not a Button, so the layout may use any TextView subclass for this
     * id.
     */
    @NonNull
    public final TextView deleteMarketOrderBtn;

    @NonNull
    public final ImageButton goBackBtn;

    /**
     * A LineChart from the MPAndroidChart library, bound like any other view. Chart setup is left
     * to the caller.
     */
    @NonNull
    public final LineChart historicRatesChart;

    @NonNull
    public final TextView leftCurrencyCode;

    /**
     * A FrameLayout found by id beneath the root. It is a different object from rootView, even
     * though both have the same type.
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
    public final TextView rateAlertCreatedOnText;

    @NonNull
    public final TextView rateAlertDeliveryDateText;

    @NonNull
    public final LinearLayout rateAlertDeliveryDateView;

    @NonNull
    public final TextView rateAlertExpiresOnText;

    @NonNull
    public final TextView rateAlertMakeATransferBtn;

    @NonNull
    public final TextView rateAlertModifyBtn;

    @NonNull
    public final TextView rateAlertPendingApprovalText;

    @NonNull
    public final ImageView rateAlertPendingIcon;

    @NonNull
    public final TextView rateAlertStatus;

    @NonNull
    public final LinearLayout rateAlertStatusLl;

    @NonNull
    public final TextView rateAlertTargetRate;

    @NonNull
    public final TextView rateAlertTargetRateInv;

    @NonNull
    public final TextView rightCurrencyCode;

    @NonNull
    public final LinearLayout showRateAlertView;

    @NonNull
    public final TextView tryAgainButton;

    @NonNull
    public final TextView tryAgainMaintenanceButton;

    @NonNull
    public final LinearLayout underMaintenanceView;

    /**
     * Private, so bind is the only way to build an instance. It stores views that bind has already
     * checked are non-null and checks nothing again.
     */
    private ActivityShowRateAlert2Binding(@NonNull FrameLayout rootView, @NonNull SVGImageView brokerLogo,
            @NonNull TextView brokerName, @NonNull View chartHorizontalDivider,
            @NonNull ImageView countryIconImageView, @NonNull ImageView countryIconImageView1,
            @NonNull TextView deleteMarketOrderBtn, @NonNull ImageButton goBackBtn,
            @NonNull LineChart historicRatesChart, @NonNull TextView leftCurrencyCode,
            @NonNull FrameLayout mainView, @NonNull TextView midMarketInvValue,
            @NonNull LinearLayout noInternetView, @NonNull TextView rateAlertAmount,
            @NonNull TextView rateAlertBrokerTextView, @NonNull LinearLayout rateAlertBrokerView,
            @NonNull TextView rateAlertCreatedOnText, @NonNull TextView rateAlertDeliveryDateText,
            @NonNull LinearLayout rateAlertDeliveryDateView, @NonNull TextView rateAlertExpiresOnText,
            @NonNull TextView rateAlertMakeATransferBtn, @NonNull TextView rateAlertModifyBtn,
            @NonNull TextView rateAlertPendingApprovalText, @NonNull ImageView rateAlertPendingIcon,
            @NonNull TextView rateAlertStatus, @NonNull LinearLayout rateAlertStatusLl,
            @NonNull TextView rateAlertTargetRate, @NonNull TextView rateAlertTargetRateInv,
            @NonNull TextView rightCurrencyCode, @NonNull LinearLayout showRateAlertView,
            @NonNull TextView tryAgainButton, @NonNull TextView tryAgainMaintenanceButton,
            @NonNull LinearLayout underMaintenanceView) {
        // Parameters are matched by position in bind's call. Adding or removing a view means
        // changing the field, this parameter list, these assignments and that call together.
        // Neighbouring parameters of the same type, such as the two ImageViews, can be swapped
        // without any compile error.
        this.rootView = rootView;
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
        this.rateAlertCreatedOnText = rateAlertCreatedOnText;
        this.rateAlertDeliveryDateText = rateAlertDeliveryDateText;
        this.rateAlertDeliveryDateView = rateAlertDeliveryDateView;
        this.rateAlertExpiresOnText = rateAlertExpiresOnText;
        this.rateAlertMakeATransferBtn = rateAlertMakeATransferBtn;
        this.rateAlertModifyBtn = rateAlertModifyBtn;
        this.rateAlertPendingApprovalText = rateAlertPendingApprovalText;
        this.rateAlertPendingIcon = rateAlertPendingIcon;
        this.rateAlertStatus = rateAlertStatus;
        this.rateAlertStatusLl = rateAlertStatusLl;
        this.rateAlertTargetRate = rateAlertTargetRate;
        this.rateAlertTargetRateInv = rateAlertTargetRateInv;
        this.rightCurrencyCode = rightCurrencyCode;
        this.showRateAlertView = showRateAlertView;
        this.tryAgainButton = tryAgainButton;
        this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
        this.underMaintenanceView = underMaintenanceView;
    }

    /**
     * Returns the same FrameLayout that was passed to bind, so a caller that needs the whole
     * layout gets the tree these fields point into.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and no attach, so the root gets no parent-specific layout params, and the
     * caller must add it to a hierarchy itself.
     */
    @NonNull
    public static ActivityShowRateAlert2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent set to true needs a non-null parent, because parent.addView is called
     * directly and a null parent throws a NullPointerException there.
     */
    @NonNull
    public static ActivityShowRateAlert2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's own root rather
        // than the parent. A non-null parent is still used to build the root's layout params.
        View root = inflater.inflate(R.layout.activity_show_rate_alert2, parent, false);
        // The view is added before bind runs, so if bind then throws for a missing view, the
        // inflated tree has already been added to the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate overloads end here, so every instance goes through the same id checks.
        return bind(root);
    }

    /**
     * rootView can be any view whose tree holds all 32 ids; it must itself be a FrameLayout. The
     * lookups search beneath rootView, so an id placed only on rootView itself is not found.
     */
    @NonNull
    public static ActivityShowRateAlert2Binding bind(@NonNull View rootView) {
        // Every required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // A labelled block rather than a loop. Each failed lookup breaks out past the return
        // statement to the error code below, and id still holds the id that failed. The label and
        // the later String local share a name, but Java keeps labels and variables in separate
        // namespaces.
        missingId: {
            // id is reset before each lookup so that at any break it names the view just searched
            // for. For example, if brokerLogo and brokerName are found but chartHorizontalDivider
            // is not, id is R.id.chartHorizontalDivider, and the message names that view even when
            // later ones are missing too.
            id = R.id.brokerLogo;
            // findChildViewById's generic result is cast to the declared type on assignment. A
            // view that has this id but a different class throws a ClassCastException here instead
            // of being reported as missing.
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
            // Looked up like every other child. It is not the root, even though rootView is also
            // treated as a FrameLayout.
            FrameLayout mainView = ViewBindings.findChildViewById(rootView, id);
            if (mainView == null) {
                break missingId;
            }

            id = R.id.midMarketInvValue;
            TextView midMarketInvValue = ViewBindings.findChildViewById(rootView, id);
            if (midMarketInvValue == null) {
                break missingId;
            }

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

            id = R.id.rateAlertMakeATransferBtn;
            TextView rateAlertMakeATransferBtn = ViewBindings.findChildViewById(rootView, id);
            if (rateAlertMakeATransferBtn == null) {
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

            // Reached only when all 32 lookups returned non-null. The cast of rootView happens
            // only now, so a root that is not a FrameLayout passes every lookup and then fails
            // with a ClassCastException. The arguments must follow the constructor's parameter
            // order exactly.
            return new ActivityShowRateAlert2Binding((FrameLayout) rootView, brokerLogo, brokerName,
                    chartHorizontalDivider, countryIconImageView, countryIconImageView1,
                    deleteMarketOrderBtn, goBackBtn, historicRatesChart, leftCurrencyCode, mainView,
                    midMarketInvValue, noInternetView, rateAlertAmount, rateAlertBrokerTextView,
                    rateAlertBrokerView, rateAlertCreatedOnText, rateAlertDeliveryDateText,
                    rateAlertDeliveryDateView, rateAlertExpiresOnText, rateAlertMakeATransferBtn,
                    rateAlertModifyBtn, rateAlertPendingApprovalText, rateAlertPendingIcon,
                    rateAlertStatus, rateAlertStatusLl, rateAlertTargetRate, rateAlertTargetRateInv,
                    rightCurrencyCode, showRateAlertView, tryAgainButton, tryAgainMaintenanceButton,
                    underMaintenanceView);
        }
        // getResourceName gives the full package:type/entry name, so a missing broker logo is
        // reported with a name ending in id/brokerLogo rather than as a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Signalled as an unchecked NullPointerException, which passes straight through both
        // inflate overloads. Callers that want to recover must catch that exception type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
