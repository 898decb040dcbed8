/*
 * Extends HttpResp to carry the result of checking a vehicle's submitted details. Each of ten
 * checked items gets a Boolean pass/fail flag and a String reason note, and one overall note
 * follows them. The flags and notes pair up by the numbered sections, not by matching names. The
 * class has no logic: every getter returns its field and every setter replaces it, so callers
 * decide what a null flag or note means.
 */
package com.norrinix.cloudvehiclenew.models.binding;

import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

/**
 * 车管所审批实体（包括审批不通过失败的注释信息和审批通过失败的信息）
 */
public class VehicleApproval extends HttpResp {

	/**
	 * Primitive int, so it reads 0 until set and cannot express a missing value.
	 */
	private int version;// 版本号

	/**
	 * Also a primitive: an object built without setting it reports ID 0.
	 */
	private int vehicleApprovalId;// 车辆审批表的ID

	// 1、验证车牌号信息
	private String plateNumber; // 车牌号
	/**
	 * Boxed Boolean with three states: true, false, or null when the check was never set; unboxing
	 * a null into boolean throws NullPointerException.
	 */
	private Boolean isPlateNumberApproved; // 是否合格
	/**
	 * Free-text reason; nothing here ties it to the flag, so a note may be present while the flag
	 * is true.
	 */
	private String plateNumberNote; // 不合格原因
	// 1、end

	//2、验证车牌类型信息
	private Boolean isNoPlateTypeIdApproved;// 车牌类型 是否合格验证
	/**
	 * Pairs with isNoPlateTypeIdApproved above although the names differ.
	 */
	private String plateTypeNote;// 车牌类型 如果不合格的注释原因
	//2、end

	//3、验证车辆用途信息
	private Boolean isVehicleUsageTypeIdApproved;// 车辆用途 是否合格验证
	/**
	 * Pairs with isVehicleUsageTypeIdApproved; the note is named for use, not usage type.
	 */
	private String vehicleUseNote;// 车辆用途 如果不合格的注释原因
	//3、end
	
	//4、车辆登记日期
	private Boolean isRegoDateApproved;// 登记日期 是否合格验证
	private String regoDateNote;// 登记日期 如果不合格的注释原因
	//4、end
	
	//5、车辆正面图片
	private Boolean isVehiclePic1Approved; // 是否合格
	/**
	 * Note for the front picture; the digit sits at the end here but in the middle of the flag
	 * name.
	 */
	private String  vehiclePicNote1; // 不合格的原因
	//5、end
	
	//6、车辆背面图片
	private Boolean isVehiclePic2Approved; // 是否合格
	/**
	 * Back-picture note, pairing with isVehiclePic2Approved the same way.
	 */
	private String  vehiclePicNote2; // 不合格的原因
	//6、end
	
	
	// 7、车辆型号验证
	private Boolean isVehicleModelApproved; // 是否合格
	private String  vehicleModelNote; // 不合格的原因
	//7、end
	
	// 8、发动机编号验证
	private Boolean isEngineIdApproved; // 是否合格
	private String  engineIdNote; // 不合格的原因
	//8、end
	
	//9、车辆识别号
	private Boolean isVinApproved; // 车辆识别号是否合格
	private String vinNote; // 不合格的原因
	//9、end
	
	// 10、 有效检验日期 验证
	private Boolean isInspectionValidDateApproved; // 是否合格
	private String  inspectionValidDateNote; // 不合格的原因
	// 10、 end


	private String note; // 资料审核的原因

	/**
	 * The get prefix sits before Is, so bean-style tools read the property as isVinApproved, the
	 * same as the field.
	 */
	public Boolean getIsVinApproved() {
		return isVinApproved;
	}

	public void setIsVinApproved(Boolean isVinApproved) {
		this.isVinApproved = isVinApproved;
	}



	public String getVinNote() {
		return vinNote;
	}

	public void setVinNote(String vinNote) {
		this.vinNote = vinNote;
	}




