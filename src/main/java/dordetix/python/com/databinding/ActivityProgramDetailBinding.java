/*
 * Declares the data-binding API for the program detail layout: typed fields for an ad container, a
 * CodeEditor and two TextViews, plus a bindable CodeModel view model. setViewModel is abstract, so
 * the subclass bound to R.layout.activity_program_detail decides how the model reaches the views.
 * The overloads that take no component use DataBindingUtil's default component and pass through to
 * ViewDataBinding's inflation and binding for that layout.
 */
package dordetix.python.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dordetix.python.com.CodeModel;
import dordetix.python.com.R;
import dordetix.python.com.editor.widget.CodeEditor;

public abstract class ActivityProgramDetailBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final CodeEditor programTextView;

  @NonNull
  public final TextView resultView;

  @NonNull
  public final TextView titleTextView;

  /**
   * This field is set only through the subclass's setViewModel; getViewModel returns it, or null
   * before any model is set.
   */
  @Bindable
  protected CodeModel mViewModel;

  protected ActivityProgramDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout adViewContainer, CodeEditor programTextView,
      TextView resultView, TextView titleTextView) {
    // The base class keeps the root view and sizes its observer slots from _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewContainer = adViewContainer;
    this.programTextView = programTextView;
    this.resultView = resultView;
    this.titleTextView = titleTextView;
  }

  public abstract void setViewModel(@Nullable CodeModel viewModel);

  @Nullable
  public CodeModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityProgramDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProgramDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityProgramDetailBinding>inflateInternal(inflater, R.layout.activity_program_detail, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityProgramDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProgramDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the inflated view is added to root, yet the binding is returned
    // rather than the parent.
    return ViewDataBinding.<ActivityProgramDetailBinding>inflateInternal(inflater, R.layout.activity_program_detail, root, attachToRoot, bindingComponent);
  }

  public static ActivityProgramDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProgramDetailBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells the base class which binding class to build; the cast assumes it is this
    // type.
    return (ActivityProgramDetailBinding)bind(bindingComponent, view, R.layout.activity_program_detail);
  }
}
