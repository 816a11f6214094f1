/*
 * Tests RecordLoadActivity, opened with a type and schema, which lists presets followed by saved
 * records and finishes with the pick as "position" and "bitmapByte". setUp saves one red picture
 * under "G3B_edit_Data". G3B with schema 1 then lists five presets plus that picture and returns
 * it at position 5; G3B with schema 0 lists nothing, and MJ-L165 with schema 0 lists three. A QR
 * picture taken from the album comes back at position 6, one past the list, and its bytes still
 * decode to the picked text.
 */
package com.galvetec.synag.cloud.cn.RecordModule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import cn.bertsir.zbar.utils.QRUtils;

/** The load picker returns a preset position, a saved record or an album QR picture. */
@RunWith(RobolectricTestRunner.class)
public class RecordLoadActivityTest {
    /**
     * Held as a field so the returned bytes can be compared byte for byte with what was stored.
     */
    private final byte[] saved = RecordTestData.picture(Color.RED);

    @Before
    public void setUp() {
        TestSupport.resetCloud();
        GosApplication.getGosApplication().getmGsonUtil().saveJsonFileData("G3B_edit_Data", Arrays.asList(saved));
    }

    private RecordLoadActivity open(String type, int schema) {
        Intent intent = new Intent(GosApplication.getGosApplication(), RecordLoadActivity.class)
                .putExtra("type", type).putExtra("schema", schema);
        // Fully sets up the picker, so its list is populated when the activity is returned.
        return Robolectric.buildActivity(RecordLoadActivity.class, intent).setup().get();
    }

    @Test
    public void pumpAutoListsFivePresetsThenTheSavedRecordAndReturnsThePickedOne() {
        RecordLoadActivity activity = open("G3B", 1);
        RecyclerView list = activity.findViewById(R.id.load_recycler);
        // Five presets at positions 0 to 4 and the saved picture at 5 make 6.
        assertEquals(6, list.getAdapter().getItemCount());
        // Position 5 may lie beyond the rows laid out, so the list scrolls and is laid out again
        // before its holder is looked up.
        list.scrollToPosition(5);
        list.layout(0, 0, list.getWidth(), list.getHeight());
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(5, shadow.getResultIntent().getIntExtra("position", -1));
        // The stored picture comes back in the result unchanged.
        assertArrayEquals(saved, shadow.getResultIntent().getByteArrayExtra("bitmapByte"));
        // The picture under G3B_edit_Data is not listed for schema 0, and MJ-L165 gets its own 3
        // entries.
        assertEquals(0, open("G3B", 0).<RecyclerView>findViewById(R.id.load_recycler).getAdapter().getItemCount());
        assertEquals(3, open("MJ-L165", 0).<RecyclerView>findViewById(R.id.load_recycler).getAdapter().getItemCount());
    }

    @Test
    public void albumQrPictureComesBackAfterTheListAndStillDecodes() throws Exception {
        RecordTestData.grantAlbum();
        RecordLoadActivity activity = open("G3B", 1);
        RecordTestData.chooseAlbum(activity);
        RecordTestData.pickQrFromAlbum(activity, "G3B;1;42");
        Intent result = shadowOf(activity).getResultIntent();
        // The album pick is reported at 6, the item count of this list, so a caller can tell it
        // apart from any listed position.
        assertEquals(6, result.getIntExtra("position", -1));
        byte[] bytes = result.getByteArrayExtra("bitmapByte");
        // Decoding the returned bytes yields the picked text again, so the picture stays readable
        // as a QR code after the round trip.
        assertEquals("G3B;1;42", QRUtils.getInstance().decodeQRcode(BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));
    }
}
