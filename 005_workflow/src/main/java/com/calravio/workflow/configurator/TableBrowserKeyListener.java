/*
 * Listens for key presses on the table browser and calls the owning frame's updateTableData when
 * Enter is pressed.
 */
package com.calravio.workflow.configurator;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TableBrowserKeyListener extends KeyAdapter {
	private final XMLMaintFrame frame;

	TableBrowserKeyListener(XMLMaintFrame frame) {
		this.frame = frame;
	}

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			frame.updateTableData();
		}
	}
}
