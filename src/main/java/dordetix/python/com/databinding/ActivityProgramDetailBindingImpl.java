/*
 * Binds a CodeModel to the program detail layout's CodeEditor, which is shown read-only.
 * setViewModel and changes to the model's lang or code LiveData set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits under the lock, re-registers
 * observers on both LiveData, and passes them to CodeEditor.setCodeView with editable false. The
 * layout's views fill a five-slot bindings array: root 0, editor 1, and the id-mapped title,
 * result and ad container at 2 to 4.
 */
package dordetix.python.com.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dordetix.python.com.BR;
import dordetix.python.com.R;

public class ActivityProgramDetailBindingImpl extends ActivityProgramDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id rather than by a binding tag, with the bindings array slot each one
        // fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_text_view, 2);
        sViewsWithIds.put(R.id.result_view, 3);
        sViewsWithIds.put(R.id.ad_view_container, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityProgramDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, the tagged editor, and the three id-mapped views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityProgramDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of LiveData observers: lang uses local field 0 and code uses local
        // field 1.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[4]
            , (dordetix.python.com.editor.widget.CodeEditor) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.programTextView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit, so the first binding pass pushes the model to the editor
        // even if no variable changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a rebind is still owed.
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
        // Only BR.viewModel (1) is known here; for any other id this returns false, so the caller
        // can tell that the layout has no such variable.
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
        // The field is stored before the flag is raised, so a pass that sees bit 0x4 also sees the
        // new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId is the id given to updateLiveDataRegistration in executeBindings: 0 is
        // lang and 1 is code.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLang((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLang(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLang, int fieldId) {
        switch (fieldId) {
            // LiveData reports its changes with fieldId 0; returning true makes the base class
            // schedule a rebind.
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
        // The flags are read and cleared in one locked step, so a change that arrives during this
        // pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLangGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCode = null;
        dordetix.python.com.CodeModel viewModel = mViewModel;
        java.lang.String viewModelCodeGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLang = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // A null model leaves both LiveData null, so the registrations below drop any old
            // observers and setCodeView receives null code, which keeps the current text.
            if (viewModel != null) {
                viewModelLang = viewModel.lang;
                viewModelCode = viewModel.code;
            }
            // Registration must follow the model: after a new model arrives, only its LiveData are
            // observed, under ids 0 and 1.
            updateLiveDataRegistration(0, viewModelLang);
            updateLiveDataRegistration(1, viewModelCode);

            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModelLang != null) {
                        viewModelLangGet = viewModelLang.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModelCode != null) {
                        viewModelCodeGet = viewModelCode.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // Example: a new code value sets 0x2, which passes the 0xf test, so setCodeView runs;
            // it skips setText when the text already matches, and editable false makes the view
            // unfocusable.
            dordetix.python.com.editor.widget.CodeEditor.setCodeView(this.programTextView, viewModelCode, viewModelLang, true, false);
        }
    }
    /**
     * Starts with every bit set, until the constructor's invalidateAll replaces the value with
     * 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.lang
        flag 1 (0x2L): viewModel.code
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
