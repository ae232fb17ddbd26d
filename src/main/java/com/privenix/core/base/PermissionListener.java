package com.privenix.core.base;

import java.util.List;

/**
 * Result of a runtime permission request.
 */
public interface PermissionListener {

    /** Every requested permission is granted. */
    void onGranted();

    /** The granted subset, when not all were granted. */
    void onGranted(List<String> grantedPermission);

    /** The denied permissions; never called with an empty list. */
    void onDenied(List<String> deniedPermission);
}
