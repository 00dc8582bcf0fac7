/*
 * Launches SplashActivity under Robolectric from the package's launch intent and checks what
 * happens during and after loading. launch routes the activity's loading task onto a single-thread
 * executor owned by the test, so a test can wait for or drain that work before idling the main
 * looper to deliver results. Back and destroy must cancel the task and never open home.
 */
package com.draratia.smartcleaner;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.pm.*;
import android.view.animation.*;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
	ExecutorService loader = Executors.newSingleThreadExecutor();

	ActivityController<SplashActivity> launch() {
		// Must run before setup starts the loading task, or it would use Robolectric's default
		// executor.
		ShadowPausedAsyncTask.overrideExecutor(loader);
		var intent = pm.getLaunchIntentForPackage("com.draratia.smartcleaner");
		assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SplashActivity.class, intent).setup();
	}

	// sine of the angle at 500 ms: above 0 when turning forwards
	static float sine(Animation anim) {
		Transformation t = new Transformation();
		float[] m = new float[9];
		// getTransformation needs initialized sizes; starting at 0 makes time 500 fall half a
		// second in.
		anim.initialize(10, 10, 10, 10);
		anim.setStartTime(0);
		anim.getTransformation(500, t);
		t.getMatrix().getValues(m);
		// In Android's 3x3 matrix order, index 3 is the skew-Y entry, which for a pure rotation
		// equals the sine.
		return m[3];
	}

	void assertHomeNeverStarted(SplashActivity splash) throws Exception {
		assertTrue(splash.mLoadingTask.isCancelled());
		// Draining the executor lets any late task finish and post its result before the main
		// looper runs.
		loader.shutdown();
		assertTrue(loader.awaitTermination(10, SECONDS));
		idleMainLooper();
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void launchTurnsImagesThenOpensHome() throws Exception {
		SplashActivity splash = launch().get();
		assertEquals(Animation.INFINITE, splash.big.getAnimation().getRepeatCount());
		// Big turns backwards, small forwards.
		assertTrue(sine(splash.big.getAnimation()) < 0);
		assertTrue(sine(splash.small.getAnimation()) > 0);

		// Waiting for the background work alone is not enough; idling delivers its completion to
		// the main thread.
		splash.mLoadingTask.get(10, SECONDS);
		idleMainLooper();
		assertNull(splash.big.getAnimation());
		assertNull(splash.small.getAnimation());
		assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backDuringLoadingFinishesWithoutHome() throws Exception {
		SplashActivity splash = launch().get();
		splash.onBackPressed();
		assertTrue(splash.isFinishing());
		assertHomeNeverStarted(splash);
	}

	@Test
	public void destroyDuringLoadingStopsAll() throws Exception {
		SplashActivity splash = launch().destroy().get();
		assertNull(splash.big.getAnimation());
		assertNull(splash.small.getAnimation());
		assertHomeNeverStarted(splash);
	}

	@Test
	public void appDeclaresItsPermissionAtSignatureLevel() throws Exception {
		assertEquals(PermissionInfo.PROTECTION_SIGNATURE,
				pm.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0).getProtection());
	}
}
