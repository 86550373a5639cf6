/*
 * Binds the activity_main layout to typed fields. inflate builds the view tree without attaching
 * it, adds it to the parent by hand when asked, and then passes the root to bind. bind looks up
 * five child views by ID and stops at the first one that is absent. A binding that is built holds
 * the root LinearLayout, the card, the info LinearLayout and three TextViews, all final and
 * non-null.
 */
package xyz.bratarex.dove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.bratarex.dove.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvSetting;

  @NonNull
  public final LinearLayout lltInfo;

  @NonNull
  public final TextView tvAnnouncementMessage;

  @NonNull
  public final TextView tvAnnouncementTitle;

  @NonNull
  public final TextView tvInfo;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull CardView cvSetting,
      @NonNull LinearLayout lltInfo, @NonNull TextView tvAnnouncementMessage,
      @NonNull TextView tvAnnouncementTitle, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.cvSetting = cvSetting;
    this.lltInfo = lltInfo;
    this.tvAnnouncementMessage = tvAnnouncementMessage;
    this.tvAnnouncementTitle = tvAnnouncementTitle;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it only supplies layout params; the
    // addView call below is the only step that attaches the view.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // holding the first view that was not found.
    missingId: {
      id = R.id.cv_setting;
      CardView cvSetting = ViewBindings.findChildViewById(rootView, id);
      if (cvSetting == null) {
        break missingId;
      }

      id = R.id.llt_info;
      LinearLayout lltInfo = ViewBindings.findChildViewById(rootView, id);
      if (lltInfo == null) {
        break missingId;
      }

      id = R.id.tv_announcement_message;
      TextView tvAnnouncementMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementMessage == null) {
        break missingId;
      }

      id = R.id.tv_announcement_title;
      TextView tvAnnouncementTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementTitle == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // The root is cast directly, so a layout whose top element is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityMainBinding((LinearLayout) rootView, cvSetting, lltInfo,
          tvAnnouncementMessage, tvAnnouncementTitle, tvInfo);
    }
    // Turns the failing ID into its resource name; for example, a missing tv_info gives a message
    // ending with the full resource name of R.id.tv_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
