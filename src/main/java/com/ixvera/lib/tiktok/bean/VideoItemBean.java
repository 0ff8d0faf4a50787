/*
 * Serializable model of one video item: ids, description, cover, author details, follow and like
 * flags and counts, location parts, linked goods, frame size, counters, and a nested ShipinBean
 * for the media file. Most getters and setters only read and write their field. getShipin,
 * getVideo_id, getGoods_name and ShipinBean.getPath instead fill in a default when the field is
 * missing and store it. After one read, the object and anything serialized from it carry that
 * default. The same instance can be shared and changed by other code, as CommentPop does with
 * comment_num.
 */
package com.ixvera.lib.tiktok.bean;

import com.ixvera.lib.tiktok.util.StringUtils;

import java.io.Serializable;

public class VideoItemBean implements Serializable {

	/**
	 * 视频id
	 */
	private String aid;
	/**
	 * 作者id
	 */
	private String user_id;
	/**
	 * 描述
	 */
	private String wenben;
	/**
	 * 封面
	 */
	private String shipinfengmian;
	private String freeshipinfenlei_wenben;
	/**
	 * Nested media record; it stays null until it is set or until getShipin first reads it and
	 * stores an empty one.
	 */
	private ShipinBean shipin;
	/**
	 * Read through getVideo_id, which overwrites it with aid when it converts to 0, so the raw
	 * value is visible only before that read.
	 */
	private String video_id;
	/**
	 * 昵称
	 */
	private String user_user_nickname;
	/**
	 * 头像
	 */
	private String head_img;
	/**
	 * 关注个数
	 */
	private String shuzi;
	/**
	 * 0未关注 1关注
	 */
	private String shuzi_15490;
	/**
	 * 关注开关 0未开 1开
	 */
	private String kaiguan;
	/**
	 * 喜欢个数
	 */
	private String shuzi_15505;
	/**
	 * 0没点 1点了
	 */
	private String kaiguan_15492;
	/**
	 * 定位选点
	 */
	private String dituxuandian;
	/**
	 * 发布时间
	 */
	private int create_time;
	/**
	 * 定位地址
	 */
	private String dituxuandian_province;
	private String dituxuandian_city;
	private String dituxuandian_district;
	private String dituxuandian_address;
	/**
	 * Coordinates are held as strings, so any numeric use has to parse them first.
	 */
	private String dituxuandian_lat;
	private String dituxuandian_lng;

	private int look_sum;
	/**
	 * 商品id   0未绑定商品
	 */
	private String goods_id;
	/**
	 * 商品标题
	 */
	private String goods_name;
	/**
	 * 视频宽
	 */
	private String width;
	/**
	 * 视频高
	 */
	private String height;

	private int yiguanzhu; // 是否已关注
	private int yishoucang; // 是否已收藏
	private int yilike; // 是否已点赞

	/**
	 * Stored as ints, unlike the string counters above. CommentPop adds one to comment_num on the
	 * item it was given after each accepted comment, then shows the new value.
	 */
	private int comment_num;
	private int shoucang_num;
	private int like_num;


	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getWenben() {
		return wenben;
	}

	public void setWenben(String wenben) {
		this.wenben = wenben;
	}

	public String getShipinfengmian() {
		return shipinfengmian;
	}

	public void setShipinfengmian(String shipinfengmian) {
		this.shipinfengmian = shipinfengmian;
	}

	/**
	 * Creates an empty ShipinBean on a null read and keeps it, so callers can chain
	 * getShipin().getPath() without a null check. Because the new object is stored,
	 * setShipin(null) followed by a read yields a fresh empty entry rather than null.
	 */
	public ShipinBean getShipin() {
		if(shipin == null){
			shipin = new ShipinBean();
		}
		return shipin;
	}

	public void setShipin(ShipinBean shipin) {
		this.shipin = shipin;
	}

