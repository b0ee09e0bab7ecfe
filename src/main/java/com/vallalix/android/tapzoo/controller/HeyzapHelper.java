/*
 * Starts the Heyzap SDK for a ZooActivity and checks in with it.
 */
package com.vallalix.android.tapzoo.controller;

import com.heyzap.sdk.HeyzapLib;
import com.vallalix.android.tapzoo.Config;
import com.vallalix.android.tapzoo.ZooActivity;
import com.vallalix.android.tapzoo.util.Logger;

public class HeyzapHelper {
    public static void startHeyzap(ZooActivity activity) {
        if (Config.HEYZAP_ENABLED) {
            try {
                // Load failures are logged and swallowed so startup goes on; checkinHeyzap has
                // neither this guard nor the Config check.
                HeyzapLib.setFlags(8388608);
                HeyzapLib.load(activity);
            } catch (Exception e) {
                Logger.error(
                        "HeyzapLib.load",
                        e.getMessage(),
                        e);
            }
        }
    }

    public static void checkinHeyzap(ZooActivity activity) {
        HeyzapLib.checkin(activity);
    }
}
