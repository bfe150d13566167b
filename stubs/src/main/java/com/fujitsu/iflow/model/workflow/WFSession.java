// Stand-in for the Interstage BPM model API (host): a client session on the stand-in server.
package com.fujitsu.iflow.model.workflow;

import java.util.Properties;

import com.fujitsu.iflow.model.util.ModelException;

public class WFSession {

    private String user;

    public void initForApplication() {
    }

    public void initForApplication(Object application, Properties props) {
    }

    public String[] getServerList() {
        return new String[] { getServerOption("ServerName") };
    }

    /**
     * Ignores server and checks the in-memory users, unlike the real session, which connects to
     * that server.
     */
    public void logIn(String server, String userName, String password) throws ModelException {
        if (!StandInServer.get().checkUser(userName, password)) {
            throw new ModelException("Invalid user name or password: " + userName);
        }
        user = userName;
    }

    public void logOut() {
        user = null;
    }

    void checkLoggedIn() throws ModelException {
        if (user == null) {
            throw new ModelException("The session is not logged in");
        }
    }

    public String getServerOption(String name) {
        return (String) StandInServer.get().options.get(name);
    }
}
