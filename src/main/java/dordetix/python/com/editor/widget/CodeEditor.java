package dordetix.python.com.editor.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.BindingAdapter;
import androidx.lifecycle.LiveData;

/**
 * The code view: an editable monospace text view, with no highlighting.
 */
public class CodeEditor extends AppCompatEditText {

    public interface OnTextChange {
        void onTextChange(String text);
    }

    public CodeEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.MONOSPACE);
    }

    /** Shows text; a cursor of 1 puts the cursor at the end, any other value at the start. */
    public void setText(String text, int cursor) {
        setText(text);
        setSelection(cursor == 1 ? length() : 0);
    }

    /** The listener gets the whole text after each change. */
    public void setOnTextChange(OnTextChange listener) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onTextChange(s.toString());
            }
        });
    }

    /**
     * Shows the model's code; lang and lineNumbers are not used by this plain view. A view that is
     * not editable only shows the code.
     */
    @BindingAdapter({"code", "lang", "lineNumbers", "editable"})
    public static void setCodeView(CodeEditor view, LiveData<String> code, LiveData<String> lang,
            Boolean lineNumbers, Boolean editable) {
        String text = code == null ? null : code.getValue();
        if (text != null && !text.contentEquals(view.getText())) {
            view.setText(text, 0);
        }
        view.setFocusable(Boolean.TRUE.equals(editable));
        view.setFocusableInTouchMode(Boolean.TRUE.equals(editable));
    }
}
