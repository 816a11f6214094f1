/*
 * Positions and sizes text views in proportion to the screen: x coordinates and text sizes scale
 * from GosApplication.width against a base of 480, and y coordinates scale from a caller-given
 * height divided by 217. getInstance lazily creates one shared instance.
 */
package com.galvetec.synag.cloud.cn.utils;

import android.widget.TextView;

import com.galvetec.synag.cloud.cn.GosApplication;

public class SetCoordinateUtil {

    private static SetCoordinateUtil msSetCoordinateUtil;


    public static synchronized SetCoordinateUtil getInstance() {
        if (msSetCoordinateUtil == null) {
            msSetCoordinateUtil = new SetCoordinateUtil();
        }
        return msSetCoordinateUtil;
    }

    public void SetAllViewX(TextView maxT,TextView maxS,TextView minT,TextView minS){

        // With width 1080 the factor is 2.25, so minMaxSize is 146.25, widthP is 58.5 and the four
        // views land at x 146.25, 204.75, 263.25 and 321.75.
        float minMaxSize= GosApplication.width/480.0f*65;
        float widthP= GosApplication.width/480.0f*26;
        float moreWidth= GosApplication.width/480.0f;



        // Text size is 10 units times the width factor, converted through CommonUtil.px2dp before
        // setTextSize.
        maxT.setTextSize(CommonUtil.px2dp(moreWidth*10));
        maxS.setTextSize(CommonUtil.px2dp(moreWidth*10));

        minT.setTextSize(CommonUtil.px2dp(moreWidth*10));
        minS.setTextSize(CommonUtil.px2dp(moreWidth*10));


        maxT.setX(minMaxSize);
        maxS.setX(minMaxSize+widthP);

        minT.setX(minMaxSize+widthP*2);
        minS.setX(minMaxSize+widthP*3);

    }



    public void SetMaxAndMinViewAY(float dp,TextView A,TextView B){


        // Heights are fractions of dp over 217: with dp 434 the unit is 2, so A goes to y 100 and
        // B to y 340.
        float heightP=dp/217;

        A.setY(heightP*50);
        B.setY(heightP*170);


    }

    public void SetAllViewBY(float dp,TextView checkStatA,TextView checkVa,TextView pointT1,TextView pointT2){

        float heightP=dp/217;
        float minMaxHeight=heightP*50;
        float maxVMaxCheckHeight=heightP*170;


        checkStatA.setY(minMaxHeight);
        // checkVa sits 33 units below checkStatA and pointT1 25 units above pointT2, giving y 83
        // and 145 units.
        checkVa.setY(minMaxHeight+ heightP*33);

        pointT1.setY(maxVMaxCheckHeight-heightP*25);
        pointT2.setY(maxVMaxCheckHeight);
    }

    public void SetPulsingModeViewX(TextView pulsingModes){
        float p=GosApplication.width/480.0f;
        pulsingModes.setTextSize(CommonUtil.px2dp(p*12));
        pulsingModes.setX(p*80);
    }

    public void SetGradualPulsingModeViewX(TextView pulsingModes){
        float p=GosApplication.width/480.0f;
        pulsingModes.setTextSize(CommonUtil.px2dp(p*12));
        pulsingModes.setX(p*58);
    }

    public void SetSingleLeftViewY(float dp,TextView single){
        float heightP=dp/217;


        float minMaxHeight=heightP*50;
        single.setY(minMaxHeight);
    }

    public void SetSyncViewBY(float dp,TextView checkStatA,TextView checkVa){

        float heightP=dp/217;
        float minMaxHeight=heightP*50;
        float maxVMaxCheckHeight=heightP*120;

        checkStatA.setY(minMaxHeight);

        checkVa.setY(maxVMaxCheckHeight);

    }

}
