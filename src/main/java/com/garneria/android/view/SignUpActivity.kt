/*
 * Offers sign-up by email or by Google. The Google path chains three steps: a Google sign-in
 * intent that asks for an ID token, an email and a server auth code; then a Firebase sign-in with
 * that ID token; then a hand-off of the server auth code and ID token to
 * CreateAccountWithGoogleActivity. Any earlier Firebase and Google session is cleared both when
 * the screen is created and before each Google attempt. A failure at any step ends in a short
 * toast and leaves the user on this screen.
 */
package com.garneria.android.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.garneria.android.R
import com.garneria.android.databinding.ActivitySignUpBinding
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

class SignUpActivity : AppCompatActivity() {
    private lateinit var mBinding: ActivitySignUpBinding
    private lateinit var auth: FirebaseAuth

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySignUpBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        signOut()
        FirebaseApp.initializeApp(this)
        // auth is lateinit and is read later by firebaseAuthWithGoogle, which works only because
        // onCreate assigns it before any button can start a sign-in.
        auth = Firebase.auth
        setupClickListeners()
    }

    companion object {
        /**
         * Ties the Google sign-in intent to its result; onActivityResult ignores every other
         * request code.
         */
        private const val RC_SIGN_IN = 9001
    }

    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }
        mBinding.signUpWithEmailBtn.setOnClickListener {
            startActivity(Intent(this@SignUpActivity, CreateAccountActivity::class.java))
        }
        mBinding.registerWithGoogleBtn.setOnClickListener { signIn() }
    }

    // Clears any previous Firebase and Google session.
    private fun signOut() {
        FirebaseAuth.getInstance().signOut()
        val googleSignInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_SIGN_IN)
        googleSignInClient.signOut()
    }

    private fun signIn() {
        // Signing out first means a Google account chosen earlier is not reused silently for the
        // new attempt.
        signOut()
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(
                getString(R.string.default_web_client_id)
            )
                .requestEmail()
                .requestServerAuthCode(getString(R.string.default_web_client_id))
                .build()
        val signInIntent = GoogleSignIn.getClient(this, gso).signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when the Google sign-in fails or is cancelled, and
                // the catch below turns that into the failure toast.
                val account = task.getResult(ApiException::class.java)!!
                firebaseAuthWithGoogle(account.idToken!!)
            } catch (e: ApiException) {
                Toast.makeText(baseContext, "Authentication failed.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun firebaseAuthWithGoogle(idToken: String) {
        // Only the Google ID token builds the Firebase credential, and the access-token argument
        // is null.
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        auth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    // The tokens are read again from the last signed-in Google account, not from
                    // the account found in onActivityResult, and both must be non-null before the
                    // next screen opens.
                    val signInAccount = GoogleSignIn.getLastSignedInAccount(this)
                    val authCode: String? = signInAccount?.serverAuthCode
                    val identityToken: String? = signInAccount?.idToken
                    if (authCode != null && identityToken != null) {
                        val intent =
                            Intent(this@SignUpActivity, CreateAccountWithGoogleActivity::class.java)
                        intent.putExtra("authCode", authCode)
                        intent.putExtra("identityToken", identityToken)
                        startActivity(intent)
                    } else {
                        Toast.makeText(this, "Failed to retrieve tokens", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this, "Authentication failed", Toast.LENGTH_SHORT).show()
                }
            }
    }
}
