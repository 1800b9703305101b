/*
 * Shows a list of KeHuTuiJianDto entries, each row giving the entry's name and an image whose
 * background marks its confirmation state. Rows are inflated once and their views cached in a
 * CustomerListviewAdapterViewHolder on the row tag; getView then rebinds the name and status image
 * on every call.
 */
package com.ss.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.dto.KeHuTuiJianDto;
import com.ss.view.R;

import java.util.List;

/**
 * Turns off Android lint's ResourceAsColor check for the whole class.
 */
@SuppressLint("ResourceAsColor")
public class CustomerListviewAdapter extends BaseAdapter {
	private Context context;
	private List<KeHuTuiJianDto> data;

	public CustomerListviewAdapter(Context context,List<KeHuTuiJianDto> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		CustomerListviewAdapterViewHolder viewHolder ;
		if(convertView ==null){
			viewHolder = new CustomerListviewAdapterViewHolder();
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.layout_customer2_content2_listview_item, null);
			viewHolder.img = (ImageView)convertView
					.findViewById(R.id.img1);
			viewHolder.name = (TextView)convertView
					.findViewById(R.id.textView1);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder =(CustomerListviewAdapterViewHolder)convertView.getTag();
		}
		KeHuTuiJianDto dto = data.get(position);
		viewHolder.name.setText(dto.getName());
		// getIsConfirm() must be non-null. The three known strings are tested in order, and
		// anything else, including an empty string, falls to the last branch. Every call therefore
		// sets a background, so a recycled row never keeps the previous entry's status.
		if(dto.getIsConfirm().equals("已成功")){
			viewHolder.img.setBackgroundResource(R.drawable.customer2_content2_listview_item_success);
		}else if(dto.getIsConfirm().equals("已失效")){
			viewHolder.img.setBackgroundResource(R.drawable.customer2_content2_listview_item_pasted);
		} else if(dto.getIsConfirm().equals("已确认")){
			viewHolder.img.setBackgroundResource(R.drawable.customer2_content2_listview_item_comfirm);
		} else{
			viewHolder.img.setBackgroundResource(R.drawable.customer2_content2_listview_item_unconfirm);
		}
		
		return convertView;
	}
	
	class CustomerListviewAdapterViewHolder{
		ImageView img;
		TextView name;
	}

}
