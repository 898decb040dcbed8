/*
 * Returns a fixed list of fifteen VehicleLicenseStatus entries, built in memory with no database
 * access. Each entry is given an id, a single capital letter, a short Chinese label and a longer
 * Chinese text.
 */
package com.norrinix.cloudvehiclenew.daos.initinsert;

import com.norrinix.cloudvehiclenew.models.query.VehicleLicenseStatus;

import java.util.ArrayList;
import java.util.List;

public class InitVehicleLicenseStatus {
    /**
     * Ids run from 1 to 15 in the order the entries are added, so each list index equals the id
     * minus one. The letter codes do not follow the ids one for one.
     */
    public static List<VehicleLicenseStatus> fillVehicleLicenseStatusList() {
        List<VehicleLicenseStatus> vehicleLicenseStatus = new ArrayList<>();

        // Entries 1, 9, 12, 13, 14 and 15 pass an empty string, not null, as the fourth argument.
        VehicleLicenseStatus vLicenseStatus1 = new VehicleLicenseStatus(1, "A", "正常", "");
        vehicleLicenseStatus.add(vLicenseStatus1);

        VehicleLicenseStatus vLicenseStatus2 = new VehicleLicenseStatus(2, "B", "转出", "已不在本辖区内的");
        vehicleLicenseStatus.add(vLicenseStatus2);

        VehicleLicenseStatus vLicenseStatus3 = new VehicleLicenseStatus(3, "C", "被盗抢", "已注册登记的机动车被盗、被抢、被骗的");
        vehicleLicenseStatus.add(vLicenseStatus3);

        VehicleLicenseStatus vLicenseStatus4 = new VehicleLicenseStatus(4, "D", "停驶", "已办理停驶登记的");
        vehicleLicenseStatus.add(vLicenseStatus4);

        VehicleLicenseStatus vLicenseStatus5 = new VehicleLicenseStatus(5, "E", "注销", "车辆号牌已被注销或撤销的");
        vehicleLicenseStatus.add(vLicenseStatus5);

        // The letters skip F here, jumping from E to G, so the code letter and the id stop
        // advancing together after entry 5: id 6 carries G.
        VehicleLicenseStatus vLicenseStatus6 = new VehicleLicenseStatus(6, "G", "违法未处理", "有违法行为尚未接受处理的");
        vehicleLicenseStatus.add(vLicenseStatus6);

        VehicleLicenseStatus vLicenseStatus7 = new VehicleLicenseStatus(7, "H", "海关监管", "属于海关监管的机动车的");
        vehicleLicenseStatus.add(vLicenseStatus7);

        VehicleLicenseStatus vLicenseStatus8 = new VehicleLicenseStatus(8, "I", "事故未处理", "有事故尚未接受处理的");
        vehicleLicenseStatus.add(vLicenseStatus8);

        VehicleLicenseStatus vLicenseStatus9 = new VehicleLicenseStatus(9, "J", "嫌疑车", "");
        vehicleLicenseStatus.add(vLicenseStatus9);

        VehicleLicenseStatus vLicenseStatus10 = new VehicleLicenseStatus(10, "K", "查封", "被法院、检察院、公安机关及其他行政执法部门依法查封，扣押的");
        vehicleLicenseStatus.add(vLicenseStatus10);

        VehicleLicenseStatus vLicenseStatus11 = new VehicleLicenseStatus(11, "L", "扣留", "机动车因违法、事故暂时被公安交通管理部门扣留的");
        vehicleLicenseStatus.add(vLicenseStatus11);

        VehicleLicenseStatus vLicenseStatus12 = new VehicleLicenseStatus(12, "M", "强制注销", "");
        vehicleLicenseStatus.add(vLicenseStatus12);

        VehicleLicenseStatus vLicenseStatus13 = new VehicleLicenseStatus(13, "N", "事故逃逸", "");
        vehicleLicenseStatus.add(vLicenseStatus13);

        VehicleLicenseStatus vLicenseStatus14 = new VehicleLicenseStatus(14, "O", "锁定", "");
        vehicleLicenseStatus.add(vLicenseStatus14);

        // The last entry jumps from O to Z, so the code letters run A to E, G to O, then Z.
        VehicleLicenseStatus vLicenseStatus15 = new VehicleLicenseStatus(15, "Z", "其他", "");
        vehicleLicenseStatus.add(vLicenseStatus15);

        // Each call builds a new ArrayList, so a caller can change the returned list without
        // affecting later calls.
        return vehicleLicenseStatus;
    }
}
