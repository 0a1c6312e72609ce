/*
 * A class with no fields or methods; it carries no state.
 */
package com.mivorio.dev343309.app401008;

public final class EmptyHolder {

}
