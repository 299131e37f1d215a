/*
 * Shares one server per test JVM and writes the app's "settings" preferences so that every URL the
 * app reads points at it. Each pointAppHere call resets the server's data before writing, so tests
 * in one JVM start from the same data.
 */
package ru.tordarix.zhkh

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import ru.tordarix.stubs.server.StubServer

/**
 * The local replacement for the app's servers (stubs/server), started once per test JVM on
 * 127.0.0.1, and the settings that point the app at it.
 */
object LocalServer {

    /**
     * Built on first access only, so trust is installed and the server started once per JVM, in
     * that order.
     */
    val server: StubServer by lazy {
        StubServer.installTrust()
        StubServer.startNew()
    }

    /**
     * Starts the server (if needed) with its initial data and writes the app's server settings, as
     * a user who chose this server would have. [deviceId] is the device id the app keeps after its
     * first start (SplashActivity wipes the server settings while there is none).
     */
    fun pointAppHere(deviceId: String? = null) {
        server.reset()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val editor = context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
            .putString("server_url", server.backendUrl())
            .putString("ticket_url", server.ticketUrl())
            .putString("pay_url", server.backendUrl())
            .putString("moneta_url", server.monetaUrl())
            .putString("sbp_url", server.sbpUrl())
        if (deviceId != null) editor.putString("google_id", deviceId)
        // commit writes synchronously, so the values are stored before the caller moves on to the
        // next screen.
        editor.commit()
    }
}
