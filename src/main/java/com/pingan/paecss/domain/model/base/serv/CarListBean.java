/*
 * Wraps a list of CarBean records so a whole result set can be passed or serialized as one object;
 * the list stays null until it is set.
 */
package com.pingan.paecss.domain.model.base.serv;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 车险 result的集合
 */
public class CarListBean implements Serializable {
    private static final long serialVersionUID = -4055217292370504311L;
    private ArrayList<CarBean> resultList;

    public ArrayList<CarBean> getResultList() {
        return resultList;
    }

    public void setResultList(ArrayList<CarBean> resultList) {
        this.resultList = resultList;
    }

}
