package com.zenlanor.cma.weather;

final class LocationRequestInfo extends RequestInfoBase {

	String latitude;
	String longitude;

	/**
	 * Type 0, while the handler expects this class under type 10.
	 */
	protected LocationRequestInfo() {
		super(0);
	}

}
