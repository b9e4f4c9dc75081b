package com.evdenor.manager.callbacks;

import android.os.Bundle;

/**
 * Told which notification service the device supports, or the status of each when none is.
 */
public interface NotificationServiceListener {

    void setNotificationService(String service);

    void setNotificationInfo(Bundle info);
}
