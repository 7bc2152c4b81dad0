/*
 * Displays the fields of one AdviceNote received as the "adviceNote" serializable extra and lets
 * the user hand its row back to the screen that opened it. onCreate caches the intent, then
 * initView finds and wires the views, getValue reads the note, and loadData copies the note's
 * fields into the text views. The add button returns RESULT_OK with the "position" extra from the
 * launching intent, while the left button finishes with no result set.
 */
package com.pingan.paecss.ui.activity.servic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.serv.AdviceNote;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.utils.StringUtils;

/**
 * <p>
 * 描述: 续费通知单明细.详细查询
 */
public class AdviceNoteDetailActivity extends GloabalActivity implements
		View.OnClickListener {

	private Button btnLeft;
	private TextView tvTitle;

	private Button btnAdd;
	private ProgressBar loadingProgressBar;

	private TextView tvAdviceNoteNo; // 通知单号
	private TextView tvMoney; // 缴费金额
	private TextView tvClientName; // 投保人
	private TextView tvInsuredName; // 被保险人
	private TextView tvCurrencyCode; // 币种
	private TextView tvNoticeCreateDate; // 通知单创建日期
	private TextView tvSalesman; // 业务员

	/**
	 * Cached in onCreate before getValue reads it.
	 */
	private Intent intent;
	/**
	 * Stays null when the extra is absent, in which case loadData leaves every field empty.
	 */
	private AdviceNote adviceNote;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advice_note_detail_layout);
		intent = getIntent();
		// Order matters: the views must be found and the note read before loadData fills them.
		initView();
		getValue();
		loadData();
	}

	private void initView() {
		btnLeft = (Button) findViewById(R.id.left_btn);
		tvTitle = (TextView) findViewById(R.id.title_bar_text);
		tvTitle.setText("通知单查询");

		btnAdd = (Button) findViewById(R.id.btn_advice_note_detail_add);

		loadingProgressBar = (ProgressBar) findViewById(R.id.advice_note_detail_progressbar);

		tvAdviceNoteNo = (TextView) findViewById(R.id.advice_note_detail_no);
		tvMoney = (TextView) findViewById(R.id.advice_note_detail_money_textview);
		tvClientName = (TextView) findViewById(R.id.advice_note_applicant_textview);
		tvInsuredName = (TextView) findViewById(R.id.advice_note_recognizee_textview);
		tvCurrencyCode = (TextView) findViewById(R.id.advice_note_detail_currency_textview);
		tvNoticeCreateDate = (TextView) findViewById(R.id.advice_note_detail_time_textview);
		tvSalesman = (TextView) findViewById(R.id.advice_note_detail_salesman_textview);

		btnLeft.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.btn_advice_note_detail_add:
			Intent intent = new Intent();
			// Echoes the position the caller sent so it can tell which row was added; -1 when the
			// launching intent carried none.
			intent.putExtra("position",
					getIntent().getIntExtra("position", -1));
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	private void loadData() {
		// The fill below is synchronous and uses only the in-memory note, with no network call.
		loadingProgressBar.setVisibility(View.VISIBLE);
		if (adviceNote != null) {
			tvAdviceNoteNo.setText(adviceNote.getNoticeNo().trim());
			// Amount text is the currency prefix from StringUtils.parseCurrencyCode followed by
			// the trimmed amount; every getter used here is trimmed, so each must return non-null.
			tvMoney.setText(StringUtils.parseCurrencyCode(adviceNote.getCurrencyCode().trim())
					 + adviceNote.getColiectAmount().trim());
			tvClientName.setText(adviceNote.getClientName().trim());
			tvInsuredName.setText(adviceNote.getInsuredName().trim());
			tvCurrencyCode.setText(adviceNote.getCurrencyCode().trim());
			tvNoticeCreateDate.setText(adviceNote.getNoticeCreateDate().trim());
			// The salesman field shows the note's creator value.
			tvSalesman.setText(adviceNote.getNoticeCreateBy().trim());
		}
		loadingProgressBar.setVisibility(View.GONE);
	}

	/**
	 * Casts the serializable extra to AdviceNote; with a null intent the field is left unchanged.
	 */
	private AdviceNote getValue() {
		if (intent != null) {
			adviceNote = (AdviceNote) intent
					.getSerializableExtra("adviceNote");
		}
		return adviceNote;
	}
}
