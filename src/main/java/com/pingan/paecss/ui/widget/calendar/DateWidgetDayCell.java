/*
 * A single day cell of a calendar grid, painted entirely in onDraw. setData loads the date and the
 * status flags (today, holiday, three marker flags, active month), and drawDayView and
 * drawDayNumber turn them into a background, overlay bitmaps and a centred day number, sharing one
 * Paint. Touch, d-pad centre or Enter, and horizontal swipes are routed to the OnItemClick and
 * OnFling listeners the owner sets. Pressing or focusing the cell switches it to its highlighted
 * look. Colours and drawable ids come from DayStyle.
 */
package com.pingan.paecss.ui.widget.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.pingan.paecss.utils.BitmapUtils;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.Logs;

import java.util.Calendar;

public class DateWidgetDayCell extends View {
  /**
   * Alpha out of 255 applied to days outside the active month, dimming them to roughly half
   * opacity.
   */
  private static final int iAlphaInactiveMonth = 136;
  private static final float fTextSize = 28;
  private int iDateYear = 0;
  /**
   * Zero-based Calendar month, since it is passed straight to Calendar.MONTH and compared with
   * iActiveMonth in setData.
   */
  private int iDateMonth = 0;
  private int iDateDay = 0;
  private int iDayOfWeek = 0;

  private static final int iMargin = 1;
  private GestureDetector mGestureDetector;

  /**
   * Both listeners stay null until set; the do* methods skip the callback while they are null.
   */
  private OnItemClick itemClick = null;
  private OnFling fling = null;

  /**
   * One Paint is reused by drawDayView and drawDayNumber, so shader, colour and alpha left by one
   * pass must be reset before the next.
   */
  private final Paint pt = new Paint();
  private final RectF rect = new RectF();
  private String sDate = "";

  private boolean bSelected = false;
  private boolean bIsActiveMonth = false;
  private boolean bToday = false;
  private boolean bHoliday = false;
  /**
   * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; IsViewFocused treats it like focus, so
   * the cell is highlighted while pressed.
   */
  private boolean bTouchedDown = false;
  public boolean bPreDo = false;// 代办
  public boolean bDelay = false;// 延期
  public boolean bAccom = false;// 陪读
  private final Context context;
  public static int ANIM_ALPHA_DURATION = 100;

  public DateWidgetDayCell(Context context, int iWidth, int iHeight) {
    super(context);
    setFocusable(true);
    this.context = context;
    setLayoutParams(new LinearLayout.LayoutParams(iWidth, iHeight));
    // This must run in the constructor because onTouchEvent calls mGestureDetector on every event
    // without a null check.
    openGesture();
  }

  public boolean getSelected() {
    return bSelected;
  }
  
  @Override
  public void setSelected(boolean bEnable) {
    // Repaint only when the state really changes.
    if (bSelected != bEnable) {
      bSelected = bEnable;
      invalidate();
    }
  }
  /**
   * 构造显示判断条件（是否是作业、是否是延期、是否陪读）
   */
  public void setData( int iYear,int iMonth, int iDay, boolean bToday, boolean bHoliday, boolean bPreDo, boolean bDelay, boolean bAccom, int iActiveMonth, int iDayOfWeek) {
    iDateYear = iYear;
    iDateMonth = iMonth;
    iDateDay = iDay;
    sDate = Integer.toString(iDateDay);
    // A cell whose month differs from iActiveMonth is drawn dimmed; setData itself does not
    // invalidate, so the caller must trigger the redraw.
    bIsActiveMonth = iDateMonth == iActiveMonth;
    this.bToday = bToday;
    this.bHoliday = bHoliday;
    this.bPreDo = bPreDo;
    this.bDelay = bDelay;
    this.bAccom = bAccom;
    this.iDayOfWeek = iDayOfWeek;
  }

  public void setItemClick(OnItemClick itemClick) {
    this.itemClick = itemClick;
  }
  
  public void setFling(OnFling fling) {
    this.fling = fling;
  }

