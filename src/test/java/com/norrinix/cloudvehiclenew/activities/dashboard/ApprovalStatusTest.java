/*
 * Tests how review states received for an account are written onto its local records, and how the
 * states that changed become messages. One helper stores a signed-in account with a licence, an
 * examinee record and two vehicles, each with bound flag 1. Another helper builds the Bundle of
 * states under the keys the utilities read, pairing the two plates with the vehicle states in
 * order. The tests that compare or store states need the helper to run first.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.norrinix.cloudvehiclenew.AppTestRunner;
import com.norrinix.cloudvehiclenew.daos.DrivingLicenceBaseInfoDao;
import com.norrinix.cloudvehiclenew.daos.ExamInfoDao;
import com.norrinix.cloudvehiclenew.daos.MessageInfoDao;
import com.norrinix.cloudvehiclenew.daos.UserInformationDao;
import com.norrinix.cloudvehiclenew.daos.VehicleLicenseBaseInfoDao;
import com.norrinix.cloudvehiclenew.models.binding.DrivingLicenceBaseInfo;
import com.norrinix.cloudvehiclenew.models.binding.ExamInfo;
import com.norrinix.cloudvehiclenew.models.binding.VehicleLicenseBaseInfo;
import com.norrinix.cloudvehiclenew.models.message.MessageInfo;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The local record of the review states (ApprovalStatusDBUtil) and the messages made when they change (ApprovalStatusCompareUtil). */
@RunWith(AppTestRunner.class)
public class ApprovalStatusTest {
    /**
     * The account signedInWithRecords stores and every lookup uses.
     */
    private static final String ACCOUNT = "13911112222";
    private final Application app = RuntimeEnvironment.getApplication();

    /** A signed-in account with its licence, examinee record and two vehicles, all in review. */
    private void signedInWithRecords() {
        UserInformation user = new UserInformation();
        user.setAccount(ACCOUNT);
        user.setIsAutoLogin(1);
        user.setRealNameBindID(1);
        new UserInformationDao(app).add(user);
        DrivingLicenceBaseInfo licence = new DrivingLicenceBaseInfo();
        licence.setUser(user);
        licence.setIsBound(1);
        new DrivingLicenceBaseInfoDao(app).add(licence);
        ExamInfo examinee = new ExamInfo();
        examinee.setUser(user);
        examinee.setIsBound(1);
        new ExamInfoDao(app).add(examinee);
        for (String plate : new String[] {"桂A66R88", "桂B2C345"}) {
            VehicleLicenseBaseInfo vehicle = new VehicleLicenseBaseInfo();
            vehicle.setPlateNumber(plate);
            vehicle.setIsBound(1);
            vehicle.setUser(user);
            new VehicleLicenseBaseInfoDao(app).add(vehicle);
        }
    }

    /**
     * The first three arguments are person, driver and examinee states, then one state per
     * vehicle, matched by position to 桂A66R88 and 桂B2C345; pass exactly two vehicle states. For
     * example, states(3, 2, 3, 3, 2) gives the first vehicle 3 and the second 2.
     */
    private static Bundle states(int person, int driver, int examinee, Integer... vehicles) {
        Bundle states = new Bundle();
        states.putInt(vConstants.PER_BANDING_STATUS, person);
        states.putInt(vConstants.DRIVER_BANDING_STATUS, driver);
        states.putInt(vConstants.EXAMINEE_BANDING_STATUS, examinee);
        states.putStringArrayList(vConstants.PLATE_NUMBER_LIST, new ArrayList<>(Arrays.asList("桂A66R88", "桂B2C345")));
        states.putIntegerArrayList(vConstants.VEHICLE_BANDING_STATUS_LIST, new ArrayList<>(Arrays.asList(vehicles)));
        return states;
    }

    @Test
    public void theOfficesStatesAreStoredForEachRecordOfTheSignedInAccount() {
        signedInWithRecords();
        // Every record starts at 1, so reading back person 3, driver 2, examinee 3 and vehicles
        // [3, 2] proves each value was written.
        ApprovalStatusDBUtil.updateAllApprovalStatus(app, states(3, 2, 3, 3, 2));

        Bundle stored = ApprovalStatusDBUtil.getAllApprovalStatusFromDataBaseByUserId(app, ACCOUNT);
        assertEquals(3, stored.getInt(vConstants.PER_BANDING_STATUS));
        assertEquals(2, stored.getInt(vConstants.DRIVER_BANDING_STATUS));
        assertEquals(3, stored.getInt(vConstants.EXAMINEE_BANDING_STATUS));
        assertEquals(Arrays.asList(3, 2), stored.getIntegerArrayList(vConstants.VEHICLE_BANDING_STATUS_LIST));
        // Checks that the examinee state reached the ExamInfo row itself, not only the Bundle read
        // back.
        assertEquals(3, new ExamInfoDao(app).getExamInfoByAccount(ACCOUNT).getIsBound().intValue());
    }

    @Test
    public void withNobodySignedInNothingIsStored() {
        // No user is stored here, so the update should stop at the sign-in toast, and the
        // read-back below finds 0.
        ApprovalStatusDBUtil.updateAllApprovalStatus(app, states(3, 3, 3, 3, 3));

        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ApprovalStatusDBUtil.getAllApprovalStatusFromDataBaseByUserId(app, ACCOUNT).getInt(vConstants.PER_BANDING_STATUS));
    }

    @Test
    public void aMessageIsMadeForEachStateThatChanged() {
        signedInWithRecords();
        // The stored states are all 1 and the new ones are person 1, driver 2, examinee 1 and
        // vehicles 1 and 3, so only the driver and the second vehicle changed, giving two
        // messages.
        ApprovalStatusCompareUtil.compareAsllApprovalStatusWithPrevLog(app, ACCOUNT, states(1, 2, 1, 1, 3));

        List<MessageInfo> messages = new MessageInfoDao(app).getMessageByAccount(ACCOUNT);
        assertEquals(2, messages.size());
        List<String> texts = new ArrayList<>();
        for (MessageInfo message : messages) texts.add(message.getMessageSubdividedId() + ":" + message.getRemark());
        // Message order isn't fixed, so each message is matched by subdivided id and remark: the
        // driver change as 2 with no remark, the second vehicle's as 4 carrying its plate.
        assertTrue(texts.toString(), texts.contains("2:null") && texts.contains("4:桂B2C345"));
    }
}
