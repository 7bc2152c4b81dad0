package com.pingan.paecss.domain.model.base.knowlegeinfo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 市场信息
 */
@XStreamAlias("marketInfo")
public class MarketInfo extends Info {
}
