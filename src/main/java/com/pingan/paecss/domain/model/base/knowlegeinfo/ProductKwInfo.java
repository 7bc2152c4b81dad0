/*
 * Subclass of Info that adds no members and, unlike MarketInfo, carries no XStream alias.
 */
package com.pingan.paecss.domain.model.base.knowlegeinfo;

public class ProductKwInfo extends Info{
}
