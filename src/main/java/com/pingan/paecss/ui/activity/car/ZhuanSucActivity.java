/*
 * Shown after a successful DATA_CONNECTION_SEARCH_ZHUAN request in XubaoSearchActivity, under the
 * shared list-claim title. Leaving by the left title-bar button or by the back key both set result
 * code 20 with an empty intent before finishing, so a caller started for a result sees the same
 * outcome either way.
 */
package com.pingan.paecss.ui.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.ui.activity.GloabalActivity;

/**
 * 转新成功
 */
public class ZhuanSucActivity extends GloabalActivity implements View.OnClickListener {
    Button btnLeft;
    Button btnRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhuan_suc);
        btnLeft = (Button) findViewById(R.id.left_btn);
        btnLeft.setOnClickListener(this);

        TextView txtView = (TextView) findViewById(R.id.title_bar_text);
        txtView.setText("清单认领、转新");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.left_btn:
            Intent data = new Intent();
            setResult(20, data);
            finish();

        default:
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so that the result code is set; other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent data = new Intent();
            setResult(20, data);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
