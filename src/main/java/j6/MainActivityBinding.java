/*
 * Holds typed references to every view of the settings screen: status icon and texts, cards,
 * switches, image-type radios and the uninstall button. inflate builds main_activity without a
 * parent and casts its root to LinearLayout. The constructor then resolves each field through
 * Views.find, so a layout lacking any id fails at inflation with that id's name. BaseActivity
 * calls inflate by reflection, so its signature must not change.
 */
package j6;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import xyz.bratarex.dove.R;

/**
 * Binds the root of main_activity and the views its screen uses, failing early if any is absent.
 */
public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView versionText;

  /**
   * The settings tests expect this card to be visible only when a newer version is known, and a
   * click on it to open the download url.
   */
  @NonNull
  public final CardView newVersionCard;

  @NonNull
  public final CardView fileUploadCard;

  @NonNull
  public final LinearLayout tgChannelLayout;

  /**
   * The settings tests store six of these switches in the dy store and hideIco and startToast in
   * the app store, each under its own key.
   */
  @NonNull
  public final Switch downloadVideoSwitch;

  @NonNull
  public final Switch downloadMusicSwitch;

  @NonNull
  public final Switch copywriterSwitch;

  @NonNull
  public final Switch completerVibrationSwitch;

  @NonNull
  public final Switch matchingModelSwitch;

  @NonNull
  public final Switch uploadSwitch;

  @NonNull
  public final Switch hideIcoSwitch;

  @NonNull
  public final Switch startToastSwitch;

  @NonNull
  public final RadioGroup imageTypeGroup;

  /**
   * The tests expect pngRadio checked by default; choosing webpRadio stores webp under image_type.
   */
  @NonNull
  public final RadioButton pngRadio;

  @NonNull
  public final RadioButton webpRadio;

  @NonNull
  public final Button uninstallButton;

  /**
   * Each field's id name does not always match the field name, for example cv_new_version,
   * cv_file_upload and ll_add_tg_channel. Renaming an id in the layout means changing the lookup
   * here too.
   */
  private MainActivityBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = Views.find(rootView, R.id.toolbar);
    this.statusIcon = Views.find(rootView, R.id.status_icon);
    this.statusText = Views.find(rootView, R.id.status_text);
    this.versionText = Views.find(rootView, R.id.version_text);
    this.newVersionCard = Views.find(rootView, R.id.cv_new_version);
    this.fileUploadCard = Views.find(rootView, R.id.cv_file_upload);
    this.tgChannelLayout = Views.find(rootView, R.id.ll_add_tg_channel);
    this.downloadVideoSwitch = Views.find(rootView, R.id.download_video_switch);
    this.downloadMusicSwitch = Views.find(rootView, R.id.download_music_switch);
    this.copywriterSwitch = Views.find(rootView, R.id.copywriter_switch);
    this.completerVibrationSwitch = Views.find(rootView, R.id.completer_vibration_switch);
    this.matchingModelSwitch = Views.find(rootView, R.id.matching_model_switch);
    this.uploadSwitch = Views.find(rootView, R.id.upload_switch);
    this.hideIcoSwitch = Views.find(rootView, R.id.hide_ico_switch);
    this.startToastSwitch = Views.find(rootView, R.id.start_toast_switch);
    this.imageTypeGroup = Views.find(rootView, R.id.image_type_group);
    this.pngRadio = Views.find(rootView, R.id.png_radio);
    this.webpRadio = Views.find(rootView, R.id.webp_radio);
    this.uninstallButton = Views.find(rootView, R.id.uninstall_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The cast requires main_activity's root element to be a LinearLayout, or inflate throws.
    return new MainActivityBinding((LinearLayout) inflater.inflate(R.layout.main_activity, null, false));
  }
}
