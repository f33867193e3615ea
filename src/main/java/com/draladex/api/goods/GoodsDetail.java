/*
 * A Goods record extended with the long detail text, which starts empty.
 */
package com.draladex.api.goods;

public class GoodsDetail extends Goods {
	public String goodsDetailContent;
	
	public GoodsDetail() {
		this.goodsDetailContent = "";
	}
}
