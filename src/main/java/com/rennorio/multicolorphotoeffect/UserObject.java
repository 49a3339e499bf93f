/*
 * A single shared object holding string settings and links, each with a plain getter and setter,
 * plus a static bitmap slot that carries the picture to crop from one screen to the next. The
 * bitmap lives in a static field, not on the instance, so it is shared whether or not getInstance
 * has been called.
 */
package com.rennorio.multicolorphotoeffect;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.util.List;

public class UserObject {
	
	String mUserId;
	String mUserName;
	String mPhotoLink;
	String mDropboxLink;
	String mInstaGramLink;
	String mFlickrUserName;
	String mFlickrUserId;
	String mFlickrImageURL;
	/**
	 * These two start as a single space, not null like the other strings, so their getters return
	 * a non-null value before any setter runs.
	 */
	String mShowDialog = " "; 
	String mFlickr = " ";
	public List<PointF> Points;

	public String getUserId() {
		return mUserId;
	}

	public void setUserId(String userId) {
		this.mUserId = userId;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setUserName(String Name) {
		
		this.mUserName = Name;
	}

	public String getPhotoLink() {
		return mPhotoLink;
	}

	public void setPhotoLink(String mLink) {
		this.mPhotoLink = mLink;

	}

	public String getDropboxPhotoLink() {
		return mDropboxLink;
	}

	public void setDropboxPhotoLink(String mLink) {
		this.mDropboxLink = mLink;

	}
	
	public String getInstagramPhotoLink() {
		return mInstaGramLink;
	}

	public void setInstagramPhotoLink(String mLink) {
		this.mInstaGramLink = mLink;

	}
	
	public String getFlickrUserName() {
		return mFlickrUserName;
	}

	public void setFlickrUserName(String name) {
		this.mFlickrUserName = name;

	}

	public String getFlickrUserId() {
		return mFlickrUserId;
	}

	public void setFlickrUserId(String Id) {
		this.mFlickrUserId = Id;

	}
	public String getFlickrImage() {
		return mFlickrImageURL;
	}

	public void setFlickrImage(String mUrl) {
		this.mFlickrImageURL = mUrl;

	}
	
	
	// for Showing RatingDialog or not
	
	public String getRatingDialog() {
		return mShowDialog;
	}

	public void setRatingDialog(String no) {
		this.mShowDialog = no;

	}
	
	public String getFlickr() {
		return mFlickr;
	}

	public void setFlickr(String text) {
		this.mFlickr = text;
	}
	
	/**
	 * Holder class: the JVM builds instance the first time getInstance reads it, with thread
	 * safety from class initialization and no explicit locking.
	 */
	private static class LazyInitializer {
		private static final UserObject instance = new UserObject();
	}

	public static UserObject getInstance() {
		return LazyInitializer.instance;
	}
	
	/**
	 * A single slot that each setBitmapForCropping call overwrites; the getter returns null until
	 * the first call.
	 */
	static Bitmap mPicture;
	
	public static void setBitmapForCropping(Bitmap bitmap){
		mPicture=bitmap;
		
	}
	
	public static Bitmap getBitmapForCropping(){
		return mPicture;
	}
	

}
