/*
 * Runs the whole library as a game would under Robolectric, printing every callback and log line
 * to standard output. It installs the Facebook package so FacebookAdapter can initialize, sets up
 * VectorNative, and wires and initializes each adapter with its own JSON object. It then requests
 * each served format in two rounds, shows what is ready and passes the lifecycle calls. Finally it
 * drives GmsHelper through sign-in, scores, an archive update and the two Play Games screens.
 */
package com.vector.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.vector.VectorNative;
import com.vector.ads.adapter.AdConfig;
import com.vector.ads.adapter.AdNetwork;
import com.vector.ads.adapter.AppLovinAdapter;
import com.vector.ads.adapter.FacebookAdapter;
import com.vector.ads.adapter.IronSourceAdapter;
import com.vector.ads.adapter.UnityAdsAdapter;
import com.vector.ads.adapter.VungleAdapter;
import com.vector.gms.GmsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** The game's part: run with mvn -B test -Dtest=Example (kept out of the test suite). */
@RunWith(RobolectricTestRunner.class)
public class Example implements AdNetwork.BannerCallback, AdNetwork.NgsCallback, AdNetwork.AvCallback {
    static void say(String what, AdNetwork network) {
        System.out.println("game: " + network.getNetworkName() + " " + what);
    }

    @Override public void onBannerLoaded(AdNetwork n) { say("banner loaded", n); }
    @Override public void onBannerFailed(AdNetwork n) { say("banner failed", n); }
    @Override public void onBannerClicked(AdNetwork n) { say("banner clicked", n); }
    @Override public void onNgsLoaded(AdNetwork n) { say("NGS loaded", n); }
    @Override public void onNgsFailed(AdNetwork n) { say("NGS failed", n); }
    @Override public void onNgsClicked(AdNetwork n) { say("NGS clicked", n); }
    @Override public void onNgsDismissed(AdNetwork n) { say("NGS dismissed", n); }
    @Override public void onAvLoaded(AdNetwork n) { say("AV loaded", n); }
    @Override public void onAvFailed(AdNetwork n) { say("AV failed", n); }
    @Override public void onAvClicked(AdNetwork n) { say("AV clicked", n); }
    @Override public void onAvDismissed(AdNetwork n, boolean rewarded) { say("AV dismissed, rewarded " + rewarded, n); }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        // Sends Android log output, such as ADlogout's info lines, to standard output beside the
        // game's own lines.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo facebookApp = new PackageInfo();
        facebookApp.packageName = "com.facebook.katana";
        // FacebookAdapter's initialize returns false unless this package is installed.
        shadowOf(activity.getPackageManager()).installPackage(facebookApp);
        // Results that GmsHelper sends back, such as getScore's JSON, are printed here.
        VectorNative.init(activity, message -> System.out.println("game received: " + message));

        AdConfig config = new AdConfig(activity);
        AdNetwork[] networks = { new AppLovinAdapter(), new FacebookAdapter(), new IronSourceAdapter(),
                new UnityAdsAdapter(), new VungleAdapter() };
        // Each object lines up by index with networks. The ids counts are three, two, one, one and
        // three, and baRe sets AppLovinAdapter's banner refresh in seconds.
        String[] objects = { "{\"ids\":[\"al-banner\",\"al-ngs\",\"al-av\"],\"baRe\":30}",
                "{\"ids\":[\"fb-banner\",\"fb-ngs\"]}", "{\"ids\":[\"is-app\"]}",
                "{\"ids\":[\"ua-game\"]}", "{\"ids\":[\"vg-app\",\"vg-ngs\",\"vg-av\"]}" };
        for (int i = 0; i < networks.length; i++) {
            AdNetwork network = networks[i];
            // The callbacks are assigned before initialize, as AdapterTestBase also does.
            network.bannerCallback = this;
            network.ngsCallback = this;
            network.avCallback = this;
            System.out.println("game: " + network.getNetworkName() + " initialized "
                    + network.initialize(config, new JSONObject(objects[i])));
        }
        // Vungle's first request only starts its SDK, so every format is requested twice.
        for (int round = 0; round < 2; round++) {
            for (AdNetwork network : networks) {
                // Each format is requested only when the adapter's supports flag says it serves
                // it; the idle after each round lets the answers arrive.
                if (network.supportsBanner) network.requestBanner();
                if (network.supportsNgs) network.requestNgs();
                if (network.supportsAv) network.requestAv();
            }
            idle();
        }
        for (AdNetwork network : networks) {
            if (network.isBannerReady()) {
                // Shows and then hides each ready banner; AppLovinAdapter discards a hidden banner
                // while FacebookAdapter keeps it.
                network.setBannerHidden(false, 1f);
                network.setBannerHidden(true, 1f);
            }
            // Idling after each show lets the interstitial or video finish and its dismissal be
            // reported before the next network.
            if (network.isNgsReady()) network.showNgs();
            idle();
            if (network.isAvReady()) network.showAv();
            idle();
            // The lifecycle calls end with onDestroy, so each adapter is finished with before the
            // loop moves on.
            network.onPause();
            network.onResume();
            network.onDestroy();
        }

        // initGms comes before onStart and the sign-in, and the score and archive calls follow an
        // idle so they run with the player signed in.
        GmsHelper.initGms(activity);
        GmsHelper.onStart(activity);
        GmsHelper.gameSignIn();
        idle();
        GmsHelper.updateScore(1200, "010");
        GmsHelper.getScore("010");
        GmsHelper.updateArchive("105");
        idle();
        // An empty board id with 0 asks for the all-boards screen.
        GmsHelper.gotoRank(activity, "", 0);
        GmsHelper.gotoAchievement(activity);
        ShadowActivity.IntentForResult screen;
        // Drains every Activity started for result, printing each screen's action.
        while ((screen = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            System.out.println("game: screen started " + screen.intent.getAction());
        }
        GmsHelper.onStop();
    }
}
