/*
 * Shows a key label beside an editable text value and an optional suffix, set up from XML
 * attributes for the key text and multi-line input. Construction reads the attributes, inflates
 * the row and registers a TextWatcher that passes each text change to the ValueChangedListener
 * once one is set. setClickable turns editing on and off by swapping the EditText's key listener
 * with the one saved during inflation.
 */
package com.beltavio.android.ui.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.beltavio.android.ui.R;

public class KeyValueInputLayout extends RelativeLayout {

    TextView mKeyTv;
    EditText                 mValueEt;
    TextView                 mTvSuffix;
    private String         mKey;
    private KeyListener keylistener;

    public KeyValueInputLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public KeyValueInputLayout(final Context context,
            final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs) {
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.KeyValueInputLayout);

        boolean multiline = false;

        if (ta != null) {
            try {
                mKey = ta.getString(R.styleable.KeyValueInputLayout_text_key);
                multiline = ta.getBoolean(R.styleable.KeyValueInputLayout_isMultiline, false);
            } finally {
                ta.recycle();
            }
        }

        // Starts with an empty value; the listener is still null at that point, so no callback
        // fires.
        init(context, mKey, "", multiline);
    }

    private void init(final Context context, final String key, final String value, final boolean multiLine) {
        final LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = mInflater.inflate(R.layout.layout_petdetail_keyvalue, this, true);

        mKeyTv = view.findViewById(R.id.tv_layout_petdetail_keyvalue_key);
        mValueEt = view.findViewById(R.id.et_layout_petdetail_keyvalue_value);
        mTvSuffix = view.findViewById(R.id.edit_valuesuffix);

        if (key != null) {
            mKeyTv.setText(key);
        }
        // Kept so that setClickable(true) can restore editing after setClickable(false) has
        // removed the key listener.
        keylistener = mValueEt.getKeyListener();

        mValueEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s,
                    final int start,
                    final int count,
                    final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s,
                    final int start,
                    final int before,
                    final int count) {
                // Fires for programmatic setValue calls as well as typing, always passing the full
                // current text.
                if (mListener != null) {
                    mListener.onValueChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });

        setValue(value);

        if (multiLine) {
            // Runs after the initial setValue and replaces the EditText's input type as a whole
            // with multi-line text.
            mValueEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        }

    }

    /**
     * Its initializer runs before any constructor body, so the listener is still null while init
     * runs.
     */
    private ValueChangedListener mListener = null;

    public EditText getEditText() {

        return mValueEt;

    }

    public String getValue() {
        return mValueEt.getText()
                       .toString();
    }

    /**
     * With the key listener set to null the text stays visible, but keyboard input no longer
     * changes it.
     */
    @Override
    public void setClickable(final boolean enable) {
        mValueEt.setClickable(enable);

        if (!enable) {
            mValueEt.setKeyListener(null);
        } else {
            mValueEt.setKeyListener(keylistener);
        }
    }

    public void setHintText(@StringRes final int hintResource) {
        mValueEt.setHint(hintResource);
    }

    /**
     * Does not report the current value when registered; the first callback comes with the next
     * text change.
     */
    public void setOnValueChangedListener(final ValueChangedListener listener) {
        mListener = listener;

    }

    public void setSuffix(final String suffix) {
        mTvSuffix.setText(suffix);

    }

    public void setSuffix(@StringRes final int suffix) {
        mTvSuffix.setText(suffix);

    }

    /**
     * The null check covers calls made before inflation has bound the EditText.
     */
    public void setValue(final String value) {
        if (mValueEt != null) {
            mValueEt.setText(value);
        }
    }

    public interface ValueChangedListener {
        void onValueChanged(String value);
    }
}
