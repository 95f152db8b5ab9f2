/*
 * Checks that AppInfoManager fetches the promoted app's info from PromoteServer and saves its data
 * file and two images in the app's data directory. Once the server stops, it must rebuild the same
 * info from those files.
 */
package talroVel.module.promote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppInfoManagerTest {

	@Test
	public void savesTheServersAppAndFallsBackToItOffline() {
		Context context = RuntimeEnvironment.getApplication();
		// This is a relative path under the working directory. The saved files are deleted first,
		// so the first refresh must come from the server.
		File dir = new File("data/data/" + context.getPackageName());
		dir.mkdirs();
		String[] saved = { "promote.dat", "icon.png", "promoteImage.png" };
		for (String name : saved)
			new File(dir, name).delete();
		AppInfoManager manager = AppInfoManager.getSingleton(context);

		PromoteServer.start(context.getResources());
		AppInfo online = manager.getRefreshAppInfo();
		assertEquals(PromoteServer.NAME, online.getName());
		assertNotNull(online.getIcon());
		assertNotNull(online.getPromoteImage());
		for (String name : saved)
			assertTrue(name, new File(dir, name).length() > 0);

		PromoteServer.stop();
		// The server is stopped, so this refresh can only use the saved files. The matching image
		// width and the same name show that they were read back.
		AppInfo local = manager.getRefreshAppInfo();
		assertEquals(PromoteServer.NAME, local.getName());
		assertEquals(online.getPromoteImage().getWidth(), local.getPromoteImage().getWidth());
		assertNotNull(local.getIcon());
	}
}
