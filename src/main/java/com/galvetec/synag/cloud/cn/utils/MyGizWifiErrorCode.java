/*
 * Maps numeric error codes to named constants; valueOf(int) returns GROUP_NAME_ALREADY_USED for
 * 9206 and UNKNOWN_ERROR for every other value, and getResult gives back the stored code.
 */
package com.galvetec.synag.cloud.cn.utils;

public enum MyGizWifiErrorCode {
    /** 未知错误 */
    UNKNOWN_ERROR(100000),
    /** 群组名称已被使用 */
    GROUP_NAME_ALREADY_USED(9206);

    private int result;

    public static MyGizWifiErrorCode valueOf(int result) {
        switch (result) {
            case 9206:
                return GROUP_NAME_ALREADY_USED;
            default:
                return UNKNOWN_ERROR;
        }
    }

    MyGizWifiErrorCode(int result) {
        this.result = result;
    }

    /** 获取错误码 */
    public int getResult() {
        return result;
    }
}
