/*
 * Carries the result of reviewing an exam registration application, as an HttpResp subclass. For
 * each reviewed item it holds one boolean approval flag and one free-text note: the four licence
 * classes, the upgrade class, the driving school, the application form photo and the skills start
 * date. It also holds an overall note, a version number and the approval id. Every field is a
 * plain value with a getter and setter and no checks, so unset flags read false, unset ints read 0
 * and unset notes read null.
 */
package com.norrinix.cloudvehiclenew.models.binding;

import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

/**
* @ClassName: ExamineeApprovalHttpResp 
* @Description: 审核报名申请接口，返回数据
 */
public class ExamineeApprovalHttpResp extends HttpResp {

    /**
     * Approval record id; as a primitive int it reads 0 when never set, which cannot be told apart
     * from a real id of 0.
     */
    private int examineeApprovalId;

    // 准驾车型1
    private boolean isDriverType1Approved;

    /**
     * Reviewer's note for the first licence class; it is null until set, and nothing ties it to
     * the flag above, so a note can exist whether the flag is true or false.
     */
    private String driverType1Note;

    // 准驾车型2
    private boolean isDriverType2Approved;

    private String driverType2Note;

    // 准驾车型3
    private boolean isDriverType3Approved;

    private String driverType3Note;

    // 准驾车型4
    private boolean isDriverType4Approved;

    private String driverType4Note;

    // 升级准驾车型
    private boolean isUpgrateDriverTypeApproved;

    private String upgrateDriverTypeNote;

    // 驾校
    private boolean isDrivingSchoolApproved;

    private String drivingSchoolNote;

    // 报名表照片
    private boolean isApplicationFormPicApproved;

    private String applicationFormPicNote;

    // 技能证明起始日期
    private boolean isProvenSkillsStartDateApproved;

    /**
     * Holds only a note about the skills start date; the date itself is not a field of this class.
     */
    private String provenSkillsStartDateNote;

    // 审批对象的整体备注
    private String note;

    // Version number
    private int version;

    public int getExamineeApprovalId() {
        return examineeApprovalId;
    }

    /**
     * The field is named isDriverType1Approved, but the accessor pair is isDriverType1Approved and
     * setDriverType1Approved, so JavaBeans introspection sees a property called
     * driverType1Approved rather than the field's name; every other flag here follows the same
     * pattern.
     */
    public boolean isDriverType1Approved() {
        return isDriverType1Approved;
    }

    public void setDriverType1Approved(boolean isDriverType1Approved) {
        this.isDriverType1Approved = isDriverType1Approved;
    }

    public String getDriverType1Note() {
        return driverType1Note;
    }

    public void setDriverType1Note(String driverType1Note) {
        this.driverType1Note = driverType1Note;
    }

    public boolean isDriverType2Approved() {
        return isDriverType2Approved;
    }

    public void setDriverType2Approved(boolean isDriverType2Approved) {
        this.isDriverType2Approved = isDriverType2Approved;
    }

    public String getDriverType2Note() {
        return driverType2Note;
    }

    public void setDriverType2Note(String driverType2Note) {
        this.driverType2Note = driverType2Note;
    }

    public boolean isDriverType3Approved() {
        return isDriverType3Approved;
    }

    public void setDriverType3Approved(boolean isDriverType3Approved) {
        this.isDriverType3Approved = isDriverType3Approved;
    }

    public String getDriverType3Note() {
        return driverType3Note;
    }

    public void setDriverType3Note(String driverType3Note) {
        this.driverType3Note = driverType3Note;
    }

    public boolean isDriverType4Approved() {
        return isDriverType4Approved;
    }

    public void setDriverType4Approved(boolean isDriverType4Approved) {
        this.isDriverType4Approved = isDriverType4Approved;
    }

    public String getDriverType4Note() {
        return driverType4Note;
    }

    public void setDriverType4Note(String driverType4Note) {
        this.driverType4Note = driverType4Note;
    }

    public boolean isUpgrateDriverTypeApproved() {
        return isUpgrateDriverTypeApproved;
    }

    public void setUpgrateDriverTypeApproved(boolean isUpgrateDriverTypeApproved) {
        this.isUpgrateDriverTypeApproved = isUpgrateDriverTypeApproved;
    }

    public String getUpgrateDriverTypeNote() {
        return upgrateDriverTypeNote;
    }

    public void setUpgrateDriverTypeNote(String upgrateDriverTypeNote) {
        this.upgrateDriverTypeNote = upgrateDriverTypeNote;
    }

    public boolean isDrivingSchoolApproved() {
        return isDrivingSchoolApproved;
    }

    public void setDrivingSchoolApproved(boolean isDrivingSchoolApproved) {
        this.isDrivingSchoolApproved = isDrivingSchoolApproved;
    }

    public String getDrivingSchoolNote() {
        return drivingSchoolNote;
    }

    public void setDrivingSchoolNote(String drivingSchoolNote) {
        this.drivingSchoolNote = drivingSchoolNote;
    }

    public boolean isApplicationFormPicApproved() {
        return isApplicationFormPicApproved;
    }

    public void setApplicationFormPicApproved(boolean isApplicationFormPicApproved) {
        this.isApplicationFormPicApproved = isApplicationFormPicApproved;
    }

    public String getApplicationFormPicNote() {
        return applicationFormPicNote;
    }

    public void setApplicationFormPicNote(String applicationFormPicNote) {
        this.applicationFormPicNote = applicationFormPicNote;
    }

    public boolean isProvenSkillsStartDateApproved() {
        return isProvenSkillsStartDateApproved;
    }

    public void setProvenSkillsStartDateApproved(boolean isProvenSkillsStartDateApproved) {
        this.isProvenSkillsStartDateApproved = isProvenSkillsStartDateApproved;
    }

    public String getProvenSkillsStartDateNote() {
        return provenSkillsStartDateNote;
    }

    public void setProvenSkillsStartDateNote(String provenSkillsStartDateNote) {
        this.provenSkillsStartDateNote = provenSkillsStartDateNote;
    }

    /**
     * The overall note is independent of the per-item notes; no accessor combines or checks them.
     */
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * The version is an int with no increment logic here; it only stores what the caller sets and
     * is 0 by default.
     */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Sole writer of examineeApprovalId; it sits apart from its getter at the top but behaves like
     * the other setters.
     */
    public void setExamineeApprovalId(int examineeApprovalId) {
        this.examineeApprovalId = examineeApprovalId;
    }

}
