// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location): the setting BaseApplication gives the client.
package com.baidu.location;

public class LocationClientOption {
	/** Accepted; the stand-in looks up no addresses (that would need the network), so getAddrStr() stays null. */
	public void setIsNeedAddress(boolean isNeedAddress) {
	}
}
