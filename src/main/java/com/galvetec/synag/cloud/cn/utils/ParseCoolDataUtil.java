/*
 * Converts pump settings between compact byte frames and entity objects, for one manual setting
 * (CoolManualDataEntity) and for a list of timed points (TimeDotBean), and also builds preset
 * timed-point frames for fixed mode numbers. Every frame built here starts with one byte holding
 * the payload length, and the parsers expect that byte, so parseManualData reads its first field
 * at index 1 and parseAutoData reads a point count at index 1. Each setting is pump A's pattern
 * byte followed by fields chosen by that pattern, then pump B's pattern byte and its own fields;
 * each timing value packs a two-bit unit in the top bits and a six-bit number below. The parsers
 * step through fixed offsets chosen by pattern, so the pattern branches in the parse and join
 * methods have to list the same values with the same byte counts, or every later byte shifts.
 * analysisAMData only Base64-decodes text and logs it.
 */
package com.galvetec.synag.cloud.cn.utils;

import android.util.Base64;

import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.CoolManualDataEntity;
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.TimeDotBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers, and the one piece of shared state is the TAG string, so nothing needs
 * to be created or called in any order; each method works only from its argument.
 */
public class ParseCoolDataUtil {
    /**
     * Tag passed to LogUtil.e by parseAutoData, JointAutoGyreData and analysisAMData so their hex
     * dumps can be told apart from other log output.
     */
    private static String TAG = "ParseCoolDataUtil";

