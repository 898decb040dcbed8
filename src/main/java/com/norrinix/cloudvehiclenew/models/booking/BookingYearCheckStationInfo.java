/*
 * Maps one year-check service station to the bookingYearcheckstationInfo table through ORMLite and
 * doubles as a Serializable value object. It stores the name, score, distance, coordinates,
 * picture, address, remaining count, phone and icon. A generated integer key is added on top of
 * the station's own text id.
 */
package com.norrinix.cloudvehiclenew.models.booking;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 年检服务点信息
 *
 */
@DatabaseTable(tableName="bookingYearcheckstationInfo")
public class BookingYearCheckStationInfo implements Serializable{

	private static final long serialVersionUID = -1304104562692098353L;
	
	/**
	 * Each constant matches its field's name, which ORMLite uses as the default column name; only
	 * seven of the thirteen columns have one.
	 */
	public static final String ID = "id";
	/**
	 * Spelled sationId to match the field, so queries using this constant hit the real column.
	 */
	public static final String STATION_ID = "sationId";
	public static final String STATION_NAME = "stationName";
	public static final String EVALUATION_NUMBER = "evaluationNumber";
	public static final String DISTANCE = "distance";
	public static final String NUM = "num";
	public static final String TELEPHONE = "telephone";

	/**
	 * The database assigns this on insert, so it is null on a new object; it is separate from
	 * sationId, the station's own id.
	 */
	@DatabaseField(generatedId = true)
    private Integer id;//主键id
	
	@DatabaseField(canBeNull = true)
	private String sationId;//年检服务点id
	@DatabaseField(canBeNull = true)
	private String stationName;//年检服务点名字
	/**
	 * canBeNull cannot make a primitive null in Java: num, lastCount, Latitude and Longitude read
	 * 0 or 0.0 when unset.
	 */
	@DatabaseField(canBeNull = true)
	private int num;//服务点数量
	/**
	 * Stored as text, so SQL ordering on this column is textual: "10" sorts before "9".
	 */
	@DatabaseField(canBeNull = true)
	private String evaluationNumber;//年检服务点分数
	/**
	 * Also text, with the same ordering caveat; any numeric comparison needs parsing first.
	 */
	@DatabaseField(canBeNull = true)
	private String distance;//距离
	/**
	 * An unset coordinate is 0.0, which is itself a valid position, so 0.0 cannot signal a missing
	 * value.
	 */
	@DatabaseField(canBeNull = true)
	private double Latitude;//纬度
	@DatabaseField(canBeNull = true)
	private double Longitude;//经度
	@DatabaseField(canBeNull = true)
	private String picturePath;//图片路径
	@DatabaseField(canBeNull = true)
	private String address;//服务点地址
	@DatabaseField(canBeNull = true)
	private int lastCount;//剩余次数
	@DatabaseField(canBeNull = true)
	private String telephone;//电话
	@DatabaseField(canBeNull = true)
	private String iconPic;//图标
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getSationId() {
		return sationId;
	}
	public void setSationId(String sationId) {
		this.sationId = sationId;
	}
	public String getStationName() {
		return stationName;
	}
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public String getEvaluationNumber() {
		return evaluationNumber;
	}
	public void setEvaluationNumber(String evaluationNumber) {
		this.evaluationNumber = evaluationNumber;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public double getLatitude() {
		return Latitude;
	}
	public void setLatitude(double latitude) {
		Latitude = latitude;
	}
	public double getLongitude() {
		return Longitude;
	}
	public void setLongitude(double longitude) {
		Longitude = longitude;
	}
	public String getPicturePath() {
		return picturePath;
	}
	public void setPicturePath(String picturePath) {
		this.picturePath = picturePath;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public int getLastCount() {
		return lastCount;
	}
	public void setLastCount(int lastCount) {
		this.lastCount = lastCount;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getIconPic() {
		return iconPic;
	}
	public void setIconPic(String iconPic) {
		this.iconPic = iconPic;
	}
	@Override
	public String toString() {
		// Prints all thirteen persisted fields, including id, in a slightly different order from
		// their declarations.
		return "BookingYearCheckStationInfo [id=" + id + ", sationId="
				+ sationId + ", stationName=" + stationName + ", num=" + num
				+ ", evaluationNumber=" + evaluationNumber + ", distance="
				+ distance + ", Latitude=" + Latitude + ", Longitude="
				+ Longitude + ", address=" + address + ", lastCount="
				+ lastCount + ", picturePath=" + picturePath +  ", telephone="
				+ telephone + ", iconPic=" + iconPic + "]";
	}
	
	
}
