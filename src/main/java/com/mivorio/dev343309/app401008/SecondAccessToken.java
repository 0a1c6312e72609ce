/*
 * Token type whose byte-taking constructor is package-only; the byte is ignored.
 */
package com.mivorio.dev343309.app401008;

public final class SecondAccessToken {
  private SecondAccessToken() {
  }

  SecondAccessToken(byte b) {
    this();
  }
}
