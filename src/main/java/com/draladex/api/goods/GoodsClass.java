/*
 * One goods category; typeId defaults to "0" and typeName to an empty string.
 */
package com.draladex.api.goods;

public class GoodsClass {
	public String typeId;
	public String typeName;
	
	public GoodsClass() {
		typeId = "0";
		typeName = "";
	}
}
