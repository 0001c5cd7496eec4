// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location): one fix, or the "no fix" type 62.
package com.baidu.location;

public class BDLocation {
	/** Fix from GPS. */
	public static final int TypeGpsLocation = 61;
	/** No valid fix: the app zeroes its coordinates. */
	public static final int TypeCriteriaException = 62;
	/** Fix from the network (or another non-GPS) provider. */
	public static final int TypeNetWorkLocation = 161;

	private final int locType;
	private final double latitude;
	private final double longitude;

	BDLocation(int locType, double latitude, double longitude) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** The stand-in looks up no addresses (that would need the network), so this is null. */
	public String getAddrStr() {
		return null;
	}
}
