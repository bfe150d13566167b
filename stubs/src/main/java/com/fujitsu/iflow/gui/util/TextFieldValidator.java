// Stand-in for the Interstage BPM Studio (host): keeps the text of a field within a length.
package com.fujitsu.iflow.gui.util;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

public class TextFieldValidator extends DocumentFilter {

    private int max = Integer.MAX_VALUE;

    public TextFieldValidator(JTextComponent field, int kind) {
        ((AbstractDocument) field.getDocument()).setDocumentFilter(this);
    }

    public void setLimits(int min, int max) {
        this.max = max;
    }

    public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
        replace(fb, offset, 0, text, attr);
    }

    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
            throws BadLocationException {
        int room = max - (fb.getDocument().getLength() - length);
        if (text != null && text.length() > room) {
            text = text.substring(0, Math.max(room, 0));
        }
        super.replace(fb, offset, length, text, attrs);
    }
}
