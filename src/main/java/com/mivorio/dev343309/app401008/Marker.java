/*
 * Declares no members; implementing it adds no behaviour.
 */
package com.mivorio.dev343309.app401008;

public interface Marker {
}
