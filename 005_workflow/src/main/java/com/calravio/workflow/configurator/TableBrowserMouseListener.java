/*
 * Handles mouse presses on the table browser. A double click calls the frame's updateTableData,
 * and every press sets the browser's tooltip to the text of the selected cell.
 */
package com.calravio.workflow.configurator;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TableBrowserMouseListener extends MouseAdapter {
	private final XMLMaintFrame frame;

	TableBrowserMouseListener(XMLMaintFrame frame) {
		this.frame = frame;
	}

	public void mousePressed(MouseEvent e) {
		if (e.getClickCount() == 2) {
			frame.updateTableData();
		}
		frame.jTableBrowser.setToolTipText(frame.table.getValueAt(frame.jTableBrowser.getSelectedRow(), frame.jTableBrowser.getSelectedColumn()).toString());
	}
}
