/*
 * Holds activity_result's input EditText and output TextView under their root. inflate always
 * inflates without attaching, adds the root to the parent itself when asked, and then hands the
 * view to bind. bind finds each view by id and throws a NullPointerException that names the first
 * id it could not find.
 */
package dordetix.python.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordetix.python.com.R;

/**
 * Holds the views of R.layout.activity_result. The root must be a LinearLayout, because bind casts
 * it.
 */
public final class ActivityResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText inputTextview;

  @NonNull
  public final TextView outputTextView;

  private ActivityResultBinding(@NonNull LinearLayout rootView, @NonNull EditText inputTextview,
      @NonNull TextView outputTextView) {
    this.rootView = rootView;
    this.inputTextview = inputTextview;
    this.outputTextView = outputTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which is
    // the view bind needs; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_result, parent, false);
    if (attachToParent) {
      // The parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    // Finding both views returns from inside the block; any miss breaks out of it with id still
    // holding the failed lookup.
    missingId: {
      id = R.id.input_textview;
      EditText inputTextview = ViewBindings.findChildViewById(rootView, id);
      if (inputTextview == null) {
        break missingId;
      }

      id = R.id.output_text_view;
      TextView outputTextView = ViewBindings.findChildViewById(rootView, id);
      if (outputTextView == null) {
        break missingId;
      }

      return new ActivityResultBinding((LinearLayout) rootView, inputTextview, outputTextView);
    }
    // Example: if the input is found but the output is not, id is R.id.output_text_view and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
