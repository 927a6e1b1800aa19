/*
 * Request body for saving a shipping address. When written by the fastjson converter, each JSON
 * key comes from a getter name, e.g. getAddrProv gives addrProv, and every field stays null until
 * its setter is called.
 */
package com.garnovan.jltools.requestvo;

import java.io.Serializable;

//收货地址，带id为修改
public class AddressRequest implements Serializable {
    private String id;// 地址ID
    private String consignee;// 收货人
    private String telephone;// 联系电话
    private String addrProv;// 省
    private String addrCity;// 市
    private String addrArea;// 区
    private String addrDetail;// 详细地址
    /**
     * This is a Boolean rather than a boolean, so it can stay null when nothing is set; fastjson
     * leaves null fields out of the JSON by default.
     */
    private Boolean defaultFlag;// 是否默认地址

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getAddrProv() {
        return addrProv;
    }

    public void setAddrProv(String addrProv) {
        this.addrProv = addrProv;
    }

    public String getAddrCity() {
        return addrCity;
    }

    public void setAddrCity(String addrCity) {
        this.addrCity = addrCity;
    }

    public String getAddrArea() {
        return addrArea;
    }

    public void setAddrArea(String addrArea) {
        this.addrArea = addrArea;
    }

    public String getAddrDetail() {
        return addrDetail;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }

    public Boolean getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(Boolean defaultFlag) {
        this.defaultFlag = defaultFlag;
    }
}
