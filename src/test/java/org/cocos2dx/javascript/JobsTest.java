/*
 * Tests drive the app's activities under Robolectric and check what the shown SDK classes leave
 * behind: log lines captured by ShadowLog, toasts, started intents, stored preferences and killed
 * processes. Each test starts from an empty log, starts activities through start(), which runs the
 * main looper until idle so that posted SDK callbacks have run, and then asserts. Work queued on
 * the engine thread is awaited with drainGLThread before the JS call is looked for. Consent is
 * read from and written to the "privacy_file" preferences, and network loss comes from clearing
 * the shadow connectivity manager's active network.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import paperwar.yixian.mi.R;

/** The jobs of ../shared/JOBS.md, one test each, then the error paths they rest on. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * The bridge's evalString logs "evalString " followed by the script, so this substring shows
     * that the videoComplete call was handed to JS.
     */
    private static final String VIDEO_COMPLETE = "evalString cc[\"Utils\"].videoComplete()";
    /**
     * Matched only as a substring of log messages; the tests expect it once consent exists and
     * never before.
     */
    private static final String AD_SDK_STARTED = "00000000000000onSuccess0000000000000000000: ";

    @Before
    public void clearLog() {
        // Without this, logged() could match lines that an earlier test left behind.
        ShadowLog.clear();
    }

    // Job 1: without stored consent the launcher hands straight on to the game screen.
    @Test
    public void launchGoesToGameScreen() {
        MimoSplash splash = start(MimoSplash.class, null);
        assertTrue(logged("run in org.cocos2dx.javascript.MimoSplash"));
        AppActivity game = followToGame(splash);
        // AppActivity.onCreate hands itself to SDKWrapper, so the game screen just started must be
        // the activity it holds.
        assertEquals(game, SDKWrapper.getInstance().getActivity());
        assertFalse(MimoSdk.instance.isAgreePrivacy());
        // The marker's absence shows that AppActivity skipped initMimoAdSdkAndAgreePrivacy without
        // consent.
        assertFalse(logged(AD_SDK_STARTED));
    }

    // Job 2: with stored consent the splash ad shows in its container, then the game follows.
    @Test
    public void splashAdShowsThenGameScreen() {
        storeConsent();
        MimoSplash splash = start(MimoSplash.class, new Intent().putExtra("timeout", 3000));
        ViewGroup container = splash.findViewById(R.id.splash_container);
        // The splash stub's load adds one view to the container in a posted task, and start() has
        // already idled past it.
        assertEquals(1, container.getChildCount());
        // After 2000 of the 3000 ms nothing may have started yet; the extra 1000 ms reaches 3000
        // and the dismissal that hands on to the game.
        idleFor(2000);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idleFor(1000);
        followToGame(splash);
    }

    // Job 3: the JS consent call stores consent, logs in and starts the ad SDK; a later start does
    // the same by itself.
    @Test
    public void consentLogsInAndStartsAdSdk() {
        startGame();
        MimoSdk.initMimoAdSdkAndAgreePrivacy();
        // Runs the login and SDK-init answers that were posted to the main thread.
        idle();
        assertTrue(consentStored());
        assertTrue(logged(AD_SDK_STARTED));
        // MiMoNewSdk.init logs its config flags, so this checks that both were built false.
        assertTrue(logged("debug=false staging=false"));

        // The log is cleared so that the next marker can come only from the second start, which
        // acts on the stored consent alone.
        ShadowLog.clear();
        startGame();
        assertTrue(logged(AD_SDK_STARTED));
    }

    // Job 4: a rewarded video through MimoSdk plays and tells JS that it completed.
    @Test
    public void mimoSdkVideoCompletesToJs() throws InterruptedException {
        startGame();
        MimoSdk.callVideoAd();
        idle();
        // The JS call is checked only after everything queued on the engine thread has run.
        drainGLThread();
        assertTrue(logged(VIDEO_COMPLETE));
        // No toast at all, so neither the network toast nor the load-error toast appeared.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    // Job 5: the same through MimoAdSdk, whose init starts the ad SDK with its own ids.
    @Test
    public void mimoAdSdkVideoCompletesToJs() throws InterruptedException {
        startGame();
        MimoAdSdk.getInstance().init();
        MimoAdSdk.callVideoAd();
        idle();
        drainGLThread();
        // MiMoNewSdk.init logs the app id it is given, which shows which id MimoAdSdk passed.
        assertTrue(logged("init YOUR_APP_ID"));
        assertTrue(logged("ad init success:"));
        assertTrue(logged(VIDEO_COMPLETE));
    }

    // Job 6: confirming the exit dialog ends the process; exit() ends it at once.
    @Test
    public void exitConfirmedKillsProcess() {
        startGame();
        MimoSdk.miExitApp();
        answerExitDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // The kill list is cleared so that the next assertion is proved by exit() alone.
        ShadowProcess.clearKilledProcesses();
        MimoSdk.exit();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    // Error paths.

    @Test
    public void noNetworkShowsToastAndRequestsNoAd() throws InterruptedException {
        startGame();
        // Utils.getNetWorkInfo then returns -1.
        noNetwork();

        MimoSdk.callVideoAd();
        idle();
        assertEquals("请检查设备网络", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // getInstance without init, so the ad SDK is not started here.
        MimoAdSdk.getInstance();
        MimoAdSdk.callVideoAd();
        idle();
        assertEquals("请检查设备网络", ShadowToast.getTextOfLatestToast());

        // Drained first, so that a JS call queued late would still be caught by the check below.
        drainGLThread();
        assertFalse(logged("adConfig:"));
        assertFalse(logged(VIDEO_COMPLETE));
    }

    @Test
    public void loadErrorShowsToastAndNoVideo() throws InterruptedException {
        Activity game = startGame();
        // A finishing activity makes the stub reward loader answer with a load error of -4.
        game.finish();
        MimoSdk.callVideoAd();
        idle();
        assertEquals("请求广告错误，请稍后再试", ShadowToast.getTextOfLatestToast());

        MimoAdSdk.getInstance();
        MimoAdSdk.callVideoAd();
        idle();
        // MimoAdSdk reports this error in the log, not as a toast.
        assertTrue(logged("onRewardVideoAdLoadError: "));
        drainGLThread();
        assertFalse(logged(VIDEO_COMPLETE));
    }

    @Test
    public void loginBeforeConsentStartsNoAdSdk() {
        startGame();
        // Before onUserAgreed, the stub login answers code -1 with no account.
        MimoSdk.instance.MiLogin();
        idle();
        assertFalse(consentStored());
        assertFalse(logged(AD_SDK_STARTED));
    }

    @Test
    public void splashFailuresGoToGameScreen() {
        storeConsent();
        // A splash ad cannot keep a timeout of 0, so it reports an error.
        MimoSplash splash = start(MimoSplash.class, new Intent().putExtra("timeout", 0));
        // The stub splash reports an error when splashAdTimeOut is not positive.
        assertTrue(logged("onError: "));
        followToGame(splash);

        // Without a network the ad SDK's config fails.
        noNetwork();
        // This start has no timeout extra, so only the missing network can make it fail.
        splash = start(MimoSplash.class, null);
        assertTrue(logged("mediation config init failed"));
        followToGame(splash);
    }

    @Test
    public void exitCancelledKeepsRunning() {
        startGame();
        MimoSdk.miExitApp();
        // The stub dialog answers 10002 on cancel, which must leave the process alive.
        answerExitDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    private static void storeConsent() {
        // commit writes at once, so the value is stored before the next activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("privacy_file", Context.MODE_PRIVATE)
                .edit().putBoolean("privacy_key", true).commit();
    }

    private static void noNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        // Both Utils.getNetWorkInfo and MiMoNewSdk.init then see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static boolean consentStored() {
        // The default of false makes a missing key count as no consent.
        return RuntimeEnvironment.getApplication().getSharedPreferences("privacy_file", Context.MODE_PRIVATE)
                .getBoolean("privacy_key", false);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume; the idle() after it runs
        // what those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static AppActivity startGame() {
        return start(AppActivity.class, null);
    }

    /** Checks that the splash screen handed on to the game screen, and starts that. */
    private static AppActivity followToGame(Activity splash) {
        // getNextStartedActivity removes the intent it returns; the same intent is passed on so
        // that its extras reach the game screen.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return start(AppActivity.class, next);
    }

    private static void answerExitDialog(int button) {
        // The latest dialog is the one that miAppExit showed.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(button).performClick();
        idle();
    }

    private static void idle() {
        // On Robolectric's paused main looper, posted tasks run only here, and only those already
        // due; postDelayed work needs idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(int millis) {
        // Moves the looper clock forward, running the delayed tasks that fall due, such as the
        // splash dismissal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static boolean logged(String message) {
        // Any tag matches; the message only has to contain the text.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(message));
    }

    /** Waits until the engine thread has run what was queued before. */
    private static void drainGLThread() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The engine thread runs its queue in order, so this countdown runs only after everything
        // queued before it.
        Cocos2dxHelper.runOnGLThread(done::countDown);
        // Gives up after 5 seconds and fails the test, rather than blocking forever.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }
}
