/*
 * Static colour and drawable lookup for the calendar day cells and header. Flags describing a day
 * are mapped to text colours, background colours and overlay drawable resource ids. Column indexes
 * are mapped to Calendar weekday constants, which in turn index a table of Chinese short weekday
 * names built once at class load.
 */
package com.pingan.paecss.ui.widget.calendar;

import android.graphics.Color;

import com.pingan.paecss.R;
import com.pingan.paecss.utils.Logs;

import java.util.Calendar;

public class DayStyle {
  
  
  public static final int iColorText = 0xFF000000;
  public static final int iColorTextSelected = Color.WHITE;
  public static final int iColorTextFocused = Color.WHITE;
  public static final int iColorTextHeader = 0xFF000000;
  public static final int iColorTextToday = 0xFF000000;

  public static final int iColorFrameHeader = 0XFFF1F1F1;
  public static final int iColorFrameHeaderHoliday = 0XFFF1F1F1;

  public static final int iColorBkg =  0xFFFFFFFF;
  public static final int iColorBkgToday = 0XFFCACACA;//今日颜色;灰色
  public static final int iColorBkgFocusDark = 0xFFB01715;
  public static final int iColorBkgFocusLight = 0xFFC91C1A;
  public static final int iColorBkgSelectedDark = 0XFFB01715;
  public static final int iColorBkgSelectedLight = 0XFFC91C1A;
  public static final int iColorBkgHoliday = 0XFFFFFFFF;
  public static final int iColorBkgDelay = 0XFFC91C1A;//延期；暗红色
  public static final int iColorBkgPredo = 0XFFF38617;//提前
  
  public static final int iDrawableSelected = R.drawable.calendar_day_yellow_bg;
  public static final int iDrawableTodaySelected = R.drawable.calendar_day_red_bg;
  public static final int iDrawableTodayUnselected = R.drawable.calendar_day_gray_bg;
  public static final int iDrawableDelay = R.drawable.calendar_delay_tri;
  public static final int iDrawablePredo = R.drawable.calendar_pre_do_tri;
  public static final int iDrawablePredoDelay = R.drawable.calendar_pre_delay_tris;
  /** 陪读 **/
  public static final int iDrawableAccompany = R.drawable.calendar_accom_tri;
  /** 陪读,延期 **/
  public static final int iDrawableAccomDelay = R.drawable.calendar_accom_delay_tri;
  /** 陪读,提前 **/
  public static final int iDrawableAccomPredo = R.drawable.calendar_accom_predo_tri;
  /** 陪读,提前.延期 **/
  public static final int iDrawableAccomPredoDelay = R.drawable.calendar_accom_predo_delay_tri;


  private static final String[] vecStrWeekDayNames = getWeekDayNames();

  private static String[] getWeekDayNames() {
	  // Slots 1 to 7 match Calendar.SUNDAY (1) through Calendar.SATURDAY (7), so a value from
	  // getWeekDay can index the table directly; slots 0, 8 and 9 stay null.
	  String vecStrWeekDayNames[] = new String[10];
	  vecStrWeekDayNames[1]="周日"; 
	  vecStrWeekDayNames[2]="周一"; 
	  vecStrWeekDayNames[3]="周二"; 
	  vecStrWeekDayNames[4]="周三"; 
	  vecStrWeekDayNames[5]="周四"; 
	  vecStrWeekDayNames[6]="周五"; 
	  vecStrWeekDayNames[7]="周六"; 
    return vecStrWeekDayNames;
  }

  public static String getWeekDayName(int iDay) {
    // An iDay outside 0 to 9 throws ArrayIndexOutOfBoundsException.
    return vecStrWeekDayNames[iDay];
  }

  public static int getColorFrameHeader(boolean bHoliday) {
    if (bHoliday)
      return iColorFrameHeaderHoliday;
    return iColorFrameHeader;
  }

  public static int getColorTextHeader(boolean bHoliday, int iWeekDay) {
    return iColorTextHeader;
  }

  /**
   * Only bToday is consulted; bHoliday and iDayOfWeek do not affect the result.
   */
  public static int getColorText(boolean bHoliday, boolean bToday, int iDayOfWeek) {
    if (bToday) {
      return iColorTextToday;
    }
    return iColorText;
  }
/**
 * 取背景颜色 
 */
  public static int getColorBkg(boolean bHoliday, boolean bPreDo, boolean bDelay, boolean bToday) {
    // Today takes precedence over holiday; bPreDo and bDelay are not consulted.
    if (bToday) {
      return iColorBkgToday;
    }
    if (bHoliday) {
      return iColorBkgHoliday;
    }
    return iColorBkg;
  }
//普通日期的背景颜色
  public static int getCommonColorBkg() {
	    return iColorBkg;
  }
  public static int getSelectedDrawableBkg(){
    return iDrawableSelected;
  }
  public static int getTodaySelectedDrawableBkg(){
    return iDrawableTodaySelected;
  }
  public static int getTodayUnselectedDrawableBkg(){
    return iDrawableTodayUnselected;
  }
  public static int getDrawableBkg(boolean bHoliday, boolean bPreDo, boolean bDelay, boolean bAccom) {
    int drawAble = -1;/** 默认无背景图 **/
   
	int drawableBucket[] = { iDrawablePredo, iDrawableDelay, iDrawablePredoDelay, iDrawableAccomPredo, iDrawableAccomDelay, iDrawableAccomPredoDelay };
	// Weights predo 1, delay 2, accom 3, minus 1: predo alone gives 0, delay alone 1, predo+delay
	// 2, accom alone also 2, accom+predo 3, accom+delay 4, all three 5, and no flag gives -1.
	// bHoliday plays no part.
	int index = (bPreDo ? 1 : 0) * 1 + (bDelay ? 1 : 0) * 2 + (bAccom ? 1 : 0) * 3 - 1;
	Logs.v("bg pic index:"+ index);
	if(index < 0){
	  return drawAble;
	}
	// Index 2 comes from two different flag sets, so the slot is rewritten: predo with delay keeps
	// the predo-delay drawable, and accom alone gets the accompany drawable.
	if (index == 2) {/** 1+2 提前延期..注意:与陪读 加入后的索引相同.直接转换 **/
        if (bPreDo && bDelay) {
          drawableBucket[index] = iDrawablePredoDelay;
        } else if (bAccom) {
          drawableBucket[index] = iDrawableAccompany;
        }
	    
	}
	drawAble = drawableBucket[index];
	return drawAble;
  
  }
  /*
   * 首日为周日时 iFirstDayOfWeek 为 1，首日为周一时为 2
   */
  public static int getWeekDay(int index, int iFirstDayOfWeek) {
    // Calculate weekday
    int iWeekDay = -1;
    // Monday-first: column index plus 2, wrapping past Saturday to Sunday. For example, index 0
    // gives 2 (Monday) and index 6 gives 8, which becomes 1 (Sunday).
    if (iFirstDayOfWeek == Calendar.MONDAY) {
      iWeekDay = index + Calendar.MONDAY;

      if (iWeekDay > Calendar.SATURDAY) {
        iWeekDay = Calendar.SUNDAY;
      }
    }
    // Sunday-first is a plain offset of 1. Any other iFirstDayOfWeek leaves -1.
    if (iFirstDayOfWeek == Calendar.SUNDAY) {
      iWeekDay = index + Calendar.SUNDAY;
    }
    return iWeekDay;
  }

}