    //解析手调数据
    public static CoolManualDataEntity parseManualData(byte[] data_sub) {
        // Stays null when the pattern byte at index 1 is none of 0 to 4, so callers get null
        // rather than an empty entity for an unknown pattern; a null array or one shorter than the
        // chosen branch needs throws instead.
        CoolManualDataEntity coolManualDataEntity = null;
        // Index 0 holds the length prefix that JointManualGyreData writes and is not read here;
        // pattern A sits at index 1. In this branch pump A carries only two value bytes (2 and 3),
        // so pattern B is at index 4. Comparisons use the signed byte, so a raw 0x84 does not
        // match 0x04.
        if (data_sub[1] == 0x04 || data_sub[1] == 0x00) {
            coolManualDataEntity = new CoolManualDataEntity();
            // Bytes go to the setters as signed Java values, so a raw 0xFF arrives as -1 for this
            // and for every other plain field copied below.
            coolManualDataEntity.setPumpPatternA(data_sub[1]);  //获取水泵方式A
            coolManualDataEntity.setMaxSteeringA(data_sub[2]); //获取水泵最大转速A
            coolManualDataEntity.setMaxVelocityA(data_sub[3]); //获取水泵最大流速A
            //获取是否同步运行
            coolManualDataEntity.setPumpPatternB(data_sub[4]);
            // Sync follows from the B pattern alone: 5 or above means true, so a B pattern of 6
            // gives true and 4 gives false. Raw bytes 0x80 to 0xFF are negative as Java bytes and
            // therefore read as not synchronised.
            if (data_sub[4] < 5) {
                coolManualDataEntity.setSync(false);
            } else {
                coolManualDataEntity.setSync(true);
            }

            //获取水泵方式B
            if (data_sub[4] == 0 || data_sub[4] == 4 || data_sub[4] == 5 || data_sub[4] == 6) {
                // For B patterns 0, 4, 5 and 6 only the two max bytes follow, so the frame ends at
                // index 6 and needs at least 7 bytes. Any B pattern not listed in these branches,
                // such as 7 or 8 here, sets only PumpPatternB and sync and reads nothing more.
                coolManualDataEntity.setMaxSteeringB(data_sub[5]); //获取水泵最大转速B
                coolManualDataEntity.setMaxVelocityB(data_sub[6]); //获取水泵最大流量B
            } else if (data_sub[4] == 1 || data_sub[4] == 2) {
                // Patterns 1 and 2 share the two max bytes of the plain form and add one packed
                // timing byte at index 7, giving an 8-byte frame.
                coolManualDataEntity.setMaxSteeringB(data_sub[5]); //获取水泵最大转速B
                coolManualDataEntity.setMaxVelocityB(data_sub[6]); //获取水泵最大流速B
                //获取高位转速时间的时间单位
                int hight_unit = (data_sub[7] & 0xC0) >> 6;
                // The unit is the top two bits of the byte, so it is always 0 to 3; for example
                // 0x4A is 0100 1010, which gives unit 1 here and number 10 from the low six bits.
                coolManualDataEntity.setHighUnitB(hight_unit);
                //获取高位转速时间的时间数值
                if (hight_unit == 0) {
                    // Both branches store the same low six bits (0 to 63); the short cast only
                    // changes the argument type, so the unit has no effect on the stored number.
                    coolManualDataEntity.setHighNumberB((short) (data_sub[7] & 0x3F));
                } else {
                    int hight_number = data_sub[7] & 0x3F;
                    coolManualDataEntity.setHighNumberB(hight_number);
                }
            } else if (data_sub[4] == 3) {

                // Pattern 3 is the longest B form: max bytes at 5 and 6, rise and down timing
                // bytes at 7 and 8, min bytes at 9 and 10, high and low timing bytes at 11 and 12,
                // so the array must hold 13 bytes.
                coolManualDataEntity.setMaxSteeringB(data_sub[5]); //获取水泵最大转速B
                coolManualDataEntity.setMaxVelocityB(data_sub[6]); //获取水泵最大流量B
                //获取爬坡上升的时间单位
                int rise_unit = (data_sub[7] & 0xC0) >> 6;
                // The rise byte is split like every timing byte: top two bits to the unit, low six
                // bits to the number read just below.
                coolManualDataEntity.setUptimeUnitB(rise_unit);
                //获取爬坡上升的时间数值
                int rise_Dight = (data_sub[7] & 0x3F);
                // Low six bits of the rise byte; for 0x54 this gives 20, with unit 1 taken above.
                coolManualDataEntity.setRiseDigitB(rise_Dight);
                //获取爬坡下降的时间单位
                int down_unit = (data_sub[8] & 0xC0) >> 6;
                // The down byte at index 8 follows the same two-bit/six-bit split as the rise
                // byte.
                coolManualDataEntity.setDownUnitB(down_unit);
                //获取爬坡下降的时间数值
                int down_digit = (data_sub[8] & 0x3F);
                coolManualDataEntity.setDownFigureB(down_digit);
                // Min speed and min flow come only in the pattern 3 form, placed between the ramp
                // bytes and the high/low timing bytes.
                coolManualDataEntity.setMinSteeringB(data_sub[9]);  //获取水泵最小转速B
                coolManualDataEntity.setMinVelocityB(data_sub[10]); //获取水泵最小流量B
                //获取高位转速时间的时间单位
                int hight_unit = (data_sub[11] & 0xC0) >> 6;
                // Same split as the high timing byte of patterns 1 and 2, but taken from index 11
                // because the ramp and min bytes come first.
                coolManualDataEntity.setHighUnitB(hight_unit);
                //获取高位转速时间的时间数值
                if (hight_unit == 0) {
                    coolManualDataEntity.setHighNumberB((short) (data_sub[11] & 0x3F));
                } else {
                    int hight_number = data_sub[11] & 0x3F;
                    coolManualDataEntity.setHighNumberB(hight_number);
                }
                //获取低位转速时间的时间单位
                int low_unit = (data_sub[12] & 0xC0) >> 6;
                // The low timing byte at index 12 is the last byte this branch reads.
                coolManualDataEntity.setLowUnitB(low_unit);
                //获取低位转速时间的时间数值
                if (low_unit == 0) {
                    // As with the high value, both branches store the low six bits unchanged; the
                    // unit does not scale them.
                    coolManualDataEntity.setLowNumberB((int) (data_sub[12] & 0x3F));
                } else {
                    int low_number = (data_sub[12] & 0x3F);
                    coolManualDataEntity.setLowNumberB(low_number);
                }
            }
        } else if (data_sub[1] == 0x01 || data_sub[1] == 0x02) {
            // Patterns 1 and 2 add one packed timing byte for pump A at index 4, so pattern B
            // moves to index 5 and every B field sits one byte later than in the 0/4 branch.
            coolManualDataEntity = new CoolManualDataEntity();
            coolManualDataEntity.setPumpPatternA(data_sub[1]);  //获取水泵方式A
            coolManualDataEntity.setMaxSteeringA(data_sub[2]); //获取水泵最大转速A
            coolManualDataEntity.setMaxVelocityA(data_sub[3]); //获取水泵最大流速A
            //获取高位转速时间的时间单位
            int hight_unit = (data_sub[4] & 0xC0) >> 6;
            // Top two bits of index 4 give pump A's high-time unit (0 to 3).
            coolManualDataEntity.setHighUnitA(hight_unit);
            //获取高位转速时间的时间数值
            if (hight_unit == 0) {
                // Both branches store the low six bits of index 4; for example 0x06 gives unit 0
                // and number 6, and 0x4A gives unit 1 and number 10.
                coolManualDataEntity.setHighNumberA((short) (data_sub[4] & 0x3f));
            } else {
                coolManualDataEntity.setHighNumberA(data_sub[4] & 0x3f);
            }
            //获取是否同步运行
            coolManualDataEntity.setPumpPatternB(data_sub[5]);
            // Same sync rule as above, read from the shifted B pattern at index 5.
            if (data_sub[5] < 5) {
                coolManualDataEntity.setSync(false);
            } else {
                coolManualDataEntity.setSync(true);
            }

            //获取水泵方式B
            if (data_sub[5] == 0 || data_sub[5] == 4 || data_sub[5] == 5 || data_sub[5] == 6 ||
                    data_sub[5] == 7 || data_sub[5] == 8) {
                // After these A patterns, B patterns 7 and 8 also take the two-byte plain form,
                // ending the frame at index 7.
                coolManualDataEntity.setMaxSteeringB(data_sub[6]); //获取水泵最大转速B
                coolManualDataEntity.setMaxVelocityB(data_sub[7]); //获取水泵最大流量B
            } else if (data_sub[5] == 1 || data_sub[5] == 2) {
                // The B max bytes sit at 6 and 7 and the packed high timing byte at 8, so the
                // frame needs 9 bytes.
                coolManualDataEntity.setMaxSteeringB(data_sub[6]); //获取水泵最大转速B
                coolManualDataEntity.setMaxVelocityB(data_sub[7]); //获取水泵最大流速B
                //获取高位转速时间的时间单位
                int hight_unit_b = (data_sub[8] & 0xC0) >> 6;
                // Unit from the top two bits of index 8, as in the other branches.
                coolManualDataEntity.setHighUnitB(hight_unit_b);
                //获取高位转速时间的时间数值
                if (hight_unit_b == 0) {
                    // Low six bits of index 8 become the number, the same for any unit.
                    coolManualDataEntity.setHighNumberB((short) (data_sub[8] & 0x3F));
                } else {
                    int hight_number_b = data_sub[8] & 0x3F;
                    coolManualDataEntity.setHighNumberB(hight_number_b);
                }
            } else if (data_sub[5] == 3) {

                // Pattern 3 for B after an A of 1 or 2 reads indices 6 to 13, so the array must
                // hold 14 bytes.
                coolManualDataEntity.setMaxSteeringB(data_sub[6]); //获取水泵最大转速B
                coolManualDataEntity.setMaxVelocityB(data_sub[7]); //获取水泵最大流量B
                //获取爬坡上升的时间单位
                int rise_unit = (data_sub[8] & 0xC0) >> 6;
                // Rise unit and rise number both come from index 8 here, one byte later than in
                // the 0/4 branch.
                coolManualDataEntity.setUptimeUnitB(rise_unit);
                //获取爬坡上升的时间数值
                int rise_Dight = (data_sub[8] & 0x3F);
                coolManualDataEntity.setRiseDigitB(rise_Dight);
                //获取爬坡下降的时间单位
                int down_unit = (data_sub[9] & 0xC0) >> 6;
                // Down timing comes from index 9.
                coolManualDataEntity.setDownUnitB(down_unit);
                //获取爬坡下降的时间数值
                int down_digit = (data_sub[9] & 0x3F);
                coolManualDataEntity.setDownFigureB(down_digit);
                // Min speed and min flow for B sit at 10 and 11.
                coolManualDataEntity.setMinSteeringB(data_sub[10]);  //获取水泵最小转速B
                coolManualDataEntity.setMinVelocityB(data_sub[11]); //获取水泵最小流量B
                //获取高位转速时间的时间单位
                int hight_unit_b = (data_sub[12] & 0xC0) >> 6;
                // The high timing byte for B is at index 12 and the low timing byte at 13.
                coolManualDataEntity.setHighUnitB(hight_unit_b);
                //获取高位转速时间的时间数值
                if (hight_unit_b == 0) {
                    coolManualDataEntity.setHighNumberB((short) (data_sub[12] & 0x3F));
                } else {
                    int hight_number_b = data_sub[12] & 0x3F;
                    coolManualDataEntity.setHighNumberB(hight_number_b);
                }
                //获取低位转速时间的时间单位
                int low_unit = (data_sub[13] & 0xC0) >> 6;
                coolManualDataEntity.setLowUnitB(low_unit);
                //获取低位转速时间的时间数值
                if (low_unit == 0) {
                    // The low value keeps only the six number bits whatever the unit.
                    coolManualDataEntity.setLowNumberB((int) (data_sub[13] & 0x3F));
                } else {
                    int low_number = (data_sub[13] & 0x3F);
                    coolManualDataEntity.setLowNumberB(low_number);
                }
            }
        } else if (data_sub[1] == 0x03) {
            // Pattern 3 gives pump A six extra bytes (rise, down, two min values, high, low) at
            // indices 4 to 9, so pattern B sits at index 10 and B fields start at 11.
            coolManualDataEntity = new CoolManualDataEntity();
            coolManualDataEntity.setPumpPatternA(data_sub[1]);  //获取水泵方式A
            coolManualDataEntity.setMaxSteeringA(data_sub[2]); //获取水泵最大转速A
            coolManualDataEntity.setMaxVelocityA(data_sub[3]); //获取水泵最大流速A
            //获取爬坡上升的时间单位
            int rise_unit = (data_sub[4] & 0xC0) >> 6;
            // The rise byte for A at index 4 splits into a unit 0 to 3 and a number 0 to 63; for
            // example 0x54 gives unit 1 and number 20.
            coolManualDataEntity.setUptimeUnitA(rise_unit);
            //获取爬坡上升的时间数值
            int rise_Dight = (data_sub[4] & 0x3F);
            coolManualDataEntity.setRiseDigitA(rise_Dight);
            //获取爬坡下降的时间单位
            int down_unit = (data_sub[5] & 0xC0) >> 6;
            // The down byte for A at index 5 uses the same split; for example 0x81 gives unit 2
            // and number 1.
            coolManualDataEntity.setDownUnitA(down_unit);
            //获取爬坡下降的时间数值
            int down_digit = (data_sub[5] & 0x3F);
            coolManualDataEntity.setDownFigureA(down_digit);
            // Min speed and min flow for A sit at 6 and 7, after both ramp bytes.
            coolManualDataEntity.setMinSteeringA(data_sub[6]);  //获取水泵最小转速A
            coolManualDataEntity.setMinVelocityA(data_sub[7]); //获取水泵最小流速A
            //获取高位转速时间的时间单位
            int hight_unit = (data_sub[8] & 0xC0) >> 6;
            // The high timing byte for A is at index 8.
            coolManualDataEntity.setHighUnitA(hight_unit);
            //获取高位转速时间的时间数值
            if (hight_unit == 0) {
                // Number is the low six bits of index 8 in either branch.
                coolManualDataEntity.setHighNumberA((short) (data_sub[8] & 0x3F));
            } else {
                int hight_number = data_sub[8] & 0x3F;
                coolManualDataEntity.setHighNumberA(hight_number);
            }
            //获取低位转速时间的时间单位
            int low_unit = (data_sub[9] & 0xC0) >> 6;
            // The low timing byte for A at index 9 is the last A field before the B pattern.
            coolManualDataEntity.setLowUnitA(low_unit);
            //获取低位转速时间的时间数值
            if (low_unit == 0) {
                // Both branches store the low six bits of index 9.
                coolManualDataEntity.setLowNumberA((int) (data_sub[9] & 0x3F));
            } else {
                int low_number = (data_sub[9] & 0x3F);
                coolManualDataEntity.setLowNumberA(low_number);
            }

            //获取是否同步运行
            coolManualDataEntity.setPumpPatternB(data_sub[10]);
            // Same sync rule, now read from index 10 because of the longer A section.
            if (data_sub[10] < 5) {
                coolManualDataEntity.setSync(false);
            } else {
                coolManualDataEntity.setSync(true);
            }

            //获取水泵方式B
            if (data_sub[10] == 0 || data_sub[10] == 4) {
                // After an A pattern of 3, only B patterns 0 and 4 use the two-byte form; 5, 6 and
                // 7 use the four-byte form further down, so the byte count for the same B pattern
                // depends on A.
                coolManualDataEntity.setMaxSteeringB(data_sub[11]); //获取水泵最大转速B
                coolManualDataEntity.setMaxVelocityB(data_sub[12]); //获取水泵最大流量B
            } else if (data_sub[10] == 1 || data_sub[10] == 2) {
                // B max bytes at 11 and 12 and the high timing byte at 13, giving a 14-byte frame.
                coolManualDataEntity.setMaxSteeringB(data_sub[11]); //获取水泵最大转速B
                coolManualDataEntity.setMaxVelocityB(data_sub[12]); //获取水泵最大流速B
                //获取高位转速时间的时间单位
                int hight_unit_b = (data_sub[13] & 0xC0) >> 6;
                // Top two bits of index 13 give the B high-time unit.
                coolManualDataEntity.setHighUnitB(hight_unit_b);
                //获取高位转速时间的时间数值
                if (hight_unit_b == 0) {
                    coolManualDataEntity.setHighNumberB((short) (data_sub[13] & 0x3F));
                } else {
                    int hight_number_b = data_sub[13] & 0x3F;
                    coolManualDataEntity.setHighNumberB(hight_number_b);
                }
            } else if (data_sub[10] == 3) {

                // Both pumps in pattern 3 give the longest manual frame: B fields run from 11 to
                // 18, so the array must hold 19 bytes, which matches the 18-byte payload plus
                // length prefix built by JointManualGyreData.
                coolManualDataEntity.setMaxSteeringB(data_sub[11]); //获取水泵最大转速B
                coolManualDataEntity.setMaxVelocityB(data_sub[12]); //获取水泵最大流量B
                //获取爬坡上升的时间单位
                int rise_unit_b = (data_sub[13] & 0xC0) >> 6;
                // The B rise byte at index 13 splits into unit and number like A's rise byte.
                coolManualDataEntity.setUptimeUnitB(rise_unit_b);
                //获取爬坡上升的时间数值
                int rise_Dight_b = (data_sub[13] & 0x3F);
                coolManualDataEntity.setRiseDigitB(rise_Dight_b);
                //获取爬坡下降的时间单位
                int down_unit_b = (data_sub[14] & 0xC0) >> 6;
                // The B down byte sits at index 14.
                coolManualDataEntity.setDownUnitB(down_unit_b);
                //获取爬坡下降的时间数值
                int down_digit_b = (data_sub[14] & 0x3F);
                coolManualDataEntity.setDownFigureB(down_digit_b);
                // B min values at 15 and 16, then the high and low timing bytes at 17 and 18.
                coolManualDataEntity.setMinSteeringB(data_sub[15]);  //获取水泵最小转速B
                coolManualDataEntity.setMinVelocityB(data_sub[16]); //获取水泵最小流量B
                //获取高位转速时间的时间单位
                int hight_unit_b = (data_sub[17] & 0xC0) >> 6;
                // High unit for B from the top two bits of index 17.
                coolManualDataEntity.setHighUnitB(hight_unit_b);
                //获取高位转速时间的时间数值
                if (hight_unit_b == 0) {
                    coolManualDataEntity.setHighNumberB((short) (data_sub[17] & 0x3F));
                } else {
                    int hight_number_b = data_sub[17] & 0x3F;
                    coolManualDataEntity.setHighNumberB(hight_number_b);
                }
                //获取低位转速时间的时间单位
                int low_unit_b = (data_sub[18] & 0xC0) >> 6;
                // Low unit for B from the top two bits of index 18, the last byte read in this
                // branch.
                coolManualDataEntity.setLowUnitB(low_unit_b);
                //获取低位转速时间的时间数值
                if (low_unit_b == 0) {
                    coolManualDataEntity.setLowNumberB((int) (data_sub[18] & 0x3F));
                } else {
                    int low_number = (data_sub[18] & 0x3F);
                    coolManualDataEntity.setLowNumberB(low_number);
                }
            } else if (data_sub[10] == 5 || data_sub[10] == 6 || data_sub[10] == 7) {
                // Patterns 5, 6 and 7 here carry max and min values but no timing bytes, so
                // indices 11 to 14 are read and the frame is 15 bytes long.
                coolManualDataEntity.setMaxSteeringB(data_sub[11]); //获取水泵最大转速B
                coolManualDataEntity.setMaxVelocityB(data_sub[12]); //获取水泵最大流量B
                coolManualDataEntity.setMinSteeringB(data_sub[13]);  //获取水泵最小转速B
                coolManualDataEntity.setMinVelocityB(data_sub[14]); //获取水泵最小流量B
            }
        }
        // Returns null for an unknown A pattern, and otherwise an entity whose fields outside the
        // chosen branch keep whatever defaults CoolManualDataEntity gives them.
        return coolManualDataEntity;
    }

