package com.mivorio.dev343309.app401008;

/**
 * A class with no members; it holds no constants.
 */
public final class RssConstants {
}
