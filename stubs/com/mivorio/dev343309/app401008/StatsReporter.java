// Stand-in for the usage-statistics service: no statistics server exists for this build, so a
// report goes nowhere.
package com.mivorio.dev343309.app401008;

import android.app.Activity;

final class StatsReporter {

    static void report(Activity activity) {
    }
}
