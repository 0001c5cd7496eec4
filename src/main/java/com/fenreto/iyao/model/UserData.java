/*
 * Read-only user profile mapped field by field from server JSON. Each field name, including
 * capitalised ones such as ImageList, Job and LastLoginTime, must match the response key exactly.
 * Missing numeric and coordinate keys leave 0, and missing string keys leave null. toString leaves
 * out the level score fields, LoginName and getRespondTimes.
 */
package com.fenreto.iyao.model;

/**
 * 用户资料（由服务器返回的JSON经Gson填充，字段名即JSON键名，区分大小写）
 */
public class UserData {

	private int id;// 用户ID
	private String name;// 昵称
	private String gender;// 性别 m/f
	private String age;// 年龄
	private String profile_image_url;// 头像地址
	/**
	 * A JSON array kept as a raw string; getting the image list needs a second parse.
	 */
	private String ImageList;// 相册，JSON数组字符串
	private String sign;// 个性签名
	private String birth;// 生日 yyyy-MM-dd
	private String andromeda;// 星座
	private String aiyaID;// Y号
	private String Job;// 职业
	private String bloodType;// 血型
	private int grade;// 等级
	private long score;// 积分
	private long scoreOfCurrentLevel;
	private long scoreOfNextLevel;
	private String LastLoginTime;// 最后登录时间
	/**
	 * Unlike the coordinate strings in NearFragmentData, these are doubles, defaulting to 0.0 when
	 * absent.
	 */
	private double Latitude;// 纬度
	private double Longitude;// 经度
	private String LoginName;// 登录名
	/**
	 * Filled from the key "isVip"; its accessor is isVip().
	 */
	private boolean isVip;
	/**
	 * The field name itself starts with "get", which is why its accessor reads getGetRespondTimes.
	 */
	private int getRespondTimes;// 获得回应次数（周排行）

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getGender() {
		return gender;
	}

	public String getAge() {
		return age;
	}

	public String getProfile_image_url() {
		return profile_image_url;
	}

	public String getImageList() {
		return ImageList;
	}

	public String getSign() {
		return sign;
	}

	public String getBirth() {
		return birth;
	}

	public String getAndromeda() {
		return andromeda;
	}

	public String getAiyaID() {
		return aiyaID;
	}

	public String getJob() {
		return Job;
	}

	public String getBloodType() {
		return bloodType;
	}

	public int getGrade() {
		return grade;
	}

	public long getScore() {
		return score;
	}

	public long getScoreOfCurrentLevel() {
		return scoreOfCurrentLevel;
	}

	public long getScoreOfNextLevel() {
		return scoreOfNextLevel;
	}

	public String getLastLoginTime() {
		return LastLoginTime;
	}

	public double getLatitude() {
		return Latitude;
	}

	public double getLongitude() {
		return Longitude;
	}

	public String getLoginName() {
		return LoginName;
	}

	public boolean isVip() {
		return isVip;
	}

	public int getGetRespondTimes() {
		return getRespondTimes;
	}

	@Override
	public String toString() {
		return "UserData [id=" + id + ", name=" + name + ", gender=" + gender
				+ ", age=" + age + ", profile_image_url=" + profile_image_url
				+ ", ImageList=" + ImageList + ", sign=" + sign + ", birth=" + birth
				+ ", andromeda=" + andromeda + ", aiyaID=" + aiyaID + ", Job=" + Job
				+ ", bloodType=" + bloodType + ", grade=" + grade + ", score=" + score
				+ ", LastLoginTime=" + LastLoginTime + ", Latitude=" + Latitude
				+ ", Longitude=" + Longitude + ", isVip=" + isVip + "]";
	}

}
