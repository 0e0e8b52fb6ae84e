/*
 * Callback run when grip zone I/O changes; it receives no details.
 */
package com.albevan.vacuum.powerPick.service;

public interface PowerPickGripZoneIoChangeListener {
    void onGripZoneIoChange();
}
