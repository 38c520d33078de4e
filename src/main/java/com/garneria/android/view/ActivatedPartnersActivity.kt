/*
 * Shows the broker accounts of the selected account as a list of cards, each with a downloaded SVG
 * logo, a name, an activation date and a terms link. onCreate builds the layout and its loading
 * and reconnect overlays, then initializeViewModel requests data if the device is online and
 * attaches the observers. Those observers switch the loading overlay, route error messages to
 * screens or dialogs, and hand each non-null account array to viewSetup. A connectivity receiver,
 * live between onStart and onStop, fetches again when the network returns while the no-internet
 * view is showing. On session expiry, handleLogout clears the tokens and the messaging token, then
 * restarts at FirstActivity in a new task.
 */
package com.garneria.android.view

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGImageView
import com.garneria.android.R
import com.garneria.android.data.BrokerAccount
import com.garneria.android.databinding.ActivityActivatedPartnersBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.AccountRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.ActivatedPartnersActivityViewModel
import com.garneria.android.view_model.ActivatedPartnersActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging

import helpers.DateFormatHelper

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.launch

import loaders.NetworkAvailabilityHelper
import loaders.SystemSettingsHelper

class ActivatedPartnersActivity : BaseAuthActivity() {
    private lateinit var mBinding: ActivityActivatedPartnersBinding
    private lateinit var mViewModel: ActivatedPartnersActivityViewModel
    private lateinit var overlayBinding : LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding

    /**
     * Starts true, so the first broadcast that reports a connection while the no-internet view is
     * shown already counts as a return of the network.
     */
    private var wasNoInternet = true

    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val isNoInternet = !NetworkAvailabilityHelper.isNetworkAvailable(this@ActivatedPartnersActivity)
            // Despite its name, this checks the no-internet view; a reload happens only while that
            // view is visible.
            val isMainViewHidden = mBinding.noInternetView.visibility == View.VISIBLE

