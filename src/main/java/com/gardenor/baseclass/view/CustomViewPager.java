/*
 * A ViewPager whose swipe paging can be turned off from XML through the pagingEnabled attribute,
 * or at runtime with setPagingEnabled. When paging is off, both touch hooks return false, so the
 * pager neither claims nor handles swipes and dragging no longer changes pages.
 */
package com.gardenor.baseclass.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.gardenor.baseclass.R;

public class CustomViewPager extends ViewPager {
	/**
	 * true:可以左右滑动切换官器
	 * false:不可以左右滑动切换官器
	 */
	private boolean pagingEnabled;
	
	/**
	 * Only this attribute-set constructor exists, so the view cannot be created from code with a
	 * Context alone.
	 */
	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		pagingEnabled = true;
		
		readAttributes(context, attrs);
	}
	
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomViewPager);
		
		// Only attributes actually set in XML are visited, so pagingEnabled keeps its default of
		// true when the attribute is absent.
		int count = ta.getIndexCount();
		for (int i = 0; i < count; i++) {
			int attribute = ta.getIndex(i);
			
			if (attribute == R.styleable.CustomViewPager_pagingEnabled) {
				// 如果没有值，默认可以左右滑动切换官器
				pagingEnabled = ta.getBoolean(attribute, true);
			}
			
		}
		// The TypedArray must be recycled after reading, and none of its values are used
		// afterwards.
		ta.recycle();
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (pagingEnabled) {
			return super.onInterceptTouchEvent(ev);
		}
		
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (pagingEnabled) {
			return super.onTouchEvent(ev);
		}
		
		return false;
	}
	
	// 设置是否可以左右滑动切换官器
	public void setPagingEnabled(boolean pagingEnabled) {
		this.pagingEnabled = pagingEnabled;
	}

}
