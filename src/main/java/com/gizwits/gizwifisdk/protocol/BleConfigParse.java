/*
 * Parses a BLE advertising payload into a MAC string, a product key and a work status. The
 * constructor splits the payload into length-prefixed structures and joins the bodies of those
 * whose type byte is 0xff. It then picks a layout by the joined length: 22 to 24 bytes go to
 * oldParseAdv on the separate structures, more than 24 go to parseAdv on the joined bytes, and
 * fewer parse nothing. Both parsers share isMatchPk and write the same fields, and success is set
 * only when both MAC and product key were found.
 */
package com.gizwits.gizwifisdk.protocol;

import com.gizwits.gizwifisdk.api.Utils;
import com.gizwits.gizwifisdk.enumration.GizBleWorkStatusType;

import java.util.ArrayList;
import java.util.List;

/**
 * 只用于配网广播包解析
 */
public class BleConfigParse extends ProtocolBase {

	/**
	 * 是否解析成功，用来判断是否是合法广播包
	 */
	private boolean success = false;
	/**
	 * 返回解析到的productKey
	 */
	private String productKey;
	/**
	 * 返回解析到的mac
	 */
	private String mac;

	/**
	 * Lowercase product keys to accept; null or empty accepts any key.
	 */
	private List<String> filterPkList;

	/**
	 * 只用于配网广播包解析
	 * 
	 * @param src 完整的广播包内容
	 */
	public BleConfigParse(byte[] src, List<String> filterPkList) {
		if (src == null) {
			return;
		}
		this.filterPkList = filterPkList;
		byte[] merger = new byte[] {};

		List<byte[]> listSrc = new ArrayList<byte[]>();
		List<String> listSrcHex = new ArrayList<String>();
		int index = 0;
		try {
			// A zero length byte ends the loop. Running past the end of src or meeting a negative
			// length throws instead, and the catch returns with success still false, so the
			// payload must contain a terminating zero.
			while (src[index] != 0) {
				byte[] adv = new byte[src[index]];
				System.arraycopy(src, index + 1, adv, 0, adv.length);
				listSrc.add(adv);

				if ((0xff & adv[0]) == 0xff) {
					// 拼接manufacturer
					byte[] manu = new byte[adv.length - 1];
					System.arraycopy(adv, 1, manu, 0, manu.length);
					merger = ProtocolBase.byteMergerAll(merger, manu);
				}

				listSrcHex.add(ProtocolBase.bytesToHexString(adv, ""));
				index += src[index] + 1;
			}
		} catch (Exception e) {
			return;
		}

		// Example: a single 0xff structure of 25 bytes joins to 24 bytes and takes the old layout.
		if (merger.length >= 22 && merger.length <= 24) {
			oldParseAdv(listSrc);
		}
		if (merger.length > 24) {
			parseAdv(merger);
		}
		if (mac != null && productKey != null) {
			success = true;
		}

	}
	
	private void parseAdv(byte[] result) {
		if (result == null) {
			return;
		}
		if(result.length == 0) {
			return;
		}
		int index = 0;

		while (index <= result.length - 1) {
			byte len = result[index];
			// A negative length byte (above 0x7f) or a field longer than the remaining bytes stops
			// the scan, keeping whatever was already found.
			if (len > 0 && result.length >= index + 1 + len) {
				byte[] temp = new byte[len];
				System.arraycopy(result, index + 1, temp, 0, temp.length);

				if (len >= 6 && len <= 8) {
					mac = ProtocolBase.bytesToHexString(temp, "");
					// An 8-byte field gives 16 hex digits, which are cut to 15; 6- and 7-byte
					// fields keep all their digits.
					if (mac.length() == 16) {
						mac = mac.substring(0, 15);
					}
				}
				if (len == 16) {
					String pk = ProtocolBase.bytesToHexString(temp, "").toLowerCase();
					if (isMatchPk(pk)) {
						productKey = pk;
					}
				}
				if (len == 1) {
					workStatus = GizBleWorkStatusType.valueOf(temp[0]&0xFF);
				}
				index += len + 1;
			} else {
				break;
			}

		}
	}

	/**
	 * Keys are lowercased before this lookup, so list entries must be lowercase to match.
	 */
	private boolean isMatchPk(String pk){
		if(filterPkList == null || filterPkList.size() == 0) {
			return true;
		}

		if(filterPkList.contains(pk)) {
			return true;
		}else {
			return false;
		}
	}

	/**
	 * Field initializers run before the constructor body, so this default stands unless a one-byte
	 * field replaces it.
	 */
	private GizBleWorkStatusType workStatus = GizBleWorkStatusType.OnBording;
	
	private void oldParseAdv(List<byte[]> listSrc) {
		for (int i = 0; i < listSrc.size(); i++) {
			byte[] adv = listSrc.get(i);
			if(adv.length == 0) {
				continue;
			}
			if ((0xff & adv[0]) == 0xff && (adv.length == 7 || adv.length == 8)) {
				if(adv.length == 7) {
					byte[] temp = new byte[6];
					System.arraycopy(adv, 1, temp, 0, temp.length);
					mac = Utils.bytesToHexString(temp, "");
				}else if(adv.length == 8) {
					byte[] temp = new byte[7];
					System.arraycopy(adv, 1, temp, 0, temp.length);
					mac = Utils.bytesToHexString(temp, "");
				}
			}
			if ((0xff & adv[0]) == 0xff && adv.length == 17) {
				byte[] temp = new byte[16];
				System.arraycopy(adv, 1, temp, 0, temp.length);
				String pk = Utils.bytesToHexString(temp, "").toLowerCase();
				if(isMatchPk(pk)) {
					productKey = Utils.bytesToHexString(temp, "").toLowerCase();
				}
			}
			// This 25-byte form sets MAC and key together and does not consult the filter list.
			if ((0xff & adv[0]) == 0xff && adv.length == 25) {
				byte[] temp = new byte[8];
				System.arraycopy(adv, 1, temp, 0, temp.length);
				mac = Utils.bytesToHexString(temp, "").substring(0, 15);
				temp = new byte[16];
				System.arraycopy(adv, 9, temp, 0, temp.length);
				productKey = Utils.bytesToHexString(temp, "").toLowerCase();
			}
			if ((0xff & adv[0]) == 0xff && adv.length == 2) {
				workStatus = GizBleWorkStatusType.valueOf(adv[1] & 0xFF);
			}
		}
	}

	/**
	 * 是否解析成功，用来判断是否是合法广播包
	 *
	 * @return
	 */
	public boolean getSuccess() {
		return success;
	}

	/**
	 * 返回解析到的productKey
	 *
	 * @return
	 */
	public String getProductKey() {
		return productKey;
	}

	/**
	 * 返回解析到的mac
	 *
	 * @return
	 */
	public String getMac() {
		return mac;
	}

	public GizBleWorkStatusType getWorkStatus() {
		return workStatus;
	}
}