    //解析自动循环数据
    public static ArrayList<TimeDotBean> parseAutoData(byte[] data_sub) {
        // Logs the whole input in hex before any field is read, so the dump is still written when
        // parsing later throws on a short array.
        LogUtil.e(TAG, "解析的data_Auto=====" + DataDecodeUtil.Bytes2HexString(data_sub));
        // Always returned non-null: either the parsed points or the single default point built in
        // the else branch.
        ArrayList<TimeDotBean> timeDotBeanList = new ArrayList<>();
        // Index 0 is the length prefix, tested unsigned so 0xC8 counts as 200; index 1 is the
        // point count, tested signed, so a count of 128 or more reads negative and falls through
        // to the default point, as does an empty payload.
        if ((data_sub[0] & 0xFF) > 0 && data_sub[1] > 0) {
            //position指向当前时间点数据的前一个字节
            int position = 1;
            // The loop runs once per counted point and reads the count from index 1 each time; a
            // point is added to the list only inside a matched pattern branch, so the list can be
            // shorter than the count.
            for (int i = 0; i < data_sub[1]; i++) {
                TimeDotBean timeDotBean = new TimeDotBean();
                // Each point begins with dot index at position+1, hour at +2, minute at +3 and
                // pattern A at +4; the A pattern then decides where pattern B and the remaining
                // fields sit.
                if (data_sub[position + 4] == 0x04 || data_sub[position + 4] == 0x00) {
                    // These three header bytes are copied the same way in every A branch, before
                    // the pattern-specific fields.
                    timeDotBean.setWhichDot(data_sub[position + 1]);
                    timeDotBean.setTimeDotHour(data_sub[position + 2]);
                    timeDotBean.setTimeDotMinutes(data_sub[position + 3]);
                    timeDotBean.setPumpPatternA(data_sub[position + 4]);
                    timeDotBean.setMaxSteeringA(data_sub[position + 5]);
                    // For A patterns 0 and 4 pump A has only these two max bytes, so pattern B
                    // follows at position+7.
                    timeDotBean.setMaxVelocityA(data_sub[position + 6]);

                    //获取是否同步运行
                    timeDotBean.setPumpPatternB(data_sub[position + 7]);
                    // Sync is true for B pattern 5 or above and false otherwise, including raw
                    // bytes 0x80 and up, which read negative.
                    if (data_sub[position + 7] < 5) {
                        timeDotBean.setSync(false);
                    } else {
                        timeDotBean.setSync(true);
                    }

                    //获取水泵方式B
                    if (data_sub[position + 7] == 0 || data_sub[position + 7] == 4 || data_sub[position + 7] == 5 ||
                            data_sub[position + 7] == 6) {
                        // Plain B form: two max bytes at +8 and +9 close the point.
                        timeDotBean.setMaxSteeringB(data_sub[position + 8]); //获取水泵最大转速B
                        timeDotBean.setMaxVelocityB(data_sub[position + 9]); //获取水泵最大流量B
                        // Moves position onto the point's last byte. Example: the first point
                        // starts with position 1, uses indices 2 to 10, and position becomes 10,
                        // so the next point's dot index is read at 11.
                        position += 9;
                        timeDotBeanList.add(timeDotBean);
                    } else if (data_sub[position + 7] == 1 || data_sub[position + 7] == 2) {
                        // Patterns 1 and 2 append one packed high timing byte at +10 after the two
                        // B max bytes.
                        timeDotBean.setMaxSteeringB(data_sub[position + 8]); //获取水泵最大转速B
                        timeDotBean.setMaxVelocityB(data_sub[position + 9]); //获取水泵最大流速B
                        //获取高位转速时间的时间单位
                        int hight_unit = (data_sub[position + 10] & 0xC0) >> 6;
                        // Unit from the top two bits of the byte at +10, always 0 to 3.
                        timeDotBean.setHighUnitB(hight_unit);
                        //获取高位转速时间的时间数值
                        if (hight_unit == 0) {
                            // Low six bits stored as the number in either branch; the unit does
                            // not change it.
                            timeDotBean.setHighNumberB((short) (data_sub[position + 10] & 0x3F));
                        } else {
                            int hight_number = data_sub[position + 10] & 0x3F;
                            timeDotBean.setHighNumberB(hight_number);
                        }
                        // This point spans ten bytes after the previous position, so the next
                        // point begins at position+1 again.
                        position += 10;
                        timeDotBeanList.add(timeDotBean);
                    } else if (data_sub[position + 7] == 3) {

                        // Pattern 3 for B: max at +8 and +9, rise and down at +10 and +11, min at
                        // +12 and +13, high and low at +14 and +15.
                        timeDotBean.setMaxSteeringB(data_sub[position + 8]); //获取水泵最大转速B
                        timeDotBean.setMaxVelocityB(data_sub[position + 9]); //获取水泵最大流量B
                        //获取爬坡上升的时间单位
                        int rise_unit = (data_sub[position + 10] & 0xC0) >> 6;
                        // Rise byte at +10 split into a two-bit unit and, just below, a six-bit
                        // number.
                        timeDotBean.setUptimeUnitB(rise_unit);
                        //获取爬坡上升的时间数值
                        int rise_Dight = (data_sub[position + 10] & 0x3F);
                        timeDotBean.setRiseDigitB(rise_Dight);
                        //获取爬坡下降的时间单位
                        int down_unit = (data_sub[position + 11] & 0xC0) >> 6;
                        // Down byte at +11 split the same way.
                        timeDotBean.setDownUnitB(down_unit);
                        //获取爬坡下降的时间数值
                        int down_digit = (data_sub[position + 11] & 0x3F);
                        timeDotBean.setDownFigureB(down_digit);
                        // B min values come after both ramp bytes.
                        timeDotBean.setMinSteeringB(data_sub[position + 12]);  //获取水泵最小转速B
                        timeDotBean.setMinVelocityB(data_sub[position + 13]); //获取水泵最小流量B
                        //获取高位转速时间的时间单位
                        int hight_unit = (data_sub[position + 14] & 0xC0) >> 6;
                        // High timing unit from the byte at +14.
                        timeDotBean.setHighUnitB(hight_unit);
                        //获取高位转速时间的时间数值
                        if (hight_unit == 0) {
                            timeDotBean.setHighNumberB((short) (data_sub[position + 14] & 0x3F));
                        } else {
                            int hight_number = data_sub[position + 14] & 0x3F;
                            timeDotBean.setHighNumberB(hight_number);
                        }
                        //获取低位转速时间的时间单位
                        int low_unit = (data_sub[position + 15] & 0xC0) >> 6;
                        // Low timing unit from the byte at +15, the last byte of this point.
                        timeDotBean.setLowUnitB(low_unit);
                        //获取低位转速时间的时间数值
                        if (low_unit == 0) {
                            timeDotBean.setLowNumberB((int) (data_sub[position + 15] & 0x3F));
                        } else {
                            int low_number = (data_sub[position + 15] & 0x3F);
                            timeDotBean.setLowNumberB(low_number);
                        }
                        // Fifteen bytes consumed by this point, so position lands on its low
                        // timing byte.
                        position += 15;
                        timeDotBeanList.add(timeDotBean);
                    }
                } else if (data_sub[position + 4] == 0x01 || data_sub[position + 4] == 0x02) {
                    // A patterns 1 and 2 carry one packed high timing byte for pump A at +7,
                    // pushing pattern B to +8.
                    timeDotBean.setWhichDot(data_sub[position + 1]);
                    timeDotBean.setTimeDotHour(data_sub[position + 2]);
                    timeDotBean.setTimeDotMinutes(data_sub[position + 3]);
                    timeDotBean.setPumpPatternA(data_sub[position + 4]);
                    timeDotBean.setMaxSteeringA(data_sub[position + 5]);
                    timeDotBean.setMaxVelocityA(data_sub[position + 6]);
                    //获取高位转速时间的时间单位
                    int hight_unit = (data_sub[position + 7] & 0xC0) >> 6;
                    // Top two bits of the byte at +7 become pump A's high unit.
                    timeDotBean.setHighUnitA(hight_unit);
                    //获取高位转速时间的时间数值
                    if (hight_unit == 0) {
                        // Both branches keep the low six bits as the number.
                        timeDotBean.setHighNumberA((short) (data_sub[position + 7] & 0x3f));
                    } else {
                        timeDotBean.setHighNumberA(data_sub[position + 7] & 0x3f);
                    }
                    //获取是否同步运行
                    timeDotBean.setPumpPatternB(data_sub[position + 8]);
                    // Sync read from the shifted B pattern at +8.
                    if (data_sub[position + 8] < 5) {
                        timeDotBean.setSync(false);
                    } else {
                        timeDotBean.setSync(true);
                    }

                    //获取水泵方式B
                    if (data_sub[position + 8] == 0 || data_sub[position + 8] == 4 || data_sub[position + 8] == 5 || data_sub[position + 8] == 6 ||
                            data_sub[position + 8] == 7 || data_sub[position + 8] == 8) {
                        // After these A patterns, B patterns 7 and 8 also use the two-byte form,
                        // so the point ends at +10.
                        timeDotBean.setMaxSteeringB(data_sub[position + 9]); //获取水泵最大转速B
                        timeDotBean.setMaxVelocityB(data_sub[position + 10]); //获取水泵最大流量B
                        // Ten bytes for this point: header, A pattern, two A max bytes, A timing
                        // byte, B pattern and two B max bytes.
                        position += 10;
                        timeDotBeanList.add(timeDotBean);
                    } else if (data_sub[position + 8] == 1 || data_sub[position + 8] == 2) {
                        // B patterns 1 and 2 add a high timing byte at +11.
                        timeDotBean.setMaxSteeringB(data_sub[position + 9]); //获取水泵最大转速B
                        timeDotBean.setMaxVelocityB(data_sub[position + 10]); //获取水泵最大流速B
                        //获取高位转速时间的时间单位
                        int hight_unit_b = (data_sub[position + 11] & 0xC0) >> 6;
                        // Unit from the top two bits of the byte at +11.
                        timeDotBean.setHighUnitB(hight_unit_b);
                        //获取高位转速时间的时间数值
                        if (hight_unit_b == 0) {
                            timeDotBean.setHighNumberB((short) (data_sub[position + 11] & 0x3F));
                        } else {
                            int hight_number_b = data_sub[position + 11] & 0x3F;
                            timeDotBean.setHighNumberB(hight_number_b);
                        }
                        // Eleven bytes consumed, leaving position on the B high timing byte.
                        position += 11;
                        timeDotBeanList.add(timeDotBean);
                    } else if (data_sub[position + 8] == 3) {

                        // B pattern 3 after A pattern 1 or 2 runs from +9 to +16.
                        timeDotBean.setMaxSteeringB(data_sub[position + 9]); //获取水泵最大转速B
                        timeDotBean.setMaxVelocityB(data_sub[position + 10]); //获取水泵最大流量B
                        //获取爬坡上升的时间单位
                        int rise_unit_b = (data_sub[position + 11] & 0xC0) >> 6;
                        // B rise byte at +11 split into unit and number.
                        timeDotBean.setUptimeUnitB(rise_unit_b);
                        //获取爬坡上升的时间数值
                        int rise_Dight_b = (data_sub[position + 11] & 0x3F);
                        timeDotBean.setRiseDigitB(rise_Dight_b);
                        //获取爬坡下降的时间单位
                        int down_unit_b = (data_sub[position + 12] & 0xC0) >> 6;
                        // B down byte at +12.
                        timeDotBean.setDownUnitB(down_unit_b);
                        //获取爬坡下降的时间数值
                        int down_digit_b = (data_sub[position + 12] & 0x3F);
                        timeDotBean.setDownFigureB(down_digit_b);
                        // B min values at +13 and +14.
                        timeDotBean.setMinSteeringB(data_sub[position + 13]);  //获取水泵最小转速B
                        timeDotBean.setMinVelocityB(data_sub[position + 14]); //获取水泵最小流量B
                        //获取高位转速时间的时间单位
                        int hight_unit_b = (data_sub[position + 15] & 0xC0) >> 6;
                        // B high timing byte at +15.
                        timeDotBean.setHighUnitB(hight_unit_b);
                        //获取高位转速时间的时间数值
                        if (hight_unit_b == 0) {
                            timeDotBean.setHighNumberB((short) (data_sub[position + 15] & 0x3F));
                        } else {
                            int hight_number_b = data_sub[position + 15] & 0x3F;
                            timeDotBean.setHighNumberB(hight_number_b);
                        }
                        //获取低位转速时间的时间单位
                        int low_unit_b = (data_sub[position + 16] & 0xC0) >> 6;
                        // B low timing byte at +16, the final byte of this point.
                        timeDotBean.setLowUnitB(low_unit_b);
                        //获取低位转速时间的时间数值
                        if (low_unit_b == 0) {
                            timeDotBean.setLowNumberB((int) (data_sub[position + 16] & 0x3F));
                        } else {
                            int low_number = (data_sub[position + 16] & 0x3F);
                            timeDotBean.setLowNumberB(low_number);
                        }
                        // Sixteen bytes consumed by this point.
                        position += 16;
                        timeDotBeanList.add(timeDotBean);
                    }
                } else if (data_sub[position + 4] == 0x03) {
                    // A pattern 3 carries six extra A bytes from +7 to +12, so pattern B sits at
                    // +13.
                    timeDotBean.setWhichDot(data_sub[position + 1]);
                    timeDotBean.setTimeDotHour(data_sub[position + 2]);
                    timeDotBean.setTimeDotMinutes(data_sub[position + 3]);
                    timeDotBean.setPumpPatternA(data_sub[position + 4]);
                    timeDotBean.setMaxSteeringA(data_sub[position + 5]);
                    timeDotBean.setMaxVelocityA(data_sub[position + 6]);
                    //获取爬坡上升的时间单位
                    int rise_unit = (data_sub[position + 7] & 0xC0) >> 6;
                    // A rise byte at +7; for example 0x54 gives unit 1 and number 20.
                    timeDotBean.setUptimeUnitA(rise_unit);
                    //获取爬坡上升的时间数值
                    int rise_Dight = (data_sub[position + 7] & 0x3F);
                    timeDotBean.setRiseDigitA(rise_Dight);
                    //获取爬坡下降的时间单位
                    int down_unit = (data_sub[position + 8] & 0xC0) >> 6;
                    // A down byte at +8; for example 0x81 gives unit 2 and number 1.
                    timeDotBean.setDownUnitA(down_unit);
                    //获取爬坡下降的时间数值
                    int down_digit = (data_sub[position + 8] & 0x3F);
                    timeDotBean.setDownFigureA(down_digit);
                    // A min values at +9 and +10.
                    timeDotBean.setMinSteeringA(data_sub[position + 9]);  //获取水泵最小转速A
                    timeDotBean.setMinVelocityA(data_sub[position + 10]); //获取水泵最小流速A
                    //获取高位转速时间的时间单位
                    int hight_unit = (data_sub[position + 11] & 0xC0) >> 6;
                    // A high timing byte at +11.
                    timeDotBean.setHighUnitA(hight_unit);
                    //获取高位转速时间的时间数值
                    if (hight_unit == 0) {
                        timeDotBean.setHighNumberA((short) (data_sub[position + 11] & 0x3F));
                    } else {
                        int hight_number = data_sub[position + 11] & 0x3F;
                        timeDotBean.setHighNumberA(hight_number);
                    }
                    //获取低位转速时间的时间单位
                    int low_unit = (data_sub[position + 12] & 0xC0) >> 6;
                    // A low timing byte at +12, the last A field.
                    timeDotBean.setLowUnitA(low_unit);
                    //获取低位转速时间的时间数值
                    if (low_unit == 0) {
                        timeDotBean.setLowNumberA((int) (data_sub[position + 12] & 0x3F));
                    } else {
                        int low_number = (data_sub[position + 12] & 0x3F);
                        timeDotBean.setLowNumberA(low_number);
                    }

                    //获取是否同步运行
                    timeDotBean.setPumpPatternB(data_sub[position + 13]);
                    // Sync taken from the B pattern at +13.
                    if (data_sub[position + 13] < 5) {
                        timeDotBean.setSync(false);
                    } else {
                        timeDotBean.setSync(true);
                    }

                    //获取水泵方式B
                    if (data_sub[position + 13] == 0 || data_sub[position + 13] == 4) {
                        // With A pattern 3 only B patterns 0 and 4 take the two-byte form here; 5,
                        // 6 and 7 are read by the four-byte branch below.
                        timeDotBean.setMaxSteeringB(data_sub[position + 14]); //获取水泵最大转速B
                        timeDotBean.setMaxVelocityB(data_sub[position + 15]); //获取水泵最大流量B
                        // Fifteen bytes consumed by a point with A pattern 3 and a plain B.
                        position += 15;
                        timeDotBeanList.add(timeDotBean);
                    } else if (data_sub[position + 13] == 1 || data_sub[position + 13] == 2) {
                        // B patterns 1 and 2 add a high timing byte at +16.
                        timeDotBean.setMaxSteeringB(data_sub[position + 14]); //获取水泵最大转速B
                        timeDotBean.setMaxVelocityB(data_sub[position + 15]); //获取水泵最大流速B
                        //获取高位转速时间的时间单位
                        int hight_unit_b = (data_sub[position + 16] & 0xC0) >> 6;
                        // Unit from the top two bits of the byte at +16.
                        timeDotBean.setHighUnitB(hight_unit_b);
                        //获取高位转速时间的时间数值
                        if (hight_unit_b == 0) {
                            timeDotBean.setHighNumberB((short) (data_sub[position + 16] & 0x3F));
                        } else {
                            int hight_number_b = data_sub[position + 16] & 0x3F;
                            timeDotBean.setHighNumberB(hight_number_b);
                        }
                        // Sixteen bytes consumed.
                        position += 16;
                        timeDotBeanList.add(timeDotBean);
                    } else if (data_sub[position + 13] == 3) {

                        // Both pumps in pattern 3 make the longest point: B fields run from +14 to
                        // +21.
                        timeDotBean.setMaxSteeringB(data_sub[position + 14]); //获取水泵最大转速B
                        timeDotBean.setMaxVelocityB(data_sub[position + 15]); //获取水泵最大流量B
                        //获取爬坡上升的时间单位
                        int rise_unit_b = (data_sub[position + 16] & 0xC0) >> 6;
                        // B rise byte at +16.
                        timeDotBean.setUptimeUnitB(rise_unit_b);
                        //获取爬坡上升的时间数值
                        int rise_Dight_b = (data_sub[position + 16] & 0x3F);
                        timeDotBean.setRiseDigitB(rise_Dight_b);
                        //获取爬坡下降的时间单位
                        int down_unit_b = (data_sub[position + 17] & 0xC0) >> 6;
                        // B down byte at +17.
                        timeDotBean.setDownUnitB(down_unit_b);
                        //获取爬坡下降的时间数值
                        int down_digit_b = (data_sub[position + 17] & 0x3F);
                        timeDotBean.setDownFigureB(down_digit_b);
                        // B min values at +18 and +19.
                        timeDotBean.setMinSteeringB(data_sub[position + 18]);  //获取水泵最小转速B
                        timeDotBean.setMinVelocityB(data_sub[position + 19]); //获取水泵最小流量B
                        //获取高位转速时间的时间单位
                        int hight_unit_b = (data_sub[position + 20] & 0xC0) >> 6;
                        // B high timing byte at +20.
                        timeDotBean.setHighUnitB(hight_unit_b);
                        //获取高位转速时间的时间数值
                        if (hight_unit_b == 0) {
                            timeDotBean.setHighNumberB((short) (data_sub[position + 20] & 0x3F));
                        } else {
                            int hight_number_b = data_sub[position + 20] & 0x3F;
                            timeDotBean.setHighNumberB(hight_number_b);
                        }
                        //获取低位转速时间的时间单位
                        int low_unit_b = (data_sub[position + 21] & 0xC0) >> 6;
                        // B low timing byte at +21.
                        timeDotBean.setLowUnitB(low_unit_b);
                        //获取低位转速时间的时间数值
                        if (low_unit_b == 0) {
                            timeDotBean.setLowNumberB((int) (data_sub[position + 21] & 0x3F));
                        } else {
                            int low_number = (data_sub[position + 21] & 0x3F);
                            timeDotBean.setLowNumberB(low_number);
                        }
                        // Twenty-one bytes consumed, the largest step this loop takes.
                        position += 21;
                        timeDotBeanList.add(timeDotBean);
                    } else if (data_sub[position + 13] == 5 || data_sub[position + 13] == 6 || data_sub[position + 13] == 7) {
                        // B patterns 5, 6 and 7 here carry max and min values with no timing
                        // bytes.
                        timeDotBean.setMaxSteeringB(data_sub[position + 14]); //获取水泵最大转速B
                        timeDotBean.setMaxVelocityB(data_sub[position + 15]); //获取水泵最大流量B
                        timeDotBean.setMinSteeringB(data_sub[position + 16]);  //获取水泵最小转速B
                        timeDotBean.setMinVelocityB(data_sub[position + 17]); //获取水泵最小流量B
                        // Seventeen bytes consumed. Example: point 4 of preset model 0 (hour 12, A
                        // pattern 3, B pattern 6) takes this branch.
                        position += 17;
                        timeDotBeanList.add(timeDotBean);
                    }
                }
            }
        } else {
            // With an empty payload or a count that is not positive, one default point is returned
            // instead of an empty list: dot 1 at 0:00, both pumps on pattern 0 with max values 1
            // and 5.
            TimeDotBean timeDotBean = new TimeDotBean();
            timeDotBean.setWhichDot(1);
            timeDotBean.setTimeDotHour(0);
            timeDotBean.setTimeDotMinutes(0);
            timeDotBean.setPumpPatternA(0x00);
            timeDotBean.setMaxSteeringA(0x01);
            timeDotBean.setMaxVelocityA(0x05);

            timeDotBean.setPumpPatternB(0x00);
            timeDotBean.setMaxSteeringB(0x01); //获取水泵最大转速B
            timeDotBean.setMaxVelocityB(0x05); //获取水泵最大流量B
            timeDotBeanList.add(timeDotBean);
        }
        // Returns points in frame order; dot numbers are copied from the bytes and are not checked
        // for order or duplicates.
        return timeDotBeanList;
    }

