/*
 * Token type whose byte-taking constructor is package-only; the byte is ignored.
 */
package com.mivorio.dev343309.app401008;

public final class AccessToken {
  private AccessToken() {
  }

  AccessToken(byte b) {
    this();
  }
}
