/*
 * Stand-in for the sign-in SDK's session, which this project does not ship. Nothing here opens a
 * session, so getActiveSession() stays null and a web login has no social session to close.
 */
package com.ralbetec.facebook;

public class Session {

    private static Session activeSession;

    private boolean opened;

    public static Session getActiveSession() {
        return activeSession;
    }

    public boolean isOpened() {
        return opened;
    }

    public void closeAndClearTokenInformation() {
        opened = false;
    }
}
