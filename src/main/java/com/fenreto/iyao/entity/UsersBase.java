package com.fenreto.iyao.entity;

import java.io.Serializable;

/**
 * Serializable user record holding identity, profile text, coordinates, activity counters, score
 * and level values, and registration details. Subclasses add the verification flag and the six
 * settings, either as booleans or as ints.
 */
public class UsersBase implements Serializable{
	
	public String id;//用户UID
	public String idstr;//字符串形式的用户UID
	public String password = "DEFAULT_PASSWORD_PLACEHOLDER";//密码
	
	public String  screen_name;//用户昵称
	public String  name;//友好显示名称 例如 张先生
	public String  profile_image_url;// 用户头像地址
	public String  gender;//性别
	public String  verified_reason;//认证原因
	
	public String  nickName; //用户真实名称
	 
	public String  location;  //地理信息
	public String  company; //公司
	public String  school; //学校
	public String  age; //年龄
	public String  sign; //个签
	public String  ImageList; 
	public String  LastLoginTime; 
	/**
	 * Latitude and Longitude stay 0.0 until assigned, like every numeric field here.
	 */
	public double  Latitude; //用户查看所在的地理位置坐标
	public double  Longitude; //用户查看所在的地理位置坐标
	public String  registerTime; 
	/**
	 * Popularities, Activities and the score fields are longs and default to 0.
	 */
	public long  Popularities; 
	public long  Activities; //活跃程度
	public String  Job; 
	public String  birth; 
	public String  andromeda; 
	public String  avatar_hd;
	public String  hobby; 
	public String LoginName;// 登录名  默认为 null
	
	
	public String  income; 
	
		public String  registerWay; //注册渠道（“本系统注册”“新浪注册”“QQ注册”“微信注册”）
		public String  wechat; //微信帐号
		public String qq; //qq号
		public String  mobile;  //手机号码
		
		public long  score;  //积分
		
		public String  registerChannel;  //注册渠道
		public String  registerDeviceType;  //注册设备类型  主要是Android  ios   wp  等
		public int  grade;  
		public String  emotion;//情感 
		public String  hometown;//  家乡
		public long  scoreOfCurrentLevel ;
		public long  scoreOfPeriod;
		public long  scoreOfNextLevel  ; 
		public String aiyaID;
		public String bloodType;
		
		
		/**
		 * Builds the text by plain concatenation, so null fields print as "null"; wechat,
		 * registerChannel, registerDeviceType, scoreOfPeriod, aiyaID and bloodType are not
		 * included, and a new field appears only if it is added here.
		 */
		@Override
		public String toString() {
			return "UsersBase [" +
					"id=" + id + ", idstr=" + idstr + ", password=" + password
					+ ", screen_name=" + screen_name + ", name=" + name
					+ ", profile_image_url=" + profile_image_url
					+ ", gender=" + gender + ", verified_reason="
					+ verified_reason + ", nickName=" + nickName
					+ ", location=" + location + ", company=" + company
					+ ", school=" + school + ", age=" + age + ", sign=" + sign
					+ ", ImageList=" + ImageList + ", LastLoginTime="
					+ LastLoginTime + ", Latitude=" + Latitude + ", Longitude="
					+ Longitude + ", registerTime=" + registerTime
					+ ", Popularities=" + Popularities + ", Activities="
					+ Activities + ", Job=" + Job + ", birth=" + birth
					+ ", andromeda=" + andromeda + ", avatar_hd=" + avatar_hd
					+ ", hobby=" + hobby + ", LoginName=" + LoginName
					+ ", income=" + income + ", registerWay=" + registerWay
					+ ", qq=" + qq + ", mobile=" + mobile
					+ ", score=" + score
					+ ", grade=" + grade
					+ ", emotion=" + emotion + ", hometown=" + hometown
					+ ", scoreOfCurrentLevel=" + scoreOfCurrentLevel
					+ ", scoreOfNextLevel=" + scoreOfNextLevel
					+ "]";
		}
	
}
