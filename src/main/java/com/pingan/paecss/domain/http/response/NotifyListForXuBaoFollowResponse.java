/*
 * Carries a list of RemindContent read from the notifyList element of a Data root element.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.RemindContent;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class NotifyListForXuBaoFollowResponse extends BaseResponse{

    /**
     * The alias matches the field name today, and it keeps the element notifyList even if the
     * field is renamed.
     */
    @XStreamAlias("notifyList")
    private ArrayList<RemindContent> notifyList;

    public ArrayList<RemindContent> getNotifyListForXuBaoFollow() {
        return notifyList;
    }

    public void setNotifyListForXuBaoFollow(ArrayList<RemindContent> notifyList) {
        this.notifyList = notifyList;
    }

    @Override
    public String toString() {
        // Concatenation prints null when the list was never set, otherwise each RemindContent
        // through its toString.
        return "NotifyListForXubaoFollowResponse [notifyListXubaoFollow=" + notifyList
                + "]";
    }

}
