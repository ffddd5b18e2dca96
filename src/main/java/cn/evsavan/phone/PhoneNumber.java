/*
 * Wraps one raw number, classifies it once, and formats it lazily for display. type is 1 when
 * PhoneUtil.getMobileNumber returns non-null. It is 2 for an 11- or 12-character number with a
 * non-null area code, and 0 otherwise, including empty numbers. highlight maps a match in the raw
 * number onto the formatted text through toFormattedIndex, which shifts positions past each
 * inserted separator.
 */
package cn.evsavan.phone;

import android.text.TextUtils;
import android.util.Log;

import cn.evsavan.util.PhoneUtil;

public final class PhoneNumber {
	private static final String[] FORMATS = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "" };
	private String number;
	public int type;
	private String format;
	private String formatted;

	public PhoneNumber(String number, int index) {
		this.type = 0;
		this.number = number;
		if (!TextUtils.isEmpty(this.number)) {
			this.type = PhoneUtil.getMobileNumber(number) != null ? 1
					: (this.number.length() == 11) || (this.number.length() == 12) ? PhoneUtil.getAreaCode(number) != null ? 2 : 0 : 0;
		}

		this.formatted = null;
		// index must be a valid position in FORMATS, or the constructor throws
		// ArrayIndexOutOfBoundsException.
		this.format = FORMATS[index];
	}

	public final String getNumber() {
		return this.number;
	}

	/**
	 * Locates the first occurrence of part in the raw number and returns the matching slice of the
	 * formatted text. For type 1 with part at raw 3 to 7, the slice is formatted 4 to 9. If part
	 * is absent, start is -1, substring throws, and the original part is returned after logging.
	 */
	public final String highlight(String part) {
		try {
			if (part != null) {
				int start = this.number.indexOf(part);
				part = getFormatted().substring(toFormattedIndex(start), toFormattedIndex(start + part.length()));
			}
			return part;
		} catch (Exception e) {
			String msg = "phone:" + this.number + " highlightText:" + part;
			Log.e("PhoneData", "getHighlightSearchPhone error:" + e.toString());
		}
		return part;
	}

	// maps an index in the raw number to the same position in the formatted number
	private int toFormattedIndex(int index) {
		if (this.type == 1) {
			if (index >= 7)
				return index + 2;
			if (index >= 3)
				return index + 1;
		} else if (this.type == 2) {
			// The area code ends at index 3 when the second character is '2' or lower, else at 4.
			// With '1' there, raw index 5 maps to 6.
			int separatorPos = 3;
			if (this.number.charAt(1) > '2') {
				separatorPos = 4;
			}
			if (index >= separatorPos) {
				index++;
			}
		}
		return index;
	}

	/**
	 * Formats once and caches the result. A type 0 number is returned unchanged.
	 */
	public final String getFormatted() {
		if (this.formatted == null)
			if (this.type == 1)
				this.formatted = String.format("", new Object[] { this.number.substring(0, 3), this.number.substring(3, 7),
						this.number.subSequence(7, 11) });
			else if (this.type == 2) {
				int i = 3;
				if (this.number.charAt(1) > '2')
					i = 4;
				this.formatted = String.format("", new Object[] { this.number.substring(0, i), this.number.substring(i) });
			} else {
				this.formatted = this.number;
			}
		return this.formatted;
	}
}
