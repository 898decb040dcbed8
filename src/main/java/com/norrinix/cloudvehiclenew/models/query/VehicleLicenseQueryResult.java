/*
 * Holds one vehicle-licence lookup result: vehicle status, next inspection date, forced-retirement
 * date and the last query time, all as unparsed strings. It can be built empty and filled through
 * setters, or filled at once through the four-argument constructor.
 */
package com.norrinix.cloudvehiclenew.models.query;

/**
 * 行驶证查询信息实体类
 */
public class VehicleLicenseQueryResult {
    /**车辆状态*/
    private String vehicleStatus;
    /**下次检验日期*/
    private String inspectionDate;
    /**提示交车辆报废强制日期*/
    private String retirementDate;
    /**最后查询时间*/
    private String lastQueryDate;

    public String getVehicleStatus() {
        return vehicleStatus;
    }

    public void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public String getInspectionDate() {
        return inspectionDate;
    }

    public void setInspectionDate(String inspectionDate) {
        this.inspectionDate = inspectionDate;
    }

    public String getRetirementDate() {
        return retirementDate;
    }

    public void setRetirementDate(String retirementDate) {
        this.retirementDate = retirementDate;
    }

    public String getLastQueryDate() {
        return lastQueryDate;
    }

    public void setLastQueryDate(String lastQueryDate) {
        this.lastQueryDate = lastQueryDate;
    }

    /**
     * All four parameters are String, so a swapped argument compiles without error and stores a
     * date under the wrong field. Nothing is validated.
     */
    public VehicleLicenseQueryResult(String vehicleStatus, String inspectionDate,
                                     String retirementDate, String lastQueryDate) {
        this.vehicleStatus = vehicleStatus;
        this.inspectionDate = inspectionDate;
        this.retirementDate = retirementDate;
        this.lastQueryDate = lastQueryDate;
    }

    public VehicleLicenseQueryResult() {
    }

    @Override
    public String toString() {
        // Null fields appear as the text "null" in the output instead of causing an error.
        return "QueryVehicleLicenseInfo [vehicleStatus=" + vehicleStatus
                + ", inspectionDate=" + inspectionDate + ", retirementDate="
                + retirementDate + ", lastQueryDate=" + lastQueryDate + "]";
    }
}
