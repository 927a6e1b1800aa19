/*
 * Carries one address record as a serializable bean: province, city, area and detail parts, a
 * consignee with telephone, an id, and a target id and type pair. Every accessor reads or writes
 * its own field with no checks, so any field may be null, and the two Boolean flags stay null
 * until set.
 */
package com.user.yzgapp.vo;

import java.io.Serializable;

public class CityVo implements Serializable{
    private String id;

    /**
     * isChoose 是否用于选择
     * defaultFlag 是否设置为默认地址
     */
    private Boolean isChoose;
    private String addrCity;
    private Boolean defaultFlag;
    private String addrArea;
    private String consignee;
    private String telephone;
    /**
     * targetId and targetType are stored as free strings; nothing here limits the type to a set of
     * values or checks the id against it.
     */
    private String targetId;
    private String addrProv;

    private String addrDetail;
    private String targetType;

    /**
     * The accessor pair is named getChoose and setChoose, so JavaBeans introspection exposes this
     * flag as a property called choose, not isChoose.
     */
    public Boolean getChoose() {
        return isChoose;
    }

    public void setChoose(Boolean choose) {
        isChoose = choose;
    }

    public String getAddrCity() {
        return addrCity;
    }

    public void setAddrCity(String addrCity) {
        this.addrCity = addrCity;
    }

    public Boolean getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(Boolean defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public String getAddrArea() {
        return addrArea;
    }

    public void setAddrArea(String addrArea) {
        this.addrArea = addrArea;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getAddrProv() {
        return addrProv;
    }

    public void setAddrProv(String addrProv) {
        this.addrProv = addrProv;
    }

    public String getAddrDetail() {
        return addrDetail;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

}