	/**
	 * Overall note, separate from the ten per-item notes; no method here builds it from them.
	 */
	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}



	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getVehicleApprovalId() {
		return vehicleApprovalId;
	}

	public void setVehicleApprovalId(int vehicleApprovalId) {
		this.vehicleApprovalId = vehicleApprovalId;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	/**
	 * Returns null, not false, when the flag was never set, so test with Boolean.TRUE.equals
	 * before branching.
	 */
	public Boolean getIsPlateNumberApproved() {
		return isPlateNumberApproved;
	}

	public void setIsPlateNumberApproved(Boolean isPlateNumberApproved) {
		this.isPlateNumberApproved = isPlateNumberApproved;
	}

	public String getPlateNumberNote() {
		return plateNumberNote;
	}

	public void setPlateNumberNote(String plateNumberNote) {
		this.plateNumberNote = plateNumberNote;
	}

	public Boolean getIsNoPlateTypeIdApproved() {
		return isNoPlateTypeIdApproved;
	}

	public void setIsNoPlateTypeIdApproved(Boolean isNoPlateTypeIdApproved) {
		this.isNoPlateTypeIdApproved = isNoPlateTypeIdApproved;
	}

	public String getPlateTypeNote() {
		return plateTypeNote;
	}

	public void setPlateTypeNote(String plateTypeNote) {
		this.plateTypeNote = plateTypeNote;
	}

	public Boolean getIsVehicleUsageTypeIdApproved() {
		return isVehicleUsageTypeIdApproved;
	}

	public void setIsVehicleUsageTypeIdApproved(Boolean isVehicleUsageTypeIdApproved) {
		this.isVehicleUsageTypeIdApproved = isVehicleUsageTypeIdApproved;
	}

	public String getVehicleUseNote() {
		return vehicleUseNote;
	}

	public void setVehicleUseNote(String vehicleUseNote) {
		this.vehicleUseNote = vehicleUseNote;
	}

	public Boolean getIsRegoDateApproved() {
		return isRegoDateApproved;
	}

	public void setIsRegoDateApproved(Boolean isRegoDateApproved) {
		this.isRegoDateApproved = isRegoDateApproved;
	}

	public String getRegoDateNote() {
		return regoDateNote;
	}

	public void setRegoDateNote(String regoDateNote) {
		this.regoDateNote = regoDateNote;
	}

	public Boolean getIsVehiclePic1Approved() {
		return isVehiclePic1Approved;
	}

	public void setIsVehiclePic1Approved(Boolean isVehiclePic1Approved) {
		this.isVehiclePic1Approved = isVehiclePic1Approved;
	}

	public String getVehiclePicNote1() {
		return vehiclePicNote1;
	}

	public void setVehiclePicNote1(String vehiclePicNote1) {
		this.vehiclePicNote1 = vehiclePicNote1;
	}

	public Boolean getIsVehiclePic2Approved() {
		return isVehiclePic2Approved;
	}

	public void setIsVehiclePic2Approved(Boolean isVehiclePic2Approved) {
		this.isVehiclePic2Approved = isVehiclePic2Approved;
	}

	public String getVehiclePicNote2() {
		return vehiclePicNote2;
	}

	public void setVehiclePicNote2(String vehiclePicNote2) {
		this.vehiclePicNote2 = vehiclePicNote2;
	}

	public Boolean getIsVehicleModelApproved() {
		return isVehicleModelApproved;
	}

	public void setIsVehicleModelApproved(Boolean isVehicleModelApproved) {
		this.isVehicleModelApproved = isVehicleModelApproved;
	}

	public String getVehicleModelNote() {
		return vehicleModelNote;
	}

	public void setVehicleModelNote(String vehicleModelNote) {
		this.vehicleModelNote = vehicleModelNote;
	}

	public Boolean getIsEngineIdApproved() {
		return isEngineIdApproved;
	}

	public void setIsEngineIdApproved(Boolean isEngineIdApproved) {
		this.isEngineIdApproved = isEngineIdApproved;
	}

	public String getEngineIdNote() {
		return engineIdNote;
	}

	public void setEngineIdNote(String engineIdNote) {
		this.engineIdNote = engineIdNote;
	}


	public Boolean getIsInspectionValidDateApproved() {
		return isInspectionValidDateApproved;
	}

	public void setIsInspectionValidDateApproved(Boolean isInspectionValidDateApproved) {
		this.isInspectionValidDateApproved = isInspectionValidDateApproved;
	}

	public String getInspectionValidDateNote() {
		return inspectionValidDateNote;
	}

	public void setInspectionValidDateNote(String inspectionValidDateNote) {
		this.inspectionValidDateNote = inspectionValidDateNote;
	}




}
