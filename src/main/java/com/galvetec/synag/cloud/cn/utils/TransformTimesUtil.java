package com.galvetec.synag.cloud.cn.utils;

public class TransformTimesUtil {

    /**
     * 二位小时分钟来转换小时与分钟显示,小时与分钟显示为09:00的格式
     * @param hour
     * @param minutes
     * @return
     */
    public static String transformTime(int hour,int minutes){

        // Only values up to 9 are padded, so 9 and 5 give "09:05". Values of 10 and up print as
        // they are.
        return (hour<=9?"0"+hour:hour)+":"+(minutes>=0&&minutes<=9?"0"+minutes:minutes);

    }

    /**
     * 二位秒分钟来转换秒与分钟显示,秒与分钟显示为:09m00s的格式
     * @param min
     * @param sec
     * @return
     */
    public static String transformTimeStr(long min,long sec){

        // For example, min 5 and sec 7 give "05m07s".
        return (min<=9?"0"+min:min)+"m"+(sec>=0&&sec<=9?"0"+sec:sec)+"s";

    }

    /**
     * 二位秒分钟来转换
     * @param sec
     * @return
     */
    public static String transformTimeStr2(long sec){

        return (sec>=0&&sec<=9?"0"+sec:sec)+"s";

    }
    /**
     * 二位小时分钟秒来转换小时与分钟显示并显示秒,小时与分钟显示为09:00:00的格式
     * @param hour
     * @param minutes
     * @param sec
     * @return
     */
    public static String transformTimeStr(int hour,int minutes,int sec){

        // For example, 7, 30 and 5 give "07:30:05".
        return (hour<=9?"0"+hour:hour)+":"+(minutes>=0&&minutes<=9?"0"+minutes:minutes)+":"+(sec>=0&&sec<=9?"0"+sec:sec);

    }


    /**
     * 二位显示,0到9前面补0
     * @param minutes
     * @return
     */
    public static String transformTimeStr3(long minutes){

        // Adding an empty string makes the unpadded branch return a String too.
        return (minutes>=0&&minutes<=9?"0"+minutes:minutes+"");

    }



}
