/*
 * Runs a confirmation screen where a completed swipe calls acceptRsiAlerts on the view model, and
 * LiveData observers then react to the outcome. The isLoading observer shows or hides a looping
 * loading overlay. A "session_expired" message opens a non-cancelable dialog whose OK clears
 * tokens and restarts at FirstActivity. Error payloads become an error dialog, and any activation
 * response ends the screen with RESULT_OK. onCreate must bind the overlay before the observers
 * registered in initializeViewModel touch it.
 */
package com.garneria.android.view

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.garneria.android.R
import com.garneria.android.databinding.ActivityActivateMoexFourthStepBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.ActivateMoexActivityViewModel
import com.garneria.android.view_model.ActivateMoexActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import helpers.ExtractErrorMessageHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import loaders.CustomSwipeButtonActivateText

class ActivateMoexFourthStepActivity : BaseAuthActivity() {

    /**
     * Assigned only inside the coroutine in initializeViewModel, so the swipe listener and
     * setupObservers both depend on that assignment having run first.
     */
    lateinit var mViewModel: ActivateMoexActivityViewModel
    private lateinit var mBinding: ActivityActivateMoexFourthStepBinding
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityActivateMoexFourthStepBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // The listener reads mViewModel only when a swipe completes, not at registration, so it
        // can be set up before the view model exists.
        mBinding.customBookButton.setOnSwipeCompleteListener(object : CustomSwipeButtonActivateText.OnSwipeCompleteListener {
            override fun onSwipeComplete() {
                mViewModel.acceptRsiAlerts()
            }
        })

        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        // Инициализация overlayBinding для анимации загрузки
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)

        // Установка JSON-файла для анимации
        val animationFile = if (isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }

        // The animation starts looping while hidden; only its visibility and the container
        // background change later in the isLoading observer, so the animation is never restarted.
        overlayBinding.loadingAnimation.setAnimation(animationFile)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        overlayBinding.loadingAnimation.visibility = View.GONE
        // A transparent background keeps the idle overlay from dimming the screen beneath it.
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(this, android.R.color.transparent)
        )

        initializeViewModel()
    }

    private fun initializeViewModel() {
        lifecycleScope.launch(Dispatchers.Main) {
            // The viewModels delegate is lazy, so the factory and its MarketOrdersRepository are
            // built only when the property is first read on the next assignment.
            val activateMoexActivityViewModel: ActivateMoexActivityViewModel by viewModels {
                ActivateMoexActivityViewModelFactory(
                    MarketOrdersRepository(application)
                )
            }
            lifecycleScope.launch {
                mViewModel = activateMoexActivityViewModel
                setupObservers()
            }
        }
    }

    /**
     * Observers are tied to this activity's lifecycle, so they stop delivering once it is
     * destroyed.
     */
    internal fun setupObservers() {
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground)
                )
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )
            }

        }

        mViewModel.errorMessage.observe(this) { message ->
            if (message == "session_expired") {
                showLogoutAlertDialog()
            }
        }

        mViewModel.errorDataResponse.observe(this) {  error ->
            if (error != null) {
                val errorMessage = ExtractErrorMessageHelper.extractErrorMessage(error)

                showErrorDialog(errorMessage)
            }
        }

        // Any emitted value counts as success here, and its contents are not inspected before the
        // result is set.
        mViewModel.activateMoexResponse.observe(this) {
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun showLogoutAlertDialog() {
        val alertDialogBuilder = AlertDialog.Builder(this).apply {
            setTitle("Your session has expired")
            setMessage("Please log in again")
            // Because the dialog cannot be dismissed by back or outside taps, the only way out is
            // OK, which always runs handleLogout.
            setCancelable(false)

            setPositiveButton("OK") { _, _ ->
                handleLogout()
            }
        }
        val alertDialog: AlertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    private fun showErrorDialog(errorMessage: String) {
        val alertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder(this).apply {
            setTitle("Error")
            setMessage(errorMessage)
            setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
            }
        }
        val alertDialog: androidx.appcompat.app.AlertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    private fun handleLogout() {
        // Очистка токенов авторизации
        val authToken = AuthToken.getInstance(this)
        authToken.clearTokens()

        // Удаляем FCM токен
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            // Перенаправление на экран входа
            val intent = Intent(this, FirstActivity::class.java)
            intent.apply {
                // CLEAR_TASK together with NEW_TASK drops every activity in the current task, so
                // back cannot return to an authenticated screen.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
            finish()
        }
    }

    private fun isSystemInDarkTheme(context: Context): Boolean {
        // Masking keeps only the night bits of uiMode, so an unrelated type bit such as a car or
        // TV mode does not affect the comparison.
        val currentNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

}
