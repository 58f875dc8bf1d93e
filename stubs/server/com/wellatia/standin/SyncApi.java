package com.wellatia.standin;

public class SyncApi {
    static void register(EventServer server) {
    }
}