	/**
	 * Returns video_id, or aid when StringUtils.toInt maps video_id to 0, and writes that fallback
	 * back into the field. For example, if video_id converts to 0 and aid is "57", the method
	 * returns "57" and video_id becomes "57". CommentPop sends this value as freeshipinliebiao_id
	 * when it lists and when it posts comments.
	 */
	public String getVideo_id() {
		if(StringUtils.toInt(video_id) == 0){
			video_id = getAid();
		}

		return video_id;
	}

	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}

	public String getFreeshipinfenlei_wenben() {
		return freeshipinfenlei_wenben;
	}

	public void setFreeshipinfenlei_wenben(String freeshipinfenlei_wenben) {
		this.freeshipinfenlei_wenben = freeshipinfenlei_wenben;
	}

	public String getUser_user_nickname() {
		return user_user_nickname;
	}

	public void setUser_user_nickname(String user_user_nickname) {
		this.user_user_nickname = user_user_nickname;
	}

	public String getHead_img() {
		return head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

	public String getShuzi() {
		return shuzi;
	}

	public void setShuzi(String shuzi) {
		this.shuzi = shuzi;
	}

	public String getShuzi_15490() {
		return shuzi_15490;
	}

	public void setShuzi_15490(String shuzi_15490) {
		this.shuzi_15490 = shuzi_15490;
	}

	public String getKaiguan() {
		return kaiguan;
	}

	public void setKaiguan(String kaiguan) {
		this.kaiguan = kaiguan;
	}

	public String getShuzi_15505() {
		return shuzi_15505;
	}

	public void setShuzi_15505(String shuzi_15505) {
		this.shuzi_15505 = shuzi_15505;
	}

	public String getKaiguan_15492() {
		return kaiguan_15492;
	}

	public void setKaiguan_15492(String kaiguan_15492) {
		this.kaiguan_15492 = kaiguan_15492;
	}

	public String getDituxuandian() {
		return dituxuandian;
	}

	public void setDituxuandian(String dituxuandian) {
		this.dituxuandian = dituxuandian;
	}

	public int getCreate_time() {
		return create_time;
	}

	public void setCreate_time(int create_time) {
		this.create_time = create_time;
	}

	public String getDituxuandian_province() {
		return dituxuandian_province;
	}

	public void setDituxuandian_province(String dituxuandian_province) {
		this.dituxuandian_province = dituxuandian_province;
	}

	public String getDituxuandian_city() {
		return dituxuandian_city;
	}

	public void setDituxuandian_city(String dituxuandian_city) {
		this.dituxuandian_city = dituxuandian_city;
	}

	public String getDituxuandian_district() {
		return dituxuandian_district;
	}

	public void setDituxuandian_district(String dituxuandian_district) {
		this.dituxuandian_district = dituxuandian_district;
	}

	public String getDituxuandian_address() {
		return dituxuandian_address;
	}

	public void setDituxuandian_address(String dituxuandian_address) {
		this.dituxuandian_address = dituxuandian_address;
	}

	public String getDituxuandian_lat() {
		return dituxuandian_lat;
	}

	public void setDituxuandian_lat(String dituxuandian_lat) {
		this.dituxuandian_lat = dituxuandian_lat;
	}

	public String getDituxuandian_lng() {
		return dituxuandian_lng;
	}

	public void setDituxuandian_lng(String dituxuandian_lng) {
		this.dituxuandian_lng = dituxuandian_lng;
	}

	public int getLook_sum() {
		return look_sum;
	}

	public void setLook_sum(int look_sum) {
		this.look_sum = look_sum;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	/**
	 * Turns a missing name into "" and stores it, so callers always get a non-null string.
	 */
	public String getGoods_name() {
		if(goods_name == null){
			goods_name = "";
		}
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}


	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public int getYiguanzhu() {
		return yiguanzhu;
	}

	public void setYiguanzhu(int yiguanzhu) {
		this.yiguanzhu = yiguanzhu;
	}

	public int getYishoucang() {
		return yishoucang;
	}

	public void setYishoucang(int yishoucang) {
		this.yishoucang = yishoucang;
	}

	public int getYilike() {
		return yilike;
	}

	public void setYilike(int yilike) {
		this.yilike = yilike;
	}

	public int getComment_num() {
		return comment_num;
	}

	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}

	public int getShoucang_num() {
		return shoucang_num;
	}

	public void setShoucang_num(int shoucang_num) {
		this.shoucang_num = shoucang_num;
	}

	public int getLike_num() {
		return like_num;
	}

	public void setLike_num(int like_num) {
		this.like_num = like_num;
	}

	/**
	 * Media file details for one video item, serialized along with it. Only getPath substitutes a
	 * default; the other getters return null or 0 while unset.
	 */
	public static class ShipinBean implements Serializable {

		private String name;
		private String driver;
		private String path;

		private String thumb;
		private String mime;
		private int duration;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDriver() {
			return driver;
		}

		public void setDriver(String driver) {
			this.driver = driver;
		}

		/**
		 * Null becomes "" and is stored in path, so later reads and serialization see the empty
		 * string as well.
		 */
		public String getPath() {
			if(path == null){
				path = "";
			}
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public String getThumb() {
			return thumb;
		}

		public void setThumb(String thumb) {
			this.thumb = thumb;
		}

		public String getMime() {
			return mime;
		}

		public void setMime(String mime) {
			this.mime = mime;
		}

		public int getDuration() {
			return duration;
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}
	}


}
