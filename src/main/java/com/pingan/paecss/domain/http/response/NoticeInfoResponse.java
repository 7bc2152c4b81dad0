/*
 * Wraps one NoticeInfo from a response whose root element is Data.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.NoticeInfo;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Data")
public class NoticeInfoResponse extends BaseResponse {

    /**
     * With no alias, XStream matches this field by its name, noticeInfo; the accessor names do not
     * matter to that binding.
     */
    private NoticeInfo noticeInfo;

    public NoticeInfo getNoticeinfo() {
        return noticeInfo;
    }

    public void setNoticeinfo(NoticeInfo noticeinfo) {
        this.noticeInfo = noticeinfo;
    }

}