    //拼接手调数据
    public static byte[] JointManualGyreData(CoolManualDataEntity coolManualDataEntity) {
        // Collects the payload without its length byte; the prefix is added at the end once the
        // size is known.
        List<Byte> bytes = new ArrayList<>();
        // Writes the layout parseManualData reads from index 1: pattern A, two A max bytes, then
        // pattern B and the B fields for that pattern. An A pattern other than 0 to 4 writes no
        // payload, giving the one-byte frame {0}, and a null entity throws.
        if (coolManualDataEntity.getPumpPatternA() == 0x04 || coolManualDataEntity.getPumpPatternA() == 0x00) {
            bytes.add((byte) coolManualDataEntity.getPumpPatternA());
            bytes.add((byte) coolManualDataEntity.getMaxSteeringA());
            // For A patterns 0 and 4 nothing more for pump A follows, so pattern B is the fourth
            // payload byte.
            bytes.add((byte) coolManualDataEntity.getMaxVelocityA());
            //添加是否同步运行
            bytes.add((byte) coolManualDataEntity.getPumpPatternB());
            //判断水泵方式B
            if (coolManualDataEntity.getPumpPatternB() == 0x04 || coolManualDataEntity.getPumpPatternB() == 0x00
                    || coolManualDataEntity.getPumpPatternB() == 0x05 || coolManualDataEntity.getPumpPatternB() == 0x06) {
                // B patterns 0, 4, 5 and 6 take the plain two-byte form here, the same set
                // parseManualData accepts in this branch.
                bytes.add((byte) coolManualDataEntity.getMaxSteeringB());
                bytes.add((byte) coolManualDataEntity.getMaxVelocityB());
            } else if (coolManualDataEntity.getPumpPatternB() == 0x01 || coolManualDataEntity.getPumpPatternB() == 0x02) {
                bytes.add((byte) coolManualDataEntity.getMaxSteeringB());
                bytes.add((byte) coolManualDataEntity.getMaxVelocityB());
                // Packs unit into the top two bits and number into the low six. Example: unit 1,
                // number 10 gives 0x40 | 0x0A = 0x4A. The number is masked, but a unit above 3
                // leaves bits above bit 7 that the byte cast drops.
                int bite_high_b = (coolManualDataEntity.getHighUnitB() << 6) | (coolManualDataEntity.getHighNumberB() & 0x3F);
                bytes.add((byte) bite_high_b);
            } else if (coolManualDataEntity.getPumpPatternB() == 0x03) {
                bytes.add((byte) coolManualDataEntity.getMaxSteeringB());
                bytes.add((byte) coolManualDataEntity.getMaxVelocityB());
                // Rise and down bytes use the same packing as the high timing byte.
                int bite_rige = (coolManualDataEntity.getUptimeUnitB() << 6) | (coolManualDataEntity.getRiseDigitB() & 0x3F);
                bytes.add((byte) bite_rige);
                int bite_down = (coolManualDataEntity.getDownUnitB() << 6) | (coolManualDataEntity.getDownFigureB() & 0x3F);
                bytes.add((byte) bite_down);
                // Min values go between the ramp bytes and the high/low bytes, matching the
                // offsets the parser reads.
                bytes.add((byte) coolManualDataEntity.getMinSteeringB());
                bytes.add((byte) coolManualDataEntity.getMinVelocityB());
                int bite_high_b = (coolManualDataEntity.getHighUnitB() << 6) | (coolManualDataEntity.getHighNumberB() & 0x3F);
                bytes.add((byte) bite_high_b);
                // Low timing byte last; for B pattern 3 after A pattern 0 or 4 the payload is 12
                // bytes.
                int bite_low_b = (coolManualDataEntity.getLowUnitB() << 6) | (coolManualDataEntity.getLowNumberB() & 0x3f);
                bytes.add((byte) bite_low_b);
            }

        } else if (coolManualDataEntity.getPumpPatternA() == 0x01 || coolManualDataEntity.getPumpPatternA() == 0x02) {
            // A patterns 1 and 2 add one packed high timing byte for pump A right after the A max
            // bytes.
            bytes.add((byte) coolManualDataEntity.getPumpPatternA());
            bytes.add((byte) coolManualDataEntity.getMaxSteeringA());
            bytes.add((byte) coolManualDataEntity.getMaxVelocityA());
            // When DataDecodeUtil renders the low byte of HighNumberA as the text "0F", that byte
            // is written on its own, without HighUnitA in the top bits.
            if (DataDecodeUtil.Bytes2HexString((byte) coolManualDataEntity.getHighNumberA()).equals("0F")) {
                bytes.add((byte) coolManualDataEntity.getHighNumberA());
            } else {
                // Unlike the other packed bytes, the number is ORed in without the 0x3F mask, so
                // it has to stay within 0 to 63 for the unit bits to read back unchanged.
                int bite_high_a = (coolManualDataEntity.getHighUnitA() << 6) | coolManualDataEntity.getHighNumberA();
                bytes.add((byte) bite_high_a);
            }
            //添加是否同步运行
            bytes.add((byte) coolManualDataEntity.getPumpPatternB());
            //判断水泵方式B
            if (coolManualDataEntity.getPumpPatternB() == 0x04 || coolManualDataEntity.getPumpPatternB() == 0x00 || coolManualDataEntity.getPumpPatternB() == 0x05
                    || coolManualDataEntity.getPumpPatternB() == 0x06 || coolManualDataEntity.getPumpPatternB() == 0x07
                    || coolManualDataEntity.getPumpPatternB() == 0x08)
            {
                // After A patterns 1 and 2, B patterns 7 and 8 are also written in the two-byte
                // form, matching the parser's list for this branch.
                bytes.add((byte) coolManualDataEntity.getMaxSteeringB());
                bytes.add((byte) coolManualDataEntity.getMaxVelocityB());
            } else if (coolManualDataEntity.getPumpPatternB() == 0x01 || coolManualDataEntity.getPumpPatternB() == 0x02) {
                bytes.add((byte) coolManualDataEntity.getMaxSteeringB());
                bytes.add((byte) coolManualDataEntity.getMaxVelocityB());
                // Same two-bit unit and six-bit number packing as the other timing bytes.
                int bite_high_b = (coolManualDataEntity.getHighUnitB() << 6) | (coolManualDataEntity.getHighNumberB() & 0x3F);
                bytes.add((byte) bite_high_b);
            } else if (coolManualDataEntity.getPumpPatternB() == 0x03) {
                bytes.add((byte) coolManualDataEntity.getMaxSteeringB());
                bytes.add((byte) coolManualDataEntity.getMaxVelocityB());
                // Full pattern 3 form for B: ramp bytes, min values, then high and low timing
                // bytes.
                int bite_rige = (coolManualDataEntity.getUptimeUnitB() << 6) | (coolManualDataEntity.getRiseDigitB() & 0x3F);
                bytes.add((byte) bite_rige);
                int bite_down = (coolManualDataEntity.getDownUnitB() << 6) | (coolManualDataEntity.getDownFigureB() & 0x3F);
                bytes.add((byte) bite_down);
                bytes.add((byte) coolManualDataEntity.getMinSteeringB());
                bytes.add((byte) coolManualDataEntity.getMinVelocityB());
                int bite_high_b = (coolManualDataEntity.getHighUnitB() << 6) | (coolManualDataEntity.getHighNumberB() & 0x3F);
                bytes.add((byte) bite_high_b);
                int bite_low_b = (coolManualDataEntity.getLowUnitB() << 6) | (coolManualDataEntity.getLowNumberB() & 0x3f);
                bytes.add((byte) bite_low_b);
            }
        } else if (coolManualDataEntity.getPumpPatternA() == 0x03) {
            // A pattern 3 writes all six extra A bytes before pattern B, giving the 10-byte A
            // section that parseManualData expects before index 10.
            bytes.add((byte) coolManualDataEntity.getPumpPatternA());
            bytes.add((byte) coolManualDataEntity.getMaxSteeringA());
            bytes.add((byte) coolManualDataEntity.getMaxVelocityA());
            // Example: rise unit 1 with number 20 packs to 0x54, and down unit 2 with number 1
            // packs to 0x81.
            int bite_rige = (coolManualDataEntity.getUptimeUnitA() << 6) | (coolManualDataEntity.getRiseDigitA() & 0x3F);
            bytes.add((byte) bite_rige);
            int bite_down = (coolManualDataEntity.getDownUnitA() << 6) | (coolManualDataEntity.getDownFigureA() & 0x3F);
            bytes.add((byte) bite_down);
            bytes.add((byte) coolManualDataEntity.getMinSteeringA());
            bytes.add((byte) coolManualDataEntity.getMinVelocityA());
            // High and low timing bytes for A are masked to six bits, so unlike the 1/2 branch a
            // large number cannot change the unit bits.
            int bite_high_a = (coolManualDataEntity.getHighUnitA() << 6) | (coolManualDataEntity.getHighNumberA() & 0x3F);
            bytes.add((byte) bite_high_a);
            int bite_low_a = (coolManualDataEntity.getLowUnitA() << 6) | (coolManualDataEntity.getLowNumberA() & 0x3f);
            bytes.add((byte) bite_low_a);

            //添加是否同步运行
            bytes.add((byte) coolManualDataEntity.getPumpPatternB());
            //判断水泵方式B
            if (coolManualDataEntity.getPumpPatternB() == 0x04 || coolManualDataEntity.getPumpPatternB() == 0x00) {
                // With A pattern 3 only B patterns 0 and 4 take the two-byte form; 5, 6 and 7 are
                // written by the four-byte branch at the end.
                bytes.add((byte) coolManualDataEntity.getMaxSteeringB());
                bytes.add((byte) coolManualDataEntity.getMaxVelocityB());
            } else if (coolManualDataEntity.getPumpPatternB() == 0x01 || coolManualDataEntity.getPumpPatternB() == 0x02) {
                bytes.add((byte) coolManualDataEntity.getMaxSteeringB());
                bytes.add((byte) coolManualDataEntity.getMaxVelocityB());
                int bite_high_b = (coolManualDataEntity.getHighUnitB() << 6) | (coolManualDataEntity.getHighNumberB() & 0x3F);
                bytes.add((byte) bite_high_b);
            } else if (coolManualDataEntity.getPumpPatternB() == 0x03) {
                bytes.add((byte) coolManualDataEntity.getMaxSteeringB());
                bytes.add((byte) coolManualDataEntity.getMaxVelocityB());
                // For both pumps in pattern 3 the payload totals 18 bytes, so the frame is 19
                // bytes with a first byte of 18.
                int bite_rige_b = (coolManualDataEntity.getUptimeUnitB() << 6) | (coolManualDataEntity.getRiseDigitB() & 0x3F);
                bytes.add((byte) bite_rige_b);
                int bite_down_b = (coolManualDataEntity.getDownUnitB() << 6) | (coolManualDataEntity.getDownFigureB() & 0x3F);
                bytes.add((byte) bite_down_b);
                bytes.add((byte) coolManualDataEntity.getMinSteeringB());
                bytes.add((byte) coolManualDataEntity.getMinVelocityB());
                int bite_high_b = (coolManualDataEntity.getHighUnitB() << 6) | (coolManualDataEntity.getHighNumberB() & 0x3F);
                bytes.add((byte) bite_high_b);
                int bite_low_b = (coolManualDataEntity.getLowUnitB() << 6) | (coolManualDataEntity.getLowNumberB() & 0x3f);
                bytes.add((byte) bite_low_b);
            } else if (coolManualDataEntity.getPumpPatternB() == 0x05 || coolManualDataEntity.getPumpPatternB() == 0x06 || coolManualDataEntity.getPumpPatternB() == 0x07) {
                // B patterns 5, 6 and 7 after A pattern 3 write max and min values with no timing
                // bytes, four bytes in all.
                bytes.add((byte) coolManualDataEntity.getMaxSteeringB());
                bytes.add((byte) coolManualDataEntity.getMaxVelocityB());
                bytes.add((byte) coolManualDataEntity.getMinSteeringB());
                bytes.add((byte) coolManualDataEntity.getMinVelocityB());
            }
        }
        // Frames the payload as one length byte followed by the payload bytes in order.
        byte[] sendByte = new byte[bytes.size() + 1];
        // The length is cast to a byte, so payloads above 127 bytes appear negative and above 255
        // wrap; the manual payloads built here are at most 18 bytes.
        sendByte[0] = (byte) bytes.size();
        for (int j = 0; j < bytes.size(); j++) {
            sendByte[j + 1] = bytes.get(j);
        }
        // The returned array is always at least one byte long.
        return sendByte;
    }

