/*
 * An EditText that forwards each text change to an optional TextChangeListener as a bare
 * notification, so the listener must read the text itself.
 */
package cn.evsavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class DigitsEditText extends EditText {

    TextChangeListener listener;
    
    public final void setTextChangeListener(TextChangeListener listener) {
        this.listener = listener;
    }

    public DigitsEditText(Context context) {
        this(context, null);
    }

    public DigitsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DigitsEditText(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        // Changes made while no listener is set are dropped, not replayed later.
        if (null != listener) {
            listener.onChanged();
        }
    }
    
}
