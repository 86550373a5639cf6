/*
 * Holds typed references to the WebDAV settings screen: a toolbar, four clickable rows each paired
 * with the text view showing its value, and a save button. inflate builds webdav_setting_activity
 * without a parent and casts its root to LinearLayout. The constructor resolves every view through
 * Views.find, so a missing id fails at once with its resource name. SaveTextDialogListener and
 * SaveTextListener write into the four text views after an edit.
 */
package j6;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import xyz.bratarex.dove.R;

/**
 * Binds the root of webdav_setting_activity and the views its screen uses, failing early if any is absent.
 */
public final class WebdavSettingActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Each layout field is the tappable row, and the text field after it shows that row's stored
   * value.
   */
  @NonNull
  public final LinearLayout serverLayout;

  @NonNull
  public final TextView serverText;

  @NonNull
  public final LinearLayout usernameLayout;

  @NonNull
  public final TextView usernameText;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final TextView passwordText;

  @NonNull
  public final LinearLayout dirLayout;

  @NonNull
  public final TextView dirText;

  @NonNull
  public final Button saveButton;

  /**
   * The lookup order does not matter, since every call searches the whole tree under rootView.
   */
  private WebdavSettingActivityBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = Views.find(rootView, R.id.toolbar);
    this.serverLayout = Views.find(rootView, R.id.ll_server);
    this.serverText = Views.find(rootView, R.id.server_text);
    this.usernameLayout = Views.find(rootView, R.id.ll_username);
    this.usernameText = Views.find(rootView, R.id.username_text);
    this.passwordLayout = Views.find(rootView, R.id.ll_password);
    this.passwordText = Views.find(rootView, R.id.password_text);
    this.dirLayout = Views.find(rootView, R.id.ll_dir);
    this.dirText = Views.find(rootView, R.id.dir_text);
    this.saveButton = Views.find(rootView, R.id.save_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebdavSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The cast requires webdav_setting_activity's root element to be a LinearLayout.
    return new WebdavSettingActivityBinding((LinearLayout) inflater.inflate(R.layout.webdav_setting_activity, null, false));
  }
}
