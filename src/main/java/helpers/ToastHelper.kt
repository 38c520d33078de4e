package helpers

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.garneria.android.databinding.CustomToastLayoutBinding

object ToastHelper {

    /**
     * Shows custom_toast_layout at the top of the screen: the icon, the title as the message and
     * the message as the action word (for example "Same currency payment" / "Approved").
     */
    fun showCustomToast(context: Context, @StringRes title: Int, @StringRes message: Int, @DrawableRes imageResId: Int) {
        val binding = CustomToastLayoutBinding.inflate(LayoutInflater.from(context))
        binding.toastIcon.setImageResource(imageResId)
        binding.toastMessage.text = context.getString(title)
        binding.toastAction.text = context.getString(message)

        val toast = Toast(context.applicationContext)
        toast.duration = Toast.LENGTH_SHORT
        @Suppress("DEPRECATION")
        toast.view = binding.root
        toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 40)
        toast.show()
    }
}