            // Example: the previous broadcast saw no network, this one sees a network, and the
            // no-internet view is showing, so the main view returns and the accounts are fetched
            // again. If the previous broadcast was already online, nothing changes.
            if (wasNoInternet && !isNoInternet && isMainViewHidden) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                val accountId = AuthToken.getInstance(this@ActivatedPartnersActivity).selectedAccountId
                if(accountId!=null) {
                    mViewModel.getBrokerAccounts(accountId!!)
                } else{
                    finish()
                }
            }
            // Saved after every broadcast, so only an offline-to-online transition can trigger the
            // reload.
            wasNoInternet = isNoInternet
        }
    }

    override fun onStart() {
        super.onStart()
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // Registration here is paired with unregisterReceiver in onStop; unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        registerReceiver(networkChangeReceiver, intentFilter)
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityActivatedPartnersBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // Both overlay bindings are bound to the activity's own root, so their views must be part
        // of the main layout.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        // Picks the dark or light loading animation to match the system theme.
        val lottieFilePath = if (SystemSettingsHelper.isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        overlayBinding.loadingAnimation.setAnimation(lottieFilePath)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        // The animation stays hidden and the container stays transparent until isLoading reports
        // true.
        overlayBinding.loadingAnimation.visibility = View.GONE
        overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        // Hidden until the retry dialog finds no network.
        reconnectBinding.reconnectLayout.visibility = View.GONE

        initializeViewModel()
    }

    private fun initializeViewModel() {

        // The viewModels delegate creates the view model lazily on first access, using the factory
        // to supply the repository.
        val viewModel: ActivatedPartnersActivityViewModel by viewModels {
            ActivatedPartnersActivityViewModelFactory(AccountRepository(application))
        }

        lifecycleScope.launch {

            // mViewModel is assigned here; the receiver and the retry dialog read it later.
            mViewModel = viewModel
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@ActivatedPartnersActivity)

            if(isNetworkAvailable) {
                val accountId = AuthToken.getInstance(this@ActivatedPartnersActivity).selectedAccountId
                if(accountId!=null) {
                    // A missing selected account closes the screen instead of fetching.
                    mViewModel.getBrokerAccounts(accountId!!)
                } else{
                    finish()
                }
            } else{
                // When offline, no request is made; the observers below are still attached, so a
                // later fetch from the receiver still renders.
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
            // Observers are attached after the fetch is started; LiveData delivers its latest
            // value to a new observer, so results are still shown.
            setupObservers()
            setUpClickListeners()
        }
    }

    private fun setupObservers() {

        // While loading, the overlay is tinted and the account list is hidden; when loading ends,
        // the list is shown again.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.overlayBackground))
                mBinding.activatedPartnersScreen.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
                mBinding.activatedPartnersScreen.visibility = View.VISIBLE
            }
        }

        // Only these four exact strings are handled; any other message is ignored.
        mViewModel.errorMessage.observe(this) { error ->
            when (error) {
                "session_expired" -> showLogoutAlertDialog()
                "Under Maintenance" -> showUnderMaintenanceView()
                "Service Unavailable" -> showNoInternetView()
                "Internal Server Error" -> showServerError()
                else -> {}
            }
        }

        // A null value is skipped; each non-null array rebuilds the whole list.
        mViewModel.brokerAccountsData.observe(this) { brokerAccounts ->
            if (brokerAccounts != null) {
                viewSetup(brokerAccounts)
            }
        }
    }

    private fun setUpClickListeners() {

        mBinding.goBackBtn.setOnClickListener {
            finish()
        }
    }

    private fun viewSetup(brokerAccounts: Array<BrokerAccount>) {

        // Cards from an earlier load are removed so a reload does not duplicate them.
        mBinding.activatedPartnersDynamicView.removeAllViews()

        for ((index,brokerAccount) in brokerAccounts.withIndex()) {

            // Inflating with the parent but without attaching gives the view layout params from
            // that parent, which the cast below relies on.
            val activatedPartnerView = layoutInflater.inflate(
                R.layout.activated_partner_layout,
                mBinding.activatedPartnersDynamicView,
                false
            )

            val marginLayoutParams = activatedPartnerView.layoutParams as ViewGroup.MarginLayoutParams

            // Example: with three accounts, the first card gets the sixteen_dp top margin and the
            // other two get twenty_four_dp.
            marginLayoutParams.topMargin = if (index == 0) {
                resources.getDimensionPixelSize(R.dimen.sixteen_dp)
            } else {
                resources.getDimensionPixelSize(R.dimen.twenty_four_dp)
            }
            activatedPartnerView.layoutParams = marginLayoutParams

            val activatedPartnerLogo = activatedPartnerView.findViewById<SVGImageView>(R.id.activatedPartnerLogo)
            val activatedPartnerName = activatedPartnerView.findViewById<TextView>(R.id.activatedPartnerName)
            val activatedPartnerActivatedOnText = activatedPartnerView.findViewById<TextView>(R.id.activatedPartnerActivateAtText)
            val activatedPartnerTermsAndConditionsBtn = activatedPartnerView.findViewById<TextView>(R.id.activatedPartnersTermsAndConditionsButton)

            val iconUrl = brokerAccount.iconUrl
            if(iconUrl!=null){
                // Download and render the partner's SVG logo off the main thread
                val thread = Thread {
                    var stream: InputStream? = null
                    var connection: HttpURLConnection? = null
                    try {
                        val url = URL(iconUrl)
                        val urlConnection = url.openConnection() as HttpURLConnection
                        connection = urlConnection
                        urlConnection.connect()

                        if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) {
                            stream = urlConnection.inputStream
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (stream != null) {
                        // A parse failure is logged and treated as no SVG, so the logo is not
                        // changed.
                        val svg = try {
                            SVG.getFromInputStream(stream)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        if (svg != null) {
                            // The document size is fixed at 80 by 80 before the SVG is rendered to
                            // a picture.
                            svg.documentWidth = 80f
                            svg.documentHeight = 80f

                            // View changes must happen on the main thread, so the drawable is set
                            // in a posted task. The captured card view is updated even if the list
                            // has since been rebuilt.
                            Handler(Looper.getMainLooper()).post {
                                activatedPartnerLogo.setLayerType(View.LAYER_TYPE_SOFTWARE,null)
                                val drawable: Drawable = PictureDrawable(svg.renderToPicture())
                                activatedPartnerLogo.setImageDrawable(drawable)
                            }
                        }
                    }
                    // Runs whether the download succeeded or not; both references stay null when
                    // the connection or the request failed.
                    try {
                        stream?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    connection?.disconnect()
                }
                thread.start()
            }
            activatedPartnerName.text = brokerAccount.name

            // With no verifiedAt, the activation text keeps whatever the layout defines.
            brokerAccount.verifiedAt?.let {
                activatedPartnerActivatedOnText.text = DateFormatHelper.formatActivatedAtText(it)
            }

            activatedPartnerTermsAndConditionsBtn.setOnClickListener {
                // termsUrl is passed as it is; openWebView ignores null or empty values.
                openWebView(brokerAccount.termsUrl)
            }

            // Cards are added in the order of the array.
            mBinding.activatedPartnersDynamicView.addView(activatedPartnerView)
        }
    }

    private fun openWebView(url: String?) {

        // A null or empty URL does nothing. A missing handler app and any other failure each show
        // their own toast.
        if (!url.isNullOrEmpty()) {
            try {
                val customTabsIntent = CustomTabsIntent.Builder().build()
                customTabsIntent.launchUrl(this, Uri.parse(url)) }
            catch (e: ActivityNotFoundException) {
                Toast.makeText(this, "No application can handle this request", Toast.LENGTH_SHORT).show()} catch (e: Exception) {
                Toast.makeText(this, "Failed to open web view", Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * The three state views are mutually exclusive; this one hides the main and maintenance views.
     */
    private fun showNoInternetView(){
        mBinding.mainView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    /**
     * Same pattern as showNoInternetView, leaving only the maintenance view visible.
     */
    private fun showUnderMaintenanceView(){
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    private fun showServerError() {

        // The dialog cannot be cancelled, so the user must choose Retry or Cancel. Retry fetches
        // again when online. When offline, it shows the reconnect layout for 2000 ms instead. The
        // dialog is dismissed in both cases.
        val dialog = AlertDialog.Builder(this).setTitle("Something went wrong").setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                //Retry API call
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {

                    val accountId = AuthToken.getInstance(this).selectedAccountId
                    if(accountId!=null) {
                        // The null check above allows accountId to be passed without the not-null
                        // assertion.
                        mViewModel.getBrokerAccounts(accountId)
                    } else{
                        finish()
                    }
                }
                else{
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed({
                        reconnectBinding.reconnectLayout.visibility = View.GONE
                    }, 2000)
                }
                dialog.dismiss()
            }.setNegativeButton("Cancel") { dialog, _ ->
                finish()
                dialog.dismiss()
            }.setCancelable(false).create()
        dialog.show()
    }

    private fun showLogoutAlertDialog(){

        // The dialog cannot be cancelled, so OK, which logs out, is the only way to close it.
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false)
        builder.setPositiveButton("OK") { _, _ ->
            //Logging out person
            handleLogout()
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    private fun handleLogout(){
        // Local tokens are cleared at once, before the asynchronous deletion of the messaging
        // token.
        AuthToken.getInstance(this).clearTokens()

        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener { _ ->
                val intent = Intent(this,FirstActivity::class.java)
                // The new task replaces the old back stack, so Back cannot return to this
                // authenticated screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            }
    }
}
