package com.oblarel.YdbDev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

/**
 * Robolectric's part of the host, shared by the start and the tests: it launches the manifest's
 * MAIN/LAUNCHER activity as Android does and lets the activity group run its embedded pages.
 */
public final class AppHost {

	private AppHost() {
	}

	/** Under SDK 35 LocalActivityManager.startActivity needs the SDK-sandbox activity flag off. */
	public static void setUp() {
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	/** The permissions the manifest asks for, granted or not, as the user answered at install. */
	public static void answerPermissions(boolean granted) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
		if (granted) {
			shadowOf(app).grantPermissions(info.requestedPermissions);
		} else {
			shadowOf(app).denyPermissions(info.requestedPermissions);
		}
	}

	/** Starts the launcher activity from the launch intent Android's package manager gives. */
	public static ActivityController<Activity> launch(Intent extras) throws Exception {
		setUp();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		if (extras != null) {
			intent.putExtras(extras);
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity((Class<Activity>) launcher, intent).setup();
	}

	/** Runs the main looper for the given time, then gives every embedded page its group as parent. */
	public static void run(Activity activity, long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		if (activity instanceof ActivityGroup) {
			Map<String, ?> records = ReflectionHelpers.getField(((ActivityGroup) activity).getLocalActivityManager(), "mActivities");
			for (Object record : records.values()) {
				Activity child = ReflectionHelpers.getField(record, "activity");
				if (child != null) {
					shadowOf(child).setParent(activity);
				}
			}
		}
	}
}
