// Stand-in for Baidu kirin's KirinConfig (com.baidu.kirin): the user's answers to an update offer.
package com.baidu.kirin;

public class KirinConfig {
	public static final int CONFIRM_UPDATE = 1;
	public static final int LATER_UPDATE = 2;
}
