package com.selvavel.eabcbfggg;

/**
 * Stand-in for the licence server that checks registration codes. The real server cannot be had
 * here, so this one refuses every code.
 */
public final class LicenceServer {

    private LicenceServer() {
    }

    /**
     * Asks whether the code registers this app on this machine. The answer is always no.
     */
    public static boolean register(String appId, String machineCode, String code) {
        return false;
    }
}