    //拼接自动循环数据
    public static byte[] JointAutoGyreData(List<TimeDotBean> timeDotBeans) {
        // Payload for the timed-point frame: a count byte, then each point in list order.
        List<Byte> bytes = new ArrayList<>();
        // The count is the list size cast to a byte, so 256 points would be written as 0 and
        // parseAutoData would return its default point.
        bytes.add((byte) timeDotBeans.size());
        for (int i = 0; i < timeDotBeans.size(); i++) {
            TimeDotBean timeDotBean = timeDotBeans.get(i);
            // Each point is dot index, hour, minute, pattern A and A fields, then pattern B and B
            // fields, the same offsets parseAutoData walks. A point whose A pattern is not 0 to 4
            // writes no bytes but is still included in the count.
            if (timeDotBean.getPumpPatternA() == 0x04 || timeDotBean.getPumpPatternA() == 0x00) {
                // The dot number is taken from the bean rather than the list position.
                bytes.add((byte) timeDotBean.getWhichDot());
                bytes.add((byte) timeDotBean.getTimeDotHour());
                bytes.add((byte) timeDotBean.getTimeDotMinutes());
                bytes.add((byte) timeDotBean.getPumpPatternA());
                bytes.add((byte) timeDotBean.getMaxSteeringA());
                bytes.add((byte) timeDotBean.getMaxVelocityA());


                //添加是否同步运行
                bytes.add((byte) timeDotBean.getPumpPatternB());
                //判断水泵方式B
                if (timeDotBean.getPumpPatternB() == 0x04 || timeDotBean.getPumpPatternB() == 0x00
                        || timeDotBean.getPumpPatternB() == 0x05 || timeDotBean.getPumpPatternB() == 0x06) {
                    bytes.add((byte) timeDotBean.getMaxSteeringB());
                    // The plain B form closes a 9-byte point; for example two such points make a
                    // payload of 1 + 2 × 9 = 19 bytes.
                    bytes.add((byte) timeDotBean.getMaxVelocityB());
                } else if (timeDotBean.getPumpPatternB() == 0x01 || timeDotBean.getPumpPatternB() == 0x02) {
                    bytes.add((byte) timeDotBean.getMaxSteeringB());
                    bytes.add((byte) timeDotBean.getMaxVelocityB());
                    // Same unit/number packing used throughout: unit shifted into bits 6 and 7,
                    // number masked to six bits.
                    int bite_high_b = (timeDotBean.getHighUnitB() << 6) | (timeDotBean.getHighNumberB() & 0x3F);
                    bytes.add((byte) bite_high_b);
                } else if (timeDotBean.getPumpPatternB() == 0x03) {
                    bytes.add((byte) timeDotBean.getMaxSteeringB());
                    bytes.add((byte) timeDotBean.getMaxVelocityB());
                    // Pattern 3 for B adds six bytes after the max pair, matching the +10 to +15
                    // offsets read by parseAutoData.
                    int bite_rige = (timeDotBean.getUptimeUnitB() << 6) | (timeDotBean.getRiseDigitB() & 0x3F);
                    bytes.add((byte) bite_rige);
                    int bite_down = (timeDotBean.getDownUnitB() << 6) | (timeDotBean.getDownFigureB() & 0x3F);
                    bytes.add((byte) bite_down);
                    bytes.add((byte) timeDotBean.getMinSteeringB());
                    bytes.add((byte) timeDotBean.getMinVelocityB());
                    int bite_high_b = (timeDotBean.getHighUnitB() << 6) | (timeDotBean.getHighNumberB() & 0x3F);
                    bytes.add((byte) bite_high_b);
                    int bite_low_b = (timeDotBean.getLowUnitB() << 6) | (timeDotBean.getLowNumberB() & 0x3f);
                    bytes.add((byte) bite_low_b);
                }

            } else if (timeDotBean.getPumpPatternA() == 0x01 || timeDotBean.getPumpPatternA() == 0x02) {
                // A patterns 1 and 2 add one packed high timing byte for pump A after the A max
                // bytes, as in the manual frame.
                bytes.add((byte) timeDotBean.getWhichDot());
                bytes.add((byte) timeDotBean.getTimeDotHour());
                bytes.add((byte) timeDotBean.getTimeDotMinutes());
                bytes.add((byte) timeDotBean.getPumpPatternA());
                bytes.add((byte) timeDotBean.getMaxSteeringA());
                bytes.add((byte) timeDotBean.getMaxVelocityA());
                // Same "0F" special case as the manual frame: the number byte is written bare with
                // no unit bits.
                if (DataDecodeUtil.Bytes2HexString((byte) timeDotBean.getHighNumberA()).equals("0F")) {
                    bytes.add((byte) timeDotBean.getHighNumberA());
                } else {
                    // Number is not masked here, so values must stay within 0 to 63 to keep the
                    // unit bits intact.
                    int bite_high_a = (timeDotBean.getHighUnitA() << 6) | timeDotBean.getHighNumberA();
                    bytes.add((byte) bite_high_a);
                }
                //添加是否同步运行
                bytes.add((byte) timeDotBean.getPumpPatternB());
                //判断水泵方式B
                if (timeDotBean.getPumpPatternB() == 0x04 || timeDotBean.getPumpPatternB() == 0x00 || timeDotBean.getPumpPatternB() == 0x05
                        || timeDotBean.getPumpPatternB() == 0x06 || timeDotBean.getPumpPatternB() == 0x07 || timeDotBean.getPumpPatternB() == 0x08)
                {
                    // B patterns 7 and 8 are allowed in the plain form only after A patterns 1 and
                    // 2, matching the parser.
                    bytes.add((byte) timeDotBean.getMaxSteeringB());
                    bytes.add((byte) timeDotBean.getMaxVelocityB());
                } else if (timeDotBean.getPumpPatternB() == 0x01 || timeDotBean.getPumpPatternB() == 0x02) {
                    bytes.add((byte) timeDotBean.getMaxSteeringB());
                    bytes.add((byte) timeDotBean.getMaxVelocityB());
                    // B high timing byte packed as unit in bits 6 and 7 and number in bits 0 to 5.
                    int bite_high_b = (timeDotBean.getHighUnitB() << 6) | (timeDotBean.getHighNumberB() & 0x3F);
                    bytes.add((byte) bite_high_b);
                } else if (timeDotBean.getPumpPatternB() == 0x03) {
                    bytes.add((byte) timeDotBean.getMaxSteeringB());
                    bytes.add((byte) timeDotBean.getMaxVelocityB());
                    // Full B pattern 3 form: rise, down, min pair, high, low.
                    int bite_rige = (timeDotBean.getUptimeUnitB() << 6) | (timeDotBean.getRiseDigitB() & 0x3F);
                    bytes.add((byte) bite_rige);
                    int bite_down = (timeDotBean.getDownUnitB() << 6) | (timeDotBean.getDownFigureB() & 0x3F);
                    bytes.add((byte) bite_down);
                    bytes.add((byte) timeDotBean.getMinSteeringB());
                    bytes.add((byte) timeDotBean.getMinVelocityB());
                    int bite_high_b = (timeDotBean.getHighUnitB() << 6) | (timeDotBean.getHighNumberB() & 0x3F);
                    bytes.add((byte) bite_high_b);
                    int bite_low_b = (timeDotBean.getLowUnitB() << 6) | (timeDotBean.getLowNumberB() & 0x3f);
                    bytes.add((byte) bite_low_b);
                }
            } else if (timeDotBean.getPumpPatternA() == 0x03) {
                // A pattern 3 writes the six extra A bytes, making the A section 12 bytes
                // including the point header.
                bytes.add((byte) timeDotBean.getWhichDot());
                bytes.add((byte) timeDotBean.getTimeDotHour());
                bytes.add((byte) timeDotBean.getTimeDotMinutes());
                bytes.add((byte) timeDotBean.getPumpPatternA());
                bytes.add((byte) timeDotBean.getMaxSteeringA());
                bytes.add((byte) timeDotBean.getMaxVelocityA());
                // Ramp bytes for A use the same packing; for example unit 2 with number 1 becomes
                // 0x81.
                int bite_rige = (timeDotBean.getUptimeUnitA() << 6) | (timeDotBean.getRiseDigitA() & 0x3F);
                bytes.add((byte) bite_rige);
                int bite_down = (timeDotBean.getDownUnitA() << 6) | (timeDotBean.getDownFigureA() & 0x3F);
                bytes.add((byte) bite_down);
                bytes.add((byte) timeDotBean.getMinSteeringA());
                bytes.add((byte) timeDotBean.getMinVelocityA());
                // High and low timing bytes for A are masked to six bits before packing.
                int bite_high_a = (timeDotBean.getHighUnitA() << 6) | (timeDotBean.getHighNumberA() & 0x3F);
                bytes.add((byte) bite_high_a);
                int bite_low_a = (timeDotBean.getLowUnitA() << 6) | (timeDotBean.getLowNumberA() & 0x3f);
                bytes.add((byte) bite_low_a);

                //添加是否同步运行
                bytes.add((byte) timeDotBean.getPumpPatternB());
                //判断水泵方式B
                if (timeDotBean.getPumpPatternB() == 0x04 || timeDotBean.getPumpPatternB() == 0x00) {
                    // After A pattern 3, only B patterns 0 and 4 use the two-byte form.
                    bytes.add((byte) timeDotBean.getMaxSteeringB());
                    bytes.add((byte) timeDotBean.getMaxVelocityB());
                } else if (timeDotBean.getPumpPatternB() == 0x01 || timeDotBean.getPumpPatternB() == 0x02) {
                    bytes.add((byte) timeDotBean.getMaxSteeringB());
                    bytes.add((byte) timeDotBean.getMaxVelocityB());
                    int bite_high_b = (timeDotBean.getHighUnitB() << 6) | (timeDotBean.getHighNumberB() & 0x3F);
                    bytes.add((byte) bite_high_b);
                } else if (timeDotBean.getPumpPatternB() == 0x03) {
                    bytes.add((byte) timeDotBean.getMaxSteeringB());
                    bytes.add((byte) timeDotBean.getMaxVelocityB());
                    // Both pumps in pattern 3 give a 22-byte point including the dot index, the
                    // largest per-point size.
                    int bite_rige_b = (timeDotBean.getUptimeUnitB() << 6) | (timeDotBean.getRiseDigitB() & 0x3F);
                    bytes.add((byte) bite_rige_b);
                    int bite_down_b = (timeDotBean.getDownUnitB() << 6) | (timeDotBean.getDownFigureB() & 0x3F);
                    bytes.add((byte) bite_down_b);
                    bytes.add((byte) timeDotBean.getMinSteeringB());
                    bytes.add((byte) timeDotBean.getMinVelocityB());
                    int bite_high_b = (timeDotBean.getHighUnitB() << 6) | (timeDotBean.getHighNumberB() & 0x3F);
                    bytes.add((byte) bite_high_b);
                    int bite_low_b = (timeDotBean.getLowUnitB() << 6) | (timeDotBean.getLowNumberB() & 0x3f);
                    bytes.add((byte) bite_low_b);
                } else if (timeDotBean.getPumpPatternB() == 0x05 || timeDotBean.getPumpPatternB() == 0x06 || timeDotBean.getPumpPatternB() == 0x07) {
                    // B patterns 5, 6 and 7 after A pattern 3 add min values instead of timing
                    // bytes, giving an 18-byte point.
                    bytes.add((byte) timeDotBean.getMaxSteeringB());
                    bytes.add((byte) timeDotBean.getMaxVelocityB());
                    bytes.add((byte) timeDotBean.getMinSteeringB());
                    bytes.add((byte) timeDotBean.getMinVelocityB());
                }
            }
        }
        // Same framing as the manual frame: payload size first, then payload; parseAutoData relies
        // on this first byte being nonzero.
        byte[] sendByte = new byte[bytes.size() + 1];
        // Cast to a byte, so payloads above 255 bytes wrap; with 22-byte points that happens after
        // eleven points.
        sendByte[0] = (byte) bytes.size();
        for (int j = 0; j < bytes.size(); j++) {
            sendByte[j + 1] = bytes.get(j);
        }
        // Logs the complete frame, length prefix included, in hex.
        LogUtil.e(TAG, "发送的data_Auto=====" + DataDecodeUtil.Bytes2HexString(sendByte));
        return sendByte;
    }

