/*
 * Resizes and repositions views by changing their existing layout params in place, without calling
 * setLayoutParams. Each method casts to the params type of one parent layout, so the view must sit
 * in that layout or the cast throws. A width or height of 0 keeps the current value, and doubles
 * are cut to int.
 */
package com.ef.efec.myec.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ViewsBuild {
	
	/**
	 * Multiplies before dividing so the ratio is kept. 1080 * 300 / 400 gives 810.
	 */
	public static int imgeHeight(int innerWidth, int dpi, int inerHeight){
		// The long product keeps large widths times heights from overflowing int. A dpi of 0
		// throws ArithmeticException.
		return (int) ((long) innerWidth * inerHeight / dpi);
	}
	
	/**
	 * Puts a serif typeface and an absolute size in pixels over the whole string.
	 */
	public static SpannableString setTextStyle(String string, int size){
		SpannableString ss = new SpannableString(string);
		ss.setSpan(new TypefaceSpan("serif"), 0, string.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(size), 0, string.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss ;
	}
	/**
	 * Width and height of 0 are kept, but all four margins are always written, so passing 0 clears
	 * a margin.
	 */
	public static View setView(View v,double width,double height,double marginLeft,double marginRight, double marginTop,double marginBottom){
		LinearLayout.LayoutParams  params = (LinearLayout.LayoutParams)v.getLayoutParams();
		if(width!=0){
			 // The cast truncates, so 120.9 becomes 120.
			 params.width=(int)width;
		}
		if(height!=0){
			params.height=(int)height;
		}
		params.leftMargin = (int)marginLeft;
		params.rightMargin = (int)marginRight;
		params.topMargin = (int)marginTop;
		params.bottomMargin = (int)marginBottom;
		return v;
	}
	
	public static View setView(View v,double marginLeft,double marginRight, double marginTop,double marginBottom){
		LinearLayout.LayoutParams  params = (LinearLayout.LayoutParams)v.getLayoutParams();
		params.leftMargin = (int)marginLeft;
		params.rightMargin = (int)marginRight;
		params.topMargin = (int)marginTop;
		params.bottomMargin = (int)marginBottom;
		return v;
	}
	
	public static View setView(View v,double width,double height){
		LinearLayout.LayoutParams  params = (LinearLayout.LayoutParams)v.getLayoutParams();
		if(width!=0){
			 params.width=(int)width;
		}
		if(height!=0){
			params.height=(int)height;
		}	
		return v;
	}
	
	
	public static View setViewGroupLayoutView(View v,double width,double height){
		// Uses the base ViewGroup params, so it works under any parent layout.
		ViewGroup.LayoutParams  params = v.getLayoutParams();
		if(width!=0){
			 params.width=(int)width;
		}
		if(height!=0){
			params.height=(int)height;
		}	
		return v;
	}
	
	public static View setRelativeLayoutView(View v,double width,double height){
		RelativeLayout.LayoutParams  params = (RelativeLayout.LayoutParams)v.getLayoutParams();
		if(width!=0){
			 params.width=(int)width;
		}
		if(height!=0){
			params.height=(int)height;
		}	
		return v;
	}
	//left,right,top,bottom
	public static View setRelativeLayoutView(View v,double width,double height,double left,double right,double top,double bottom){
		// Unlike the LinearLayout version, a margin argument of 0 leaves that margin as it is, so
		// this method cannot set a margin to 0.
		RelativeLayout.LayoutParams  params = (RelativeLayout.LayoutParams)v.getLayoutParams();
		if(width!=0){
			 params.width=(int)width;
		}
		if(height!=0){
			params.height=(int)height;
		}	
		if(left!=0){
			params.leftMargin=(int) left;
		}
		if(right!=0){
			params.rightMargin=(int) right;
		}
		if(top!=0){
			params.topMargin=(int) top;
		}
		if(bottom!=0){
			params.bottomMargin=(int) bottom;
		}
		
		
		return v;
	}
	
	//left,right,top,bottom
	public static View setFrameLayoutView(View v,double width,double height,double left,double right,double top,double bottom){
		// Like the LinearLayout version, it always writes all four margins, so 0 clears a margin.
		FrameLayout.LayoutParams  params = (FrameLayout.LayoutParams)v.getLayoutParams();
		if(width!=0){
			 params.width=(int)width;
		}
		if(height!=0){
			params.height=(int)height;
		}	
		
		params.leftMargin=(int) left;
		params.rightMargin=(int) right;
		params.topMargin=(int) top;
		params.bottomMargin=(int) bottom;
		
		
		return v;
	}
	
}
