/*
 * Binds a list of RoomDto rows to a list view, each row showing developer, project name and area,
 * and holds a separately set RoomDto as the current selection. Rows are built once, and their
 * three TextViews are cached in a CellHolder on the row's tag, so recycled rows only get new text.
 */
package com.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ss.dto.RoomDto;
import com.ss.view.R;

import java.util.List;

/**
 * 区域搜索功能区域选择界面
 */
public class AreaChooseListViewAdapter extends BaseAdapter { 
	private final String TAG = "MyListAdapter"; 
	private LayoutInflater mInflater; 
	private List list;
	private final Context context; 
	/**
	 * The selection is only held here for callers; getView never reads it, so setting it changes
	 * no row.
	 */
	private RoomDto tempDto = new RoomDto();
	
	public AreaChooseListViewAdapter(Context context,List<RoomDto> list) { 
		this.context = context; 
		mInflater = LayoutInflater.from(context); 
		this.list = list;
	}
	@Override 
	public int getCount() {
		return list.size(); 
	}
	@Override 
	public Object getItem(int position) {
		return list.get(position); 
	}
	@Override 
	public long getItemId(int position) { 
		return position; 
	}
	@Override 
	public View getView(int position, View convertView, ViewGroup parent) { 
		// The list is a raw List, so each element is cast here; an element that is not a RoomDto
		// throws ClassCastException.
		RoomDto dto = (RoomDto) list.get(position);
		CellHolder holder; 
		    // A row is inflated only when the ListView has none to recycle; otherwise the holder
		    // stored on its tag is reused, which keeps findViewById out of later calls.
		    if (convertView == null) { 
		        holder = new CellHolder(); 
		        convertView = mInflater.inflate(R.layout.layout_areachooseitem, null); 
		        //初始化组件findViewById获得相应组件
		        holder.tvDevelopers = (TextView) convertView
		        		.findViewById(R.id.tx1); 
		        holder.tvNameProject =(TextView) convertView
		        		.findViewById(R.id.tx2);
		        holder.tvArea = (TextView) convertView
		        		.findViewById(R.id.tx3);
		        convertView.setTag(holder); }
		    else
		    { holder = (CellHolder)convertView.getTag(); }
		    //设置各组件的显示内容
		    holder.tvDevelopers.setText(dto.getDevelopers());
		    holder.tvNameProject.setText(dto.getName());
		    holder.tvArea.setText(dto.getArea());
		    return convertView; 
	}
	/**
	 * 当前选中的行的值
	 * @return
	 */
	public RoomDto getTempDto() {
		// Until setTempDto is called this is the empty RoomDto made when the adapter was created.
		return tempDto;
	}
	/**
	 * 当前选中的行的值
	 * @param tempDto
	 */
	public void setTempDto(RoomDto tempDto) {
		this.tempDto = tempDto;
	}
}
