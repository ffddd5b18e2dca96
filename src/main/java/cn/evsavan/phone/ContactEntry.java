package cn.evsavan.phone;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContactEntry {
	public String name;
	public String alias = "";
	public String pinyin = "";
	public boolean starred;
	private int type;
	private byte[] photoBytes;
	private String photoUrl;
	private String number;
	private PhoneNumber bestPhone;
	private PhoneNumber firstPhone;
	private List phones = new ArrayList();
	public int priority = 0;
	public String matchedPinyin;
	public String matchedAlias;
	public String matchedSubNumber;
	public String matchedNumber;
	public String matchedText;

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void addPhone(PhoneNumber phone) {
		phones.add(phone);
	}

	public final void setNumber(String number) {
		this.number = number;
	}

	public final boolean matchPatterns(Pattern contactPattern, Pattern pinyinPattern) {
		bestPhone = null;
		Matcher matcher = contactPattern.matcher(this.number);
		Matcher matcher2 = pinyinPattern.matcher(this.pinyin.toUpperCase());
		Matcher matcher3 = contactPattern.matcher(this.alias);
		boolean isMatched = false;
		matchedSubNumber = null;
		matchedPinyin = null;
		matchedAlias = null;
		matchedText = null;
		if (matcher.find()) {
			matchedText = matcher.group();
			isMatched = true;
		}
		if (matcher3.find()) {
			matchedAlias = matcher3.group();
			isMatched = true;
		} else if (matcher2.find()) {
			matchedPinyin = pinyin.substring(0, matcher2.group().length());
			isMatched = true;
		}

		for (Iterator iterator = phones.iterator(); iterator.hasNext();) {
			PhoneNumber pnum = (PhoneNumber) iterator.next();
			Matcher matcher4 = contactPattern.matcher(pnum.getNumber());
			if (matcher4.find()) {
				matchedSubNumber = matcher4.group();
				matchedNumber = pnum.getNumber();
				bestPhone = pnum;
				return true;
			}
		}
		return isMatched;
	}

	public final String getNumber() {
		return number;
	}

	public final void setPhotoUrl(final String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public final List getPhones() {
		return phones;
	}

	public final Bitmap getAvatar() {
		if ((photoBytes == null) || (photoBytes.length <= 0)) {
			return null;
		}
		return BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);
	}

	public final String getPhotoUrl() {
		return photoUrl;
	}

	public final void setBestPhone(PhoneNumber bestPhone) {
		this.bestPhone = bestPhone;
	}

	public final PhoneNumber getBestPhone() {
		if (bestPhone != null) {
			return bestPhone;
		}
		return getFirstPhone();
	}

	public final PhoneNumber getFirstPhone() {
		PhoneNumber phoneNumber = null;
		if (!phones.isEmpty()) {
			if (firstPhone == null) {
				firstPhone = (PhoneNumber) phones.get(0);
			}
			phoneNumber = firstPhone;
		}
		return phoneNumber;
	}
}
