/*
 * Wraps the quote_warnings_existing_transfer_dialog layout, exposing twelve child views as typed
 * fields: two buttons, text views for the title and two messages, a main icon, and an amount, icon
 * and text for each of the buy and sell sides. inflate creates the tree and hands it to bind. bind
 * looks the children up by id in a fixed order and throws an exception naming the first one it
 * cannot find. Only a view holding all twelve reaches the private constructor, so no field is left
 * null.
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

import com.garneria.android.R;

/**
 * Holds only the root and child references; callers fill in texts and icons through the public
 * fields.
 */
public final class QuoteWarningsExistingTransferDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnContinue;

    @NonNull
    public final Button btnModify;

    /**
     * The three buy fields match the three sell fields below, each side having an amount, an icon
     * and a text.
     */
    @NonNull
    public final TextView buyCurrencyAmount;

    @NonNull
    public final ImageView buyCurrencyIcon;

    @NonNull
    public final TextView buyCurrencyText;

    @NonNull
    public final TextView dialogMessage;

    @NonNull
    public final TextView dialogSecondMessage;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView sellCurrencyAmount;

    @NonNull
    public final ImageView sellCurrencyIcon;

    @NonNull
    public final TextView sellCurrencyText;

    /**
     * Private, so only bind can create a binding, and only after every argument was found.
     */
    private QuoteWarningsExistingTransferDialogBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnContinue, @NonNull Button btnModify,
            @NonNull TextView buyCurrencyAmount, @NonNull ImageView buyCurrencyIcon,
            @NonNull TextView buyCurrencyText, @NonNull TextView dialogMessage,
            @NonNull TextView dialogSecondMessage, @NonNull TextView dialogTitle,
            @NonNull ImageView icon, @NonNull TextView sellCurrencyAmount,
            @NonNull ImageView sellCurrencyIcon, @NonNull TextView sellCurrencyText) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.btnModify = btnModify;
        this.buyCurrencyAmount = buyCurrencyAmount;
        this.buyCurrencyIcon = buyCurrencyIcon;
        this.buyCurrencyText = buyCurrencyText;
        this.dialogMessage = dialogMessage;
        this.dialogSecondMessage = dialogSecondMessage;
        this.dialogTitle = dialogTitle;
        this.icon = icon;
        this.sellCurrencyAmount = sellCurrencyAmount;
        this.sellCurrencyIcon = sellCurrencyIcon;
        this.sellCurrencyText = sellCurrencyText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attaching here; the caller must add getRoot() to a container itself.
     */
    @NonNull
    public static QuoteWarningsExistingTransferDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * LayoutInflater is told not to attach, so it returns the layout's own root, which bind needs;
     * passing the parent still lets the root's layout parameters be built for that container.
     */
    @NonNull
    public static QuoteWarningsExistingTransferDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.quote_warnings_existing_transfer_dialog, parent, false);
        // With attachToParent true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Twelve lookups run in order, and any null breaks out to the throw after the block, so a
     * partial binding is never returned.
     */
    @NonNull
    public static QuoteWarningsExistingTransferDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // If everything through dialogTitle is found but icon is missing, id holds R.id.icon at
        // the break, the message names it, and the three sell lookups never run.
        missingId: {
            id = R.id.btnContinue;
            Button btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.btnModify;
            Button btnModify = ViewBindings.findChildViewById(rootView, id);
            if (btnModify == null) {
                break missingId;
            }

            id = R.id.buyCurrencyAmount;
            TextView buyCurrencyAmount = ViewBindings.findChildViewById(rootView, id);
            if (buyCurrencyAmount == null) {
                break missingId;
            }

            id = R.id.buyCurrencyIcon;
            ImageView buyCurrencyIcon = ViewBindings.findChildViewById(rootView, id);
            if (buyCurrencyIcon == null) {
                break missingId;
            }

            id = R.id.buyCurrencyText;
            TextView buyCurrencyText = ViewBindings.findChildViewById(rootView, id);
            if (buyCurrencyText == null) {
                break missingId;
            }

            id = R.id.dialogMessage;
            TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
            if (dialogMessage == null) {
                break missingId;
            }

            id = R.id.dialogSecondMessage;
            TextView dialogSecondMessage = ViewBindings.findChildViewById(rootView, id);
            if (dialogSecondMessage == null) {
                break missingId;
            }

            id = R.id.dialogTitle;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.sellCurrencyAmount;
            TextView sellCurrencyAmount = ViewBindings.findChildViewById(rootView, id);
            if (sellCurrencyAmount == null) {
                break missingId;
            }

            id = R.id.sellCurrencyIcon;
            ImageView sellCurrencyIcon = ViewBindings.findChildViewById(rootView, id);
            if (sellCurrencyIcon == null) {
                break missingId;
            }

            id = R.id.sellCurrencyText;
            TextView sellCurrencyText = ViewBindings.findChildViewById(rootView, id);
            if (sellCurrencyText == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the cast throws ClassCastException
            // if the view is not a LinearLayout.
            return new QuoteWarningsExistingTransferDialogBinding((LinearLayout) rootView,
                    btnContinue, btnModify, buyCurrencyAmount, buyCurrencyIcon, buyCurrencyText,
                    dialogMessage, dialogSecondMessage, dialogTitle, icon, sellCurrencyAmount,
                    sellCurrencyIcon, sellCurrencyText);
        }
        // id is the last value assigned before the break, so the resource name matches the view
        // that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
