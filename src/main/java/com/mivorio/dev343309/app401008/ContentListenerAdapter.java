/*
 * Empty interface: it adds nothing to AdCallbackBase and declares no members.
 */
package com.mivorio.dev343309.app401008;

public interface ContentListenerAdapter extends AdCallbackBase {
}
