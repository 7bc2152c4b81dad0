/*
 * Draws a captcha image on the device. createBitmap picks four random characters and draws each in
 * a random dark colour, weight and slant at a random offset on a white 100x40 bitmap, then adds
 * three random lines. The generated text stays in the instance for getCode. newInstance replaces
 * the shared instance, and getInstance returns whichever instance was created last.
 */
package com.pingan.paecss.common;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 
 * 本地图片验证码：生成随机验证码并画成图片，getCode取最近一次createBitmap生成的验证码
 *
 */
public class BPUtil {

	private static final char[] CHARS = { '2', '3', '4', '5', '6', '7', '8', '9',
			'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n', 'p', 'q',
			'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', 'A', 'B', 'C', 'D', 'E',
			'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'U',
			'V', 'W', 'X', 'Y', 'Z' };

	// 验证码长度及图片参数
	private static final int CODE_LENGTH = 4;
	private static final int FONT_SIZE = 25;
	private static final int LINE_NUMBER = 3;
	private static final int WIDTH = 100, HEIGHT = 40;
	private static final int BASE_PADDING_LEFT = 10, RANGE_PADDING_LEFT = 10,
			BASE_PADDING_TOP = 25, RANGE_PADDING_TOP = 10;

	/**
	 * Shared instance, created lazily without locking.
	 */
	private static BPUtil bpUtil;

	private final Random random = new Random();

	private String code;

	/**
	 * Drawing cursor: x grows with each character, and y is drawn again for each character.
	 */
	private int paddingLeft, paddingTop;

	public static BPUtil getInstance() {
		if (bpUtil == null) {
			bpUtil = new BPUtil();
		}
		return bpUtil;
	}

	/**
	 * 换一个新实例（新的验证码），之后getInstance返回的就是它
	 */
	public static BPUtil newInstance() {
		bpUtil = new BPUtil();
		return bpUtil;
	}

	/**
	 * 生成新的验证码并画出图片
	 */
	public Bitmap createBitmap() {
		// Reset so each new image starts its text at the left edge.
		paddingLeft = 0;
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		code = createCode();

		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(FONT_SIZE);

		for (int i = 0; i < code.length(); i++) {
			randomTextStyle(paint);
			randomPadding();
			canvas.drawText(String.valueOf(code.charAt(i)), paddingLeft, paddingTop, paint);
		}

		// Lines are drawn after the text, so they cross over the characters.
		for (int i = 0; i < LINE_NUMBER; i++) {
			drawLine(canvas, paint);
		}

		return bitmap;
	}

	/**
	 * 最近一次生成的验证码，未生成过时为null
	 */
	public String getCode() {
		return code;
	}

	private String createCode() {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			buffer.append(CHARS[random.nextInt(CHARS.length)]);
		}
		return buffer.toString();
	}

	private void drawLine(Canvas canvas, Paint paint) {
		int color = randomColor();
		int startX = random.nextInt(WIDTH);
		int startY = random.nextInt(HEIGHT);
		int stopX = random.nextInt(WIDTH);
		int stopY = random.nextInt(HEIGHT);
		paint.setStrokeWidth(1);
		paint.setColor(color);
		canvas.drawLine(startX, startY, stopX, stopY, paint);
	}

	private int randomColor() {
		// 取较深的颜色，保证在白底上看得清
		int red = random.nextInt(160);
		int green = random.nextInt(160);
		int blue = random.nextInt(160);
		return Color.rgb(red, green, blue);
	}

	private void randomTextStyle(Paint paint) {
		paint.setColor(randomColor());
		paint.setFakeBoldText(random.nextBoolean());
		// Slant runs from 0.0 to 1.0 in steps of 0.1 and is made negative half the time.
		float skewX = random.nextInt(11) / 10f;
		skewX = random.nextBoolean() ? skewX : -skewX;
		paint.setTextSkewX(skewX);
	}

	private void randomPadding() {
		// x moves 10 to 19 pixels per character, so the fourth character starts between 40 and 76,
		// inside the 100-pixel width. The baseline y falls between 25 and 34 of the 40-pixel
		// height.
		paddingLeft += BASE_PADDING_LEFT + random.nextInt(RANGE_PADDING_LEFT);
		paddingTop = BASE_PADDING_TOP + random.nextInt(RANGE_PADDING_TOP);
	}
}
