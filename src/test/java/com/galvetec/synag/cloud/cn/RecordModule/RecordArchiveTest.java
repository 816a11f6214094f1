/*
 * Drives the record archive (CatalogManageTabActivity) under Robolectric, with files seeded in
 * setUp: two pictures under "G3B_flow_Data" and one under "G3B_edit_Data", saved through the
 * application's GsonUtil. The first test opens the archive with the extras isChange false and
 * beforePos 2. It checks that a CsFragment stays in view after the first tab is tapped, opens the
 * manual records and deletes one, and only the flow file shrinks. The second test reaches the
 * archive from the main menu, picks the third tab and checks that the manual entry asks for type
 * "G3B". The shown helper finds the fragment in view.
 */
package com.galvetec.synag.cloud.cn.RecordModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvetec.synag.cloud.cn.DeviceModule.GosMainActivity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.RecordModule.fragment.CsFragment;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.galvetec.synag.cloud.cn.utils.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The record archive, opened from the main menu or from the pump editor locked to G3B, lists the records of one product and mode. */
@RunWith(RobolectricTestRunner.class)
public class RecordArchiveTest {
    /**
     * Kept from setUp so the tests can read the stored files back after a delete.
     */
    private GsonUtil gson;

    @Before
    public void setUp() {
        // Resetting first keeps files stored by an earlier test from changing the item counts
        // asserted below.
        TestSupport.resetCloud();
        gson = GosApplication.getGosApplication().getmGsonUtil();
        // Two pictures here give the manual list its expected count of 2, while the single edit
        // picture is the control that must survive the delete.
        gson.saveJsonFileData("G3B_flow_Data", Arrays.asList(RecordTestData.picture(Color.RED), RecordTestData.picture(Color.BLUE)));
        gson.saveJsonFileData("G3B_edit_Data", Arrays.asList(RecordTestData.picture(Color.GREEN)));
    }

    /**
     * Returns the first fragment that is not hidden, or null when every fragment is hidden; the
     * tab assertions rely on only one fragment being visible at a time.
     */
    private Fragment shown(CatalogManageTabActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (!f.isHidden()) return f;
        return null;
    }

    @Test
    public void lockedToPumpTabOpensItsManualRecords() {
        Intent intent = new Intent(GosApplication.getGosApplication(), CatalogManageTabActivity.class)
                .putExtra("isChange", false).putExtra("beforePos", 2);
        CatalogManageTabActivity catalog = Robolectric.buildActivity(CatalogManageTabActivity.class, intent).setup().get();
        // With beforePos 2 the archive opens straight on a CsFragment.
        assertTrue(shown(catalog) instanceof CsFragment);
        ((ViewGroup) ((ViewGroup) catalog.findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(0).performClick();
        // Tapping the first tab's view leaves the CsFragment in place, so the tabs are locked in
        // this entry.
        assertTrue(shown(catalog) instanceof CsFragment);

        // The manual item starts NewRecordManageActivity, and the started intent is turned into a
        // live activity so that its list can be inspected.
        shown(catalog).getView().findViewById(R.id.manual_item_layout).performClick();
        Intent next = shadowOf(catalog).getNextStartedActivity();
        assertEquals(NewRecordManageActivity.class.getName(), next.getComponent().getClassName());
        NewRecordManageActivity manage = Robolectric.buildActivity(NewRecordManageActivity.class, next).setup().get();
        RecyclerView list = manage.findViewById(R.id.image_manageRecycler);
        // The count of 2 matches the flow file, not the single-entry edit file, so the manual
        // records are read from G3B_flow_Data.
        assertEquals(2, list.getAdapter().getItemCount());

        // Delete is disabled until an item is selected; clicking position 0 selects it.
        assertFalse(manage.findViewById(R.id.record_delete_btn).isEnabled());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        manage.findViewById(R.id.record_delete_btn).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        // Both the adapter and the flow file drop from 2 to 1 while the edit file keeps its 1, so
        // the delete writes through only to the listed file.
        assertEquals(1, gson.parseJsonFileData("G3B_flow_Data").size());
        assertEquals(1, gson.parseJsonFileData("G3B_edit_Data").size());
    }

    @Test
    public void mainMenuOpensTheArchiveOfEveryProduct() {
        GosMainActivity main = Robolectric.buildActivity(GosMainActivity.class).setup().get();
        // The menu item starts the archive without the lock extras, and the test builds the
        // archive from that intent.
        shadowOf(main).clickMenuItem(R.id.action_recordManage);
        CatalogManageTabActivity catalog = Robolectric.buildActivity(CatalogManageTabActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((ViewGroup) ((ViewGroup) catalog.findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(2).performClick();
        // From the unlocked archive, child index 2 of the tab strip (the third tab) shows a
        // CsFragment.
        assertTrue(shown(catalog) instanceof CsFragment);
        shown(catalog).getView().findViewById(R.id.manual_item_layout).performClick();
        // The manual entry of this tab passes type "G3B" to the next screen.
        assertEquals("G3B", shadowOf(catalog).getNextStartedActivity().getStringExtra("type"));
    }
}
