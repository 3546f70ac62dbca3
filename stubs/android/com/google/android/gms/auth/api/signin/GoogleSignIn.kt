/*
 * Stand-in for Google Sign-In (play-services-auth), a sign-in service that is not rebuilt here: the
 * members the app calls. The account it signs in is named by two settings, the Java system properties
 * standin.google.email and standin.google.name; with no email set, the sign-in fails. Its ID token is an
 * unsigned JWT holding that account's claims. The sign-in screen itself belongs to the host: whoever runs
 * the app answers the sign-in intent (RESULT_OK to pick the account, anything else to cancel).
 */
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID
import org.json.JSONObject

class GoogleSignInOptions private constructor(val serverClientId: String?) {

    class Builder(options: GoogleSignInOptions) {
        private var serverClientId = options.serverClientId

        fun requestIdToken(serverClientId: String) = apply { this.serverClientId = serverClientId }

        fun requestEmail() = this

        fun build() = GoogleSignInOptions(serverClientId)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null)
    }
}

class GoogleSignInAccount(val email: String?, val displayName: String?, val idToken: String?)

class GoogleSignInClient internal constructor(private val options: GoogleSignInOptions) {
    val signInIntent: Intent
        get() = Intent(SIGN_IN_ACTION).putExtra(EXTRA_CLIENT_ID, options.serverClientId)

    fun signOut(): Task<Void> = Tasks.forResult(null)

    companion object {
        const val SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
        private const val EXTRA_CLIENT_ID = "client_id"
    }
}

object GoogleSignIn {
    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient(options)

    /** [data] is what the sign-in screen returned; null when it was closed without a choice. */
    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        if (data == null) return Tasks.forException(IllegalStateException("Sign-in was cancelled"))
        val email = System.getProperty("standin.google.email").orEmpty()
        if (email.isBlank()) return Tasks.forException(IllegalStateException("No Google account on this device"))
        val name = System.getProperty("standin.google.name") ?: email.substringBefore('@')
        val claims = JSONObject()
            .put("sub", UUID.nameUUIDFromBytes(email.toByteArray()).toString().replace("-", "").take(28))
            .put("email", email)
            .put("name", name)
            .put("aud", data.getStringExtra("client_id"))
        val flags = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        val token = listOf("""{"alg":"none"}""", claims.toString())
            .joinToString(".", postfix = ".") { Base64.encodeToString(it.toByteArray(), flags) }
        return Tasks.forResult(GoogleSignInAccount(email, name, token))
    }
}
