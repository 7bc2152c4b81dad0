/*
 * Type for report elements under XStream. It declares no fields, so an instance carries no data
 * beyond its type.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 预警报案列表（reportList）的一项。
 */
@XStreamAlias("report")
public class Report implements Serializable {

	private static final long serialVersionUID = 3712895540266181893L;
}
