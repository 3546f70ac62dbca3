/*
 * Carries a Google sign-in through to Firebase and the backend. initSignIn builds the client whose
 * sign-in intent the caller launches. The intent's result goes to firebaseSignIn, which trades the
 * Google account for a Firebase user, and that user then goes to registerUser. Each step needs the
 * previous one's output, so they must run in that order.
 */
package com.quarozo.upscinfact.features.auth.firebase

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.quarozo.upscinfact.R
import com.quarozo.upscinfact.data.api.ApiService
import com.quarozo.upscinfact.data.api.RetrofitInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

object GoogleSignInUtils {

    fun initSignIn(context: Context): GoogleSignInClient {
        // requestIdToken with the web client id makes the returned account carry the ID token that
        // firebaseSignIn turns into a credential; requestEmail fills the email that registerUser
        // sends.
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(context.getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        return GoogleSignIn.getClient(context, options)
    }

    /**
     * Signs in to Firebase with the Google account that the sign-in screen returned in [data]; onResult
     * gets the user, or null and the reason.
     */
    fun firebaseSignIn(data: Intent?, onResult: (FirebaseUser?, String?) -> Unit) {
        // Each path ends in exactly one onResult call, with either a user or a message, and that
        // message may itself be null.
        GoogleSignIn.getSignedInAccountFromIntent(data).addOnCompleteListener { accountTask ->
            if (!accountTask.isSuccessful) {
                onResult(null, accountTask.exception?.message)
                return@addOnCompleteListener
            }
            val credential = GoogleAuthProvider.getCredential(accountTask.result.idToken, null)
            FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener { authTask ->
                if (authTask.isSuccessful) {
                    onResult(authTask.result.user, null)
                } else {
                    onResult(null, authTask.exception?.message)
                }
            }
        }
    }

    /** Sends the signed-in user to the backend, which creates it on the first sign-in. */
    suspend fun registerUser(user: FirebaseUser): Boolean = withContext(Dispatchers.IO) {
        try {
            // A missing name or email is sent as an empty string, so the JSON always has all three
            // keys.
            val body = JSONObject()
                .put("uid", user.uid)
                .put("name", user.displayName.orEmpty())
                .put("email", user.email.orEmpty())
                .toString()
                .toRequestBody("application/json; charset=utf-8".toMediaType())
            // True only for a 2xx answer; any exception, such as no network, gives false in the
            // same way.
            RetrofitInstance.mRetrofit.create(ApiService::class.java).signUpUser(body).isSuccessful
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
