// Stand-in for the Interstage BPM document management (host): the server's document store, a folder
// under the server root whose root folders hold the documents ("iflowws" holds the web services' WSDLs,
// which the server's web address /iflowws/ serves).
package com.fujitsu.iflow.model.workflow;

import java.io.File;

public class DMS {

    private final File store;

    DMS(File store) {
        this.store = store;
    }

    public String[] getRootFolderNames() {
        return new String[] { "iflowws" };
    }

    /** The file of a document path of the store ("\" and "/" both separate folders). */
    public File file(String path) {
        return new File(store, path.replace('\\', '/'));
    }
}