  private int getTextHeight() {
    // ascent is negative, so this is the full line height; for example ascent -26 and descent 7
    // give 33.
    return (int) (-pt.ascent() + pt.descent());
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean bResult = super.onKeyDown(keyCode, event);

    // D-pad centre or Enter acts like a tap, while the result from super is still returned.
    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
      doItemClick();
    }
    return bResult;
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    return super.onKeyUp(keyCode, event);
  }

  public void doItemClick() {
    if (itemClick != null) {
      itemClick.OnClick(this);
    }
  }
  
  public void doFlingUp() {
    if (fling != null) {
      fling.OnUp(this);
    }
  }
  
  public void doFlingDown() {
    if (fling != null) {
      fling.onDown(this);
    }
  }

  @Override
  protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
    super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    invalidate();
  }

  public Calendar getDate() {
    Calendar calDate = Calendar.getInstance();
    // clear() zeroes the time fields, so the result is midnight of the cell's date.
    calDate.clear();
    calDate.set(Calendar.YEAR, iDateYear);
    calDate.set(Calendar.MONTH, iDateMonth);
    calDate.set(Calendar.DAY_OF_MONTH, iDateDay);
    return calDate;
  }
  public String getDateString() {
	  // Unlike getDate, this keeps the current time of day, but only the year-month-day text is
	  // logged and returned.
	  Calendar sc = Calendar.getInstance();
	  sc.set(iDateYear, iDateMonth, iDateDay);
	 Logs.v("选择时间:"+ DateUtil.date2YMDString(sc.getTime()));
	  return DateUtil.date2YMDString(sc.getTime());
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    rect.set(0, 0, getWidth(), getHeight());
    // The 1-pixel inset leaves a visible gap between neighbouring cells.
    rect.inset(iMargin, iMargin);

    // A pressed cell counts as focused for both drawing passes.
    boolean bFocused = IsViewFocused();
    drawDayView(canvas, bFocused);
    drawDayNumber(canvas, bFocused);
  }

  private void drawDayView(Canvas canvas, boolean bFocused) {
    Canvas bitMapCanvas = new Canvas();
    Bitmap bgBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    Bitmap tmpBitmap = null;
    bitMapCanvas.setBitmap(bgBitmap);
    if (bSelected || bFocused) {
      // Focused or Selected
      if (bToday)
        tmpBitmap = BitmapUtils.drawable2Bitmap(this.getContext(), DayStyle.getTodaySelectedDrawableBkg());
      else
        tmpBitmap = BitmapUtils.drawable2Bitmap(this.getContext(), DayStyle.getSelectedDrawableBkg());
      LinearGradient lGradBkg = null;
      if (bFocused) {
        lGradBkg = new LinearGradient(rect.left, 0, rect.right, 0, DayStyle.iColorBkgFocusDark, DayStyle.iColorBkgFocusLight, Shader.TileMode.CLAMP);
      }
      // Selected is checked after focused, so a cell that is both gets the selected gradient.
      if (bSelected) {
        lGradBkg = new LinearGradient(rect.left, 0, rect.right, 0, DayStyle.iColorBkgSelectedDark, DayStyle.iColorBkgSelectedLight, Shader.TileMode.CLAMP);
      }
      if (lGradBkg != null) {
        // Have gradient
        pt.setShader(lGradBkg);
        canvas.drawRect(rect, pt);
      }
      if (tmpBitmap != null) {
        // The bitmap is stretched over the whole canvas, on top of the gradient.
        bitMapCanvas.drawBitmap(tmpBitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), pt);
        canvas.drawBitmap(tmpBitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), pt);
      }
      // Clearing the shader keeps later fills with pt from reusing the gradient.
      pt.setShader(null);
    } else {
      // Unselected
      pt.setColor(DayStyle.getCommonColorBkg());
      // This dimming alpha stays on pt, so the today and marker bitmaps drawn below are dimmed
      // too.
      if (!bIsActiveMonth)
        pt.setAlpha(iAlphaInactiveMonth);
      canvas.drawRect(rect, pt);
      if (bToday) {
        tmpBitmap = BitmapUtils.drawable2Bitmap(this.getContext(), DayStyle.getTodayUnselectedDrawableBkg());
        bitMapCanvas.drawBitmap(tmpBitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), pt);
        canvas.drawBitmap(tmpBitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), pt);
      }
      int drawAble;
      // A return of -1 from getDrawableBkg means no marker overlay.
      if((drawAble= DayStyle.getDrawableBkg(bHoliday, bPreDo, bDelay, bAccom ))!=-1)
    	  tmpBitmap = BitmapUtils.drawable2Bitmap(this.getContext(), drawAble);
      if( tmpBitmap != null) {
        bitMapCanvas.drawBitmap(tmpBitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), pt);
        canvas.drawBitmap(tmpBitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), pt);
      }
    }
  }

  public void drawDayNumber(Canvas canvas, boolean bFocused) {
    pt.setTypeface(null);
    pt.setAntiAlias(true);
    pt.setShader(null);
    pt.setTextSize(fTextSize);
    pt.setUnderlineText(false);

    int iTextPosX = (int) rect.right - (int) (pt.measureText(sDate));
    int iTextPosY = (int) rect.bottom + (int) (-pt.ascent()) - getTextHeight();
    
    // This centres the text horizontally: right minus width, then minus half the leftover. With
    // the rect spanning 1 to 59 (width 58) and text 16 wide, 59-16=43, then 43-(29-8)=22, so the
    // text spans 22 to 38 around centre 30. The Y steps likewise reduce to bottom minus descent,
    // then move the baseline up by half the free height.
    iTextPosX -= (int) (rect.width()) / 2 - (int) (pt.measureText(sDate) / 2);
    iTextPosY -= (int) (rect.height()) / 2 - getTextHeight() / 2;

    if (!bSelected && !bFocused) {
      pt.setColor(DayStyle.getColorText(bHoliday, bToday, iDayOfWeek));
    } else {
      // Focused is applied last, so it wins when the cell is both selected and focused.
      if (bSelected)
        pt.setColor(DayStyle.iColorTextSelected);
      if (bFocused)
        pt.setColor(DayStyle.iColorTextFocused);
    }

    // Draw in dim if inactive
    if (!bIsActiveMonth)
      pt.setAlpha(iAlphaInactiveMonth);
    // The alpha is set after setColor because setColor replaces alpha. The baseline is drawn one
    // pixel lower than computed.
    canvas.drawText(sDate, iTextPosX, iTextPosY + 1, pt);
    pt.setUnderlineText(false);
  }

  public boolean IsViewFocused() {
    return isFocused() || bTouchedDown;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean bHandled = false;
    // Returning true for ACTION_DOWN makes the view receive the rest of the gesture.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      bHandled = true;
      bTouchedDown = true;
      invalidate();
      startAlphaAnimIn(this);
    }

    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
      bHandled = true;
      bTouchedDown = false;
      invalidate();
    }
    // ACTION_UP fires doItemClick before the detector sees the event, so a swipe also triggers the
    // click before any fling callback.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      bHandled = true;
      bTouchedDown = false;
      invalidate();
      doItemClick();
    }
    mGestureDetector.onTouchEvent(event);
    return bHandled;
  }

  /** 天数点击事件 **/
  public interface OnItemClick {
    public void OnClick(DateWidgetDayCell item);
  }
  
  /*时间滚动事件*/
  public interface OnFling{
    public void OnUp(DateWidgetDayCell item);
    public void onDown(DateWidgetDayCell item);
  }

  public static void startAlphaAnimIn(View view) {
    // Fades the view from half to full opacity over ANIM_ALPHA_DURATION milliseconds.
    AlphaAnimation anim = new AlphaAnimation(0.5f, 1.0f);
    anim.setDuration(ANIM_ALPHA_DURATION); 
    anim.startNow();
    view.startAnimation(anim);
  }

	public int getiDateMonth() {
		return iDateMonth;
	}
	
	public void setiDateMonth(int iDateMonth) {
		// Changing the month here does not recompute bIsActiveMonth or sDate; only setData does
		// that.
		this.iDateMonth = iDateMonth;
	}
  
  private void openGesture(){
	    mGestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {

	      public boolean onSingleTapUp(MotionEvent e) {
	        return false;
	      }

	      public void onShowPress(MotionEvent e) {
	      }

	      public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
	        return false;
	      }

	      public void onLongPress(MotionEvent e) {
	      }

	      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	        Logs.v("活动,fling事件:");
	        // A finger moving right gives a negative disX. For example, a start at x=100 and an
	        // end at x=140 give -40, past the 15-pixel threshold, so doFlingUp runs; a move left
	        // gives doFlingDown, and moves of 15 pixels or less are ignored.
	        float disX = e1.getX() - e2.getX();
	        if (disX < 0 && Math.abs(disX) > 15) {
	          doFlingUp();
	          return true;
	        }
	        if (disX > 0 && Math.abs(disX) > 15) {
	          doFlingDown();
	          return true;
	        }
	        return false;
	      }

	      public boolean onDown(MotionEvent e) {
	        return false;
	      }});
	  }
}