    //解析AM解析规则参数
    public static byte[] analysisAMData(String data_sub) {
        // Decodes Base64 text into raw bytes; input that is not valid Base64 makes Android's
        // decoder throw IllegalArgumentException.
        byte[] decoded = Base64.decode(data_sub, Base64.NO_WRAP);
        // Logs the decoded bytes in hex before returning them unchanged.
        LogUtil.e(TAG, "解析的数据是=" + DataDecodeUtil.Bytes2HexString(decoded));
        return decoded;
    }

    //配置天景循环的不同模式
    public static byte[] getSLFModeData(int model) {
        // Builds a fixed timed-point frame for model 0 to 4 in the layout JointAutoGyreData
        // writes; any other model leaves the payload empty, so the result is the one-byte frame
        // {0}.
        List<Byte> bytes = new ArrayList<>();
        // Model 0 has eight points, at hours 0, 2, 8, 10, 12, 18, 20 and 22, all on minute 0.
        // Point sizes are 10, 9, 10, 9, 17, 9, 10 and 9 bytes, so with the count byte the payload
        // is 84 bytes.
        if (model == 0) {
            // Point count byte, read by parseAutoData at index 1 of the finished frame.
            bytes.add((byte) 8);
            for (int i = 0; i < 8; i++) {
                // Each point's dot index is the loop counter, so dot numbers run 0 to 7 here;
                // every branch below appends the rest of that point's bytes after it.
                bytes.add((byte) i);
                if (i == 0) {
                    // Traced through the parser: hour 0, minute 0, A pattern 1, A max 1 and 5, A
                    // high timing byte 6 (unit 0, number 6), B pattern 6 (sync on), B max 1 and 5.
                    bytes.add((byte) 0);
                    bytes.add((byte) 0);
                    bytes.add((byte) 1);
                    bytes.add((byte) 1);
                    bytes.add((byte) 5);
                    bytes.add((byte) 6);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 5);
                } else if (i == 1) {
                    // Hour 2, minute 0, A pattern 4 with max 1 and 5, B pattern 6 with max 1 and
                    // 5; no timing bytes, so the point is 9 bytes.
                    bytes.add((byte) 2);
                    bytes.add((byte) 0);
                    bytes.add((byte) 4);
                    bytes.add((byte) 1);
                    bytes.add((byte) 5);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 5);
                } else if (i == 2) {
                    // Hour 8, A pattern 1 with max 1 and 6, A high timing byte 6, B pattern 6 with
                    // max 1 and 6.
                    bytes.add((byte) 8);
                    bytes.add((byte) 0);
                    bytes.add((byte) 1);
                    bytes.add((byte) 1);
                    bytes.add((byte) 6);
                    bytes.add((byte) 6);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 6);
                } else if (i == 3) {
                    // Hour 10, A pattern 4 with max 1 and 8, B pattern 6 with max 1 and 8.
                    bytes.add((byte) 10);
                    bytes.add((byte) 0);
                    bytes.add((byte) 4);
                    bytes.add((byte) 1);
                    bytes.add((byte) 8);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 8);
                } else if (i == 4) {
                    // Hour 12, A pattern 3 with max 1 and 8; 84 is 0x54 (unit 1, number 20) for
                    // both rise and down; A min 0 and 6; -127 is 0x81 (unit 2, number 1) for high
                    // and low; B pattern 6 with max 1 and 8 and min 0 and 6.
                    bytes.add((byte) 12);
                    bytes.add((byte) 0);
                    bytes.add((byte) 3);
                    bytes.add((byte) 1);
                    bytes.add((byte) 8);
                    bytes.add((byte) 84);
                    bytes.add((byte) 84);
                    bytes.add((byte) 0);
                    bytes.add((byte) 6);
                    bytes.add((byte) -127);
                    bytes.add((byte) -127);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 8);
                    bytes.add((byte) 0);
                    bytes.add((byte) 6);
                } else if (i == 5) {
                    // Hour 18, A pattern 4 with max 1 and 8, B pattern 6 with max 1 and 8.
                    bytes.add((byte) 18);
                    bytes.add((byte) 0);
                    bytes.add((byte) 4);
                    bytes.add((byte) 1);
                    bytes.add((byte) 8);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 8);
                } else if (i == 6) {
                    // Hour 20, A pattern 1 with max 1 and 6, A high timing byte 6, B pattern 6
                    // with max 1 and 6.
                    bytes.add((byte) 20);
                    bytes.add((byte) 0);
                    bytes.add((byte) 1);
                    bytes.add((byte) 1);
                    bytes.add((byte) 6);
                    bytes.add((byte) 6);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 6);
                } else if (i == 7) {
                    // Hour 22, A pattern 4 with max 1 and 6, B pattern 6 with max 1 and 6.
                    bytes.add((byte) 22);
                    bytes.add((byte) 0);
                    bytes.add((byte) 4);
                    bytes.add((byte) 1);
                    bytes.add((byte) 6);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 6);
                }
            }
        } else if (model == 1) {
            // Model 1 uses the same eight hours and the same pattern per point as model 0, so its
            // payload is also 84 bytes; only some max and min values differ.
            bytes.add((byte) 8);
            for (int i = 0; i < 8; i++) {
                bytes.add((byte) i);
                if (i == 0) {
                    // Hour 0, A pattern 1 with max 1 and 6, high timing byte 6, B pattern 6 with
                    // max 1 and 6.
                    bytes.add((byte) 0);
                    bytes.add((byte) 0);
                    bytes.add((byte) 1);
                    bytes.add((byte) 1);
                    bytes.add((byte) 6);
                    bytes.add((byte) 6);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 6);
                } else if (i == 1) {
                    // Hour 2, A pattern 4 and B pattern 6, both with max 1 and 6.
                    bytes.add((byte) 2);
                    bytes.add((byte) 0);
                    bytes.add((byte) 4);
                    bytes.add((byte) 1);
                    bytes.add((byte) 6);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 6);
                } else if (i == 2) {
                    // Hour 8, A pattern 1 with max 1 and 7, high timing byte 6, B pattern 6 with
                    // max 1 and 7.
                    bytes.add((byte) 8);
                    bytes.add((byte) 0);
                    bytes.add((byte) 1);
                    bytes.add((byte) 1);
                    bytes.add((byte) 7);
                    bytes.add((byte) 6);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 7);
                } else if (i == 3) {
                    // Hour 10, A pattern 4 and B pattern 6, both with max 1 and 8.
                    bytes.add((byte) 10);
                    bytes.add((byte) 0);
                    bytes.add((byte) 4);
                    bytes.add((byte) 1);
                    bytes.add((byte) 8);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 8);
                } else if (i == 4) {
                    // Hour 12, A pattern 3 with max 1 and 10, ramps 0x54 (unit 1, number 20), min
                    // 0 and 6, timing bytes 0x81 (unit 2, number 1), B pattern 6 with max 1 and 10
                    // and min 0 and 6.
                    bytes.add((byte) 12);
                    bytes.add((byte) 0);
                    bytes.add((byte) 3);
                    bytes.add((byte) 1);
                    bytes.add((byte) 10);
                    bytes.add((byte) 84);
                    bytes.add((byte) 84);
                    bytes.add((byte) 0);
                    bytes.add((byte) 6);
                    bytes.add((byte) -127);
                    bytes.add((byte) -127);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 10);
                    bytes.add((byte) 0);
                    bytes.add((byte) 6);
                } else if (i == 5) {
                    // Hour 18, A pattern 4 and B pattern 6, both with max 1 and 8.
                    bytes.add((byte) 18);
                    bytes.add((byte) 0);
                    bytes.add((byte) 4);
                    bytes.add((byte) 1);
                    bytes.add((byte) 8);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 8);
                } else if (i == 6) {
                    // Hour 20, A pattern 1 with max 1 and 7, high timing byte 6, B pattern 6 with
                    // max 1 and 7.
                    bytes.add((byte) 20);
                    bytes.add((byte) 0);
                    bytes.add((byte) 1);
                    bytes.add((byte) 1);
                    bytes.add((byte) 7);
                    bytes.add((byte) 6);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 7);
                } else if (i == 7) {
                    // Hour 22, A pattern 4 and B pattern 6, both with max 1 and 6.
                    bytes.add((byte) 22);
                    bytes.add((byte) 0);
                    bytes.add((byte) 4);
                    bytes.add((byte) 1);
                    bytes.add((byte) 6);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 6);
                }
            }
        } else if (model == 2) {
            // Model 2 has six points, at hours 0, 8, 10, 12, 20 and 22; sizes 9, 10, 10, 9, 10 and
            // 10 plus the count byte give a 59-byte payload.
            bytes.add((byte) 6);
            for (int i = 0; i < 6; i++) {
                bytes.add((byte) i);
                if (i == 0) {
                    // Hour 0, A pattern 4 and B pattern 6, both with max 1 and 5.
                    bytes.add((byte) 0);
                    bytes.add((byte) 0);
                    bytes.add((byte) 4);
                    bytes.add((byte) 1);
                    bytes.add((byte) 5);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 5);
                } else if (i == 1) {
                    // Hour 8, A pattern 1 with max 1 and 5; 74 is 0x4A, so the A high timing byte
                    // has unit 1 and number 10; B pattern 6 with max 1 and 5.
                    bytes.add((byte) 8);
                    bytes.add((byte) 0);
                    bytes.add((byte) 1);
                    bytes.add((byte) 1);
                    bytes.add((byte) 5);
                    bytes.add((byte) 74);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 5);
                } else if (i == 2) {
                    // Hour 10, A pattern 1 with max 1 and 7, high timing byte 6 (unit 0), B
                    // pattern 6 with max 1 and 7.
                    bytes.add((byte) 10);
                    bytes.add((byte) 0);
                    bytes.add((byte) 1);
                    bytes.add((byte) 1);
                    bytes.add((byte) 7);
                    bytes.add((byte) 6);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 7);
                } else if (i == 3) {
                    // Hour 12, A pattern 4 and B pattern 6, both with max 1 and 8.
                    bytes.add((byte) 12);
                    bytes.add((byte) 0);
                    bytes.add((byte) 4);
                    bytes.add((byte) 1);
                    bytes.add((byte) 8);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 8);
                } else if (i == 4) {
                    // Hour 20, A pattern 1 with max 1 and 7, high timing byte 6, B pattern 6 with
                    // max 1 and 7.
                    bytes.add((byte) 20);
                    bytes.add((byte) 0);
                    bytes.add((byte) 1);
                    bytes.add((byte) 1);
                    bytes.add((byte) 7);
                    bytes.add((byte) 6);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 7);
                } else if (i == 5) {
                    // Hour 22 repeats the hour-8 point: A pattern 1, timing byte 0x4A (unit 1,
                    // number 10), B pattern 6.
                    bytes.add((byte) 22);
                    bytes.add((byte) 0);
                    bytes.add((byte) 1);
                    bytes.add((byte) 1);
                    bytes.add((byte) 5);
                    bytes.add((byte) 74);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 5);
                }
            }
        } else if (model == 3) {
            // Model 3 has four points at hours 0, 6, 10 and 18, each with A pattern 3 and B
            // pattern 6, so every point is 17 bytes and the payload is 1 + 4 × 17 = 69 bytes.
            bytes.add((byte) 4);
            for (int i = 0; i < 4; i++) {
                bytes.add((byte) i);
                if (i == 0) {
                    // Hour 0: A max 1 and 3, rise and down 0x4A (unit 1, number 10), A min 0 and
                    // 3, high and low 0x4A, then B pattern 6 with max 1 and 3 and min 0 and 3.
                    bytes.add((byte) 0);
                    bytes.add((byte) 0);
                    bytes.add((byte) 3);
                    bytes.add((byte) 1);
                    bytes.add((byte) 3);
                    bytes.add((byte) 74);
                    bytes.add((byte) 74);
                    bytes.add((byte) 0);
                    bytes.add((byte) 3);
                    bytes.add((byte) 74);
                    bytes.add((byte) 74);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 3);
                    bytes.add((byte) 0);
                    bytes.add((byte) 3);
                } else if (i == 1) {
                    // Hour 6: same shape and timing bytes as hour 0, with max and min flow values
                    // of 5.
                    bytes.add((byte) 6);
                    bytes.add((byte) 0);
                    bytes.add((byte) 3);
                    bytes.add((byte) 1);
                    bytes.add((byte) 5);
                    bytes.add((byte) 74);
                    bytes.add((byte) 74);
                    bytes.add((byte) 0);
                    bytes.add((byte) 5);
                    bytes.add((byte) 74);
                    bytes.add((byte) 74);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 5);
                    bytes.add((byte) 0);
                    bytes.add((byte) 5);
                } else if (i == 2) {
                    // Hour 10: ramp and timing bytes are 84 (0x54, unit 1, number 20) and flow
                    // values are 8.
                    bytes.add((byte) 10);
                    bytes.add((byte) 0);
                    bytes.add((byte) 3);
                    bytes.add((byte) 1);
                    bytes.add((byte) 8);
                    bytes.add((byte) 84);
                    bytes.add((byte) 84);
                    bytes.add((byte) 0);
                    bytes.add((byte) 8);
                    bytes.add((byte) 84);
                    bytes.add((byte) 84);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 8);
                    bytes.add((byte) 0);
                    bytes.add((byte) 8);
                } else if (i == 3) {
                    // Hour 18 repeats the hour-6 point: 0x4A timing bytes and flow values of 5.
                    bytes.add((byte) 18);
                    bytes.add((byte) 0);
                    bytes.add((byte) 3);
                    bytes.add((byte) 1);
                    bytes.add((byte) 5);
                    bytes.add((byte) 74);
                    bytes.add((byte) 74);
                    bytes.add((byte) 0);
                    bytes.add((byte) 5);
                    bytes.add((byte) 74);
                    bytes.add((byte) 74);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 5);
                    bytes.add((byte) 0);
                    bytes.add((byte) 5);
                }
            }
        } else if (model == 4) {
            // Model 4 has four points at hours 0, 6, 10 and 18; sizes 9, 9, 10 and 9 plus the
            // count byte give a 38-byte payload.
            bytes.add((byte) 4);
            for (int i = 0; i < 4; i++) {
                bytes.add((byte) i);
                if (i == 0) {
                    // Hour 0, A pattern 4 and B pattern 6, both with max 1 and 3.
                    bytes.add((byte) 0);
                    bytes.add((byte) 0);
                    bytes.add((byte) 4);
                    bytes.add((byte) 1);
                    bytes.add((byte) 3);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 3);
                } else if (i == 1) {
                    // Hour 6, A pattern 4 and B pattern 6, both with max 1 and 5.
                    bytes.add((byte) 6);
                    bytes.add((byte) 0);
                    bytes.add((byte) 4);
                    bytes.add((byte) 1);
                    bytes.add((byte) 5);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 5);
                } else if (i == 2) {
                    // Hour 10, A pattern 1 with max 1 and 8, A high timing byte 0x4A (unit 1,
                    // number 10), B pattern 6 with max 1 and 8.
                    bytes.add((byte) 10);
                    bytes.add((byte) 0);
                    bytes.add((byte) 1);
                    bytes.add((byte) 1);
                    bytes.add((byte) 8);
                    bytes.add((byte) 74);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 8);
                } else if (i == 3) {
                    // Hour 18, A pattern 4 and B pattern 6, both with max 1 and 5.
                    bytes.add((byte) 18);
                    bytes.add((byte) 0);
                    bytes.add((byte) 4);
                    bytes.add((byte) 1);
                    bytes.add((byte) 5);
                    bytes.add((byte) 6);
                    bytes.add((byte) 1);
                    bytes.add((byte) 5);
                }
            }
        }
        // Adds the same length prefix as JointAutoGyreData, so the result can go to parseAutoData.
        // Example: model 4 gives a first byte of 38 and a 39-byte array.
        byte[] sendByte = new byte[bytes.size() + 1];
        sendByte[0] = (byte) bytes.size();
        for (int j = 0; j < bytes.size(); j++) {
            sendByte[j + 1] = bytes.get(j);
        }
        // For an unknown model the array is the single byte 0, which parseAutoData turns into its
        // default point.
        return sendByte;
    }


}
