/*
 * Java-serializable type mapped by XStream to the contractAgreementNBU element, declaring no
 * fields.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("contractAgreementNBU")
public class BaofeiRenlingBean implements Serializable {

}
