/*
 * Declares the data-binding API for the interview question detail layout: typed fields for its six
 * views and a bindable CodeModel view model whose setter is left to a subclass. The inflate and
 * bind overloads that take no component fill in DataBindingUtil's default component. They then
 * delegate to ViewDataBinding, which inflates R.layout.activity_interview_question_details and
 * returns the binding registered for that layout. Callers set the view model after inflation, and
 * the subclass pushes its values into the views when bindings run.
 */
package dordetix.python.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dordetix.python.com.CodeModel;
import dordetix.python.com.R;
import dordetix.python.com.editor.widget.CodeEditor;

public abstract class ActivityInterviewQuestionDetailsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageView ansImageView;

  @NonNull
  public final CodeEditor ansProgramView;

  @NonNull
  public final TextView ansView1;

  @NonNull
  public final TextView ansView2;

  @NonNull
  public final TextView question;

  /**
   * Holds the last model passed to setViewModel; it is null until one is set, and getViewModel
   * returns it unchanged.
   */
  @Bindable
  protected CodeModel mViewModel;

  protected ActivityInterviewQuestionDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout adViewContainer, ImageView ansImageView,
      CodeEditor ansProgramView, TextView ansView1, TextView ansView2, TextView question) {
    // _localFieldCount tells the base class how many observable fields this binding can watch at
    // once.
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewContainer = adViewContainer;
    this.ansImageView = ansImageView;
    this.ansProgramView = ansProgramView;
    this.ansView1 = ansView1;
    this.ansView2 = ansView2;
    this.question = question;
  }

  public abstract void setViewModel(@Nullable CodeModel viewModel);

  @Nullable
  public CodeModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityInterviewQuestionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInterviewQuestionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null root with attachToRoot false yields a detached view tree whose root the caller must
    // place itself.
    return ViewDataBinding.<ActivityInterviewQuestionDetailsBinding>inflateInternal(inflater, R.layout.activity_interview_question_details, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityInterviewQuestionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInterviewQuestionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityInterviewQuestionDetailsBinding>inflateInternal(inflater, R.layout.activity_interview_question_details, root, attachToRoot, bindingComponent);
  }

  public static ActivityInterviewQuestionDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInterviewQuestionDetailsBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id lets the base class pick the binding class for that layout; the cast assumes
    // the result is this type.
    return (ActivityInterviewQuestionDetailsBinding)bind(bindingComponent, view, R.layout.activity_interview_question_details);
  }
}
