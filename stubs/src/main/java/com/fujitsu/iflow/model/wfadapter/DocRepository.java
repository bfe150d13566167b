// Stand-in for the Interstage BPM document management (host): checks documents into the server's store and
// out into the client's local folder.
package com.fujitsu.iflow.model.wfadapter;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import com.fujitsu.iflow.model.workflow.DMS;

public class DocRepository {

    private final DMS dms;
    private final File localRoot;

    public DocRepository(DMS dms, String localRoot) {
        this.dms = dms;
        this.localRoot = new File(localRoot);
    }

    public DMS getDMS() {
        return dms;
    }

    public void checkInNew(String path, byte[] content, boolean overwrite) throws Exception {
        File file = dms.file(path);
        if (file.exists() && !overwrite) {
            throw new Exception("The document exists: " + path);
        }
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
    }

    public File checkOut(String path, boolean lock) throws Exception {
        File local = new File(localRoot, path.replace('\\', '/'));
        local.getParentFile().mkdirs();
        Files.copy(dms.file(path).toPath(), local.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return local;
    }
}
