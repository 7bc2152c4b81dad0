/*
 * Holds a default code, a link and an organization code for a motor-insurance order. Unlike its
 * neighbours, it is not Serializable and carries no XStream alias.
 */
package com.pingan.paecss.domain.model.base.serv;

import android.util.Log;

public class CarTouBean {
    private String desCode;// 投保默认值
    private String jumpURL; // 车投单链接
    private String departmentCode;// 归属机构

    public String getDesCode() {
        return desCode;
    }

    public void setDesCode(String desCode) {
        this.desCode = desCode;
    }

    public String getJumpURL() {
        return jumpURL;
    }

    public void setJumpURL(String jumpURL) {
        this.jumpURL = jumpURL;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }
    @Override
    public String toString() {
        Log.i("test", "===="+jumpURL+"====="+departmentCode);
        return "===="+jumpURL+"====="+departmentCode;
    }



}
