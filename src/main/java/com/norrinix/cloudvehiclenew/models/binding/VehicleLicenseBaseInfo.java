package com.norrinix.cloudvehiclenew.models.binding;

import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 车辆行驶证基本信息表
 */
@DatabaseTable(tableName = "vehiclelicensebaseinfo")
public class VehicleLicenseBaseInfo implements Serializable {
	/**
	 * 注册用户的ID
	 */
	public static final String USER_REGISETER_ID = "user_id";
	/**
	 * 主键ID
	 */
	public static final String ID = "id";
	/**
	 * 车牌号码
	 */
	public static final String PLATE_NUMBER = "plateNumber";

	/**
	 * 车辆正面图片
	 */
	public static final String FRONT_PIC = "vehicleFronPhoto";
	/**
	 * 车辆反面图片
	 */
	public static final String REAR_PIC = "vehicleNegativePhoto";

	/**
	 * 绑定车辆状态
	 */
	public static final String IS_BOUNBD = "isBound";

	/**
	 * Changing this value stops earlier serialized instances from deserializing into this class.
	 */
	private static final long serialVersionUID = -6881005546217404289L;

	/**
	 * The id is null until the row is first created, when ORMLite fills in the generated key.
	 */
	@DatabaseField(generatedId = true)
	private Integer id;// 自动生成的主键ID

	/**
	 * Every column here may be null, so readers must handle missing values.
	 */
	@DatabaseField(canBeNull = true)
	private String plateType; // 车牌类型
	@DatabaseField(canBeNull = true)
	private String plateNumber; // 车牌号

	@DatabaseField(canBeNull = true)
	private String useNature; // *车辆用途类型ID

	@DatabaseField(canBeNull = true)
	private String vehicleModel; // *车辆型号

	@DatabaseField(canBeNull = true)
	private String vehicleIdentNumber; // *车辆识别号 车架号
	@DatabaseField(canBeNull = true)
	private String engineId; // *发动机编号
	@DatabaseField(canBeNull = true)
	// 车辆注册日期
	private String registerDate;

	@DatabaseField(canBeNull = true)
	// 有效检验日期
	private String InspectionValidDate;

	/**
	 * FRONT_PIC holds this exact misspelled name. Renaming the field breaks queries that use the
	 * constant.
	 */
	@DatabaseField(canBeNull = true)
	private String vehicleFronPhoto; // 车子正面图片
	/**
	 * REAR_PIC must keep matching this field's name.
	 */
	@DatabaseField(canBeNull = true)
	private String vehicleNegativePhoto; // 车子反面图片
	/**
	 * IS_BOUNBD must keep matching this field's name. Being an Integer, the value may also be
	 * null.
	 */
	@DatabaseField(canBeNull = true)
	private Integer isBound; // 是否已经绑定
	
	@DatabaseField(canBeNull = true)
	private Integer versionCode; // 版本号

	/**
	 * The user is joined on the account column, not on a numeric id. foreignAutoRefresh loads the
	 * user row each time this row is read.
	 */
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true, columnName = "account", foreignColumnName = "account")
	private UserInformation user;

	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * @return the plateType
	 */
	public String getPlateType() {
		return plateType;
	}

	/**
	 * @param plateType
	 *            the plateType to set
	 */
	public void setPlateType(String plateType) {
		this.plateType = plateType;
	}

	/**
	 * @return the plateNumber
	 */
	public String getPlateNumber() {
		return plateNumber;
	}

	/**
	 * @param plateNumber
	 *            the plateNumber to set
	 */
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	/**
	 * @return the useNature
	 */
	public String getUseNature() {
		return useNature;
	}

	/**
	 * @param useNature
	 *            the useNature to set
	 */
	public void setUseNature(String useNature) {
		this.useNature = useNature;
	}

	/**
	 * @return the vehicleIdentNumber
	 */
	public String getVehicleIdentNumber() {
		return vehicleIdentNumber;
	}

	/**
	 * @param vehicleIdentNumber
	 *            the vehicleIdentNumber to set
	 */
	public void setVehicleIdentNumber(String vehicleIdentNumber) {
		this.vehicleIdentNumber = vehicleIdentNumber;
	}

	/**
	 * @return the registerDate
	 */
	public String getRegisterDate() {
		return registerDate;
	}

	/**
	 * @param registerDate
	 *            the registerDate to set
	 */
	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}

	/**
	 * @return the vehicleFronPhoto
	 */
	public String getVehicleFronPhoto() {
		return vehicleFronPhoto;
	}

	/**
	 * @param vehicleFronPhoto
	 *            the vehicleFronPhoto to set
	 */
	public void setVehicleFronPhoto(String vehicleFronPhoto) {
		this.vehicleFronPhoto = vehicleFronPhoto;
	}

	/**
	 * @return the vehicleNegativePhoto
	 */
	public String getVehicleNegativePhoto() {
		return vehicleNegativePhoto;
	}

	/**
	 * @param vehicleNegativePhoto
	 *            the vehicleNegativePhoto to set
	 */
	public void setVehicleNegativePhoto(String vehicleNegativePhoto) {
		this.vehicleNegativePhoto = vehicleNegativePhoto;
	}

	/**
	 * @return the isBound
	 */
	public Integer getIsBound() {
		return isBound;
	}

	/**
	 * @param isBound
	 *            the isBound to set
	 */
	public void setIsBound(Integer isBound) {
		this.isBound = isBound;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * @return the vehicleModel
	 */
	public String getVehicleModel() {
		return vehicleModel;
	}

	/**
	 * @param vehicleModel
	 *            the vehicleModel to set
	 */
	public void setVehicleModel(String vehicleModel) {
		this.vehicleModel = vehicleModel;
	}

	public String getEngineId() {
		return engineId;
	}

	public void setEngineId(String engineId) {
		this.engineId = engineId;
	}

	public String getInspectionValidDate() {
		return InspectionValidDate;
	}

	/**
	 * The parameter starts with a small letter and the field with a capital, so the assignment
	 * targets the field without needing this.
	 */
	public void setInspectionValidDate(String inspectionValidDate) {
		InspectionValidDate = inspectionValidDate;
	}


	/**
	 * @return versionCode
	 */
	public Integer getVersionCode() {
		return versionCode;
	}

	/**
	 * @param versionCode
	 *            the versionCode to set
	 */
	public void setVersionCode(Integer versionCode) {
		this.versionCode = versionCode;
	}

	
	
	public UserInformation getUser() {
		return user;
	}

	public void setUser(UserInformation user) {
		this.user = user;
	}

	/**
	 * This prints user through its own toString, so its output depends on UserInformation.
	 */
	@Override
	public String toString() {
		return "VehicleLicenseBaseInfo [id=" + id + ", user=" + user
				+ ", plateType=" + plateType + ", plateNumber=" + plateNumber
				+ ", useNature=" + useNature + ", vehicleModel=" + vehicleModel
				+ ", vehicleIdentNumber=" + vehicleIdentNumber + ", engineId="
				+ engineId + ", registerDate=" + registerDate
				+ ", InspectionValidDate=" + InspectionValidDate
				+ ", vehicleFronPhoto=" + vehicleFronPhoto
				+ ", vehicleNegativePhoto=" + vehicleNegativePhoto
				+ ", isBound=" + isBound + ", versionCode=" + versionCode + "]";
	}
}
