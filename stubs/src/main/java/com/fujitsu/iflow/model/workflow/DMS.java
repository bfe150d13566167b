// Stand-in for the Interstage BPM document management (host): the server's document store, a folder
// under the server root whose root folders hold the documents ("iflowws", which the server's install
// creates, holds the web services' WSDLs, which the server's web address /iflowws/ serves).
package com.fujitsu.iflow.model.workflow;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DMS {

    private final File store;

    DMS(File store) {
        this.store = store;
        new File(store, "iflowws").mkdirs();
    }

    public String[] getRootFolderNames() {
        List<String> names = new ArrayList<String>();
        for (File f : store.listFiles()) {
            if (f.isDirectory()) {
                names.add(f.getName());
            }
        }
        Collections.sort(names);
        return names.toArray(new String[names.size()]);
    }

    /** The file of a document path of the store ("\" and "/" both separate folders). */
    public File file(String path) {
        return new File(store, path.replace('\\', '/'));
    }
}
