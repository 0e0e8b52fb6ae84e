/*
 * Reads and sets whether the legacy script is enabled, and reports whether it is used.
 */
package com.albevan.vacuum.ui.installation;

public interface XmlRpcLegacyScriptService {
  void setLegacyScriptEnabled(boolean scriptEnabled);

  boolean isLegacyScriptEnabled();

  boolean isLegacyScriptUsed();
}
