/*
 * Checks that choosing a cloud group's panel type in its settings adds the group's entry to the
 * list saved under "RemoteGroupsEntity" and keeps the entries already there. Before the settings
 * screen opens, the list is seeded with one entry for another group name. The test then picks blue
 * and confirms. Afterwards it expects both entries, in their order, each flagged by isWhiteOrBlue.
 */
package com.galvetec.synag.cloud.cn.GroupsModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.RemoteGroupsEntity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.galvetec.synag.cloud.cn.utils.GsonUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;


/** A cloud group's panel type is stored beside the other saved types (a tank's lamp group here). */
@RunWith(RobolectricTestRunner.class)
public class GroupPanelTypeTest {
    @Rule
    public final TestSupport.Services services = new TestSupport.Services();

    @Test
    public void confirmingAGroupsTypeKeepsTheOtherSavedTypes() {
        GroupsFlow flow = GroupsFlow.cloudGroup();
        GsonUtil gson = GosApplication.getGosApplication().getmGsonUtil();
        // This entry is saved before the settings screen opens, so the confirm has to read the
        // stored list and add to it rather than overwrite it.
        RemoteGroupsEntity tank = new RemoteGroupsEntity();
        tank.setId("tank-lamps");
        tank.setGroup_name("A_A0B1C2D3FFFF_A");
        tank.setWhiteOrBlue(true);
        ArrayList<RemoteGroupsEntity> saved = new ArrayList<>();
        saved.add(tank);
        gson.saveJsonGroupsEntity("RemoteGroupsEntity", saved);

        SetDeviceGroupsActivity screen = flow.settings(0).get();
        screen.findViewById(R.id.typeModeBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.blue_btn).performClick();
        dialog.findViewById(R.id.confirm_btn).performClick();

        List<RemoteGroupsEntity> stored = gson.parseJsonWithRemoteGroupsEntity("RemoteGroupsEntity");
        // Two entries: the seeded one still at index 0, and the group's own entry after it, also
        // flagged after the blue choice.
        assertEquals(2, stored.size());
        assertEquals("A_A0B1C2D3FFFF_A", stored.get(0).getGroup_name());
        assertTrue(stored.get(0).isWhiteOrBlue());
        assertTrue(stored.get(1).isWhiteOrBlue());
    }
}
