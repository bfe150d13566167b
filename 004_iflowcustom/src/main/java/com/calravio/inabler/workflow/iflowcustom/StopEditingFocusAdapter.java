package com.calravio.inabler.workflow.iflowcustom;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
* This class extends FocusAdapter in order to override default focus lost behavior.
*/
class StopEditingFocusAdapter extends FocusAdapter {
    private final SSAInablerCustomNode.SimpleCellEditor editor;

    StopEditingFocusAdapter(SSAInablerCustomNode.SimpleCellEditor editor) {
        this.editor = editor;
    }


    /**
     * Overrides the focus lost method from the FocusAdapter class.  Stops the cell
     * editing mode of the cell being edited.
     */
    public void focusLost(FocusEvent e) {
        try {
            // With no cell being edited, the row and column are -1 and the lookup can throw the
            // exception caught below.
            editor.onTbl.getCellEditor(editor.onTbl.getEditingRow(), editor.onTbl.getEditingColumn()).stopCellEditing();
        } catch(ArrayIndexOutOfBoundsException ex) {
            // If the array index is out of bounds, then the row/column is no longer
            // available.  Either way, no further action can be taken.
            // This can safely be ignored.
        }
    }
}
