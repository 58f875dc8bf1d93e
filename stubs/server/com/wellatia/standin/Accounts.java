package com.wellatia.standin;

public class Accounts {
    static void register(EventServer server) {
    }
}
