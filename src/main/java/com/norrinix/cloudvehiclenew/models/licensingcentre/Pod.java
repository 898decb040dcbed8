/*
 * Stores a service location as an ORMLite-mapped row in table pod, keyed by the caller-supplied
 * id. Its fields carry the same kind of location data as LicensingCentre under different names
 * (tel, openingHours, busLine) and add a type and an isBookable flag. The constructors differ in
 * which values they accept and in the defaults they fill. They store -1 for a remainingBooking or
 * distance that is not passed, and three of them set isBookable from whether a count was given.
 */
package com.norrinix.cloudvehiclenew.models.licensingcentre;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "pod")
public class Pod implements Serializable {
    /**
     * Kept constant so that serialized Pod objects stay readable across compatible class changes;
     * changing it makes earlier serialized data fail to deserialize.
     */
    private static final long serialVersionUID = -4342727087346997509L;
    /**
     * These are column names for queries. ORMLite names columns after fields by default, so these
     * constants match the id and isBookable fields and must be renamed along with them.
     */
    public static final String ID = "id";
    public static final String IS_BOOKABLE = "isBookable";

    /**
     * ID
     */
    @DatabaseField(id = true)
    private Integer id;

    /**
     * type
     */
    @DatabaseField(canBeNull = true)
    private String type;

    /**
     * 可预约次数
     */
    @DatabaseField(canBeNull = true)
    private Integer remainingBooking;

    /**
     * 名字
     */
    @DatabaseField(canBeNull = true)
    private String name;

    /**
     * 地址
     */
    @DatabaseField(canBeNull = true)
    private String address;

    /**
     * 电话
     */
    @DatabaseField(canBeNull = true)
    private String tel;

    /**
     * 营业时间
     */
    @DatabaseField(canBeNull = true)
    private String openingHours;

    /**
     * 纬度
     */
    @DatabaseField(canBeNull = true)
    private double lat;

    /**
     * 经度
     */
    @DatabaseField(canBeNull = true)
    private double lng;

    /**
     * 公交线路
     */
    @DatabaseField(canBeNull = true)
    private String busLine;

    /**
     * 距离
     */
    @DatabaseField(canBeNull = true)
    private double distance;

    /**
     * 是否可预约
     */
    @DatabaseField(canBeNull = true)
    private Boolean isBookable;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getRemainingBooking() {
        return remainingBooking;
    }

    public void setRemainingBooking(Integer remainingBooking) {
        this.remainingBooking = remainingBooking;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getOpeningHours() {
        return openingHours;
    }

    public void setOpeningHours(String openingHours) {
        this.openingHours = openingHours;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getBusLine() {
        return busLine;
    }

    public void setBusLine(String busLine) {
        this.busLine = busLine;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Returns the Boolean wrapper, which is null for rows stored without a value and for instances
     * from the no-argument constructor until set. Unboxing it directly in a condition would then
     * throw.
     */
    public Boolean getIsBookable() {
        return isBookable;
    }

    public void setIsBookable(Boolean isBookable) {
        this.isBookable = isBookable;
    }

    /**
     * ORMLite creates each row object through this no-argument constructor before filling its
     * fields, so this constructor has to remain.
     */
    public Pod() {
    }

    /**
     * No count is given, so remainingBooking is -1 and isBookable is false. type and busLine stay
     * null.
     */
    public Pod(Integer id, double distance, String name, String address, String tel, String openingHours,
               double lat, double lng) {
        super();
        this.id = id;
        this.distance = distance;
        this.name = name;
        this.tel = tel;
        this.openingHours = openingHours;
        this.lat = lat;
        this.lng = lng;
        this.address = address;
        this.remainingBooking = -1;
        this.isBookable = false;
    }

    /**
     * Passing a count marks the pod bookable: isBookable becomes true whatever the count is,
     * including 0 or null.
     */
    public Pod(Integer id, double distance, String name, String address, Integer remainingBooking, String tel,
               String openingHours, double lat, double lng) {
        super();
        this.id = id;
        this.distance = distance;
        this.name = name;
        this.tel = tel;
        this.openingHours = openingHours;
        this.lat = lat;
        this.lng = lng;
        this.address = address;
        this.remainingBooking = remainingBooking;
        this.isBookable = true;
    }

    /**
     * With neither distance nor count, both distance and remainingBooking are -1 and isBookable is
     * false. Here name comes before lat, lng and address in the argument list.
     */
    public Pod(Integer id, String name, double lat, double lng, String address, String tel, String openingHours) {
        super();
        this.id = id;
        this.distance = -1;
        this.name = name;
        this.tel = tel;
        this.openingHours = openingHours;
        this.lat = lat;
        this.lng = lng;
        this.address = address;
        this.remainingBooking = -1;
        this.isBookable = false;
    }

    /**
     * Takes every field explicitly, including an isBookable that may be null, and applies no -1
     * defaults.
     */
    public Pod(Integer id, String type, String name, double lat, double lng,
               String address, String busLine, String tel, String openingHours, Boolean isBookable,
               double distance, Integer remainingBooking) {
        super();
        this.id = id;
        this.type = type;
        this.name = name;
        this.lat = lat;
        this.lng = lng;
        this.address = address;
        this.busLine = busLine;
        this.tel = tel;
        this.openingHours = openingHours;
        this.isBookable = isBookable;
        this.distance = distance;
        this.remainingBooking = remainingBooking;
    }
}
