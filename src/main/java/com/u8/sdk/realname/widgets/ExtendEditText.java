/*
 * Links input fields into a chain. When the IME "next" action or Enter is pressed, the field hands
 * focus to the field set through setnextedit. With no next field set, the default editor handling
 * runs.
 */
package com.u8.sdk.realname.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 输入框：按输入法的下一项或回车时，焦点移到设定的下一个输入框
 */
public class ExtendEditText extends EditText {

    private ExtendEditText next;

    public ExtendEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions can arrive with a null KeyEvent, so the event is checked for null
                // before its key code is read.
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                // The action is consumed only when there is a next field. Returning false leaves
                // other actions, and a field with no next, to the default behaviour.
                if (next != null && (actionId == EditorInfo.IME_ACTION_NEXT || enter)) {
                    next.requestFocus();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Passing null ends the chain at this field.
     */
    public void setnextedit(ExtendEditText next) {
        this.next = next;
    }
}
