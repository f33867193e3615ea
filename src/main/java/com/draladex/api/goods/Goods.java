/*
 * Plain holder for one goods entry; every field, isCompleted included, is a string left null.
 */
package com.draladex.api.goods;

public class Goods {
	public String goodsId;
	public String title;
	public String content;
	public String teacher;
	public String level;
	public String attention;
	public String period;
	public String catName;
	public String isCompleted;
	public String utime;
	public String imagePath;
}
