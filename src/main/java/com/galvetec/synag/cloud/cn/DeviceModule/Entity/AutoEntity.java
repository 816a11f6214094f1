/*
 * Holds one point: an index, an hour and minute, six integer channel values, three flags and two
 * names. It is Serializable so that lists of points inside AutoAndOtheEntity can be serialized
 * with it. It is Cloneable so a copy can be changed without touching the original. Getters and
 * setters do no range checks, so any int is accepted for the hour, the minute or a channel.
 */
package com.galvetec.synag.cloud.cn.DeviceModule.Entity;

import java.io.Serializable;

public class AutoEntity implements Serializable, Cloneable {
	public AutoEntity() {
	}

	/**
	 * Leaves isFixed false and both names null, unlike the longer constructor.
	 */
	public AutoEntity(int whichDot, int timeDotHour, int timeDotMinutes, int data_channel_1, int data_channel_2, int data_channel_3, int data_channel_4, int data_channel_5, int data_channel_6) {
		this.whichDot = whichDot;
		this.timeDotHour = timeDotHour;
		this.timeDotMinutes = timeDotMinutes;
		this.data_channel_1 = data_channel_1;
		this.data_channel_2 = data_channel_2;
		this.data_channel_3 = data_channel_3;
		this.data_channel_4 = data_channel_4;
		this.data_channel_5 = data_channel_5;
		this.data_channel_6 = data_channel_6;
	}
	/**
	 * isSave, isSelet and isChangeName are not parameters, so they stay false here as well.
	 */
	public AutoEntity(boolean isFixed, int whichDot, int timeDotHour, int timeDotMinutes, int data_channel_1, int data_channel_2, int data_channel_3, int data_channel_4, int data_channel_5, int data_channel_6, String kingLightName, String saveName) {
		this.whichDot = whichDot;
		this.timeDotHour = timeDotHour;
		this.timeDotMinutes = timeDotMinutes;
		this.data_channel_1 = data_channel_1;
		this.data_channel_2 = data_channel_2;
		this.data_channel_3 = data_channel_3;
		this.data_channel_4 = data_channel_4;
		this.data_channel_5 = data_channel_5;
		this.data_channel_6 = data_channel_6;
		this.isFixed = isFixed;
		this.kingLightName = kingLightName;
		this.saveName = saveName;
	}

	/**
	 * The point's index; nothing here limits its range.
	 */
	private int whichDot;
	/**
	 * Hour and minute are separate ints with no check, so a value such as 25 or 61 is stored as
	 * given.
	 */
	private int timeDotHour;
	private int timeDotMinutes;
	/**
	 * Six independent channel values; each setter writes only its own channel.
	 */
	private int data_channel_1;
	private int data_channel_2;
	private int data_channel_3;
	private int data_channel_4;
	private int data_channel_5;
	private int data_channel_6;
	/**
	 * These flags start false in both constructors; isChangeName also starts false, through Java's
	 * default for boolean.
	 */
	private boolean isSave = false;
	private boolean isSelet = false;
	private boolean isFixed = false;
	private String kingLightName;
	private String saveName;
	private boolean isChangeName;

	public int getWhichDot() {
		return whichDot;
	}

	public void setWhichDot(int whichDot) {
		this.whichDot = whichDot;
	}

	public int getTimeDotHour() {
		return timeDotHour;
	}

	public void setTimeDotHour(int timeDotHour) {
		this.timeDotHour = timeDotHour;
	}

	public int getTimeDotMinutes() {
		return timeDotMinutes;
	}

	public void setTimeDotMinutes(int timeDotMinutes) {
		this.timeDotMinutes = timeDotMinutes;
	}

	public int getData_channel_1() {
		return data_channel_1;
	}

	public void setData_channel_1(int data_channel_1) {
		this.data_channel_1 = data_channel_1;
	}

	public int getData_channel_2() {
		return data_channel_2;
	}

	public void setData_channel_2(int data_channel_2) {
		this.data_channel_2 = data_channel_2;
	}

	public int getData_channel_3() {
		return data_channel_3;
	}

	public void setData_channel_3(int data_channel_3) {
		this.data_channel_3 = data_channel_3;
	}

	public int getData_channel_4() {
		return data_channel_4;
	}

	public void setData_channel_4(int data_channel_4) {
		this.data_channel_4 = data_channel_4;
	}

	public int getData_channel_5() {
		return data_channel_5;
	}

	public void setData_channel_5(int data_channel_5) {
		this.data_channel_5 = data_channel_5;
	}

	public int getData_channel_6() {
		return data_channel_6;
	}

	public void setData_channel_6(int data_channel_6) {
		this.data_channel_6 = data_channel_6;
	}

	public boolean isSave() {
		return isSave;
	}

	public void setSave(boolean save) {
		isSave = save;
	}

	public boolean isSelet() {
		return isSelet;
	}

	public void setSelet(boolean selet) {
		isSelet = selet;
	}

	public boolean isFixed() {
		return isFixed;
	}

	public void setFixed(boolean fixed) {
		isFixed = fixed;
	}

	public String getKingLightName() {
		return kingLightName;
	}

	public void setKingLightName(String kingLightName) {
		this.kingLightName = kingLightName;
	}

	public String getSaveName() {
		return saveName;
	}

	public void setSaveName(String saveName) {
		this.saveName = saveName;
	}

	public boolean isChangeName() {
		return isChangeName;
	}

	public void setChangeName(boolean changeName) {
		isChangeName = changeName;
	}

	/**
	 * Object.clone copies every field one by one. The ints and flags become independent, while the
	 * two String fields are shared, which does no harm because strings cannot change. Because the
	 * class implements Cloneable, super.clone does not throw here, and the null return is reached
	 * only if it did. Callers must cast the Object result back to AutoEntity.
	 */
	@Override
	public Object clone() {
		AutoEntity autoEntity = null;
		try {
			autoEntity = (AutoEntity) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return autoEntity;
	}

	/**
	 * Lists every field and wraps the two names in single quotes, so a null name prints as 'null'.
	 */
	@Override
	public String toString() {
		return "AutoEntity{" +
				"whichDot=" + whichDot +
				", timeDotHour=" + timeDotHour +
				", timeDotMinutes=" + timeDotMinutes +
				", data_channel_1=" + data_channel_1 +
				", data_channel_2=" + data_channel_2 +
				", data_channel_3=" + data_channel_3 +
				", data_channel_4=" + data_channel_4 +
				", data_channel_5=" + data_channel_5 +
				", data_channel_6=" + data_channel_6 +
				", isSave=" + isSave +
				", isSelet=" + isSelet +
				", isFixed=" + isFixed +
				", kingLightName='" + kingLightName + '\'' +
				", saveName='" + saveName + '\'' +
				", isChangeName=" + isChangeName +
				'}';
	}
}
