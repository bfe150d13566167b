package com.calravio.workflow.configurator;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class XMLMaintFrameClosure2 extends KeyAdapter {
	private final XMLMaintFrame frame;

	XMLMaintFrameClosure2(XMLMaintFrame frame2) {
		this.frame = frame2;
	}

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			frame.updateTableData();
		}
	}
}
