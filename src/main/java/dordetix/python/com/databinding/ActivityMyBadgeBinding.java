/*
 * Inflates the badge screen layout and exposes its RelativeLayout root, eight child views found by
 * id (TextViews, and ImageViews including qrCode and closeView), and the root again as content.
 * bind resolves the children one at a time and throws a NullPointerException naming the first id
 * it cannot find. The order of the checks therefore decides which name is reported when several
 * views are missing. Both inflate overloads finish in bind, so a returned instance has all ten
 * fields non-null.
 */
package dordetix.python.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordetix.python.com.R;

public final class ActivityMyBadgeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView badgeId;

  @NonNull
  public final ImageView blurImageBg;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final ImageView closeView;

  /**
   * Refers to the same RelativeLayout as rootView; it is taken from the root by a cast rather than
   * found by id.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextView expDate;

  @NonNull
  public final TextView learningStatus;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final TextView textView2;

  private ActivityMyBadgeBinding(@NonNull RelativeLayout rootView, @NonNull TextView badgeId,
      @NonNull ImageView blurImageBg, @NonNull ImageView cardImage, @NonNull ImageView closeView,
      @NonNull RelativeLayout content, @NonNull TextView expDate,
      @NonNull TextView learningStatus, @NonNull ImageView qrCode, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.badgeId = badgeId;
    this.blurImageBg = blurImageBg;
    this.cardImage = cardImage;
    this.closeView = closeView;
    this.content = content;
    this.expDate = expDate;
    this.learningStatus = learningStatus;
    this.qrCode = qrCode;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it supply layout params; the root is attached only when
    // attachToParent is true, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_my_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyBadgeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.badge_id;
      TextView badgeId = ViewBindings.findChildViewById(rootView, id);
      if (badgeId == null) {
        break missingId;
      }

      id = R.id.blur_image_bg;
      ImageView blurImageBg = ViewBindings.findChildViewById(rootView, id);
      if (blurImageBg == null) {
        break missingId;
      }

      id = R.id.card_image;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.close_view;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      // No lookup happens here: content is the root itself, so it cannot be missing and id is left
      // unchanged.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.exp_date;
      TextView expDate = ViewBindings.findChildViewById(rootView, id);
      if (expDate == null) {
        break missingId;
      }

      id = R.id.learning_status;
      TextView learningStatus = ViewBindings.findChildViewById(rootView, id);
      if (learningStatus == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Both this cast and the earlier one for content need the root to be a RelativeLayout;
      // otherwise a ClassCastException is thrown at the content step, before the last three
      // lookups.
      return new ActivityMyBadgeBinding((RelativeLayout) rootView, badgeId, blurImageBg, cardImage,
          closeView, content, expDate, learningStatus, qrCode, textView2);
    }
    // For example, if badge_id and qr_code are both missing, the message names badge_id, because
    // its check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
