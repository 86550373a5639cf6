/*
 * Holds typed references to the display screen's root, video view, image view and four buttons.
 * inflate builds display_activity without a parent, casts its root to FrameLayout and hands it to
 * the constructor. The constructor looks up every view through Views.find, so a layout lacking any
 * of these ids throws during inflation rather than on first use. BaseActivity finds inflate by
 * reflection, so its name and its single LayoutInflater parameter must stay as they are.
 */
package j6;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import xyz.bratarex.dove.R;

/**
 * Binds the root of display_activity and the views its screen uses, failing early if any is absent.
 */
public final class DisplayActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button playPauseButton;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button shareButton;

  private DisplayActivityBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.videoView = Views.find(rootView, R.id.video_view);
    this.imageView = Views.find(rootView, R.id.image_view);
    this.backButton = Views.find(rootView, R.id.back_button);
    this.playPauseButton = Views.find(rootView, R.id.play_pause_button);
    this.actionButton = Views.find(rootView, R.id.action_button);
    this.shareButton = Views.find(rootView, R.id.share_button);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisplayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach false the root stays unattached until the activity passes it
    // to setContentView.
    return new DisplayActivityBinding((FrameLayout) inflater.inflate(R.layout.display_activity, null, false));
  }
}
