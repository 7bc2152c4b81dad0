/*
 * Builds a modal alert with a title, a message and two buttons from one layout, finding each view
 * once in the constructor so the setters only change text, visibility and stored listeners. Each
 * button has a fixed click handler. The handler calls whatever listener is stored at click time
 * and then dismisses the dialog. A listener set after show() therefore still applies, and no
 * listener has to dismiss the dialog itself.
 */
package com.pingan.icorepts.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.paecss.R;

/**
 * 提示框：标题、内容和一到两个按钮。按钮点击先执行设置的监听，再关闭提示框。
 */
public class MessageDialog extends Dialog {

	private final TextView mTitleView;
	private final TextView mMessageView;
	private final Button mBtn1;
	private final Button mBtn2;
	/**
	 * A null listener means the matching button only dismisses the dialog.
	 */
	private View.OnClickListener mBtn1ClickListener;
	private View.OnClickListener mBtn2ClickListener;

	public MessageDialog(Context context) {
		super(context, R.style.theme_dialog_alert);
		setContentView(R.layout.layout_message_dialog);
		mTitleView = (TextView) findViewById(R.id.textview_title);
		mMessageView = (TextView) findViewById(R.id.tv_message);
		mBtn1 = (Button) findViewById(R.id.btn_left);
		mBtn2 = (Button) findViewById(R.id.btn_right);
		// Default labels, which setBtn1Text and setBtn2Text replace.
		mBtn1.setText("确定");
		mBtn2.setText("取消");
		mBtn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stored listener runs before dismiss(), so it still sees the dialog while it
				// is showing.
				if (mBtn1ClickListener != null) {
					mBtn1ClickListener.onClick(v);
				}
				dismiss();
			}
		});
		mBtn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mBtn2ClickListener != null) {
					mBtn2ClickListener.onClick(v);
				}
				dismiss();
			}
		});
	}

	@Override
	public void setTitle(int titleId) {
		mTitleView.setText(titleId);
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitleView.setText(title);
	}

	/**
	 * true blocks both the back key and taps outside the dialog; false turns both on again.
	 */
	public void setCanNotCancel(boolean canNotCancel) {
		setCancelable(!canNotCancel);
		setCanceledOnTouchOutside(!canNotCancel);
	}

	public void setMessage(String message, boolean isHtml) {
		// Null becomes empty text, so Html.fromHtml is never handed null.
		if (message == null) {
			message = "";
		}
		mMessageView.setText(isHtml ? Html.fromHtml(message) : message);
	}

	public void setBtn1Text(String text) {
		mBtn1.setText(text);
	}

	public void setBtn1ClickListener(View.OnClickListener listener) {
		mBtn1ClickListener = listener;
	}

	public void setBtn2Visible(boolean visible) {
		// GONE rather than INVISIBLE, so the hidden button takes no room in the layout.
		mBtn2.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setBtn2Text(String text) {
		mBtn2.setText(text);
	}

	public void setBtn2ClickListener(View.OnClickListener listener) {
		mBtn2ClickListener = listener;
	}
}
