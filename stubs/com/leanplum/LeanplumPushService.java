// Stand-in for Leanplum's push service: no push arrives here.
package com.leanplum;

public final class LeanplumPushService {
    public static void setCustomizer(LeanplumPushNotificationCustomizer customizer) {
    }
}
