/*
 * Collects a policy number, plate number and insured name from three text fields and, when the
 * right title-bar button is tapped, opens XubaoSearchActivity with them. The values travel as a
 * BaofeiParams "params" extra only when at least one field is non-empty after trimming. The
 * activity is also the data listener of its own BaseTask: the search case queries a car list by
 * policy and plate number, and the result and error callbacks take no action on it. MonthCompare
 * is a separate date helper that does not touch the fields.
 */
package com.pingan.paecss.ui.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.common.BPUtil;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.serv.BaofeiParams;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.utils.BaseTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BaofeiSuperSearchActivity extends GloabalActivity implements View.OnClickListener, BaseTask.OnDataConnectionListener {
    /**
     * Type code shared by doDataConnection, doProcessData and doProcessError to pick the search
     * branch.
     */
    private static final int DATA_CONNECTION_SEARCH = 1;
    private EditText PolnoET;
    private EditText cardET;
    private EditText insuredNameET;
    Button btnLeft;
    Button btnRight;
    Button proEnd;
    Button proStart;
    Button searchEnd;
    Button searchStart;
    String code;
    int currentType = 1;

    private BaseTask mBaseTask;
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baofei_su_search);
        btnLeft = (Button) findViewById(R.id.left_btn);
        btnRight = (Button) findViewById(R.id.right_btn);
        
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_service_btn));
        btnRight.setVisibility(View.VISIBLE);
        PolnoET = (EditText) findViewById(R.id.et_polno);
        cardET = (EditText) findViewById(R.id.et_car_no);
        insuredNameET = (EditText) findViewById(R.id.et_person);
        // Read once from the BPUtil singleton at creation and kept in a field, after which it is
        // only logged.
        code = BPUtil.getInstance().getCode();
        Log.e("test", "code: "+code);
        ((TextView) findViewById(R.id.title_bar_text)).setText("名单认领转新");
        mBaseTask = new BaseTask();
        mBaseTask.setDataListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
     * Builds the BaofeiParams from the trimmed fields before it knows whether they will be sent.
     * It then chooses between the two launches below.
     */
    private void Search(){
        String polNo = PolnoET.getText().toString().trim();
        
        String cardNo = cardET.getText().toString().trim();
        
        String insuredName = insuredNameET.getText().toString().trim();
        
        BaofeiParams mBaofeiParams = new BaofeiParams();
        mBaofeiParams.setPolicyNo(polNo);
        mBaofeiParams.setVehicleLicenceCode(cardNo);
        mBaofeiParams.setInsuredName(insuredName);
        // Whitespace-only input counts as empty. For example, a policy field holding "  " trims to
        // "", so if the other two are also blank the target starts with no "params" extra at all.
        if (polNo.equals("")&&cardNo.equals("")&&insuredName.equals("")) {
            
            Intent mIntent= new Intent();
            mIntent.setClass(this, XubaoSearchActivity.class);
            startActivity(mIntent);
        }else{
            
            Intent mIntent= new Intent();
            mIntent.setClass(this, XubaoSearchActivity.class);
            mIntent.putExtra("params", mBaofeiParams);
            startActivity(mIntent);
        }
       
        if ((insuredName==null||insuredName.equals("")  )&&(cardNo==null||cardNo.equals(""))&&(polNo==null|| polNo.equals(""))) {
           return;
        }
    }
    
    /**
     * Returns true only when dismissDate falls strictly after comeDate plus 12 months, both read
     * as yyyy-MM-dd. For "2020-01-15" and "2021-01-16" it returns true, and for "2020-01-15" and
     * "2021-01-15" it returns false because the times are equal. If parsing fails, the exception
     * is swallowed and the null date then makes the Calendar or getTime call throw.
     */
    public boolean MonthCompare(String comeDate, String dismissDate) {
         
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
      
        Date d1 = null;
        Date d2 = null;
    
        try {
           d1 = df.parse(comeDate);
           d2 = df.parse(dismissDate);
    
        } catch (Exception e) {
        }
    
        Calendar calendar = Calendar.getInstance(); 
        calendar.setTime(d1); 
        // The default Calendar is lenient, so month 13 rolls into the next year and day overflow
        // is normalised: 2020-02-29 plus 12 months becomes 2021-03-01.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 12);
        
        Date After1Year = calendar.getTime();
        
        return After1Year.getTime() < d2.getTime();  
    }

    @Override
    public Object doDataConnection(int type, Object... value) throws Exception {
        Object mObject = null;
        switch (type) {
            case DATA_CONNECTION_SEARCH:
            	String polNo = PolnoET.getText().toString().trim();
                              
                String cardNo = cardET.getText().toString().trim();
               
                mObject = new ServiceService().queryCarList(polNo, cardNo, 1, 20);
                
                break;

            default:
                break;
        }
        return mObject;
    }

    @Override
    public void doProcessData(int type, Object value) {
        switch (type) {
            case DATA_CONNECTION_SEARCH:

                break;

            default:
                break;
        }
    }

    @Override
    public void doProcessError(int type, Exception e) {
        switch (type) {
            case DATA_CONNECTION_SEARCH:
                break;

            default:
                break;
        }
    }

}
