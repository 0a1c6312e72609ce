/*
 * Manages ad networks from static fields shared by every AdManager instance. attachAds lazily
 * creates the primary banner network and asks it to show an ad in a layout. If that fails and
 * fallback is allowed, a throwaway AdManager walks the fallback slots from the shared index. A
 * chosen network gets that manager as its FallbackListener. onActivityStart resets the walk. The
 * pause, resume and destroy hooks forward, in one fixed order, to each network field that is not
 * null. The back-press, pause and stop hooks only clear the loaded flag.
 */
package com.mivorio.dev343309.app401008;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdManager implements FallbackListener {

  /**
   * Compile-time switch read by fallbackLimit and by the slot check in loadNextFallback.
   */
  private static final boolean debugEnabled = false;
  private static final boolean verbose = false;
  private static int inlineIndex = -1;
  private static int popupIndex = -1;
  private static int splashIndex = -1;
  private static int feedIndex = -1;
  private static int mediaIndex = -1;
  private static int exitIndex = 0;
  private static int gridIndex = -1;
  private static int interstitialIndex = -1;
  private static int bottomIndex = -1;
  private static int nativeIndex = -1;
  private static int pollIndex = -1;
  private static int dialogIndex = -1;
  private static int rewardIndex = -1;
  private static int bannerIndex = -1;
  private static int overlayIndex = -1;
  private static int appWallIndex = -1;
  private static int tileIndex = -1;
  private static int startIndex = -1;
  private static int topIndex = -1;
  private static int listIndex = -1;
  private static int offerwallIndex = -1;
  private static int cardIndex = -1;
  private static int videoIndex = -1;
  private static int sideIndex = -1;
  private static int cornerIndex = -1;
  private static int headerIndex = -1;

  /**
   * Static, so the AdManager instances made in attachAds and onActivityStart share one walk
   * position; 0 means no fallback slot has been tried since the last reset.
   */
  private static int currentFallbackIndex = 0;

  /**
   * Network instances are created lazily and reused across activities; a null field means that
   * network has not been created yet.
   */
  private static BannerNetwork primaryNetwork;
  private static EmptyFooterSection secondNetwork;
  private static EmptyFilterSection thirdNetwork;
  private static NullAdView nullViewNetwork;
  private static EmptyHeaderSection fourthNetwork;

  /**
   * Null fields are skipped, so this may run before any ad was attached; networks are destroyed in
   * the same order as they are paused and resumed.
   */
  static void onActivityDestroy(Activity activity) {
    if (primaryNetwork != null) {
      primaryNetwork.onDestroy(activity);
    }
    if (secondNetwork != null) {
      secondNetwork.onDestroy(activity);
    }
    if (thirdNetwork != null) {
      thirdNetwork.onDestroy(activity);
    }
    if (nullViewNetwork != null) {
      nullViewNetwork.onDestroy(activity);
    }
    if (fourthNetwork != null) {
      fourthNetwork.onDestroy(activity);
    }
    if (leadBoltNetwork != null) {
      leadBoltNetwork.onDestroy(activity);
    }
    if (fifthNetwork != null) {
      fifthNetwork.onDestroy(activity);
    }
    if (sixthNetwork != null) {
      sixthNetwork.onDestroy(activity);
    }
    if (seventhNetwork != null) {
      seventhNetwork.onDestroy(activity);
    }
    if (eighthNetwork != null) {
      eighthNetwork.onDestroy(activity);
    }
    if (ninthNetwork != null) {
      ninthNetwork.onDestroy(activity);
    }
    if (tenthNetwork != null) {
      tenthNetwork.onDestroy(activity);
    }
    if (eleventhNetwork != null) {
      eleventhNetwork.onDestroy(activity);
    }
  }

  static void init() {
  }

  /**
   * Same fixed order and null checks as onActivityDestroy, calling onPause instead.
   */
  static void onActivityPause(Activity activity) {
    if (primaryNetwork != null) {
      primaryNetwork.onPause(activity);
    }
    if (secondNetwork != null) {
      secondNetwork.onPause(activity);
    }
    if (thirdNetwork != null) {
      thirdNetwork.onPause(activity);
    }
    if (nullViewNetwork != null) {
      nullViewNetwork.onPause(activity);
    }
    if (fourthNetwork != null) {
      fourthNetwork.onPause(activity);
    }
    if (leadBoltNetwork != null) {
      leadBoltNetwork.onPause(activity);
    }
    if (fifthNetwork != null) {
      fifthNetwork.onPause(activity);
    }
    if (sixthNetwork != null) {
      sixthNetwork.onPause(activity);
    }
    if (seventhNetwork != null) {
      seventhNetwork.onPause(activity);
    }
    if (eighthNetwork != null) {
      eighthNetwork.onPause(activity);
    }
    if (ninthNetwork != null) {
      ninthNetwork.onPause(activity);
    }
    if (tenthNetwork != null) {
      tenthNetwork.onPause(activity);
    }
    if (eleventhNetwork != null) {
      eleventhNetwork.onPause(activity);
    }
  }

  static void readNetworks() {
    if (primaryNetwork != null) {
      BannerNetwork network = primaryNetwork;
    }
    if (secondNetwork != null) {
      EmptyFooterSection network = secondNetwork;
    }
    if (thirdNetwork != null) {
      EmptyFilterSection network = thirdNetwork;
    }
    if (nullViewNetwork != null) {
      NullAdView network = nullViewNetwork;
    }
    if (fourthNetwork != null) {
      EmptyHeaderSection network = fourthNetwork;
    }
    if (leadBoltNetwork != null) {
      LeadBoltNetwork network = leadBoltNetwork;
    }
    if (fifthNetwork != null) {
      OfferwallNetwork network = fifthNetwork;
    }
    if (sixthNetwork != null) {
      NullAdSlot network = sixthNetwork;
    }
    if (seventhNetwork != null) {
      RewardNetwork network = seventhNetwork;
    }
    if (eighthNetwork != null) {
      NullAdPanel network = eighthNetwork;
    }
    if (ninthNetwork != null) {
      PopupNetwork network = ninthNetwork;
    }
    if (tenthNetwork != null) {
      NullAdBanner network = tenthNetwork;
    }
    if (eleventhNetwork != null) {
      ExitNetwork network = eleventhNetwork;
    }

  }

  /**
   * Same fixed order and null checks as onActivityPause, calling onResume instead.
   */
  static void onActivityResume(Activity activity) {
    if (primaryNetwork != null) {
      primaryNetwork.onResume(activity);
    }
    if (secondNetwork != null) {
      secondNetwork.onResume(activity);
    }
    if (thirdNetwork != null) {
      thirdNetwork.onResume(activity);
    }
    if (nullViewNetwork != null) {
      nullViewNetwork.onResume(activity);
    }
    if (fourthNetwork != null) {
      fourthNetwork.onResume(activity);
    }
    if (leadBoltNetwork != null) {
      leadBoltNetwork.onResume(activity);
    }
    if (fifthNetwork != null) {
      fifthNetwork.onResume(activity);
    }
    if (sixthNetwork != null) {
      sixthNetwork.onResume(activity);
    }
    if (seventhNetwork != null) {
      seventhNetwork.onResume(activity);
    }
    if (eighthNetwork != null) {
      eighthNetwork.onResume(activity);
    }
    if (ninthNetwork != null) {
      ninthNetwork.onResume(activity);
    }
    if (tenthNetwork != null) {
      tenthNetwork.onResume(activity);
    }
    if (eleventhNetwork != null) {
      eleventhNetwork.onResume(activity);
    }
  }

  /**
   * Result of the last primaryNetwork.show call; each lifecycle hook except resume and destroy
   * resets it to false.
   */
  private static boolean loaded = false;

  /**
   * Shows the banner network's ad in the layout at that position (nothing for NONE); where it
   * cannot fill the slot and useFallback is set, the fallback networks are walked.
   */
  static void attachAds(Activity activity, LinearLayout layout, AdPosition position,
      boolean useFallback) {
    // NONE returns before the primary network is created, so a screen without ads never
    // instantiates one.
    if (position == AdPosition.NONE) {
      return;
    }
    // The first attachAds creates the banner network; later calls reuse the same static instance.
    if (primaryNetwork == null) {
      primaryNetwork = new BannerNetwork();
    }
    // show is false when activity or layout is null or no view was inflated, which is the case
    // that triggers the fallback walk.
    loaded = primaryNetwork.show(activity, layout, position);
    if (!loaded && useFallback) {
      // attachAds is static, so a fresh instance is needed to act as the listener; all walk state
      // stays in the static fields.
      new AdManager().loadNextFallback(layout);
    }
  }

  /**
   * A screen that comes into view walks the fallback networks from the first slot again.
   */
  static void onActivityStart(Activity activity) {
    new AdManager().resetFallback();
  }

  /**
   * Back leaves the screen, and its ad with it.
   */
  static void onActivityBackPressed(Activity activity) {
    loaded = false;
  }

  /**
   * The screen's ad is out of sight until attachAds shows one again.
   */
  static void pause() {
    loaded = false;
  }

  /**
   * Clears loaded exactly as pause and the back-press hook do.
   */
  static void stop() {
    loaded = false;
  }

  /**
   * With debugEnabled false this is max(0, 7) = 7, and with it true it is max(1, 7) = 7, so the
   * walk covers slots up to 7.
   */
  private static final int fallbackLimit = Math.max(debugEnabled ? 1 : 0, 7);

  @Override
  public final void loadNextFallback(View parent) {
    if (parent == null) {
      return;
    }
    AdNetwork network = null;
    // Pre-increment: the first call after a reset starts at slot 1, the next at slot 2, and so on.
    // A walk that starts past 7 skips the loop.
    int i = ++currentFallbackIndex;
    // walk the remaining fallback slots until one of them is chosen
    while (i <= fallbackLimit) {
      if (debugEnabled && i == -1) {
        if (leadBoltNetwork == null) {
          leadBoltNetwork = new LeadBoltNetwork();
        }
        network = leadBoltNetwork;
        break;
      }
      i++;
    }
    // The chosen network keeps this manager as its listener so it can ask for the next fallback or
    // a reset; it is also marked as shown.
    if (network != null) {
      network.listener = this;
      network.shown = true;
    }
    if (network != null) {
      // The view is looked up under parent by the network's layout id. The network's hasView
      // receives it only when one is found.
      View view = ViewUtils.findView(parent, network.getLayoutId());
      if (view != null) {
        network.hasView(view);
      }
    }
  }

  @Override
  public final void resetFallback() {
    // Resetting to 0 makes the next loadNextFallback start again at slot 1.
    currentFallbackIndex = 0;
  }

  /**
   * Further lazily created networks that also receive the lifecycle calls above.
   */
  private static LeadBoltNetwork leadBoltNetwork;
  private static OfferwallNetwork fifthNetwork;
  private static NullAdSlot sixthNetwork;
  private static RewardNetwork seventhNetwork;
  private static NullAdPanel eighthNetwork;
  private static PopupNetwork ninthNetwork;
  private static NullAdBanner tenthNetwork;
  private static ExitNetwork eleventhNetwork;

}
