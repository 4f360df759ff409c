/*
 * Concrete binding that keeps the CodeModel's lang and code LiveData wired to the CodeEditor
 * ansProgramView. Construction maps the layout's views into an array and marks everything dirty.
 * Setting the view model, or a change in either LiveData, sets a bit in mDirtyFlags and leads to a
 * rebind. executeBindings then takes the flags under the lock, re-registers observers on the
 * current LiveData instances and calls CodeEditor.setCodeView. No other view is written here; the
 * rest are only exposed as fields.
 */
package dordetix.python.com.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dordetix.python.com.BR;
import dordetix.python.com.R;

public class ActivityInterviewQuestionDetailsBindingImpl extends ActivityInterviewQuestionDetailsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slots in the bindings array; slots 0 and 1 (the root and the
        // editor) are absent because they are found through binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.question, 2);
        sViewsWithIds.put(R.id.ans_view_1, 3);
        sViewsWithIds.put(R.id.ans_image_view, 4);
        sViewsWithIds.put(R.id.ans_view_2, 5);
        sViewsWithIds.put(R.id.ad_view_container, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityInterviewQuestionDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, covering slots 0 to 6 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityInterviewQuestionDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed LiveData fields, matching local field ids 0 (lang) and 1
        // (code) in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (dordetix.python.com.editor.widget.CodeEditor) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags on these views once they have been looked up.
        this.ansProgramView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: bit 0x8 alone forces a full refresh, because the
                // masks 0xf, 0xd and 0xe tested in executeBindings all include it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The view model is the only variable. Any other id is ignored and reported back as false.
        if (BR.viewModel == variableId) {
            setViewModel((dordetix.python.com.CodeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable dordetix.python.com.CodeModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in 0xf, 0xd and 0xe, so a new view model makes executeBindings re-read
            // both lang and code.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLang((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the LiveData value, marks lang dirty; the true result is what
     * prompts the base class to schedule a rebind.
     */
    private boolean onChangeViewModelLang(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLang, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset together under the lock, so a change arriving while
            // bindings run sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLangGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCode = null;
        dordetix.python.com.CodeModel viewModel = mViewModel;
        java.lang.String viewModelCodeGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLang = null;

        if ((dirtyFlags & 0xfL) != 0) {

            if (viewModel != null) {
                // read viewModel.lang
                viewModelLang = viewModel.lang;
                // read viewModel.code
                viewModelCode = viewModel.code;
            }
            // Re-registering moves the observers to the current model's LiveData; with a null view
            // model both arguments are null and earlier observers are dropped.
            updateLiveDataRegistration(0, viewModelLang);
            updateLiveDataRegistration(1, viewModelCode);

            // Mask 0xd covers lang (0x1), viewModel (0x4) and invalidate all (0x8). For example, a
            // code-only change (0x2) skips this read.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModelLang != null) {
                        // read viewModel.lang.getValue()
                        viewModelLangGet = viewModelLang.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModelCode != null) {
                        // read viewModel.code.getValue()
                        viewModelCodeGet = viewModelCode.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // The LiveData objects themselves are passed, not the values read above, so the editor
            // receives null references when there is no view model.
            dordetix.python.com.editor.widget.CodeEditor.setCodeView(this.ansProgramView, viewModelCode, viewModelLang, true, false);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.lang
        flag 1 (0x2L): viewModel.code
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
