/*
 * Shared status codes for callbacks, plus a static context that MainActivity sets when it is
 * created.
 */
package all.messenger.video.util;

import android.content.Context;

public class ActivitySwitchHelper {
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILURE = 0;

    public static Context context;
}
