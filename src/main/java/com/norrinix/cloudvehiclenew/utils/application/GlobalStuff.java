/*
 * Application object that caches the server URLs from the stored base configuration and the
 * credentials of the auto-login user. Each URL getter returns its field when it is non-empty.
 * Otherwise it loads BaseConfigInfo and, if isDataIntegrity accepts it, copies all five URLs at
 * once through setConfigDataIntoGlobalStuff. A rejected configuration returns null and caches
 * nothing, so the next call reads the database again. The credential getters fill lazily from
 * UserInformationDao.findAutoLoginUser, and reset clears only the credentials, not the URLs.
 */
package com.norrinix.cloudvehiclenew.utils.application;

import android.app.Application;
import android.text.TextUtils;

import com.norrinix.cloudvehiclenew.daos.BaseConfigInfoDao;
import com.norrinix.cloudvehiclenew.daos.UserInformationDao;
import com.norrinix.cloudvehiclenew.models.baseinfo.BaseConfigInfo;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;

public class GlobalStuff extends Application {

  private String TAG = "GlobalStuff";

  /**
   * Both credentials stay null until set or lazily loaded; an empty string counts as unset and
   * triggers a reload.
   */
  private String loggedInUserName = null;
  private String encryptedPassword = null;
  
  /**基础URL**/
  private String baseUrl = null;
  private String dadiUrl = null;
  /**分享界面**/
  private String socialSharingUrl = null;
  /**支付宝**/
  private String zhifubaoUrl = null;
  /**apk**/
  private String downLoadApkUrl = null;
  
  
  public String getBaseUrl() {
	  if (TextUtils.isEmpty(baseUrl)){
		  BaseConfigInfoDao baseConfigInfoDao = new BaseConfigInfoDao(getApplicationContext());
		  BaseConfigInfo baseConfigInfo = baseConfigInfoDao.getBaseConfigInfo();
		//判断本地的配置文件信息是否合法
		  if (baseConfigInfoDao.isDataIntegrity(baseConfigInfo)){
			  setConfigDataIntoGlobalStuff(baseConfigInfo);
			  return baseUrl;
		  }
		  // Nothing is cached on this path, so a missing or invalid configuration is re-read from
		  // the database on each call.
		  return null;
	  }else {
		  return baseUrl;
	  }
  }

  public void setBaseUrl(String baseUrl) {
	  this.baseUrl = baseUrl;
  }
  
  public String getSocialSharingUrl() {
	  if (TextUtils.isEmpty(socialSharingUrl)){
		  BaseConfigInfoDao baseConfigInfoDao = new BaseConfigInfoDao(getApplicationContext());
		  BaseConfigInfo baseConfigInfo = baseConfigInfoDao.getBaseConfigInfo();
		//判断本地的配置文件信息是否合法
		  if (baseConfigInfoDao.isDataIntegrity(baseConfigInfo)){
			  setConfigDataIntoGlobalStuff(baseConfigInfo);
			  return socialSharingUrl;
		  }
		  return null;
	  }else{
		  return socialSharingUrl;
	  }
  }
  
  public void setSocialSharingUrl(String socialSharingUrl) {
	  this.socialSharingUrl = socialSharingUrl;
  }

  public String getDadiUrl() {
	  // Loading any one URL refreshes all five: if dadiUrl is empty while baseUrl was changed with
	  // setBaseUrl, this call replaces that baseUrl with the stored value.
	  if (TextUtils.isEmpty(dadiUrl)){
		  BaseConfigInfoDao baseConfigInfoDao = new BaseConfigInfoDao(getApplicationContext());
		  BaseConfigInfo baseConfigInfo = baseConfigInfoDao.getBaseConfigInfo();
		//判断本地的配置文件信息是否合法
		  if (baseConfigInfoDao.isDataIntegrity(baseConfigInfo)){
			  setConfigDataIntoGlobalStuff(baseConfigInfo);
			  return dadiUrl;
		  }
		  return null;
	  }else{
		  return dadiUrl;
	  }
  }
  
