/*
 * Bundles a colour index, a list of AutoEntity points, a raw byte array and a white-or-blue flag
 * into one Serializable object. The setters keep the exact list and array references they are
 * given, so later edits by the caller show through here. colorIndex can be set but is only read
 * back through toString.
 */
package com.galvetec.synag.cloud.cn.DeviceModule.Entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class AutoAndOtheEntity implements Serializable {

	private int colorIndex;
	private ArrayList<AutoEntity> autoEntities;
	private byte[] otheData;
	private boolean isWhiteOrBlue;

	public void setColorIndex(int colorIndex) {
		this.colorIndex = colorIndex;
	}

	public ArrayList<AutoEntity> getAutoEntities() {
		return autoEntities;
	}

	public void setAutoEntities(ArrayList<AutoEntity> autoEntities) {
		this.autoEntities = autoEntities;
	}

	public byte[] getOtheData() {
		return otheData;
	}

	public void setOtheData(byte[] otheData) {
		this.otheData = otheData;
	}

	public boolean isWhiteOrBlue() {
		return isWhiteOrBlue;
	}

	public void setWhiteOrBlue(boolean whiteOrBlue) {
		isWhiteOrBlue = whiteOrBlue;
	}

	/**
	 * Arrays.toString prints the bytes one by one, for example [1, 2], rather than the array's
	 * identity hash.
	 */
	@Override
	public String toString() {
		return "AutoAndOtheEntity{" +
				"colorIndex=" + colorIndex +
				", autoEntities=" + autoEntities +
				", otheData=" + Arrays.toString(otheData) +
				", isWhiteOrBlue=" + isWhiteOrBlue +
				'}';
	}
}
