/*
 * Converts between hex text, BCD, integers and raw bytes, and builds and parses the byte payloads
 * that are exchanged as Base64 strings for lighting schedules, manual channel levels and the
 * extended payload assembled by getSleeveBarrelData. Auto schedules share one record layout: a
 * count byte followed by 9-byte records of point, hour, minute and six channel levels. The same
 * layout recurs in parseMJAutoByteToBean, parseMJBeanToString, getCloudLightAutoData,
 * parseQRcodeAutoData and getSleeveBarrelData. Decoded extended payloads are split back apart by
 * analysisModeData, analysisPumpData and analysisTGOtherData, whose offsets mirror what
 * getSleeveBarrelData writes. A separate 255-byte settings array is filled by getOtheArray and
 * patched at offsets 9, 13 and 18 by the getJoint methods. Every method is static and there is no
 * mutable static state, but several methods write into the arrays passed to them.
 */
package com.galvetec.synag.cloud.cn.utils;

import android.util.Base64;

import com.galvetec.synag.cloud.cn.DeviceModule.Entity.AutoEntity;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.ManualEntity;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class DataDecodeUtil {
    private static final String TAG = "DataDecodeUtil";

    /**
     * Reads two characters per output byte, high nibble first, so an odd trailing character is
     * ignored. For example, "1A" gives parse('1') = 1 and parse('A') = 10, so (1 << 4) | 10 =
     * 0x1A. Characters that are not hex digits do not throw, because parse keeps only their low
     * four bits.
     */
    public static byte[] HexString2Bytes(String src) {
        byte[] res = new byte[src.length() / 2];
        char[] chs = src.toCharArray();
        int b = 0;
        for (int i = 0, c = 0; i < res.length; i++, c += 2) {
            b = parse(chs[c]) << 4 | parse(chs[c + 1]);
            res[i] = (byte) b;
        }
        return res;
    }

    /**
     * Packs a decimal value into two BCD digits: for 45, getTen = 4 and the result is (4 << 4) + 5
     * = 0x45. Only inputs from 0 to 99 give two decimal digits.
     */
    public static byte Hex2BCD(byte in) {
        byte getTen = (byte) (in / 10);
        return (byte) ((getTen << 4) + (byte) (in - getTen * 10));

    }

    /**
     * Inverse of Hex2BCD: 0x45 gives tens 4 and ones 5, so 4 * 10 + 5 = 45. Masking with 0xf0
     * before the shift drops the sign bits added when a negative byte is widened.
     */
    public static byte BCD2Hex(byte in) {
        byte getTen = (byte) ((in & 0xf0) >> 4);
        return (byte) (getTen * 10 + (in & 0x0f));

    }

    /**
     * Little-endian order, lowest byte first: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}. The
     * unsigned shift keeps the top byte free of sign bits.
     */
    public static byte[] int2byte(int in) {
        byte[] result = new byte[4];
        result[0] = (byte) (in & 0xff);
        result[1] = (byte) ((in >> 8) & 0xff);
        result[2] = (byte) ((in >> 16) & 0xff);
        result[3] = (byte) (in >>> 24);
        return result;
    }

    /**
     * Big-endian counterpart of int2byte: 0x12345678 gives {0x12, 0x34, 0x56, 0x78}.
     */
    public static byte[] intToBytes2(int value) {
        byte[] src = new byte[4];
        src[0] = (byte) ((value >>> 24) & 0xFF);
        src[1] = (byte) ((value >> 16) & 0xFF);
        src[2] = (byte) ((value >> 8) & 0xFF);
        src[3] = (byte) (value & 0xFF);
        return src;
    }

    /**
     * Checks ranges from the top down, so lowercase letters are tested before uppercase and
     * anything below 'A' is treated as a digit. The final mask limits the result to 0..15.
     */
    private static int parse(char presult) {
        int result;
        if (presult >= 'a') {
            result = presult - 'a' + 10;
        } else if (presult >= 'A') {
            result = presult - 'A' + 10;
        } else {
            result = presult - '0';
        }

        return (result & 0x0f);
    }


    /**
     * Uppercase digit table indexed by a nibble value 0..15, shared by both Bytes2HexString
     * overloads.
     */
    private static final byte[] hex = "0123456789ABCDEF".getBytes();

    public static String Bytes2HexString(byte in) {
        byte[] result = new byte[2];
        // Masking with 0xF0 before shifting avoids the sign extension of negative bytes, so (byte)
        // 0xA5 gives index 10 and then index 5, producing "A5".
        int v = in & 0xF0;
        result[0] = hex[v >> 4 & 0xF];
        v = in & 0x0F;
        result[1] = hex[v];
        return new String(result);
    }

    public static String Bytes2HexString(byte[] in) {
        // The output holds exactly two characters per input byte; an empty array gives an empty
        // string.
        byte[] result = new byte[in.length * 2];
        for (int i = 0; i < in.length; ++i) {
            int v = in[i] & 0xF0;
            result[2 * i] = hex[v >> 4 & 0xF];
            v = in[i] & 0x0F;
            result[2 * i + 1] = hex[v];
        }
        return new String(result);

    }

    public static String bcd2Str(byte[] bytes) {
        // Appends each nibble as a decimal number rather than a hex digit, so 0x12 gives "12". A
        // nibble above 9 appends two characters: 0x1A gives "110".
        StringBuffer temp = new StringBuffer(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {
            temp.append((byte) ((bytes[i] & 0xf0) >>> 4));
            temp.append((byte) (bytes[i] & 0x0f));

        }
        return temp.toString();

    }

    public static String bytetoString(byte[] b) {
        // Maps each byte to one char by a plain cast, not through a charset, so a negative byte is
        // sign-extended to a char in the range U+FF80..U+FFFF.
        String result = "";
        int length = b.length;
        for (int i = 0; i < length; i++) {
            result += (char) b[i];
        }
        return result;
    }

    public static char getChar(byte b) {
        // Decodes a single byte as UTF-8; flip sets the limit to that one byte before decoding. A
        // byte of 0x80 or above is not a complete UTF-8 sequence on its own, so Charset.decode
        // substitutes its replacement character.
        Charset cs = Charset.forName("UTF-8");
        ByteBuffer bb = ByteBuffer.allocate(1);
        bb.put(b);
        ((Buffer) bb).flip();
        return cs.decode(bb).array()[0];
    }

    public static int byteToInt(byte b1, byte b2) {
        // Treats the pair as an unsigned big-endian 16-bit value by concatenating their hex text:
        // 0x01 and 0x2C give "012C", which parses to 300.
        return Integer.parseInt(Bytes2HexString(b1) + Bytes2HexString(b2), 16);
    }

    public static int byteToInt(byte b) {
        // Reads the byte as unsigned 0..255, so (byte) 0xFF yields 255 instead of -1.
        return Integer.parseInt(Bytes2HexString(b), 16);
    }

    /**
     * description:解析MJ数据
     **/
    public static ArrayList<AutoEntity> parseMJAutoByteToBean(byte[] readByte) {
        // Input layout: byte 0 holds count * 9 + 1 and byte 1 holds the record count. The 9-byte
        // records follow from index 2 in the order point, hour, minute, channels 1 to 6.
        // analysisModeData produces this layout.
        ArrayList<AutoEntity> mList = new ArrayList<>();
        // A null array, or a zero length or count byte, yields a list with one default entry built
        // by the nine-argument constructor rather than parsed records.
        if (readByte == null || readByte[0] == 0 || readByte[1] == 0) {
            AutoEntity autoEntityDate = new AutoEntity(1, 0, 0, 0, 0, 0, 0, 0, 0);
            mList.add(autoEntityDate);
        } else {
            // The length byte is read unsigned, and one more byte is copied so that array1 covers
            // indices 0..length. For two records byte 0 is 19 and array1 holds 20 bytes, so
            // readByte must hold at least that many or the copy throws.
            int numberLength = byteToInt(readByte[0]);
            byte[] array1 = new byte[numberLength + 1];
            System.arraycopy(readByte, 0, array1, 0, array1.length);
            //解析自动模式
            for (int i = 0; i < array1[1]; i++) {
                AutoEntity autoEntity = new AutoEntity();
                autoEntity.setWhichDot(readByte[2 + 9 * i]);
                autoEntity.setTimeDotHour(readByte[3 + 9 * i]);
                autoEntity.setTimeDotMinutes(readByte[4 + 9 * i]);
                autoEntity.setData_channel_1(readByte[5 + 9 * i]);
                autoEntity.setData_channel_2(readByte[6 + 9 * i]);
                autoEntity.setData_channel_3(readByte[7 + 9 * i]);
                autoEntity.setData_channel_4(readByte[8 + 9 * i]);
                autoEntity.setData_channel_5(readByte[9 + 9 * i]);
                autoEntity.setData_channel_6(readByte[10 + 9 * i]);
                mList.add(autoEntity);
            }
        }
        return mList;
    }

    /**
     * description:MJ 配置自动数据转换
     **/
    public static byte[] parseMJBeanToString(List<AutoEntity> autoEntityDates) {
        // Writes the layout parseMJAutoByteToBean reads into a fixed, zero-padded 255-byte buffer.
        // Two entries give byte 0 = 19 and byte 1 = 2. The last index written is 10 + 9 * (n - 1),
        // so 28 entries fit (index 253) and a 29th throws ArrayIndexOutOfBoundsException.
        byte[] autoDataByte = new byte[255];
        autoDataByte[0] = (byte) (autoEntityDates.size()*9+1);
        autoDataByte[1] = (byte) (autoEntityDates.size());
        for (int i = 0; i < autoEntityDates.size(); i++) {
            AutoEntity autoEntity = autoEntityDates.get(i);
            autoDataByte[2 + 9 * i] = (byte) (autoEntity.getWhichDot());
            autoDataByte[3 + 9 * i] = (byte) (autoEntity.getTimeDotHour());
            autoDataByte[4 + 9 * i] = (byte) (autoEntity.getTimeDotMinutes());
            autoDataByte[5 + 9 * i] = (byte) (autoEntity.getData_channel_1());
            autoDataByte[6 + 9 * i] = (byte) (autoEntity.getData_channel_2());
            autoDataByte[7 + 9 * i] = (byte) (autoEntity.getData_channel_3());
            autoDataByte[8 + 9 * i] = (byte) (autoEntity.getData_channel_4());
            autoDataByte[9 + 9 * i] = (byte) (autoEntity.getData_channel_5());
            autoDataByte[10 + 9 * i] = (byte) (autoEntity.getData_channel_6());
        }
        return autoDataByte;
    }

    /**
     * description:解析Base64编码的数据
     **/
    public static byte[] analysisTGData(String data) {
        // Uses Android Base64 with NO_WRAP; malformed input makes decode throw
        // IllegalArgumentException. The returned array is a same-length copy of the decoded bytes,
        // logged as hex first.
        byte[] array = Base64.decode(data, Base64.NO_WRAP);
        byte[] buf1 = new byte[array.length];
        System.arraycopy(array, 0, buf1, 0, array.length);
        LogUtil.e(TAG, "解析的数据是=" + DataDecodeUtil.Bytes2HexString(buf1));
        return buf1;
    }

    /**
     * description:获取MJ模式数据
     **/
    public static byte[] analysisModeData(byte[] dataValue) {
        // dataValue follows the extended layout getSleeveBarrelData writes: byte 1 is the mode,
        // and in mode 1 byte 3 is the record count, followed by the 9-byte records.
        byte[] mjValues;
        if (dataValue[1] == 1) {
            mjValues = new byte[255];
            // Rebuilds the parseMJAutoByteToBean layout: byte 0 gets 9 * count + 1, and the count
            // byte plus all records are copied from index 1 onward. For two records that moves 19
            // bytes from dataValue[3..21] into mjValues[1..19].
            mjValues[0] = (byte) (9 * dataValue[3] + 1);
            System.arraycopy(dataValue, 3, mjValues, 1, 9 * dataValue[3] + 1);
        } else {
            // Any mode other than 1 returns the six manual channel levels, which
            // getSleeveBarrelData stores at indices 3 to 8.
            mjValues = new byte[6];
            System.arraycopy(dataValue, 3, mjValues, 0, 6);
        }
        LogUtil.e(TAG, "解析MJ灯的数据是=" + DataDecodeUtil.Bytes2HexString(mjValues));
        return mjValues;
    }

    /**
     * description:获取造浪泵的数据
     **/
    public static byte[] analysisPumpData(byte[] dataValue, boolean isAdapt) {
        // Extracts the drip section with its length byte first, so the result holds that byte plus
        // the bytes it counts. isAdapt selects the extended payload, whose offsets depend on the
        // mode; otherwise the short payload is read, with its length byte at index 1.
        byte[] pumpData;
        if (isAdapt) {
            if (dataValue[1] == 1) {
                // In extended mode 1 the length byte follows the four header bytes, the records
                // and six other bytes, at 9 * count + 10. For two records that is index 28.
                pumpData = new byte[dataValue[9 * dataValue[3] + 1 + 9] + 1];
                System.arraycopy(dataValue, 9 * dataValue[3] + 1 + 9, pumpData, 0, dataValue[9 * dataValue[3] + 1 + 9] + 1);
            } else {
                // Extended manual layout: 3 header bytes, six channels and six other bytes put the
                // length byte at the fixed index 15.
                pumpData = new byte[dataValue[14 + 1] + 1];
                System.arraycopy(dataValue, 14 + 1, pumpData, 0, dataValue[14 + 1] + 1);
            }
        } else {
            // Short payload: the flag is at index 0 and the drip length byte at index 1, so a
            // length of 6 copies indices 1..7.
            pumpData = new byte[dataValue[1] + 1];
            System.arraycopy(dataValue, 1, pumpData, 0, dataValue[1] + 1);
        }
        LogUtil.e(TAG, "解析造浪泵的数据是=" + DataDecodeUtil.Bytes2HexString(pumpData));
        return pumpData;
    }

    /**
     * Writes the main lamp's bytes of an AT1 payload (getSleeveBarrelData's layout, main lamp used)
     * into other: the lock at 2 and the bytes 10..12 and 19..21.
     */
    public static void analysisTGOtherData(byte[] dataValue, byte[] other) {
        // at points to the first of the six other bytes: 9 * count + 4 in mode 1 (22 for two
        // records), otherwise the fixed index 9 of the manual layout.
        int at = dataValue[1] == 1 ? 9 * dataValue[3] + 4 : 9;
        other[2] = dataValue[2];
        // The first three bytes go to other[10..12] and the next three to other[19..21], the same
        // positions getSleeveBarrelData reads from otheByte.
        for (int i = 0; i < 6; i++) other[i < 3 ? 10 + i : 16 + i] = dataValue[at + i];
    }

    /**
     * description:解析Base64编码的数据,数据从第20位开始存放
     **/
    public static byte[] analysisData(String data) {
        // Places the decoded bytes at index 20, behind twenty zero bytes, and adds one trailing
        // zero byte, so a 20-byte payload gives a 41-byte buffer. Payload byte 1 lands at index
        // 21, where parseQRcodeAutoData reads the count.
        byte[] array = Base64.decode(data, Base64.NO_WRAP);
        byte[] buf = new byte[20 + 1 + array.length];
        System.arraycopy(array, 0, buf, 20, array.length);
        LogUtil.e(TAG, "解析的数据是=" + DataDecodeUtil.Bytes2HexString(buf));
        return buf;
    }

    /**
     * description:根据数据返回手动值
     **/
    public static String getCloudLightManualData(int mode, ManualEntity manualEntity) {
        // Seven bytes: the mode, then channels 1 to 6, each cut to its low 8 bits by the cast.
        // NO_WRAP keeps the Base64 text on one line.
        byte[] bytes = {(byte) mode, (byte) manualEntity.getData_channel_1(), (byte) manualEntity.getData_channel_2(),
                (byte) manualEntity.getData_channel_3(), (byte) manualEntity.getData_channel_4(), (byte) manualEntity.getData_channel_5(),
                (byte) manualEntity.getData_channel_6()};
        LogUtil.e(TAG, "生成的wifi灯手动数据是=" + DataDecodeUtil.Bytes2HexString(bytes));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * description:根据数据返回自动值
     **/
    public static String getCloudLightAutoData(int mode, List<AutoEntity> autoEntityList) {
        int count = autoEntityList.size();
        // The payload is mode, count, then 9-byte records, 2 + 9n bytes in all: two entries encode
        // 20 bytes and an empty list encodes only the mode and 0. analysisData followed by
        // parseQRcodeAutoData reads this layout back.
        byte[] bytes = new byte[2 + 9 * autoEntityList.size()];
        bytes[0] = (byte) mode;
        bytes[1] = (byte) count;
        for (int i = 0; i < count; i++) {
            AutoEntity autoEntity = autoEntityList.get(i);
            bytes[2 + 9 * i] = (byte) autoEntity.getWhichDot();
            bytes[3 + 9 * i] = (byte) autoEntity.getTimeDotHour();
            bytes[4 + 9 * i] = (byte) autoEntity.getTimeDotMinutes();
            bytes[5 + 9 * i] = (byte) autoEntity.getData_channel_1();
            bytes[6 + 9 * i] = (byte) autoEntity.getData_channel_2();
            bytes[7 + 9 * i] = (byte) autoEntity.getData_channel_3();
            bytes[8 + 9 * i] = (byte) autoEntity.getData_channel_4();
            bytes[9 + 9 * i] = (byte) autoEntity.getData_channel_5();
            bytes[10 + 9 * i] = (byte) autoEntity.getData_channel_6();
        }
        LogUtil.e(TAG, "生成的wifi灯自动数据是=" + DataDecodeUtil.Bytes2HexString(bytes));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }


    /**
     * description:解析MJ自动模式传送过来的数据值
     **/
    public static ArrayList<AutoEntity> parseQRcodeAutoData(byte[] readByte) {
        // Expects the analysisData buffer: the count at index 21 and records from index 22, so
        // record i spans 22 + 9i to 30 + 9i.
        ArrayList<AutoEntity> mList = new ArrayList<>();
        // A null buffer or a zero count yields one default entry instead of parsed records.
        if (readByte == null || readByte[21] == 0) {
            AutoEntity autoEntityDate = new AutoEntity(1, 0, 0, 0, 0, 0, 0, 0, 0);
            mList.add(autoEntityDate);
        } else {
            // The count is read unsigned, so up to 255 records are looped over, and the buffer
            // must reach index 30 + 9 * (count - 1).
            int numberLength = byteToInt(readByte[21]);
            //解析自动模式
            for (int i = 0; i < numberLength; i++) {
                AutoEntity autoEntity = new AutoEntity();
                autoEntity.setWhichDot(readByte[22 + 9 * i]);
                autoEntity.setTimeDotHour(readByte[23 + 9 * i]);
                autoEntity.setTimeDotMinutes(readByte[24 + 9 * i]);
                autoEntity.setData_channel_1(readByte[25 + 9 * i]);
                autoEntity.setData_channel_2(readByte[26 + 9 * i]);
                autoEntity.setData_channel_3(readByte[27 + 9 * i]);
                autoEntity.setData_channel_4(readByte[28 + 9 * i]);
                autoEntity.setData_channel_5(readByte[29 + 9 * i]);
                autoEntity.setData_channel_6(readByte[30 + 9 * i]);
                mList.add(autoEntity);
            }
        }
        return mList;
    }

    /**
     * description:根据条件生成轧宁的数据
     **/
    public static String getSleeveBarrelData(boolean isExtend, int mode, ManualEntity manualEntity, List<AutoEntity> autoEntityList,
                                             byte[] otheByte, byte[] dripByte, byte[] windSpeedByte1, byte[] windSpeedByte2) {
        // dripForLen is the size of the drip section including its length byte. Drip mode
        // dripByte[1] of 0, 4, 5 or 6 copies three bytes plus a sub-mode part keyed on
        // dripByte[4]. Mode 1 or 2 copies four bytes, with the sub-mode at dripByte[5]. Sub-mode
        // 0, 4, 5 or 6 adds three bytes, 1 or 2 adds four (including a colour byte), and any other
        // adds none. Drip mode 0 with sub-mode 1 gives 1 + 3 + 4 = 8; an unknown drip mode leaves
        // only the length byte, 1.
        int dripForLen;
        int showTimeLen;
        if (dripByte[1] == 0 || dripByte[1] == 4 || dripByte[1] == 5 || dripByte[1] == 6) {
            if (dripByte[4] == 0 || dripByte[4] == 4 || dripByte[4] == 5 || dripByte[4] == 6) {
                dripForLen = 7;
            } else if (dripByte[4] == 1 || dripByte[4] == 2) {
                dripForLen = 8;
            } else {
                dripForLen = 4;
            }
        } else if (dripByte[1] == 1 || dripByte[1] == 2) {
            if (dripByte[5] == 0 || dripByte[5] == 4 || dripByte[5] == 5 || dripByte[5] == 6) {
                dripForLen = 8;
            } else if (dripByte[5] == 1 || dripByte[5] == 2) {
                dripForLen = 9;
            } else {
                dripForLen = 5;
            }
        } else {
            dripForLen = 1;
        }

        // Array sizes match the writes exactly. Extended mode 1 has a 4-byte header (flag, mode,
        // lock, count), 9 bytes per record, six other bytes, the drip section and four wind bytes.
        // Extended manual replaces the count and records with six channel bytes (3 + 6 + 6 = 15).
        // The short form keeps only the flag, drip section and wind bytes. Two records with
        // dripForLen 7 give 4 + 18 + 6 + 7 + 4 = 39 bytes.
        int autoListLen = autoEntityList.size();
        byte[] dataBytes;
        if (isExtend) {
            if (mode == 1) {
                //自由模式
                dataBytes = new byte[4 + 9 * autoEntityList.size() + 6 + dripForLen + 4];
            } else {
                dataBytes = new byte[6 + 9 + dripForLen + 4];
            }
        } else {
            dataBytes = new byte[1 + dripForLen + 4];
        }
        // Byte 0 flags which form follows; analysisPumpData's isAdapt picks the matching offsets
        // when reading it back.
        dataBytes[0] = (byte) (isExtend ? 1 : 0);
        if (isExtend) {
            dataBytes[1] = (byte) mode;
            dataBytes[2] = otheByte[2];//锁定
            if (mode == 1) {//自由模式
                // Offsets after the records are written as base + 9 * (count - 1), which equals 9
                // * count + (base - 9). The six other bytes therefore start at 9 * count + 4, the
                // drip length byte sits at 9 * count + 10, and the drip bytes start at 9 * count +
                // 11. With an empty list these resolve to 4, 10 and 11.
                dataBytes[3] = (byte) autoListLen;
                for (int i = 0; i < autoListLen; i++) {
                    AutoEntity autoEntity = autoEntityList.get(i);
                    dataBytes[4 + 9 * i] = (byte) autoEntity.getWhichDot();
                    dataBytes[5 + 9 * i] = (byte) autoEntity.getTimeDotHour();
                    dataBytes[6 + 9 * i] = (byte) autoEntity.getTimeDotMinutes();
                    dataBytes[7 + 9 * i] = (byte) autoEntity.getData_channel_1();
                    dataBytes[8 + 9 * i] = (byte) autoEntity.getData_channel_2();
                    dataBytes[9 + 9 * i] = (byte) autoEntity.getData_channel_3();
                    dataBytes[10 + 9 * i] = (byte) autoEntity.getData_channel_4();
                    dataBytes[11 + 9 * i] = (byte) autoEntity.getData_channel_5();
                    dataBytes[12 + 9 * i] = (byte) autoEntity.getData_channel_6();
                }
                // These six bytes come from the otheByte positions analysisTGOtherData fills, so a
                // decoded payload can be rebuilt through that method.
                dataBytes[13 + 9 * (autoListLen - 1)] = otheByte[10];//设备摇动频率
                dataBytes[14 + 9 * (autoListLen - 1)] = otheByte[11];//背景光
                dataBytes[15 + 9 * (autoListLen - 1)] = otheByte[12];//单次时长
                dataBytes[16 + 9 * (autoListLen - 1)] = otheByte[19];//出水限制
                dataBytes[17 + 9 * (autoListLen - 1)] = otheByte[20];//设备摇动频率
                dataBytes[18 + 9 * (autoListLen - 1)] = otheByte[21];//背景光
                // The length byte is dripForLen - 1, the number of drip bytes after it, which
                // analysisPumpData uses to size its copy.
                dataBytes[19 + 9 * (autoListLen - 1)] = (byte) (dripForLen - 1);//信号灯
                //信号灯数据
                if (dripByte[1] == 0 || dripByte[1] == 4 || dripByte[1] == 5 || dripByte[1] == 6) {
                    dataBytes[20 + 9 * (autoListLen - 1)] = dripByte[1];//信号灯模式
                    dataBytes[21 + 9 * (autoListLen - 1)] = dripByte[2];//时间点
                    dataBytes[22 + 9 * (autoListLen - 1)] = dripByte[3];//循环时间
                    if (dripByte[4] == 0 || dripByte[4] == 4 || dripByte[4] == 5 || dripByte[4] == 6) {
                        showTimeLen = 6;
                        dataBytes[23 + 9 * (autoListLen - 1)] = dripByte[4];//流水灯模式
                        dataBytes[24 + 9 * (autoListLen - 1)] = dripByte[5];//流水点1
                        dataBytes[25 + 9 * (autoListLen - 1)] = dripByte[6];//流水点2
                    } else if (dripByte[4] == 1 || dripByte[4] == 2) {
                        showTimeLen = 7;
                        dataBytes[23 + 9 * (autoListLen - 1)] = dripByte[4];//流水灯模式
                        dataBytes[24 + 9 * (autoListLen - 1)] = dripByte[5];//流水点1
                        dataBytes[25 + 9 * (autoListLen - 1)] = dripByte[6];//流水点2
                        dataBytes[26 + 9 * (autoListLen - 1)] = dripByte[7];//色彩
                    } else {
                        showTimeLen = 3;
                    }
                } else if (dripByte[1] == 1 || dripByte[1] == 2) {
                    dataBytes[20 + 9 * (autoListLen - 1)] = dripByte[1];//信号灯模式
                    dataBytes[21 + 9 * (autoListLen - 1)] = dripByte[2];//雨滴点1
                    dataBytes[22 + 9 * (autoListLen - 1)] = dripByte[3];//雨滴点2
                    dataBytes[23 + 9 * (autoListLen - 1)] = dripByte[4];//雨滴点3
                    if (dripByte[5] == 0 || dripByte[5] == 4 || dripByte[5] == 5 || dripByte[5] == 6) {
                        showTimeLen = 7;
                        dataBytes[24 + 9 * (autoListLen - 1)] = dripByte[5];//流水灯模式
                        dataBytes[25 + 9 * (autoListLen - 1)] = dripByte[6];//流水点1
                        dataBytes[26 + 9 * (autoListLen - 1)] = dripByte[7];//流水点2
                    } else if (dripByte[5] == 1 || dripByte[5] == 2) {
                        showTimeLen = 8;
                        dataBytes[24 + 9 * (autoListLen - 1)] = dripByte[5];//流水灯模式
                        dataBytes[25 + 9 * (autoListLen - 1)] = dripByte[6];//流水点1
                        dataBytes[26 + 9 * (autoListLen - 1)] = dripByte[7];//流水点2
                        dataBytes[27 + 9 * (autoListLen - 1)] = dripByte[8];//色彩
                    } else {
                        showTimeLen = 4;
                    }
                } else {
                    showTimeLen = 0;
                }
                // showTimeLen here equals the number of drip bytes written (dripForLen - 1), so
                // the four wind bytes follow the drip section directly and the last one lands on
                // the final array index.
                dataBytes[showTimeLen + 20 + 9 * (autoListLen - 1)] = windSpeedByte1[0];//第1路风速
                dataBytes[showTimeLen + 21 + 9 * (autoListLen - 1)] = windSpeedByte1[1];//第2路风速
                dataBytes[showTimeLen + 22 + 9 * (autoListLen - 1)] = windSpeedByte2[0];//第3路风速
                dataBytes[showTimeLen + 23 + 9 * (autoListLen - 1)] = windSpeedByte2[1];//第4路风速
            } else {//手动模式
                // Manual channels occupy fixed indices 3 to 8, which analysisModeData copies back
                // out when byte 1 is not 1.
                dataBytes[3] = (byte) manualEntity.getData_channel_1();
                dataBytes[4] = (byte) manualEntity.getData_channel_2();
                dataBytes[5] = (byte) manualEntity.getData_channel_3();
                dataBytes[6] = (byte) manualEntity.getData_channel_4();
                dataBytes[7] = (byte) manualEntity.getData_channel_5();
                dataBytes[8] = (byte) manualEntity.getData_channel_6();
                dataBytes[9] = otheByte[10];//设备摇动频率
                dataBytes[10] = otheByte[11];//背景光
                dataBytes[11] = otheByte[12];//单次时长
                dataBytes[12] = otheByte[19];//出水限制
                dataBytes[13] = otheByte[20];//设备摇动频率
                dataBytes[14] = otheByte[21];//背景光
                dataBytes[15] = (byte) (dripForLen - 1);//信号灯
                //信号灯数据
                if (dripByte[1] == 0 || dripByte[1] == 4 || dripByte[1] == 5 || dripByte[1] == 6) {
                    dataBytes[16] = dripByte[1];//信号灯模式
                    dataBytes[17] = dripByte[2];//时间点
                    dataBytes[18] = dripByte[3];//循环时间
                    if (dripByte[4] == 0 || dripByte[4] == 4 || dripByte[4] == 5 || dripByte[4] == 6) {
                        showTimeLen = 6;
                        dataBytes[19] = dripByte[4];//流水灯模式
                        dataBytes[20] = dripByte[5];//流水点1
                        dataBytes[21] = dripByte[6];//流水点2
                    } else if (dripByte[4] == 1 || dripByte[4] == 2) {
                        showTimeLen = 7;
                        dataBytes[19] = dripByte[4];//流水灯模式
                        dataBytes[20] = dripByte[5];//流水点1
                        dataBytes[21] = dripByte[6];//流水点2
                        dataBytes[22] = dripByte[7];//色彩
                    } else {
                        showTimeLen = 3;
                    }
                } else if (dripByte[1] == 1 || dripByte[1] == 2) {
                    dataBytes[16] = dripByte[1];//信号灯模式
                    dataBytes[17] = dripByte[2];//雨滴点1
                    dataBytes[18] = dripByte[3];//雨滴点2
                    dataBytes[19] = dripByte[4];//雨滴点3
                    if (dripByte[5] == 0 || dripByte[5] == 4 || dripByte[5] == 5 || dripByte[5] == 6) {
                        showTimeLen = 7;
                        dataBytes[20] = dripByte[5];//流水模式
                        dataBytes[21] = dripByte[6];//流水点1
                        dataBytes[22] = dripByte[7];//流水点2
                    } else if (dripByte[5] == 1 || dripByte[5] == 2) {
                        showTimeLen = 8;
                        dataBytes[20] = dripByte[5];//流水模式
                        dataBytes[21] = dripByte[6];//流水点1
                        dataBytes[22] = dripByte[7];//流水点2
                        dataBytes[23] = dripByte[8];//色彩
                    } else {
                        showTimeLen = 4;
                    }
                } else {
                    showTimeLen = 0;
                }
                // Drip bytes start at 16, so the wind bytes at showTimeLen + 16 follow them. With
                // drip mode 0 and sub-mode 0, showTimeLen is 6 and the wind bytes fill indices 22
                // to 25 of a 26-byte array.
                dataBytes[showTimeLen + 16] = windSpeedByte1[0];//第1路风速
                dataBytes[showTimeLen + 17] = windSpeedByte1[1];//第2路风速
                dataBytes[showTimeLen + 18] = windSpeedByte2[0];//第3路风速
                dataBytes[showTimeLen + 19] = windSpeedByte2[1];//第4路风速
            }
        } else {
            //根据流水模式改变发送的数据
            dataBytes[1] = (byte) (dripForLen - 1);
            // In the short form showTimeLen also counts the length byte (it equals dripForLen),
            // because the drip bytes start at index 2; the wind bytes therefore start at
            // showTimeLen + 1.
            if (dripByte[1] == 0 || dripByte[1] == 4 || dripByte[1] == 5 || dripByte[1] == 6) {
                dataBytes[2] = dripByte[1];//信号灯模式
                dataBytes[3] = dripByte[2];//雨滴点1
                dataBytes[4] = dripByte[3];//制造间隔
                if (dripByte[4] == 0 || dripByte[4] == 4 || dripByte[4] == 5 || dripByte[4] == 6) {
                    showTimeLen = 7;
                    dataBytes[5] = dripByte[4];//流水灯模式
                    dataBytes[6] = dripByte[5];//流水点1
                    dataBytes[7] = dripByte[6];//流水点2
                } else if (dripByte[4] == 1 || dripByte[4] == 2) {
                    showTimeLen = 8;
                    dataBytes[5] = dripByte[4];//流水灯模式
                    dataBytes[6] = dripByte[5];//流水点1
                    dataBytes[7] = dripByte[6];//流水点2
                    dataBytes[8] = dripByte[7];//色彩
                } else {
                    showTimeLen = 4;
                }
            } else if (dripByte[1] == 1 || dripByte[1] == 2) {
                dataBytes[2] = dripByte[1];//信号灯模式
                dataBytes[3] = dripByte[2];//雨滴点1
                dataBytes[4] = dripByte[3];//雨滴点2
                dataBytes[5] = dripByte[4];//雨滴点3
                if (dripByte[5] == 0 || dripByte[5] == 4 || dripByte[5] == 5 || dripByte[5] == 6) {
                    showTimeLen = 8;
                    dataBytes[6] = dripByte[5];//流水模式
                    dataBytes[7] = dripByte[6];//流水点1
                    dataBytes[8] = dripByte[7];//流水点2
                } else if (dripByte[5] == 1 || dripByte[5] == 2) {
                    showTimeLen = 9;
                    dataBytes[6] = dripByte[5];//流水模式
                    dataBytes[7] = dripByte[6];//流水点1
                    dataBytes[8] = dripByte[7];//流水点2
                    dataBytes[9] = dripByte[8];//色彩
                } else {
                    showTimeLen = 5;
                }
            } else {
                showTimeLen = 1;
            }
            // With drip mode 0 and sub-mode 0 the array is 1 + 7 + 4 = 12 bytes and the wind bytes
            // take indices 8 to 11.
            dataBytes[showTimeLen + 1] = windSpeedByte1[0];//第1路风速
            dataBytes[showTimeLen + 2] = windSpeedByte1[1];//第2路风速
            dataBytes[showTimeLen + 3] = windSpeedByte2[0];//第3路风速
            dataBytes[showTimeLen + 4] = (byte) windSpeedByte2[1];//第4路风速
        }
        LogUtil.e(TAG, "生成的wifi灯自动数据是=" + DataDecodeUtil.Bytes2HexString(dataBytes));
        return Base64.encodeToString(dataBytes, Base64.NO_WRAP);
    }

    /**
     * description:初始化时给信号灯发送设置为全部关起的数据
     **/
    public static byte[] getInitOtheArray(byte[] dataValue) {
        // Writes the zeros in place into the caller's array; only a null argument gets a fresh
        // 255-byte array. Indices 9, 13 and 18 are where getJointOtheMoonlightArray,
        // getJointOtheMoonlightDemoArray and getJointOtheAdaptArray start writing. Index 1 is the
        // byte getOtheArray sets to 1 for its preset modes.
        if (dataValue == null) {
            dataValue = new byte[255];
        }
        dataValue[1] = (byte) (0);
        dataValue[9] = (byte) (0);
        dataValue[13] = (byte) (0);
        dataValue[18] = (byte) (0);
        return dataValue;
    }

    /**
     * description:根据下面的单选设置对应的数据
     **/
    public static byte[] getOtheArray(int mode, byte[] dataValue) {
        // Builds a new 255-byte array rather than editing dataValue. Byte 0 is carried over, bytes
        // 1 to 8 come from a preset chosen by mode, and everything from index 9 on is copied from
        // dataValue.
        byte[] dataBytes = new byte[255];
        dataBytes[0] = dataValue[0];
        // Each preset mode 0 to 4 writes 1 at index 1, the mode at index 2 and six fixed levels at
        // indices 3 to 8. Any other mode leaves indices 1 to 8 zero.
        if (mode == 0) {//水滴模式
            dataBytes[1] = (byte) (1);
            dataBytes[2] = (byte) (mode);
            dataBytes[3] = (byte) (60);
            dataBytes[4] = (byte) (100);
            dataBytes[5] = (byte) (100);
            dataBytes[6] = (byte) (100);
            dataBytes[7] = (byte) (90);
            dataBytes[8] = (byte) (90);
        } else if (mode == 1) {//日出日落
            dataBytes[1] = (byte) (1);
            dataBytes[2] = (byte) (mode);
            dataBytes[3] = (byte) (80);
            dataBytes[4] = (byte) (100);
            dataBytes[5] = (byte) (100);
            dataBytes[6] = (byte) (60);
            dataBytes[7] = (byte) (80);
            dataBytes[8] = (byte) (60);
        } else if (mode == 2) {//月光模式
            dataBytes[1] = (byte) (1);
            dataBytes[2] = (byte) (mode);
            dataBytes[3] = (byte) (100);
            dataBytes[4] = (byte) (100);
            dataBytes[5] = (byte) (100);
            dataBytes[6] = (byte) (30);
            dataBytes[7] = (byte) (30);
            dataBytes[8] = (byte) (30);
        } else if (mode == 3) {//月色流动
            dataBytes[1] = (byte) (1);
            dataBytes[2] = (byte) (mode);
            dataBytes[3] = (byte) (100);
            dataBytes[4] = (byte) (80);
            dataBytes[5] = (byte) (100);
            dataBytes[6] = (byte) (70);
            dataBytes[7] = (byte) (100);
            dataBytes[8] = (byte) (40);
        } else if (mode == 4) {//动态雨滴
            dataBytes[1] = (byte) (1);
            dataBytes[2] = (byte) (mode);
            dataBytes[3] = (byte) (100);
            dataBytes[4] = (byte) (100);
            dataBytes[5] = (byte) (100);
            dataBytes[6] = (byte) (40);
            dataBytes[7] = (byte) (30);
            dataBytes[8] = (byte) (40);
        }
        // Copies dataValue.length - 9 bytes, so dataValue must hold between 9 and 255 bytes or
        // arraycopy throws.
        System.arraycopy(dataValue, 9, dataBytes, 9, dataValue.length - 9);

        return dataBytes;
    }

    /**
     * description:设置其他信号灯的值
     **/
    public static byte[] getJointOtheMoonlightArray(byte[] dataBytes, byte[] otheValue) {
        // Writes otheValue into dataBytes in place, starting at index 9, and returns the same
        // array. A segment longer than four bytes reaches index 13, where
        // getJointOtheMoonlightDemoArray writes, so whichever call runs later wins on the overlap.
        LogUtil.e(TAG, "setData===" + HexStrUtils.bytesToHexString(otheValue));
        System.arraycopy(otheValue, 0, dataBytes, 9, otheValue.length);
        return dataBytes;
    }

    /**
     * description:设置雨滴信号灯的值
     **/
    public static byte[] getJointOtheMoonlightDemoArray(byte[] dataBytes, byte[] otheValue) {
        // The same in-place copy at offset 13; dataBytes must hold 13 + otheValue.length bytes or
        // arraycopy throws.
        System.arraycopy(otheValue, 0, dataBytes, 13, otheValue.length);
        return dataBytes;
    }

    /**
     * description:设置流水信号灯的值
     **/
    public static byte[] getJointOtheAdaptArray(byte[] dataBytes, byte[] otheValue) {
        // An in-place copy at offset 18, the index getInitOtheArray zeroes.
        System.arraycopy(otheValue, 0, dataBytes, 18, otheValue.length);
        return dataBytes;
    }

    /**
     * description:解析造浪泵显示屏上的时间段
     **/
    public static byte[] getParseMJQuickDisplay(int type, int isOpen, int readId) {
        // Each int is cut to its low 8 bits, so a readId of 300 is sent as 44 (300 - 256).
        return new byte[]{(byte) (type), (byte) (0), (byte) (3), (byte) (0), (byte) (0), (byte) isOpen, (byte) readId};
    }
}
