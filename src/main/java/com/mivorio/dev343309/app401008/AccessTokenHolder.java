/*
 * Holds one shared AccessToken, built when this class first initializes.
 */
package com.mivorio.dev343309.app401008;

final class AccessTokenHolder {
  public static final AccessToken TOKEN = new AccessToken((byte) 0);
}
