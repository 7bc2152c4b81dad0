/*
 * Shows a detail screen titled 保全详情 whose back button finishes the activity. It reads a CarBean
 * from the "params" extra and looks up five TextViews, but it writes nothing into them here.
 */
package com.pingan.paecss.ui.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.serv.CarBean;
import com.pingan.paecss.ui.activity.GloabalActivity;

public class CarModifyDetail extends GloabalActivity implements View.OnClickListener {

    CarBean mCarBean = null;
    private TextView entnoTV, posnameTV, POLNO_TV, postxtTV, procdateTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_m_detail);
        Button btnLeft = (Button) findViewById(R.id.left_btn);
        btnLeft.setOnClickListener(this);
        Intent mIntent = getIntent();
        
        ((TextView) findViewById(R.id.title_bar_text)).setText("保全详情");
        // getSerializableExtra gives null when the extra is absent, and casting null succeeds, so
        // mCarBean can be null after this line.
        mCarBean = (CarBean) mIntent.getSerializableExtra("params");

        entnoTV = (TextView) findViewById(R.id.sc_entno);
        POLNO_TV = (TextView) findViewById(R.id.sc_polno);
        posnameTV = (TextView) findViewById(R.id.sc_posname);

        postxtTV = (TextView) findViewById(R.id.sc_postxt);

        procdateTV = (TextView) findViewById(R.id.sc_procdate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;

            default:
                break;
        }
    }

}
