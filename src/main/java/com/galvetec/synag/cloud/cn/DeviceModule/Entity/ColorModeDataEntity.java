/*
 * Carries settings in one of two shapes, chosen by the constructor. One shape holds a mode, six
 * integer channel values and two byte arrays. The other holds three byte arrays and two double
 * values. Fields outside the chosen shape keep Java defaults (0, null or 0.0) until a setter fills
 * them. Every array is stored and returned by reference, so a caller that edits an array after
 * passing it in changes what this object holds.
 */
package com.galvetec.synag.cloud.cn.DeviceModule.Entity;

import java.io.Serializable;

public class ColorModeDataEntity implements Serializable {
	/**
	 * Leaves every field at its default so it can be filled through setters.
	 */
	public ColorModeDataEntity() {
	}

	/**
	 * Fills only the mode-and-channel shape. The three pump byte arrays stay null and both doubles
	 * stay 0.0.
	 */
	public ColorModeDataEntity(int mode, byte[] otheData, int data_channel_1, int data_channel_2, int data_channel_3, int data_channel_4, int data_channel_5, int data_channel_6, byte[] data) {
		this.mode = mode;
		this.otheData = otheData;
		this.data_channel_1 = data_channel_1;
		this.data_channel_2 = data_channel_2;
		this.data_channel_3 = data_channel_3;
		this.data_channel_4 = data_channel_4;
		this.data_channel_5 = data_channel_5;
		this.data_channel_6 = data_channel_6;
		this.data = data;
	}

	/**
	 * Fills only the byte-array-and-double shape. mode and all six channels stay 0, and otheData
	 * and data stay null.
	 */
	public ColorModeDataEntity(byte[] dataMaunalWavePump, byte[] dataMaunalSkimmer, byte[] dataLevelMainPump, double dataTempHighAlert05, double dataTempLowAlert05) {
		this.dataMaunalWavePump = dataMaunalWavePump;
		this.dataMaunalSkimmer = dataMaunalSkimmer;
		this.dataLevelMainPump = dataLevelMainPump;
		this.dataTempHighAlert05 = dataTempHighAlert05;
		this.dataTempLowAlert05 = dataTempLowAlert05;
	}

	private int mode;
	private byte[] otheData;
	private int data_channel_1;
	private int data_channel_2;
	private int data_channel_3;
	private int data_channel_4;
	private int data_channel_5;
	private int data_channel_6;
	/**
	 * Unlike the other fields this one is public, so code can read or replace it directly as well
	 * as through getData and setData.
	 */
	public byte[] data;
	private byte[] dataMaunalWavePump;
	private byte[] dataMaunalSkimmer;
	private byte[] dataLevelMainPump;
	/**
	 * The two doubles are stored independently, with no check that the high value is above the low
	 * one.
	 */
	private double dataTempHighAlert05;
	private double dataTempLowAlert05 ;

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public byte[] getOtheData() {
		return otheData;
	}

	public void setOtheData(byte[] otheData) {
		this.otheData = otheData;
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

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public byte[] getDataMaunalWavePump() {
		return dataMaunalWavePump;
	}

	public void setDataMaunalWavePump(byte[] dataMaunalWavePump) {
		this.dataMaunalWavePump = dataMaunalWavePump;
	}

	public byte[] getDataMaunalSkimmer() {
		return dataMaunalSkimmer;
	}

	public void setDataMaunalSkimmer(byte[] dataMaunalSkimmer) {
		this.dataMaunalSkimmer = dataMaunalSkimmer;
	}

	public byte[] getDataLevelMainPump() {
		return dataLevelMainPump;
	}

	public void setDataLevelMainPump(byte[] dataLevelMainPump) {
		this.dataLevelMainPump = dataLevelMainPump;
	}

	public double getDataTempHighAlert05() {
		return dataTempHighAlert05;
	}

	public void setDataTempHighAlert05(double dataTempHighAlert05) {
		this.dataTempHighAlert05 = dataTempHighAlert05;
	}

	public double getDataTempLowAlert05() {
		return dataTempLowAlert05;
	}

	public void setDataTempLowAlert05(double dataTempLowAlert05) {
		this.dataTempLowAlert05 = dataTempLowAlert05;
	}
}