  public void setDadiUrl(String dadiUrl) {
	  this.dadiUrl = dadiUrl;
  }
  
  public String getZhifubaoUrl() {
	  if (TextUtils.isEmpty(zhifubaoUrl)){
		  BaseConfigInfoDao baseConfigInfoDao = new BaseConfigInfoDao(getApplicationContext());
		  BaseConfigInfo baseConfigInfo = baseConfigInfoDao.getBaseConfigInfo();
		//判断本地的配置文件信息是否合法
		  if (baseConfigInfoDao.isDataIntegrity(baseConfigInfo)){
			  setConfigDataIntoGlobalStuff(baseConfigInfo);
			  // Returns the config's value directly, which is the same string just copied into
			  // zhifubaoUrl.
			  return baseConfigInfo.getZhifubaoUrl();
		  }
		  return null;
	  }else{
		  return zhifubaoUrl;
	  }
  }
  
  public void setZhifubaoUrl(String zhifubaoUrl) {
	  this.zhifubaoUrl = zhifubaoUrl;
  }
  
  public String getDownLoadApkUrl() {
	  if (TextUtils.isEmpty(downLoadApkUrl)){
		  BaseConfigInfoDao baseConfigInfoDao = new BaseConfigInfoDao(getApplicationContext());
		  BaseConfigInfo baseConfigInfo = baseConfigInfoDao.getBaseConfigInfo();
		//判断本地的配置文件信息是否合法
		  if (baseConfigInfoDao.isDataIntegrity(baseConfigInfo)){
			  setConfigDataIntoGlobalStuff(baseConfigInfo);
			  return downLoadApkUrl;
		  }
		  return null;
	  }else{
		  return downLoadApkUrl;
	  }
  }
  
  public void setDownLoadApkUrl(String downLoadApkUrl) {
	  this.downLoadApkUrl = downLoadApkUrl;
  }
  
  public String getLoggedInUserName() {
    if(TextUtils.isEmpty(loggedInUserName)) {
      UserInformationDao userDao = new UserInformationDao(getApplicationContext());
      UserInformation user = userDao.findAutoLoginUser();
      // With no auto-login user the name stays null, and the next call queries again.
      if(user != null) {
        loggedInUserName = user.getAccount();
      }
    }

    return loggedInUserName;
  }

  public void setLoggedInUserName(String loggedInUserName) {
    this.loggedInUserName = loggedInUserName;
  }

  public String getEncryptedPassword() {
    if(TextUtils.isEmpty(encryptedPassword)) {
      UserInformationDao userDao = new UserInformationDao(getApplicationContext());
      UserInformation user = userDao.findAutoLoginUser();
      if(user != null) {
        encryptedPassword = user.getPassword();
      }
    }

    return encryptedPassword;
  }

  public void setEncryptedPassword(String encryptedPassword) {
    this.encryptedPassword = encryptedPassword;
  }
  
  /**
   * Clears only the credentials, so the getters reload them from the auto-login user; the cached
   * URLs are kept.
   */
  public void reset() {
    loggedInUserName = null;
    encryptedPassword = null;
  }
  
	/**
	 * Overwrites all five URL fields, even with null or empty values from the config.
	 * baseConfigInfo must be non-null, and the getters call this only after isDataIntegrity
	 * passes.
	 */
	public void setConfigDataIntoGlobalStuff(BaseConfigInfo baseConfigInfo){
		this.baseUrl = baseConfigInfo.getBaseUrl();
		this.socialSharingUrl = baseConfigInfo.getSocialSharingUrl();
		this.dadiUrl = baseConfigInfo.getDadiUrl();
		this.zhifubaoUrl = baseConfigInfo.getZhifubaoUrl();
		this.downLoadApkUrl = baseConfigInfo.getDownLoadApkUrl();
	}

}
