/*
 * Checks the app list's data layer: that the backend's JSON binds onto AppsResponse and AppInfo,
 * and that rows saved through DataManager come back both whole and filtered as featured.
 */
package bv.br.com.rhapps.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bv.br.com.rhapps.TestSupport;
import bv.br.com.rhapps.data.db.model.AppInfo;
import bv.br.com.rhapps.data.remote.model.AppsResponse;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDataTest {

    @Test
    public void appsResponseBindsTheBackendsJson() {
        // The keys are snake_case (featured_id_android, img_url, android_id). The assertions show
        // each key maps to its camel-case getter, and the boolean keys gestor and ponto surface as
        // isManager and isWorkPoint.
        AppsResponse response = new Gson().fromJson("{\"status_code\":\"200\","
                + "\"config\":{\"featured_id_android\":3,\"isShowEduka\":true},"
                + "\"data\":[{\"id\":9,\"app_id\":3,\"name\":\"ponto\",\"description\":\"d\","
                + "\"img_url\":\"https://i.example/p.png\",\"android_id\":\"com.example.ponto\","
                + "\"ios_id\":\"42\",\"web_url\":\"https://w.example\",\"gestor\":true,\"ponto\":true}]}",
                AppsResponse.class);

        assertEquals(3, response.getConfig().getFeaturedIdAndroid());
        assertTrue(response.getConfig().isShowEduka());
        AppInfo app = response.getApps().get(0);
        // getId returns a boxed Long, so the expected value is boxed to match it.
        assertEquals(Long.valueOf(9), app.getId());
        assertEquals(3, app.getAppId());
        assertEquals("ponto", app.getName());
        assertEquals("https://i.example/p.png", app.getImgUrl());
        assertEquals("com.example.ponto", app.getAndroidId());
        assertEquals("42", app.getIosId());
        assertEquals("https://w.example", app.getWebUrl());
        assertTrue(app.isManager() && app.isWorkPoint());
    }

    @Test
    public void featuredAppsAreTheFeaturedRowsStored() {
        // The two rows differ in several constructor flags, and only the first is expected back
        // from getAllAppFeatured.
        AppInfo featured = new AppInfo(null, 2L, "portal", "rh", null, null, null, true, true,
                "https://portal.example", false, false);
        AppInfo plain = new AppInfo(null, 3L, "ponto", null, null, "com.example.ponto", null,
                false, false, null, true, true);
        DataManager dataManager = TestSupport.dataManager();

        // blockingFirst waits for the save's first emission, so the reads below see the stored
        // rows.
        assertTrue(dataManager.saveAppInfoList(Arrays.asList(featured, plain)).blockingFirst());

        List<AppInfo> result = dataManager.getAllAppFeatured().blockingFirst();
        assertEquals(1, result.size());
        assertEquals("portal", result.get(0).getName());
        // Both rows are stored: the featured query filters them, while getAllAppInfo does not.
        assertEquals(2, dataManager.getAllAppInfo().blockingFirst().size());
        assertFalse(dataManager.isAppInfoEmpty().blockingFirst());
    }
}
