package dordetix.python.com.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dordetix.python.com.CodeModel;
import dordetix.python.com.editor.widget.CodeEditor;

/**
 * This is the data-binding base for ide_fragment. The concrete subclass decides how the CodeModel
 * reaches the editor.
 */
public abstract class IdeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CodeEditor editor;

  @Bindable
  protected CodeModel mViewModel;

  protected IdeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CodeEditor editor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editor = editor;
  }

  public abstract void setViewModel(@Nullable CodeModel viewModel);
}
