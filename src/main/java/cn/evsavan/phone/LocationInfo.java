package cn.evsavan.phone;

public final class LocationInfo {
	private String phoneNumber;
	private String city;
	private String carrier;

	public final String getPhoneNumber() {
		return phoneNumber;
	}

	public final void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public final String getCity() {
		return city;
	}

	public final void setCity(String city) {
		// keep a single copy when the value is the same text twice in a row
		String part1 = city.substring(0, city.length() / 2);

		String part2 = city.substring(city.length() / 2);
		this.city = (part1.equals(part2) ? part1 : city);
	}

	public final String getCarrier() {
		return carrier;
	}

	public final void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	/**
	 * City and carrier for display; null while the number is not in the cache yet.
	 */
	public final String getFormatted() {
		if (city == null) {
			return null;
		}
		return carrier == null ? city : city + " " + carrier;
	}
}
