/*
 * Keeps a per-app bearer token in private SharedPreferences, keyed by app id, and falls back to a
 * timestamp-based placeholder when no context exists, nothing is stored yet, or an empty token is
 * saved.
 */
package com.common.support.apm.sailfishhttp.cookie

import android.content.Context
import android.text.TextUtils
import com.common.support.apm.Sailfish

internal class TokenManager(appId: String) {
  private val tokenKey = "${KEY_TOKEN}_$appId"
  fun getToken(): String =
      Sailfish.contextRef.get()?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)?.getString(tokenKey, fakeToken())
          ?: fakeToken()

  fun saveToken(token: String) {
    Sailfish.contextRef.get()?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)?.edit()?.apply {
      // Stored values already carry the Bearer prefix, so getToken returns them unchanged.
      val tokenValue = if (TextUtils.isEmpty(token)) fakeToken() else "$TOKEN_PREFIX$token"
      putString(tokenKey, tokenValue)
      apply()
    }
  }

  companion object {
    private const val TOKEN_PREFIX = "Bearer "
    private const val SP_NAME = "sailfish_cookies"
    private const val KEY_TOKEN = "token"
    internal fun fakeToken() = TOKEN_PREFIX + System.currentTimeMillis()
  }
}
