/*
 * Maps an XML element named jumpURL whose child element of the same name supplies the link string.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("jumpURL")
public class CarTouObject {
    private String jumpURL; // 车投单链接
    

    public String getJumpURL() {
        return jumpURL;
    }
    
    public void setJumpURL(String jumpURL) {
        this.jumpURL = jumpURL;
    }
}
