/*
 * Plays an RTSP stream whose address comes from the intent's "uri" extra, with a button that
 * toggles a fullscreen mode over the player view. onCreate only finds the views and wires the
 * toggle. The player itself is built by initializePlayer when the activity starts or resumes, and
 * released when it stops or pauses. Which pair of callbacks does this is chosen by API level, so
 * each build is matched by one release. The fullscreen flag holds the toggle state and decides
 * which branch the next click takes.
 */
package ru.tordarix.zhkh.activities

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.Util
import ru.tordarix.zhkh.R

class VideoPlayerActivity : AuxiliaryBaseActivity() {
    override fun getScreenName(): String {
        return "Видеоплеер_android"
    }

    /**
     * Key of the intent extra that initializePlayer reads; callers put the stream address under it
     * as a string.
     */
    companion object {
        const val VIDEOPLAYER_EXTRA_URI = "uri"
    }

    lateinit var mPlayerView: PlayerView
    /**
     * Assigned only when the URI extra is present, so the release paths check isInitialized before
     * touching it.
     */
    lateinit var mPlayer: SimpleExoPlayer
    /**
     * False means portrait with the action bar shown; each toggle branch flips it as its last
     * step.
     */
    private var fullscreen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_videoplayer)
        mPlayerView = findViewById(R.id.videoplayer_view)
        val mButton = findViewById<ImageView>(R.id.exo_fullscreen_icon)
        // Each click switches between the two modes and swaps the icon to the one for the opposite
        // action.
        mButton.setOnClickListener {
            if (!fullscreen) {
                mButton.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_close)
                )
                // Sticky immersive mode hides the status and navigation bars; a swipe shows them
                // briefly before they hide again.
                val flags =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                window.decorView.systemUiVisibility = flags
                supportActionBar?.hide()
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                val params = mPlayerView.layoutParams as FrameLayout.LayoutParams
                params.width = FrameLayout.LayoutParams.MATCH_PARENT
                params.height = FrameLayout.LayoutParams.MATCH_PARENT
                mPlayerView.layoutParams = params
                fullscreen = true
            } else {
                mButton.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_open)
                )
                // Clearing every flag brings the system bars back.
                window.decorView.systemUiVisibility = 0
                supportActionBar?.show()
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                val params = mPlayerView.layoutParams as FrameLayout.LayoutParams
                params.width = FrameLayout.LayoutParams.MATCH_PARENT
                params.height = FrameLayout.LayoutParams.MATCH_PARENT
                mPlayerView.layoutParams = params
                fullscreen = false
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        // Above API 23 the player lives from onStart to onStop, so it keeps playing while visible
        // but not focused. onResume and onPause cover API 23 and below instead, so exactly one of
        // the two pairs acts on any device.
        if (Util.SDK_INT > 23) {
            initializePlayer()
            mPlayerView.onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        if (Util.SDK_INT <= 23) {
            initializePlayer()
            mPlayerView.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT <= 23) {
            mPlayerView.onPause()
            // The player is never built when the extra is missing, hence the check.
            if (::mPlayer.isInitialized) mPlayer.release()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            mPlayerView.onPause()
            if (::mPlayer.isInitialized) mPlayer.release()
        }
    }

    private fun initializePlayer() {
        // Without the extra the method returns before building a player, and the view is left
        // without one.
        val videoUri = intent.getStringExtra(VIDEOPLAYER_EXTRA_URI)?.let { Uri.parse(it) }
            ?: return
        // Forces RTP to be carried over TCP rather than UDP.
        val mediaSource: MediaSource = RtspMediaSource.Factory()
            .setForceUseRtpTcp(true)
            .createMediaSource(MediaItem.fromUri(videoUri))
        // A new player is built on every start or resume; the previous one was released in onStop
        // or onPause.
        mPlayer = SimpleExoPlayer.Builder(this).build()
        mPlayer.setMediaSource(mediaSource)
        // Set before prepare, so playback begins on its own once enough is buffered.
        mPlayer.playWhenReady = true
        mPlayerView.player = mPlayer
        mPlayer.prepare()
    }
}
