/*
 * Lists three apps from fixed parallel arrays and offers a download dialog for each. Row i takes
 * its name from title, its icon from icons, its description from the app_item string resource and
 * its link from apk. getCount follows title, so the other arrays need at least three entries.
 * Tapping a row calls getBuilder, which fills the shared builder and shows a dialog whose download
 * button opens the link with ACTION_VIEW.
 */
package com.ss.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.dto.AppInfoDtO;

import java.util.List;

/**
 * 实用软件
 *Activity
 */
public class ConfigAppActivity extends Activity implements View.OnClickListener{
	private String[] item;
	private String[] title={"物业大管家","百度地图","新浪微博"};
	private AlertDialog.Builder builder;
	public List<AppInfoDtO> list;
	private ListView listview;
	private AppAdapter adapter;
	private int[] icons={R.drawable.config_app_icon,R.drawable.icon_baiduditu,R.drawable.icon_xinlangweibo};
	private String[] apk={"https://apps.example/download/butler110.apk",
			"https://cdn.market.hiapk.com/data/upload/2013/11_06/18/com.baidu.BaiduMap_184437.apk",
			"https://cdn.market.hiapk.com/data/upload//2013/11_11/13/com.sina.weibo_135740.apk"};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_config_app);
		((TextView)findViewById(R.id.title)).setText("实用软件");
		listview=(ListView)findViewById(R.id.listView);
		// Must hold at least title.length entries, otherwise getView throws
		// ArrayIndexOutOfBoundsException at item[position].
		item=getResources().getStringArray(R.array.app_item);
		// One builder is reused for every dialog; getBuilder overwrites the title, view and both
		// buttons before each create.
		builder=new AlertDialog.Builder(this);
		adapter=new AppAdapter(this);
		listview.setAdapter(adapter);
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(
	        new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                // Uses the same exit transition as the back key handlers below.
	                ConfigAppActivity.this.finish();
	                overridePendingTransition(R.anim.noanim, R.anim.exit_lefttoright);
	            }
	        });

	}
	class AppAdapter extends BaseAdapter {

		private LayoutInflater listContainer;
		private Context context;
		
		public AppAdapter(Context context) {
			this.context =context;
			listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		}
		public final class GirdItemView {
			public Button btn;
			public TextView name;
		}

		@Override
		public int getCount() {
			return title.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the row index itself, not an app entry.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row, and position indexes all four parallel arrays.
			convertView=listContainer.inflate(R.layout.layout_config_app_listview_item,
				null);
			LinearLayout layout1=(LinearLayout)convertView.findViewById(R.id.layout1);
			TextView name=(TextView)convertView.findViewById(R.id.tv1);
			TextView tv=(TextView)convertView.findViewById(R.id.tv2);
			ImageView img=(ImageView)convertView.findViewById(R.id.img1);
			tv.setText(item[position]);
			name.setText(title[position]);
			img.setImageResource(icons[position]);
			// The listener captures the final position, so a tap on row 1 opens the dialog built
			// from title[1], item[1] and apk[1].
			layout1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 getBuilder(title[position],item[position],apk[position]);
				}
			});
			return convertView;
		}

	}
	@Override
	public void onClick(View v) {
		
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
        overridePendingTransition(R.anim.noanim, R.anim.exit_lefttoright);
	}
	public void onclickBack(View target) {
		super.onBackPressed();
        overridePendingTransition(R.anim.noanim, R.anim.exit_lefttoright);

    }
	
	public void getBuilder(String titles,String message,final String url){
        builder.setTitle(titles);
        // The root is null, so the attachToRoot argument has no effect and the inflated
        // LinearLayout is returned as is.
        LinearLayout layout=(LinearLayout)getLayoutInflater().inflate(R.layout.layout_config_app_content, null,true);
        TextView tv= (TextView)layout.findViewById(R.id.tv1);
        // Lets a long description scroll inside the TextView within the dialog.
        tv.setMovementMethod(ScrollingMovementMethod.getInstance());
        builder.setView(layout);
        tv.setText(message);
        builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The link is passed to whichever app handles ACTION_VIEW for it; this activity
				// does not download anything itself.
				Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(url));
				startActivity(intent);
			}
		});
        // The listener is empty; the dialog closes on its own when either button is clicked.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
        builder.create().show();
    }
}
