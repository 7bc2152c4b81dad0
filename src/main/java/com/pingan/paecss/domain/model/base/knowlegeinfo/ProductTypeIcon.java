/*
 * Pairs a product type with a drawable resource id for display; it has no XStream annotation and
 * is filled through its setters.
 */
package com.pingan.paecss.domain.model.base.knowlegeinfo;

/**
 * 产品类型图标（界面用，不经网络）
 */
public class ProductTypeIcon {
	private String typeId;// 产品类型id
	private String typeName;// 产品类型名称
	/**
	 * An Android resource id; the default 0 is never a valid resource, so an icon left unset
	 * cannot be loaded.
	 */
	private int drawableId;// 图标资源id

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getDrawableId() {
		return drawableId;
	}

	public void setDrawableId(int drawableId) {
		this.drawableId = drawableId;
	}

	@Override
	public String toString() {
		return "ProductTypeIcon [typeId=" + typeId + ", typeName=" + typeName
				+ ", drawableId=" + drawableId + "]";
	}
}
