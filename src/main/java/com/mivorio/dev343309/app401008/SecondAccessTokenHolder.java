/*
 * Holds one shared SecondAccessToken, built when this class first initializes.
 */
package com.mivorio.dev343309.app401008;

final class SecondAccessTokenHolder {
  public static final SecondAccessToken TOKEN = new SecondAccessToken((byte) 0);
}
