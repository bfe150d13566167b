// Stand-in for Software AG's UI classes (host): what an OK / Cancel / Help / Apply button bar calls.
package com.softwareag.fresno.base.gui.tc.editor;

import java.awt.AWTEvent;

public interface TCOkCancelHelpListener {

    public void actionOnOk(AWTEvent e);

    public void actionOnCancel(AWTEvent e);

    public void actionOnHelp(AWTEvent e);

    public void actionOnApply(AWTEvent e);
}
