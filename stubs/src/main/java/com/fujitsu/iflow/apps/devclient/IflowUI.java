// Stand-in for the Interstage BPM Studio application (host). It plays a Windows Studio: creating it sets
// the system property os.name to a Windows name, because the web-service editor of ServiceDefinitionPanel
// is shown only where os.name starts with "W". So that the "system" look and feel the editor asks for stays
// one this machine has, it also names the cross-platform look and feel as the system one (swing.systemlaf),
// and it loads the fonts before, while os.name still names this machine's system.
package com.fujitsu.iflow.apps.devclient;

import javax.swing.UIManager;

public class IflowUI {

    public IflowUI() {
        java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
        System.setProperty("swing.systemlaf", UIManager.getCrossPlatformLookAndFeelClassName());
        System.setProperty("os.name", "Windows XP");
    }
}
