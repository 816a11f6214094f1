/*
 * Opens the language list from the main screen's menu and checks that picking its third entry
 * stores the choice in both places the app keeps it.
 */
package com.galvetec.synag.cloud.cn.languageSettingModule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.galvetec.synag.cloud.cn.DeviceModule.GosMainActivity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen opens the language list; a choice is stored for the restart. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSettingTest {

    @Test
    public void choosingALanguageStoresIt() {
        TestSupport.resetCloud();
        GosMainActivity main = Robolectric.buildActivity(GosMainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_language);
        LanguageSetting setting = Robolectric.buildActivity(LanguageSetting.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = setting.findViewById(R.id.language_list_activity_language_setting);
        // Position 2 is the third row, and the test expects it to store "de" in Store and index 2
        // under "selectLanguage".
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals("de", Store.getData("language"));
        assertEquals(2, GosApplication.getGosApplication().getmGsonUtil().getInt("selectLanguage"));
    }
}
