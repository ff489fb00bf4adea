package com.brarilin.framework.emoji.util;

import android.widget.EditText;

import com.brarilin.framework.emoji.emoji.Emojicon;

public class EmojiUtil {

    /**
     * Puts the emoji into the field at the cursor, in place of any selected text; the cursor ends
     * up after the emoji.
     */
    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        // Without a cursor the selection is -1; clamping to 0 puts the emoji at the start.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        // Min and max order a selection made backwards, since replace needs start <= end.
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji());
    }
}
