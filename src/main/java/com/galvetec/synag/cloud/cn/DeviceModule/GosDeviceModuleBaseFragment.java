/*
 * Gives each device-module fragment, once attached, the app's shared preferences, a progress
 * dialog that a touch outside does not dismiss, and a series-goods dialog. It also provides toasts
 * and a lookup of a device's stored firmware version. deviceslist is static, so every fragment
 * sees the same list.
 */
package com.galvetec.synag.cloud.cn.DeviceModule;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galvetec.synag.cloud.cn.CommonModule.GosBaseActivity;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.MyDeviceEntity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.view.dialog.SeriesGoodsDialog;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the main-screen tabs and the light's control pages: the shared preferences, a progress
 * dialog, toasts, the MJ lights last discovered, and the prompt that lists devices of a series
 * that needs its distributor.
 */
public class GosDeviceModuleBaseFragment extends Fragment {

    /** MJ lights of the last discovery. */
    public static List<GizWifiDevice> deviceslist = new ArrayList<>();

    /**
     * spf is null until onAttach; subclasses read Uid, Token and the login data from it.
     */
    public SharedPreferences spf;
    public ProgressDialog progressDialog;
    /** Series keys (hardware + software version, or MAC) of discovered 9.1/9.2 firmware lights. */
    public List<String> seriesGoodsList = new ArrayList<>();
    public SeriesGoodsDialog seriesGoodsDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // These are created in onAttach because each needs the context.
        spf = context.getSharedPreferences(GosBaseActivity.SPF_Name, Context.MODE_PRIVATE);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.loadingtext));
        progressDialog.setCanceledOnTouchOutside(false);
        seriesGoodsDialog = new SeriesGoodsDialog(context);
    }

    public void myToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The module firmware version ("9.2") stored for this device, or "" when none is known.
     */
    public String getFirmwareVer(GizWifiDevice device) {
        // This reads the records saved under "MyDeviceEntity" on every call, so it sees the latest
        // saved versions.
        ArrayList<MyDeviceEntity> entities = GosApplication.getGosApplication().getmGsonUtil()
                .parseJsonWithGsonMyDeviceEntity("MyDeviceEntity");
        if (entities != null) {
            for (MyDeviceEntity entity : entities) {
                // A matching record without a version is skipped, for example one whose hardware
                // info never arrived, and the search goes on.
                if (device.getMacAddress().equals(entity.getMacAddress()) && entity.getModuleFirmwareVer() != null) {
                    return entity.getModuleFirmwareVer();
                }
            }
        }
        // "" is also returned when nothing is stored, so the result is never null.
        return "";
    }
}
