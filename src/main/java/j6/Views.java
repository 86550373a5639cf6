package j6;

import android.view.View;

import androidx.annotation.NonNull;

final class Views {
  private Views() {}

  /** The child with the given id; a missing one throws, naming the view the layout lacks. */
  @NonNull
  static <T extends View> T find(@NonNull View rootView, int id) {
    // The return type is unchecked: a view of another class than the field's type throws
    // ClassCastException at the assignment.
    T view = rootView.findViewById(id);
    if (view == null) {
      // getResourceName throws Resources.NotFoundException for an id unknown to the resources.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
