// Stand-in for the Interstage BPM Studio application (host). It plays a Windows Studio: creating it sets
// the system property os.name to a Windows name, because ServiceDefinitionPanel lays out the web-service
// editor of a Windows Studio where os.name starts with "W". The JDK reads os.name once for some of its
// parts, so they are set up before, while os.name still names this machine's system: the fonts and the
// socket options; and so that the "system" look and feel the editor asks for stays one this machine has,
// the cross-platform look and feel is named the system one (swing.systemlaf).
package com.fujitsu.iflow.apps.devclient;

import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.nio.channels.SocketChannel;

import javax.swing.UIManager;

public class IflowUI {

    public IflowUI() {
        GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
        try {
            SocketChannel.open().close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("swing.systemlaf", UIManager.getCrossPlatformLookAndFeelClassName());
        System.setProperty("os.name", "Windows XP");
    }
}
