package helpers

import android.content.Context
import androidx.appcompat.app.AlertDialog

object DialogHelper {

    /**
     * Displays an error dialog with the provided message.
     * @param context The context in which the dialog is shown.
     * @param message The error message to display.
     */
    fun showErrorDialog(context: Context, message: String) {
        // The context must be able to show a window, and the androidx AlertDialog needs an
        // AppCompat theme or it throws IllegalStateException.
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Error")
            .setMessage(message)
            .setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
            }
        val dialog = builder.create()
        dialog.show()
    }


    /**
     * Shows an alert dialog for logout when the user's session has expired.
     *
     * @param context The context in which the dialog is displayed.
     * @param title The title of the dialog.
     * @param message The message to be displayed in the dialog.
     * @param onLogout Callback function to handle logout logic.
     */
    fun showLogoutAlertDialog(
        context: Context,
        title: String = "Your session has expired",
        message: String = "Please log in again",
        onLogout: () -> Unit
    ) {
        // Since the dialog cannot be cancelled, back presses and outside taps do nothing. The only
        // way out is OK, which dismisses the dialog and calls onLogout.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false) // Prevent the dialog from being dismissed by tapping outside
            .setPositiveButton("OK") { _, _ ->
                onLogout() // Trigger the logout callback
            }
            .create()
            .show()
    }
}
