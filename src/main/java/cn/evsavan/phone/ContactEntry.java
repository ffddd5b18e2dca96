/*
 * Holds one contact's name, pinyin forms, photo and phone numbers, and supports search over them.
 * matchPatterns tests the name, the initials or pinyin, and each number. It records the matched
 * text in the public matched* fields and sets bestPhone to the first number that matches.
 * getBestPhone falls back to the first stored number when no number matched.
 */
package cn.evsavan.phone;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContactEntry {
	public String indexLetter;
	public String initials = "";
	public String pinyin = "";
	public boolean selected;
	private int contactId;
	private byte[] photoBytes;
	private String photoId;
	private String name;
	private PhoneNumber bestPhone;
	private PhoneNumber firstPhone;
	/**
	 * Holds PhoneNumber objects; getPhones returns this same list, so callers can change it.
	 */
	private List phones = new ArrayList();
	public int position = 0;
	public String matchedPinyin;
	public String matchedInitials;
	public String matchedSubNumber;
	public String matchedNumber;
	public String matchedName;

	public final int getContactId() {
		return contactId;
	}

	public final void setContactId(int contactId) {
		this.contactId = contactId;
	}

	public final void addPhone(PhoneNumber phone) {
		phones.add(phone);
	}

	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * Pinyin is upper-cased and tested with pinyinPattern only when the initials miss.
	 * matchedPinyin keeps the first N characters of the original pinyin, where N is the match
	 * length; pinyin "zhangsan" matching "ZHANG" gives "zhang". A number match returns true at
	 * once, so later numbers are not tested. matchedNumber is not reset here.
	 */
	public final boolean matchPatterns(Pattern contactPattern, Pattern pinyinPattern) {
		bestPhone = null;
		Matcher nameMatcher = contactPattern.matcher(this.name);
		Matcher pinyinMatcher = pinyinPattern.matcher(this.pinyin.toUpperCase());
		Matcher initialsMatcher = contactPattern.matcher(this.initials);
		boolean isMatched = false;
		matchedSubNumber = null;
		matchedPinyin = null;
		matchedInitials = null;
		matchedName = null;
		if (nameMatcher.find()) {
			matchedName = nameMatcher.group();
			isMatched = true;
		}
		if (initialsMatcher.find()) {
			matchedInitials = initialsMatcher.group();
			isMatched = true;
		} else if (pinyinMatcher.find()) {
			matchedPinyin = pinyin.substring(0, pinyinMatcher.group().length());
			isMatched = true;
		}

		for (Iterator iterator = phones.iterator(); iterator.hasNext();) {
			PhoneNumber phone = (PhoneNumber) iterator.next();
			Matcher phoneMatcher = contactPattern.matcher(phone.getNumber());
			if (phoneMatcher.find()) {
				matchedSubNumber = phoneMatcher.group();
				matchedNumber = phone.getNumber();
				bestPhone = phone;
				return true;
			}
		}
		return isMatched;
	}

	public final String getName() {
		return name;
	}

	public final void setPhotoId(final String photoId) {
		this.photoId = photoId;
	}

	public final List getPhones() {
		return phones;
	}

	/**
	 * Returns null when there are no photo bytes; otherwise it decodes them again on every call.
	 */
	public final Bitmap getAvatar() {
		if ((photoBytes == null) || (photoBytes.length <= 0)) {
			return null;
		}
		return BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);
	}

	public final String getPhotoId() {
		return photoId;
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

	/**
	 * Caches the first number on first use and keeps it even if the list changes later. Returns
	 * null while the list is empty.
	 */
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
