// Stand-in for an ad SDK's network that this build does not have (see AdSdkStandIn).
package com.mivorio.dev343309.app401008;

final class PopupNetwork extends AdSdkStandIn {
}
