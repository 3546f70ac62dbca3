/*
 * Stand-in for Firebase Authentication (firebase-auth is not served here, and a sign-in service is not
 * rebuilt): the members the app calls, keeping the signed-in user in memory. It signs in from the claims
 * of the Google ID token that the Google sign-in stand-in issues, without checking any signature.
 */
package com.google.firebase.auth

import android.net.Uri
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

class FirebaseAuth private constructor() {

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    var currentUser: FirebaseUser? = null
        private set

    private val listeners = mutableListOf<AuthStateListener>()

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val token = credential.idToken
            ?: return Tasks.forException(IllegalArgumentException("The credential has no ID token"))
        val claims = try {
            JSONObject(String(Base64.decode(token.split('.')[1], Base64.URL_SAFE or Base64.NO_PADDING)))
        } catch (e: Exception) {
            return Tasks.forException(IllegalArgumentException("Malformed ID token", e))
        }
        val now = System.currentTimeMillis()
        val user = FirebaseUser(
            uid = claims.getString("sub"),
            email = claims.optString("email").ifEmpty { null },
            displayName = claims.optString("name").ifEmpty { null },
            photoUrl = claims.optString("picture").ifEmpty { null }?.let(Uri::parse),
            metadata = FirebaseUserMetadata(currentUser?.metadata?.creationTimestamp ?: now, now)
        )
        currentUser = user
        notifyListeners()
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
        notifyListeners()
    }

    /** As in Firebase, a new listener is called once at once with the current state. */
    fun addAuthStateListener(listener: AuthStateListener) {
        listeners += listener
        listener.onAuthStateChanged(this)
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners -= listener
    }

    private fun notifyListeners() = listeners.toList().forEach { it.onAuthStateChanged(this) }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

class FirebaseUser(
    val uid: String,
    val email: String?,
    val displayName: String?,
    val photoUrl: Uri?,
    val metadata: FirebaseUserMetadata?,
)

class FirebaseUserMetadata(val creationTimestamp: Long, val lastSignInTimestamp: Long)

class AuthResult(val user: FirebaseUser?)

open class AuthCredential internal constructor(val provider: String, internal val idToken: String?)

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = AuthCredential("google.com", idToken)
}
