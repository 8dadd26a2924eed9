// Stand-in for the Kuaishou ad-monitor SDK's TurboAgent: records nothing and never fails,
// initialised or not.
package com.kwai.monitor.log;

public final class TurboAgent {

    private TurboAgent() {
    }

    public static void init(TurboConfig config) {
    }

    public static void onAppActive() {
    }

    public static void onRegister() {
    }

    public static void onOrderSubmit(double amount) {
    }
}
