/*
 * Describes one home-page query item: its key, a Boolean telling whether a password must be
 * entered, a display name, an icon URL and a remark. Each value is stored and returned unchanged.
 */
package com.norrinix.cloudvehiclenew.models.query;

/**
 * 首页查询信息列表
 */
public class QueryListInfoEntity {
    private String keyString;//key
    private Boolean flag;//true：需要输入（密码）false:不需要输入
    private String queryName;//名称
    private String imgUrl;//图标URL
    private String Remark;//备注

    public String getKeyString() {
        return keyString;
    }

    public void setKeyString(String keyString) {
        this.keyString = keyString;
    }

    /**
     * Returns a boxed Boolean, so an unset flag yields null, and testing it directly in an if
     * unboxes it and throws NullPointerException.
     */
    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public String getQueryName() {
        return queryName;
    }

    public void setQueryName(String queryName) {
        this.queryName = queryName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRemark() {
        return Remark;
    }

    /**
     * The field is named Remark with a capital R while the parameter is lowercase, so the
     * assignment needs no this qualifier.
     */
    public void setRemark(String remark) {
        Remark = remark;
    }

    @Override
    public String toString() {
        return "QueryListInfoEntity [keyString=" + keyString + ", flag=" + flag
                + ", queryName=" + queryName + ", imgUrl=" + imgUrl
                + ", Remark=" + Remark + "]";
    }

}
