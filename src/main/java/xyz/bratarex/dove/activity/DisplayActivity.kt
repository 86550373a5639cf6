/*
 * Shows one media item passed in the launching intent. An int "type" extra picks the mode: a
 * VideoEntity plays in the VideoView with a play/pause toggle, or an ImageEntity is loaded into an
 * ImageView with Glide. The chosen entity is kept in bean. The action and share buttons later
 * branch on its runtime type to call the matching video or image handler.
 */
package xyz.bratarex.dove.activity

import android.net.Uri
import android.view.View
import com.bumptech.glide.Glide
import i6.BaseActivity
import j6.DisplayActivityBinding
import java.io.Serializable
import k6.ImageEntity
import k6.VideoEntity
import n6.ErrorToast

class DisplayActivity : BaseActivity<DisplayActivityBinding>() {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    /**
     * Set only inside initView for type 0 or 1. The action and share listeners cast it, so they
     * depend on one of those branches having run first.
     */
    lateinit var bean: Serializable

    override fun initView() {
        // A missing extra yields -1, which falls to the else branch; that branch shows an error
        // toast and closes the screen.
        val type = intent.getIntExtra("type", -1)
        when (type) {
            DEFAULT_TYPE -> {
                val video = intent.getSerializableExtra("bean") as VideoEntity
                bean = video
                binding.videoView.setVideoURI(Uri.parse(video.url))
                binding.videoView.visibility = View.VISIBLE
                binding.playPauseButton.visibility = View.VISIBLE
                // Playback starts at once, so the button label is set to the pause text to match.
                // The listeners below keep the label and the player state in step.
                binding.videoView.start()
                binding.playPauseButton.text = "暂停"
            }
            1 -> {
                val image = intent.getSerializableExtra("bean") as ImageEntity
                bean = image
                binding.imageView.visibility = View.VISIBLE
                Glide.with(this).load(Uri.parse(image.url)).into(binding.imageView)
            }
            else -> {
                runOnUiThread(ErrorToast(this, "参数异常"))
                finish()
            }
        }

        binding.backButton.setOnClickListener {
            finish()
        }

        // When a video ends, isPlaying turns false, so the label goes back to the play text. The
        // next tap then restarts playback through the else branch of the toggle below.
        binding.videoView.setOnCompletionListener {
            binding.playPauseButton.text = "播放"
        }

        binding.playPauseButton.setOnClickListener {
            when (binding.videoView.isPlaying) {
                true -> {
                    binding.videoView.pause()
                    binding.playPauseButton.text = "播放"
                }

                else -> {
                    binding.videoView.start()
                    binding.playPauseButton.text = "暂停"
                }
            }
        }

        // Only the runtime type of bean decides which handler runs; the tapped view is passed
        // along with the entity.
        binding.actionButton.setOnClickListener {
            if (bean is VideoEntity) videoActionPop(
                bean as VideoEntity,
                it
            ) else imageActionPop(bean as ImageEntity, it)
        }

        binding.shareButton.setOnClickListener {
            when (bean is VideoEntity) {
                true -> (bean as VideoEntity).shareVideo(this)
                else -> (bean as ImageEntity).shareImage(this)
            }
        }
    }

    override fun onPause() {
        // Pauses the video only if it is playing, so leaving the screen stops playback before the
        // activity pauses.
        if (binding.videoView.isPlaying) {
            binding.videoView.pause()
        }
        super.onPause()
    }
}
