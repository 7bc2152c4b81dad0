/*
 * Animates a view turning about the vertical axis through a given center, while a camera shift
 * along Z adds depth. initialize creates the Camera. applyTransformation, called once per frame
 * with the interpolated time, builds that frame's matrix from the angle and depth at that moment.
 * The Animation framework calls initialize before the first frame.
 */
package com.pingan.paecss.ui.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕 Y 轴的 3D 翻转动画：从 fromDegrees 转到 toDegrees，旋转中心为 (centerX, centerY)。
 * 同时沿 Z 轴平移 depthZ：reverse 为 true 时由近推远，为 false 时由远拉近。
 */
public class Rotate3dAnimation extends Animation {
	private final float mFromDegrees;
	private final float mToDegrees;
	private final float mCenterX;
	private final float mCenterY;
	private final float mDepthZ;
	private final boolean mReverse;
	/**
	 * Created in initialize and reused for every frame.
	 */
	private Camera mCamera;

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
			float depthZ, boolean reverse) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mCenterX = centerX;
		mCenterY = centerY;
		mDepthZ = depthZ;
		mReverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		mCamera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear blend of the angles: from 0 to 90 at time 0.5 gives 45 degrees.
		final float degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;
		final Matrix matrix = t.getMatrix();
		// save and restore keep one frame's translate and rotate from adding onto the next
		// frame's.
		mCamera.save();
		// With reverse, Z grows from 0 to depthZ and pushes the view away; otherwise Z shrinks
		// from depthZ to 0 as time reaches 1.
		if (mReverse) {
			mCamera.translate(0.0f, 0.0f, mDepthZ * interpolatedTime);
		} else {
			mCamera.translate(0.0f, 0.0f, mDepthZ * (1.0f - interpolatedTime));
		}
		mCamera.rotateY(degrees);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		// 以 (centerX, centerY) 为旋转中心
		matrix.preTranslate(-mCenterX, -mCenterY);
		// preTranslate moves the center to the origin before the rotation and postTranslate moves
		// it back, so the turn happens about that point and not the top-left corner.
		matrix.postTranslate(mCenterX, mCenterY);
	}
}
