package com.zenlanor.cma.weather;

final class LocationRequestInfo extends RequestInfoBase {

	String latitude;
	String longitude;

	/**
	 * Type 10, the type the handler expects this class under.
	 */
	protected LocationRequestInfo() {
		super(10);
	}

}
