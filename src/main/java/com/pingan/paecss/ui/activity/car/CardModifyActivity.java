/*
 * Lets the user enter a policy number, a certificate number and a picture verification code, then
 * opens CarModifyListActivity with the two numbers. onCreate wires the title-bar buttons and the
 * code image, and stores the code text from BPUtil in the code field. Tapping the image replaces
 * both the picture and the stored text. The right button runs Search, which checks the inputs in
 * order and compares the typed code with the stored one before starting the list screen. Of the
 * BaseTask callbacks only doDataConnection does work: a car-list query built from the two text
 * fields.
 */
package com.pingan.paecss.ui.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.common.BPUtil;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.serv.CarModifyParams;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 车牌批改Activity
 */
public class CardModifyActivity extends GloabalActivity implements View.OnClickListener,BaseTask.OnDataConnectionListener{
	/**
	 * Request type handled by doDataConnection, where it runs the car-list query.
	 */
	private static final int DATA_CONNECTION_SEARCH = 1;
	private EditText PolnoET;
	private EditText cardET;
	Button btnLeft;
	Button btnRight;
	private LinearLayout searchLayout;
	private LinearLayout processLayout;
	private BaseTask mBaseTask;
	Button searchStart;
	Button searchEnd;
	Button proStart;
	Button proEnd;
	private EditText validateCodeET;
	ImageView imageView;
	/**
	 * Text of the verification code drawn in imageView; Search compares the typed code against it,
	 * so it has to be refreshed whenever the image is.
	 */
	String code;
    int currentType=1;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_modify);
		
		btnLeft = (Button)findViewById(R.id.left_btn);
		btnRight = (Button)findViewById(R.id.right_btn);
		
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_service_btn));
		btnRight.setVisibility(View.VISIBLE);
		searchLayout = (LinearLayout)findViewById(R.id.input_right_layout);
		processLayout = (LinearLayout)findViewById(R.id.input_left_layout);
		PolnoET = (EditText)findViewById(R.id.et_pro_polno);
		cardET = (EditText)findViewById(R.id.et_card_no);
		
		imageView = (ImageView)findViewById(R.id.car_img);
		validateCodeET = (EditText)findViewById(R.id.valify_code_et);
		// The bitmap is created before getCode is read, the same order onClick uses when the image
		// is tapped.
		imageView.setImageBitmap(BPUtil.getInstance().createBitmap());
		imageView.setOnClickListener(this);
		
		code = BPUtil.getInstance().getCode();
		Log.e("test", "code: " +code);
		
		//设置标题
		TextView tv = (TextView) findViewById(R.id.title_bar_text);
		tv.setText("车牌批改");
		
		// The task sends its callbacks to this activity; no request is started here.
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.car_img:
			// Tapping the image draws a new code through BPUtil.newInstance, then reads the text
			// back from BPUtil.getInstance so Search checks the new code.
			imageView.setImageBitmap(BPUtil.newInstance().createBitmap());
			code = BPUtil.getInstance().getCode();
			Log.e("test", "code: " +code);
			break;
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			Search();
			break;
		default:
			break;
		}
	}
	/**
	 * Checks policy number, certificate number and code in that order, shows a toast for the first
	 * empty one and stops there. The code match ignores case: typed "aB3d" passes when code is
	 * "Ab3D". On success the two numbers go into a CarModifyParams passed under the extra key
	 * "params"; the code itself is not passed on.
	 */
	private void Search(){
		String polNo = PolnoET.getText().toString().trim();
		String cardNo = cardET.getText().toString().trim();
		String validateCodeInput = validateCodeET.getText().toString().trim();
		if(polNo!=null&&!polNo.equals("")){
			if(cardNo!=null&&!cardNo.equals("")){
				if(validateCodeInput!=null&&!validateCodeInput.equals("")){
					if(validateCodeInput.toLowerCase().equals(code.toLowerCase())){
						CarModifyParams mCarModifyParams = new CarModifyParams();
						mCarModifyParams.setPolicyNo(polNo);
						mCarModifyParams.setCertificateNo(cardNo);
						Intent mIntent = new Intent();  
			            mIntent.setClass(this,CarModifyListActivity.class);  
			            mIntent.putExtra("params", mCarModifyParams);
			            startActivity(mIntent);
					}else{
						AndroidUtils.Toast(this, "验证码不正确！");
					}
				}else{
					AndroidUtils.Toast(this, "验证码不能为空！");
				}
			}else{
				AndroidUtils.Toast(this, "证件号不能为空！");
			}
		}else{
			AndroidUtils.Toast(this, "保单号不能为空！");
		}
		
	}
	
	/**
	 * Returns true only when secondString's date is strictly later than firstString's date moved
	 * forward 12 months, both parsed as yyyy-MM-dd. Example: a first date on the 15th of a month
	 * moves to the 15th of that month a year later; a second date two weeks past that gives true,
	 * the same day gives false.
	 */
	public boolean MonthCompare(String firstString,String secondString){
		boolean isBig =false;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd"); 
		Date firstDate=null,secondDate = null;
		try {
			firstDate = df.parse(firstString);
			secondDate = df.parse(secondString);
		} catch (Exception e) {
			
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(firstDate);
		// Adding 12 to MONTH lets Calendar carry the overflow into the year: month index 5 becomes
		// 17, which lands on month index 5 of the next year.
		calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH)+12);
		Date afterDate = calendar.getTime();
		if(afterDate.getTime() < secondDate.getTime()){
			isBig = true;
		}
		return isBig;
	}
	
	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object mObject= null;
		switch(type){
		case DATA_CONNECTION_SEARCH:
			String polNo = PolnoET.getText().toString().trim();
			String cardNo = cardET.getText().toString().trim();
			// Reads the text fields directly rather than values, and asks for page 1 with 20 rows.
			mObject =  new ServiceService().queryCarList(polNo,cardNo,1,20);
			break;
		}
		return mObject;
	}
	
	@Override
	public void doProcessData(int type, Object value) {
	
	}
	
	@Override
	public void doProcessError(int type, Exception exception) {
		
	}
}
