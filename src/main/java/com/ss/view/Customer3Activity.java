/*
 * Shows the details of one recommendation taken from the intent extras name, phone and result.
 * result picks one of four image-and-text states, and any value that matches none of the first
 * three falls to the unconfirmed state. Tapping the phone number or layout3 opens the dialer with
 * that number.
 */
package com.ss.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Customer3Activity extends Activity implements View.OnClickListener  {

	private ImageView back;
	private ImageView more;
	private TextView  tv1;
	private TextView  tv2;
	private TextView  tv3;
	private TextView  tv4;
	private View  layout3;
	private ImageView img1;
	private String result;
	private String phone;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_customer3);
		// The extras are read before init because init writes them straight into the views.
		name=getIntent().getStringExtra("name");
		phone=getIntent().getStringExtra("phone");
		result=getIntent().getStringExtra("result");
		init();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.noanim,R.anim.exit_lefttoright);
	}

	private void init() {
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		more = (ImageView) findViewById(R.id.more);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("推荐历史");
		img1 = (ImageView) findViewById(R.id.img1);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		layout3=findViewById(R.id.layout3);
		tv3.setText(name);
		tv4.setText(phone);
		tv4.setOnClickListener(this);
		layout3.setOnClickListener(this);
		// result is compared with equals, so it must not be null; Customer2Activity passes the
		// entry's getIsConfirm value.
		if(result.equals("已成功")){
		img1.setBackgroundResource(R.drawable.customer3_bg_success);		
		tv1.setText("推荐成功");
		tv2.setText("恭喜您的朋友成功购买我们项目，并且确认您是推荐人，您将获得我们项目的相关政策奖励，感谢您对我们工作的大力支持！");
		// Only the success state makes the more icon visible; the other states leave it as the
		// layout sets it.
		more.setVisibility(View.VISIBLE);
		}else if(result.equals("已失效")){
		img1.setBackgroundResource(R.drawable.customer3_bg_pasted);		
			tv1.setText("已失效");
		tv2.setText("实在抱歉，您的朋友已经被别的朋友推荐过，或者长时间未到售楼处确认登记信息，特此通知本次推荐失效，希望您再接再厉，继续支持我们，加油！");
		}else if(result.equals("已确认")){
		img1.setBackgroundResource(R.drawable.customer3_bg_confirmed);
		tv1.setText("已确认");
		tv2.setText("感谢您对我们项目的支持，您的推荐信息已得到确认，我们的销售代表或售楼处会及时与您联系，请关注推荐进程！");
		}
		else{
		img1.setBackgroundResource(R.drawable.customer3_bg_unconfirm);
			tv1.setText("未确认");
		tv2.setText("感谢您对我们项目的支持，您的推荐信息还未得到确认，请及时联系您的销售代表或售楼处，并关注推荐进程，再次对您的支持表示感谢！");	
		}
	}

	@Override
	public void onClick(View v) {
		if(v == back){
			finish();
			overridePendingTransition(R.anim.noanim,R.anim.exit_lefttoright);
		}else if(v==layout3 || v==tv4){
			 // ACTION_DIAL with a tel: URI opens the dialer pre-filled with the number and does
			 // not place the call, so no call permission is needed.
			 Uri uri = Uri.parse("tel:" + tv4.getText().toString());   
	           Intent intent = new Intent(Intent.ACTION_DIAL, uri);   
	          startActivity(intent);
		}
	}

}
