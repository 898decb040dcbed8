/*
 * Carries the result of reviewing a personal registration, as an HttpResp subclass. For each
 * reviewed item it keeps one boolean approval flag and one note: user name, name on ID, ID number,
 * mobile, email, address, the front and back ID photos and the ID photo. It also keeps an overall
 * note, a version number and the approval id. All members are bare fields with getters and
 * setters, so unset flags read false, ints read 0 and notes read null.
 */
package com.norrinix.cloudvehiclenew.models.binding;

import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

/**
* @ClassName: PerUserApprovalHttpResp 
* @Description: 审核个人注册信息接口，返回数据
* 
 */
public class PerUserApprovalHttpResp extends HttpResp {
    
    /**
     * Approval record id; it is a primitive int, so an unset value reads 0 rather than null.
     */
    private int perUserApprovalId;
    
    // 用户名
    private boolean isUserNameApproved;
    
    /**
     * Reviewer's note for the user name; it is null until set and independent of the matching
     * flag, and nothing here checks one against the other.
     */
    private String userNameNote;
    
    // 身份证姓名
    private boolean isNameOnIdApproved;
    
    private String nameOnIdNote;
    
    // 身份证号码
    private boolean isNationalIdApproved;
    
    private String nationalIdNote;
    
    // 手机号
    private boolean isMobileApproved;
    
    private String mobileNote;
    
    // 电子邮箱
    private boolean isEmailApproved;
    
    /**
     * Email note; like every other note here, it is a plain String with no length or format check.
     */
    private String emailNote;

    // 定居地址
    private boolean isAddressApproved;
    
    private String addressNote;
    
    // 身份证正面
    private boolean isIdFrontPicApproved;
    
    /**
     * Note for the front ID photo; the back photo has its own flag and note.
     */
    private String idFrontPicNote;
    
    // 身份证反面
    private boolean isIdBackPicApproved;
    
    private String idBackPicNote;
    
    // 个人证件照片
    private boolean isIdPicApproved;
    
    /**
     * Note for the personal ID photo, kept separate from the front and back photo notes.
     */
    private String idPicNote;
    
    // 审批对象的整体备注
    private String note;
    
    // Version number
    private int version;
    

    public int getPerUserApprovalId() {
        return perUserApprovalId;
    }

    public void setPerUserApprovalId(int perUserApprovalId) {
        this.perUserApprovalId = perUserApprovalId;
    }

    
    /**
     * The accessor pair isUserNameApproved and setUserNameApproved gives JavaBeans introspection
     * the property name userNameApproved, while the field itself is isUserNameApproved; all nine
     * flags follow this pattern.
     */
    public boolean isUserNameApproved() {
        return isUserNameApproved;
    }

    public void setUserNameApproved(boolean isUserNameApproved) {
        this.isUserNameApproved = isUserNameApproved;
    }

    public String getUserNameNote() {
        return userNameNote;
    }

    public void setUserNameNote(String userNameNote) {
        this.userNameNote = userNameNote;
    }

    public boolean isNameOnIdApproved() {
        return isNameOnIdApproved;
    }

    public void setNameOnIdApproved(boolean isNameOnIdApproved) {
        this.isNameOnIdApproved = isNameOnIdApproved;
    }

    public String getNameOnIdNote() {
        return nameOnIdNote;
    }

    public void setNameOnIdNote(String nameOnIdNote) {
        this.nameOnIdNote = nameOnIdNote;
    }

    public boolean isNationalIdApproved() {
        return isNationalIdApproved;
    }

    public void setNationalIdApproved(boolean isNationalIdApproved) {
        this.isNationalIdApproved = isNationalIdApproved;
    }

    public String getNationalIdNote() {
        return nationalIdNote;
    }

    public void setNationalIdNote(String nationalIdNote) {
        this.nationalIdNote = nationalIdNote;
    }

    public boolean isMobileApproved() {
        return isMobileApproved;
    }

    public void setMobileApproved(boolean isMobileApproved) {
        this.isMobileApproved = isMobileApproved;
    }

    public String getMobileNote() {
        return mobileNote;
    }

    public void setMobileNote(String mobileNote) {
        this.mobileNote = mobileNote;
    }

    public boolean isEmailApproved() {
        return isEmailApproved;
    }

    public void setEmailApproved(boolean isEmailApproved) {
        this.isEmailApproved = isEmailApproved;
    }

    public String getEmailNote() {
        return emailNote;
    }

    public void setEmailNote(String emailNote) {
        this.emailNote = emailNote;
    }

    public boolean isIdFrontPicApproved() {
        return isIdFrontPicApproved;
    }

    public void setIdFrontPicApproved(boolean isIdFrontPicApproved) {
        this.isIdFrontPicApproved = isIdFrontPicApproved;
    }

    public String getIdFrontPicNote() {
        return idFrontPicNote;
    }

    public void setIdFrontPicNote(String idFrontPicNote) {
        this.idFrontPicNote = idFrontPicNote;
    }

    public boolean isIdBackPicApproved() {
        return isIdBackPicApproved;
    }

    public void setIdBackPicApproved(boolean isIdBackPicApproved) {
        this.isIdBackPicApproved = isIdBackPicApproved;
    }

    public String getIdBackPicNote() {
        return idBackPicNote;
    }

    public void setIdBackPicNote(String idBackPicNote) {
        this.idBackPicNote = idBackPicNote;
    }

    public boolean isIdPicApproved() {
        return isIdPicApproved;
    }

    public void setIdPicApproved(boolean isIdPicApproved) {
        this.isIdPicApproved = isIdPicApproved;
    }

    public String getIdPicNote() {
        return idPicNote;
    }

    public void setIdPicNote(String idPicNote) {
        this.idPicNote = idPicNote;
    }

    /**
     * Overall note for the whole approval, separate from the per-item notes; no accessor combines
     * them.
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

    /**
     * Version is stored as given, with no checks or increment; it defaults to 0.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * The address accessors come last although the address field is declared after email; the
     * order has no effect on behaviour.
     */
    public boolean isAddressApproved() {
        return isAddressApproved;
    }

    public void setAddressApproved(boolean isAddressApproved) {
        this.isAddressApproved = isAddressApproved;
    }

    public String getAddressNote() {
        return addressNote;
    }

    public void setAddressNote(String addressNote) {
        this.addressNote = addressNote;
    }
}
