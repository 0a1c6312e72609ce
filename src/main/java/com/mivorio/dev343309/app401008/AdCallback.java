/*
 * Marker interface adding no members to AdCallbackBase; it only renames that type.
 */
package com.mivorio.dev343309.app401008;

public interface AdCallback extends AdCallbackBase {
  
}
